package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class SellListResp {

	private int status;
	private SellListResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public SellListResult getResult() {
		return result;
	}

	public void setResult(SellListResult result) {
		this.result = result;
	}

}
