/*
 * Holds one advert's description, image address, link, display window and play length, read and
 * written through plain accessors without validation.
 */
package com.pellarex.iphome.bean;

public class OpenADBean {
	
	//广告描述
	private String adName;
	/**
	 * Image address for the advert; like every field here, it is null until its setter runs.
	 */
	private String photoUrl;
	//广告链接url
	private String adUrl;
	//展示开始时间
	private long startDate;
	//展示结束时间
	private long endDate;
	//播放时长（秒）
    private int seconds;
	
	public String getAdName() {
		return adName;
	}
	public void setAdName(String adName) {
		this.adName = adName;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public String getAdUrl() {
		return adUrl;
	}
	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}
	/**
	 * Start and end are longs whose unit this class does not fix; both read 0 until set.
	 */
	public long getStartDate() {
		return startDate;
	}
	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}
	public long getEndDate() {
		return endDate;
	}
	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}
	public int getSeconds() {
		return seconds;
	}
	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}
	
	

}
