/*
 * Serializable record with the same fields and defaults as BuyBean, plus one CooperateBean
 * reference. Each value is reached through a getter and setter pair. It has no logic, so callers
 * validate and convert values themselves.
 */
package com.pellarex.iphome.bean;

import java.io.Serializable;

public class ContributeForSellBean implements Serializable {
    private int pid;
    private int userid;
    /**
     * Text fields default to the empty string, so unset getters return "" instead of null.
     */
    private String title = "";
    private String identity = "";
    private String ipUseIds = "";
    private String ipUse = "";
    private String cIpUse = "";
    private String ipTypeIds = "";
    private String ipType = "";
    /**
     * The two date strings start as null, unlike the other strings, so readers must check for null
     * first.
     */
    private String startDate = null;
    private String endDate = null;
    private String superiority = "";
    private int budget;
    private String teamIntroduce = "";
    private String topicPic = "";
    private String description = "";
    private String elementTag = "";
	
	/**
	 * These ints and budget default to 0 when never set; the class gives them no range or meaning.
	 */
	private int startIndex;
	private int requestedCount;
	
	private int status;
	private int crBudget;
	/**
	 * Held as a long rather than a string like the other dates, and defaults to 0.
	 */
	private long publishDate;
	
	/**
	 * cooperate starts null and is the only field that is neither a String nor a primitive.
	 * Writing an instance whose cooperate is non-null fails with NotSerializableException unless
	 * CooperateBean is itself Serializable.
	 */
	private CooperateBean cooperate;
	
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
	public String getIdentity() {
		return identity;
	}
	public void setIdentity(String identity) {
		this.identity = identity;
	}
	public String getIpUseIds() {
		return ipUseIds;
	}
	public void setIpUseIds(String ipUseIds) {
		this.ipUseIds = ipUseIds;
	}
	public String getIpUse() {
		return ipUse;
	}
	public void setIpUse(String ipUse) {
		this.ipUse = ipUse;
	}
	/**
	 * The lowercase c after get/set keeps JavaBeans property naming mapped to cIpUse; renaming the
	 * pair changes that property name.
	 */
	public String getcIpUse() {
		return cIpUse;
	}
	public void setcIpUse(String cIpUse) {
		this.cIpUse = cIpUse;
	}
	public String getIpTypeIds() {
		return ipTypeIds;
	}
	public void setIpTypeIds(String ipTypeIds) {
		this.ipTypeIds = ipTypeIds;
	}
	public String getIpType() {
		return ipType;
	}
	public void setIpType(String ipType) {
		this.ipType = ipType;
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
	public String getSuperiority() {
		return superiority;
	}
	public void setSuperiority(String superiority) {
		this.superiority = superiority;
	}
	public int getBudget() {
		return budget;
	}
	public void setBudget(int budget) {
		this.budget = budget;
	}
	public String getTeamIntroduce() {
		return teamIntroduce;
	}
	public void setTeamIntroduce(String teamIntroduce) {
		this.teamIntroduce = teamIntroduce;
	}
	public String getTopicPic() {
		return topicPic;
	}
	public void setTopicPic(String topicPic) {
		this.topicPic = topicPic;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	public int getRequestedCount() {
		return requestedCount;
	}
	public void setRequestedCount(int requestedCount) {
		this.requestedCount = requestedCount;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getCrBudget() {
		return crBudget;
	}
	public void setCrBudget(int crBudget) {
		this.crBudget = crBudget;
	}
	public long getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(long publishDate) {
		this.publishDate = publishDate;
	}
	public String getElementTag() {
		return elementTag;
	}
	public void setElementTag(String elementTag) {
		this.elementTag = elementTag;
	}
	public CooperateBean getCooperate() {
		return cooperate;
	}
	public void setCooperate(CooperateBean cooperate) {
		this.cooperate = cooperate;
	}
	
	
}
