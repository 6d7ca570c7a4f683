/*
 * Carries the profile fields shown for a followed user plus one post title; pages of these arrive
 * in MyAttentionListResult.
 */
package com.pellarex.iphome.bean;

/**
 * Followed user with the latest post.
 */
public class MyAttentionBean {

	private int userid;
	private String avatar;
	private String nickname;
	private String userTitle;
	/**
	 * userType is an int here but a String in SellBean, so the two cannot be compared directly.
	 */
	private int userType;
	private String city;
	//1 征集, 2 作品
	private int publishType;
	private String title;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserTitle() {
		return userTitle;
	}

	public void setUserTitle(String userTitle) {
		this.userTitle = userTitle;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * publishType has no setter, so it keeps whatever value filled the object, and 0 if none did.
	 */
	public int getPublishType() {
		return publishType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
