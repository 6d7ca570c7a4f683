/*
 * Groups news items under one group id, type and publish time; gid, publishDate and infoList have
 * no setters, and infoList stays null until the object is filled.
 */
package com.pellarex.iphome.bean;

import java.util.List;

/**
 * Group of news items (资讯分组).
 */
public class NewsChunk {

	private int gid;
	//0 IP情报站, 1 IP研究所, 2 每周精选
	private int type;
	private long publishDate;
	private List<NewsBean> infoList;

	public int getGid() {
		return gid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getPublishDate() {
		return publishDate;
	}

	public List<NewsBean> getInfoList() {
		return infoList;
	}

}
