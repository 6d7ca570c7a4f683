/*
 * Tag with an id, a name and a type number; of the three, only tid has a setter.
 */
package com.pellarex.iphome.bean;

/**
 * Tag.
 */
public class TagBean {

	private int tid;
	private String tname;
	private int tagType;

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getTname() {
		return tname;
	}

	public int getTagType() {
		return tagType;
	}

}
