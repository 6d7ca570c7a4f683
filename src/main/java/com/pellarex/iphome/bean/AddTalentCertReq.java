/*
 * Carries a talent certification's title, pseudonym, first-publication field, tag, type name,
 * owner and photos; unlike AddAuthReq it is not Serializable, so it cannot go into an Intent extra
 * as is.
 */
package com.pellarex.iphome.bean;

/**
 * Body of addTalentsCert and updateTalentsCert; fields start null and are sent only when set.
 */
public class AddTalentCertReq {

	private String title;
	private String pseudonym;
	private String firstPub;
	private String tag;
	//人才类型名称
	private String userType;
	/**
	 * userid is an int, so when unset it reads as 0, not null.
	 */
	private int userid;
	/**
	 * account is a text id kept alongside the numeric userid; each is set on its own.
	 */
	private String account;
	//逗号分隔
	private String photoUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPseudonym(String pseudonym) {
		this.pseudonym = pseudonym;
	}

	public String getFirstPub() {
		return firstPub;
	}

	public void setFirstPub(String firstPub) {
		this.firstPub = firstPub;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

}
