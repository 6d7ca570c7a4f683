package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class VisitListResp {

	private int status;
	private VisitListResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public VisitListResult getResult() {
		return result;
	}

	public void setResult(VisitListResult result) {
		this.result = result;
	}

}
