/*
 * Profile of a user as returned by login and profile calls, covering session token, third-party
 * binding and verification state. The same object posts profile edits. The int fields sex,
 * userType, status, accountType and saStatus are always serialized, as 0 when never set, while
 * mobile, remark and saStatus have getters only.
 */
package com.pellarex.iphome.bean;

/**
 * User as the server returns it; also the body of updateUser, so text fields start null
 * (Gson omits nulls) and only the values set are sent.
 */
public class UserBean {

	private int userid;
	//账号（环信用户名）
	private String account;
	private String mobile;
	/**
	 * Session token from the server; null until a reply or setToken supplies one.
	 */
	private String token;
	private String nickname;
	private String avatar;
	//1 男, 2 女, 0 未知
	private int sex;
	//兴趣标签，逗号分隔
	private String tag;
	private String email;
	//认证类型
	private int userType;
	//认证状态
	private int status;
	private String city;
	//擅长
	private String evaluation;
	private String userTitle;
	//个性签名
	private String personalizedSig;
	//0 手机, 1 微信, 2 QQ, 3 微博
	private int accountType;
	//第三方昵称
	private String tpname;
	/**
	 * openId and uId share their names with ThirdLoginReq's fields, so both classes use the same
	 * JSON keys.
	 */
	private String openId;
	private String uId;
	private String companyProfile;
	private String company;
	//认证驳回原因
	private String remark;
	//特殊认证状态
	private int saStatus;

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

	/**
	 * No setter, so mobile is only filled from a reply; profile edits built from a fresh object
	 * leave it null and unsent.
	 */
	public String getMobile() {
		return mobile;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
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

	/**
	 * 0 means unknown per the field note, and an unset sex also reads as 0.
	 */
	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public String getUserTitle() {
		return userTitle;
	}

	public void setUserTitle(String userTitle) {
		this.userTitle = userTitle;
	}

	public String getPersonalizedSig() {
		return personalizedSig;
	}

	public void setPersonalizedSig(String personalizedSig) {
		this.personalizedSig = personalizedSig;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public String getTpname() {
		return tpname;
	}

	public void setTpname(String tpname) {
		this.tpname = tpname;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/**
	 * Spelled getuId/setuId; Gson still uses the field name uId as the key.
	 */
	public String getuId() {
		return uId;
	}

	public void setuId(String uId) {
		this.uId = uId;
	}

	public String getCompanyProfile() {
		return companyProfile;
	}

	public void setCompanyProfile(String companyProfile) {
		this.companyProfile = companyProfile;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * Only filled from a reply; app code cannot set a rejection reason through this class.
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * Read-only here; no values for this status are defined in this class.
	 */
	public int getSaStatus() {
		return saStatus;
	}

}
