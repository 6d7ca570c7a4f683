package com.pellarex.iphome.bean;

import java.util.List;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class HotWordListResp {

	private int status;
	private List<HotWordBean> result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<HotWordBean> getResult() {
		return result;
	}

	public void setResult(List<HotWordBean> result) {
		this.result = result;
	}

}
