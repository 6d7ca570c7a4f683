package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class AdvertListResp {

	private int status;
	private AdvertListResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public AdvertListResult getResult() {
		return result;
	}

	public void setResult(AdvertListResult result) {
		this.result = result;
	}

}
