package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class GetActivityResp {

	private int status;
	private ActivityBean result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ActivityBean getResult() {
		return result;
	}

	public void setResult(ActivityBean result) {
		this.result = result;
	}

}
