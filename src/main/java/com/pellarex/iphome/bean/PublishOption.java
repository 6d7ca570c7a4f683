/*
 * Groups optional publish details as strings: category labels, person details and literary
 * statistics such as counts and index values. Every field is a String even where the value is
 * numeric, so callers parse and format values themselves. All fields start as null.
 */
package com.pellarex.iphome.bean;

public class PublishOption {

	//影视类
	private String film;
	//游戏类
	private String game;
	// 动漫类
	private String cartoon;
	
	//人才信息
	//年龄
	private String age;
	// 性别
	private String gender;
	
	//文学类信息
	//字数
	private String wordCount;
	//点击数
	private String clicksCount;
	//百度指数
	private String baidu;
	//豆瓣指数
	private String douban;
	//出版局
	private String publish;
	//作品数
	private String bookNumber;
	//作品内容
	private String addtional;
	
	public String getFilm() {
		return film;
	}
	public void setFilm(String film) {
		this.film = film;
	}
	public String getGame() {
		return game;
	}
	public void setGame(String game) {
		this.game = game;
	}
	public String getCartoon() {
		return cartoon;
	}
	public void setCartoon(String cartoon) {
		this.cartoon = cartoon;
	}
	/**
	 * Age is kept as text, so no range check happens here, and any string, including an empty one,
	 * is stored as given.
	 */
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	/**
	 * Counts are kept as text, so a value such as "12000" must be parsed by callers before any
	 * arithmetic.
	 */
	public String getWordCount() {
		return wordCount;
	}
	public void setWordCount(String wordCount) {
		this.wordCount = wordCount;
	}
	public String getClicksCount() {
		return clicksCount;
	}
	public void setClicksCount(String clicksCount) {
		this.clicksCount = clicksCount;
	}
	public String getBaidu() {
		return baidu;
	}
	public void setBaidu(String baidu) {
		this.baidu = baidu;
	}
	public String getDouban() {
		return douban;
	}
	public void setDouban(String douban) {
		this.douban = douban;
	}
	public String getPublish() {
		return publish;
	}
	public void setPublish(String publish) {
		this.publish = publish;
	}
	public String getBookNumber() {
		return bookNumber;
	}
	public void setBookNumber(String bookNumber) {
		this.bookNumber = bookNumber;
	}
	/**
	 * The accessor names follow the field's spelling, addtional, so renaming either one changes
	 * the property name the pair exposes.
	 */
	public String getAddtional() {
		return addtional;
	}
	public void setAddtional(String addtional) {
		this.addtional = addtional;
	}
	
}
