package com.pellarex.iphome.bean;

import java.util.ArrayList;

/**
 * Response envelope {"status", "result"}: status 0 means success; result stays null when the
 * server sends none.
 */
public class GetThirdPartResp {

	private int status;
	private ArrayList<UserBean> result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<UserBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<UserBean> result) {
		this.result = result;
	}

}
