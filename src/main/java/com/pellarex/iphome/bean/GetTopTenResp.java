package com.pellarex.iphome.bean;

import java.util.List;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class GetTopTenResp {

	private int status;
	private List<TopTenBean> result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<TopTenBean> getResult() {
		return result;
	}

	public void setResult(List<TopTenBean> result) {
		this.result = result;
	}

}
