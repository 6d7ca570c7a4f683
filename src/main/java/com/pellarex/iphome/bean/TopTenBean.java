/*
 * Ranking entry read from a reply. grade, protagonist, releaseDate, boxOffice and episodes have
 * getters only, so only deserialization fills them.
 */
package com.pellarex.iphome.bean;

/**
 * Ranking row; every value is text.
 */
public class TopTenBean {

	private String title;
	private String author;
	private String tag;
	private String coverPic;
	//评分
	private String grade;
	private String content;
	//主演
	private String protagonist;
	/**
	 * Also text, in whatever format the server sends; nothing here parses it.
	 */
	private String releaseDate;
	//票房
	private String boxOffice;
	//集数
	private String episodes;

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

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getCoverPic() {
		return coverPic;
	}

	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	public String getGrade() {
		return grade;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getProtagonist() {
		return protagonist;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public String getBoxOffice() {
		return boxOffice;
	}

	public String getEpisodes() {
		return episodes;
	}

}
