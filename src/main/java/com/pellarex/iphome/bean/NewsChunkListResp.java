package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class NewsChunkListResp {

	private int status;
	private NewsChunkResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public NewsChunkResult getResult() {
		return result;
	}

	public void setResult(NewsChunkResult result) {
		this.result = result;
	}

}
