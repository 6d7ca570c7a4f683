package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class ContributeListResp {

	private int status;
	private ContributeListResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ContributeListResult getResult() {
		return result;
	}

	public void setResult(ContributeListResult result) {
		this.result = result;
	}

}
