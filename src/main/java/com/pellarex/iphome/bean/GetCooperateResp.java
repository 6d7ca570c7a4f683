package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class GetCooperateResp {

	private int status;
	private CooperateBean result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public CooperateBean getResult() {
		return result;
	}

	public void setResult(CooperateBean result) {
		this.result = result;
	}

}
