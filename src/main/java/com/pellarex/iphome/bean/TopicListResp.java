package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class TopicListResp {

	private int status;
	private TopicListResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public TopicListResult getResult() {
		return result;
	}

	public void setResult(TopicListResult result) {
		this.result = result;
	}

}
