/*
 * Talent row used by list and detail screens and also posted back as a profile edit. It implements
 * IAdvert so a list adapter can keep an advert for a row next to that row's own server fields.
 * Unlike the text fields, the int fields such as status, userid and isCollect have no null state,
 * so they are always sent, as 0 when never set.
 */
package com.pellarex.iphome.bean;

import java.util.List;

/**
 * Talent (人才); also the body of modifyTalentsInfo, so text fields start null and only the
 * values set are sent.
 */
public class TalentsBean implements IAdvert {

	private int tid;
	private int userid;
	private String account;
	private String nickname;
	private String avatar;
	//0 审核中, 1 通过, 2 驳回
	private int status;
	private String userTitle;
	private String tag;
	//人才类型名称
	private String userType;
	private String remark;
	/**
	 * Held as text, so no numeric parsing or range check happens in this class.
	 */
	private String years;
	private String introduce;
	//图片，逗号分隔
	private String imageUrl;
	/**
	 * Media attached to the talent; null when the reply carries no avlist.
	 */
	private List<MediaBean> avlist;
	//是否已收藏 0/1
	private int isCollect;
	/**
	 * List advert shown in this row's place; transient, so it is neither posted nor serialized.
	 */
	private transient AdvertBean advertBean;

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUserTitle() {
		return userTitle;
	}

	public void setUserTitle(String userTitle) {
		this.userTitle = userTitle;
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

	/**
	 * No setter: remark is only filled from a reply, never by app code through this class.
	 */
	public String getRemark() {
		return remark;
	}

	public String getYears() {
		return years;
	}

	public void setYears(String years) {
		this.years = years;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public List<MediaBean> getAvlist() {
		return avlist;
	}

	public void setAvlist(List<MediaBean> avlist) {
		this.avlist = avlist;
	}

	/**
	 * 0 both when the talent is not collected and when the reply omitted the field; the two cases
	 * cannot be told apart here.
	 */
	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	@Override
	public AdvertBean getAdvertBean() {
		return advertBean;
	}

	@Override
	public void setAdvertBean(AdvertBean adBean) {
		this.advertBean = adBean;
	}

}
