/*
 * Bundles one contributed work's ids, title, author, theme, selling point and follow count with
 * its CooperateBean and UserBean, so a list row can show the work, its cooperation state and its
 * author from a single object.
 */
package com.pellarex.iphome.bean;

/**
 * Work contributed to a buy post, with its cooperation and its author. tag, cooperate and
 * userinfo are never null.
 */
public class ContributeInfoBean {

	private int pid;
	private int userid;
	private String title;
	private String author;
	private String theme;
	private String sellPoint;
	private int attention;
	private String firstPub;
	/**
	 * Because tag starts as "", string calls on it need no null check unless setTag(null) is
	 * called.
	 */
	private String tag = "";
	/**
	 * cooperate has no setter: getCooperate returns this same object, so edits made through it
	 * stay in this bean.
	 */
	private CooperateBean cooperate = new CooperateBean();
	/**
	 * userinfo works the same way: getUserinfo returns the live UserBean, not a copy.
	 */
	private UserBean userinfo = new UserBean();

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getSellPoint() {
		return sellPoint;
	}

	public void setSellPoint(String sellPoint) {
		this.sellPoint = sellPoint;
	}

	public int getAttention() {
		return attention;
	}

	public void setAttention(int attention) {
		this.attention = attention;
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

	public CooperateBean getCooperate() {
		return cooperate;
	}

	public UserBean getUserinfo() {
		return userinfo;
	}

}
