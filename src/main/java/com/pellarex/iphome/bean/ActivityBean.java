/*
 * Holds one event's id, title, body text, cover image and end time; aid and cover have no setters,
 * so this class only reads them.
 */
package com.pellarex.iphome.bean;

/**
 * Event (活动); fields start null until set.
 */
public class ActivityBean {

	private String aid;
	private String title;
	private String content;
	private String cover;
	/**
	 * A primitive long, so a missing value reads as 0, not null.
	 */
	private long endDate;

	public String getAid() {
		return aid;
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

	public String getCover() {
		return cover;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

}
