package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class CooperateListResp {

	private int status;
	private CooperateListResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public CooperateListResult getResult() {
		return result;
	}

	public void setResult(CooperateListResult result) {
		this.result = result;
	}

}
