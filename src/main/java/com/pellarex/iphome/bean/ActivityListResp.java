package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class ActivityListResp {

	private int status;
	private ActivityListResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ActivityListResult getResult() {
		return result;
	}

	public void setResult(ActivityListResult result) {
		this.result = result;
	}

}
