package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class MyAttentionListResp {

	private int status;
	private MyAttentionListResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public MyAttentionListResult getResult() {
		return result;
	}

	public void setResult(MyAttentionListResult result) {
		this.result = result;
	}

}
