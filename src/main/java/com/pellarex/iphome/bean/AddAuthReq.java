/*
 * Collects a user's identity and licence details for an authentication request; being Serializable
 * it can be passed as a Serializable extra, and several fields have setters but no getters.
 */
package com.pellarex.iphome.bean;

import java.io.Serializable;

/**
 * Body of addAuth and addSpecialAuth; fields start null and are sent only when set.
 */
public class AddAuthReq implements Serializable {

	/**
	 * userid is a String here, while AddTalentCertReq keeps it as an int.
	 */
	private String userid;
	/**
	 * A primitive int, so it reads 0 unless setUserType is called; here the type is a number, not
	 * the type name AddTalentCertReq sends.
	 */
	private int userType;
	private String name;
	private String idcard;
	private String company;
	private String position;
	private String idcardPhoto;
	private String licenceNum;
	//逗号分隔
	private String licencePhoto;
	private String newUserTitle;
	private String saPhoto;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setIdcardPhoto(String idcardPhoto) {
		this.idcardPhoto = idcardPhoto;
	}

	public void setLicenceNum(String licenceNum) {
		this.licenceNum = licenceNum;
	}

	public void setLicencePhoto(String licencePhoto) {
		this.licencePhoto = licencePhoto;
	}

	public void setNewUserTitle(String newUserTitle) {
		this.newUserTitle = newUserTitle;
	}

	public void setSaPhoto(String saPhoto) {
		this.saPhoto = saPhoto;
	}

}
