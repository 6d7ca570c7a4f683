/*
 * Topic shown in community lists and filled in by the topic form, where status chooses publish or
 * draft. nid has a getter but no setter, so app code can only read it and a reply is the only
 * thing that fills it. picture and tag are single strings, not lists.
 */
package com.pellarex.iphome.bean;

/**
 * Community topic (社区话题); also the body of addTopic/updateTopic. nid starts empty, which marks
 * a topic that has not been saved yet.
 */
public class TopicBean {

	/**
	 * Initialized to "" instead of null, so callers can call getNid().isEmpty() without a null
	 * check; a reply that carries nid overwrites it.
	 */
	private String nid = "";
	private int userid;
	private String account;
	private String nickname;
	private String avatar;
	private String title;
	private String content;
	//图片，逗号分隔
	private String picture;
	//标签，逗号分隔
	private String tag;
	//1 发布, 2 草稿
	private int status;

	public String getNid() {
		return nid;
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

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * 0 when never set, which is neither the publish nor the draft value, so the form must set it
	 * before posting.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
