package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class GetBuyResp {

	private int status;
	private BuyBean result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public BuyBean getResult() {
		return result;
	}

	public void setResult(BuyBean result) {
		this.result = result;
	}

}
