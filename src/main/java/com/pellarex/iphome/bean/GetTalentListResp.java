package com.pellarex.iphome.bean;

import java.util.List;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class GetTalentListResp {

	private int status;
	private List<TalentsBean> result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<TalentsBean> getResult() {
		return result;
	}

	public void setResult(List<TalentsBean> result) {
		this.result = result;
	}

}
