package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class GetNewsResp {

	private int status;
	private NewsBean result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public NewsBean getResult() {
		return result;
	}

	public void setResult(NewsBean result) {
		this.result = result;
	}

}
