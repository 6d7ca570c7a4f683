/*
 * Plain data holder for one advert list response: the advert type, numeric placement settings and
 * the list of adverts, filled through its setters.
 */
package com.pellarex.iphome.bean;

import java.util.List;

public class AdvertListResult {

	private int adType;
	private int firstAd;
	private int interval;
	private int random;
	/**
	 * Null until setAdlist is called, because no empty list is created by default.
	 */
	private List<AdvertBean> adlist;

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public int getFirstAd() {
		return firstAd;
	}

	public void setFirstAd(int firstAd) {
		this.firstAd = firstAd;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getRandom() {
		return random;
	}

	public void setRandom(int random) {
		this.random = random;
	}

	public List<AdvertBean> getAdlist() {
		return adlist;
	}

	public void setAdlist(List<AdvertBean> adlist) {
		this.adlist = adlist;
	}

}
