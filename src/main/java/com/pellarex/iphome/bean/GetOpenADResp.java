package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class GetOpenADResp {

	private int status;
	private OpenADBean result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public OpenADBean getResult() {
		return result;
	}

	public void setResult(OpenADBean result) {
		this.result = result;
	}

}
