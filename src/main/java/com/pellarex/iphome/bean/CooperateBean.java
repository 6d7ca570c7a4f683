package com.pellarex.iphome.bean;

import java.io.Serializable;

/**
 * Cooperation between a seller and a buyer (合作). Serializable (extra "cooperate") and posted by
 * addCooperate/updateCooperate; text fields start as empty strings.
 */
public class CooperateBean implements Serializable {

	private int cid;
	private int pid;
	private String title = "";
	private String sellerAccount = "";
	private String nickname = "";
	private String buyerAccount = "";
	private String buyerNickname = "";
	/**
	 * price and years are strings, so no number parsing or range check happens in this class.
	 */
	private String price = "";
	private String years = "";
	//保密项(位标志)
	private int secrecy;
	private String coopModel = "";
	private String copyright = "";
	private int status;
	/**
	 * createTime has no setter but updateTime does, so a local edit can stamp a new update time
	 * while the creation time stays as it was received.
	 */
	private long createTime;
	private long updateTime;
	private String contractNO = "";
	//0 初审, 1 复审, 2 合作沟通
	private int contribute;

	public int getCid() {
		return cid;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSellerAccount() {
		return sellerAccount;
	}

	public void setSellerAccount(String sellerAccount) {
		this.sellerAccount = sellerAccount;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getBuyerAccount() {
		return buyerAccount;
	}

	public void setBuyerAccount(String buyerAccount) {
		this.buyerAccount = buyerAccount;
	}

	public String getBuyerNickname() {
		return buyerNickname;
	}

	public void setBuyerNickname(String buyerNickname) {
		this.buyerNickname = buyerNickname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getYears() {
		return years;
	}

	public void setYears(String years) {
		this.years = years;
	}

	/**
	 * Test one flag with (getSecrecy() & mask) != 0; for example, secrecy 5 is binary 101, so bits
	 * 0 and 2 are set and bit 1 is clear.
	 */
	public int getSecrecy() {
		return secrecy;
	}

	public void setSecrecy(int secrecy) {
		this.secrecy = secrecy;
	}

	public String getCoopModel() {
		return coopModel;
	}

	public void setCoopModel(String coopModel) {
		this.coopModel = coopModel;
	}

	public String getCopyright() {
		return copyright;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getContractNO() {
		return contractNO;
	}

	/**
	 * Has no setter, so the review stage keeps whatever value filled the object, and 0 if nothing
	 * did.
	 */
	public int getContribute() {
		return contribute;
	}

}
