/*
 * One visit record read from a visit list reply: the visited user's id, the visitor's id, name,
 * avatar, title and type, a title, and two timestamps. visitTime and visitDate have getters only,
 * so app code cannot change them.
 */
package com.pellarex.iphome.bean;

/**
 * Visit to the user's page; the v* fields describe the visitor.
 */
public class VisitBean {

	private int userid;
	private int vUserid;
	private String vNickname;
	private String vAvatar;
	private String vUserTitle;
	private int vUserType;
	private String title;
	/**
	 * Stored as sent; this class does not fix its unit.
	 */
	private long visitTime;
	//访问日期(当天零点)
	private long visitDate;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getvUserid() {
		return vUserid;
	}

	public void setvUserid(int vUserid) {
		this.vUserid = vUserid;
	}

	public String getvNickname() {
		return vNickname;
	}

	public void setvNickname(String vNickname) {
		this.vNickname = vNickname;
	}

	public String getvAvatar() {
		return vAvatar;
	}

	public void setvAvatar(String vAvatar) {
		this.vAvatar = vAvatar;
	}

	public String getvUserTitle() {
		return vUserTitle;
	}

	public void setvUserTitle(String vUserTitle) {
		this.vUserTitle = vUserTitle;
	}

	public int getvUserType() {
		return vUserType;
	}

	public void setvUserType(int vUserType) {
		this.vUserType = vUserType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getVisitTime() {
		return visitTime;
	}

	public long getVisitDate() {
		return visitDate;
	}

}
