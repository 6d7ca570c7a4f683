/*
 * Holds an applicant's account, name, contact details, representative work and introduction for
 * the item identified by bid.
 */
package com.pellarex.iphome.bean;

/**
 * Body of addEnrollment. phone and email start empty, the others null.
 */
public class EnrollmentBean {

	private String account;
	/**
	 * bid and magnumOpus can be set but not read back through this class.
	 */
	private int bid;
	private String name;
	/**
	 * getPhone and getEmail return "" rather than null until they are explicitly set to null.
	 */
	private String phone = "";
	private String email = "";
	//代表作
	private String magnumOpus;
	private String introduce;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setBid(int bid) {
		this.bid = bid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMagnumOpus(String magnumOpus) {
		this.magnumOpus = magnumOpus;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

}
