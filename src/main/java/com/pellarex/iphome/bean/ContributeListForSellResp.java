package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class ContributeListForSellResp {

	private int status;
	private ContributeForSellResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ContributeForSellResult getResult() {
		return result;
	}

	public void setResult(ContributeForSellResult result) {
		this.result = result;
	}

}
