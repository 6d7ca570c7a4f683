package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class TalentsListResp {

	private int status;
	private TalentsListResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public TalentsListResult getResult() {
		return result;
	}

	public void setResult(TalentsListResult result) {
		this.result = result;
	}

}
