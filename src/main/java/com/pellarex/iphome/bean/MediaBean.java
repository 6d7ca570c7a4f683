/*
 * Links one audio or video title and its URL to a talent through tid.
 */
package com.pellarex.iphome.bean;

/**
 * Audio or video of a talent.
 */
public class MediaBean {

	private int tid;
	//1 音频, 2 视频
	private int mtype;
	private String title;
	private String linkUrl;

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	/**
	 * The default of 0 matches neither listed value, so an item whose mtype was never set is
	 * neither audio nor video.
	 */
	public int getMtype() {
		return mtype;
	}

	public void setMtype(int mtype) {
		this.mtype = mtype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

}
