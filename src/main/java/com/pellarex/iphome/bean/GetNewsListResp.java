package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class GetNewsListResp {

	private int status;
	private NewsListResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public NewsListResult getResult() {
		return result;
	}

	public void setResult(NewsListResult result) {
		this.result = result;
	}

}
