package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class GetSellResp {

	private int status;
	private SellBean result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public SellBean getResult() {
		return result;
	}

	public void setResult(SellBean result) {
		this.result = result;
	}

}
