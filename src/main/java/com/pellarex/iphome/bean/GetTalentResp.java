package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class GetTalentResp {

	private int status;
	private TalentsBean result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public TalentsBean getResult() {
		return result;
	}

	public void setResult(TalentsBean result) {
		this.result = result;
	}

}
