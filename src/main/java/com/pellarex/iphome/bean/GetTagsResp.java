package com.pellarex.iphome.bean;

import java.util.List;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class GetTagsResp {

	private int status;
	private List<TagBean> result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<TagBean> getResult() {
		return result;
	}

	public void setResult(List<TagBean> result) {
		this.result = result;
	}

}
