package com.pellarex.iphome.bean;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class GetUserListResp {

	private int status;
	private UserListResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public UserListResult getResult() {
		return result;
	}

	public void setResult(UserListResult result) {
		this.result = result;
	}

}
