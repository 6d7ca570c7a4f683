package com.pellarex.iphome.bean;

import java.util.List;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class GetBannerResp {

	private int status;
	private List<BannerBean> result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<BannerBean> getResult() {
		return result;
	}

	public void setResult(List<BannerBean> result) {
		this.result = result;
	}

}
