/*
 * Holds an advert's name, image URL and link URL; although it is Serializable, NewsBean and
 * SellBean keep it in a transient field, so it is dropped when they are serialized.
 */
package com.pellarex.iphome.bean;

import java.io.Serializable;

/**
 * Advert shown in a list; fields start null until set.
 */
public class AdvertBean implements Serializable {

	private String name;
	private String photoUrl;
	private String linkUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

}
