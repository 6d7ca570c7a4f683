package com.pellarex.iphome.bean;

import java.io.Serializable;

/**
 * Work for sale (作品). Serializable (Intent extras "draft" and "info") and posted as is by
 * publishSell/updateSell. Text fields start as empty strings, except the licence dates, which
 * stay null until set.
 */
public class SellBean implements Serializable, IAdvert {

	private int pid;
	private int userid;
	private String title = "";
	private String content = "";
	private String nickname = "";
	private String author = "";
	//题材名称，逗号分隔
	private String theme = "";
	//题材id，逗号分隔
	private String themeId = "";
	/**
	 * theme/themeId and form/formId are pairs that the setters never check against each other, so
	 * changing a name without its id leaves them out of step; formId reads 0 until it is set.
	 */
	private String form = "";
	private int formId;
	private String sellPoint = "";
	//是否已收藏 0/1
	private int attention;
	/**
	 * attention (0/1) and attentionCount are independent: setAttention does not change the count,
	 * so a toggle needs both calls, for example attention 0 to 1 together with attentionCount 4 to
	 * 5.
	 */
	private int attentionCount;
	private int recommendCount;
	private String copyright = "";
	/**
	 * crType has a setter but no getter, while crSold has a getter but no setter.
	 */
	private String crType = "";
	//已售版权
	private String crSold = "";
	//保密项(位标志)
	private int secrecy;
	private String years = "";
	/**
	 * price and years stay strings, so no numeric check happens in this class.
	 */
	private String price = "";
	private String evaluation = "";
	private String buyerNickname = "";
	//首发网站
	private String firstPub = "";
	/**
	 * userType is a String here, while AddAuthReq and MyAttentionBean keep it as an int.
	 */
	private String userType = "";
	private int ipType;
	private long publishDate;
	//0 草稿, 1 已发布
	private int status;
	/**
	 * getStartDate and getEndDate may return null, so check for null before calling string methods
	 * on the result.
	 */
	private String startDate;
	private String endDate;
	private String coverPic = "";
	//合作方式，逗号分隔
	private String coopModel = "";
	//画风图片，逗号分隔
	private String brushWork = "";
	/**
	 * workStatus, online and ipType are plain ints with no range check in this class.
	 */
	private int workStatus;
	private int online;
	private String storyIntr = "";
	private String figureIntr = "";
	//PublishOption的JSON
	private String extendInfo = "";
	/**
	 * List advert shown in this row's place; transient, so it is neither posted nor serialized.
	 */
	private transient AdvertBean advertBean;

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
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

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public int getFormId() {
		return formId;
	}

	public void setFormId(int formId) {
		this.formId = formId;
	}

	public String getSellPoint() {
		return sellPoint;
	}

	public void setSellPoint(String sellPoint) {
		this.sellPoint = sellPoint;
	}

	public int getAttention() {
		return attention;
	}

	public void setAttention(int attention) {
		this.attention = attention;
	}

	public int getAttentionCount() {
		return attentionCount;
	}

	public void setAttentionCount(int attentionCount) {
		this.attentionCount = attentionCount;
	}

	public int getRecommendCount() {
		return recommendCount;
	}

	public String getCopyright() {
		return copyright;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public void setCrType(String crType) {
		this.crType = crType;
	}

	public String getCrSold() {
		return crSold;
	}

	public int getSecrecy() {
		return secrecy;
	}

	/**
	 * Stores the whole flag set at once; to turn on one flag, call setSecrecy(getSecrecy() |
	 * mask), so for example 2 | 4 gives 6.
	 */
	public void setSecrecy(int secrecy) {
		this.secrecy = secrecy;
	}

	public String getYears() {
		return years;
	}

	public void setYears(String years) {
		this.years = years;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public String getBuyerNickname() {
		return buyerNickname;
	}

	public void setBuyerNickname(String buyerNickname) {
		this.buyerNickname = buyerNickname;
	}

	public String getFirstPub() {
		return firstPub;
	}

	public void setFirstPub(String firstPub) {
		this.firstPub = firstPub;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public int getIpType() {
		return ipType;
	}

	public void setIpType(int ipType) {
		this.ipType = ipType;
	}

	public long getPublishDate() {
		return publishDate;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * A new SellBean has status 0, which marks a draft, until this is called with 1.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getCoverPic() {
		return coverPic;
	}

	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	public String getCoopModel() {
		return coopModel;
	}

	public void setCoopModel(String coopModel) {
		this.coopModel = coopModel;
	}

	public String getBrushWork() {
		return brushWork;
	}

	public void setBrushWork(String brushWork) {
		this.brushWork = brushWork;
	}

	public int getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(int workStatus) {
		this.workStatus = workStatus;
	}

	public int getOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public String getStoryIntr() {
		return storyIntr;
	}

	public void setStoryIntr(String storyIntr) {
		this.storyIntr = storyIntr;
	}

	public String getFigureIntr() {
		return figureIntr;
	}

	public void setFigureIntr(String figureIntr) {
		this.figureIntr = figureIntr;
	}

	public String getExtendInfo() {
		return extendInfo;
	}

	public void setExtendInfo(String extendInfo) {
		this.extendInfo = extendInfo;
	}

	@Override
	public AdvertBean getAdvertBean() {
		// Returns null unless setAdvertBean ran on this same instance; a copy read back from
		// serialized form also returns null, because the field is transient.
		return advertBean;
	}

	@Override
	public void setAdvertBean(AdvertBean adBean) {
		this.advertBean = adBean;
	}

}
