/*
 * Carries what a third-party sign-in or bind sends: the outside account's ids, token, name and
 * avatar, plus an optional phone account and SMS code. Text fields left null drop out of the body.
 */
package com.pellarex.iphome.bean;

/**
 * Body of loginByType and bindThirdPart; fields start null and are sent only when set.
 */
public class ThirdLoginReq {

	private String account;
	private String smscode;
	private String nickname;
	//"1" 男, "2" 女
	private String sex;
	//1 微信, 2 QQ, 3 微博
	private int accountType;
	private String openId;
	/**
	 * Accessors are spelled getuId/setuId; Gson serializes by field name, so the JSON key stays
	 * uId.
	 */
	private String uId;
	private String accessToken;
	private String tpname;
	private String avatar;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getSmscode() {
		return smscode;
	}

	public void setSmscode(String smscode) {
		this.smscode = smscode;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * An int, so it is always sent; 0 when never set, which matches none of the three listed
	 * types.
	 */
	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getuId() {
		return uId;
	}

	public void setuId(String uId) {
		this.uId = uId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getTpname() {
		return tpname;
	}

	public void setTpname(String tpname) {
		this.tpname = tpname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
