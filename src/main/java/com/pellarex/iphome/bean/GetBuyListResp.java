package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class GetBuyListResp {

	private int status;
	private BuyListResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public BuyListResult getResult() {
		return result;
	}

	public void setResult(BuyListResult result) {
		this.result = result;
	}

}
