package com.pellarex.iphome.bean;

/**
 * Hot search word.
 */
public class HotWordBean {

	private String hword;

	public String getHword() {
		return hword;
	}

}
