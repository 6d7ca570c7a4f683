/*
 * Gives a work title with the seller's and buyer's accounts and nicknames, plus the ids pid and
 * bid; its text fields match CooperateBean's, but here they start null rather than empty.
 */
package com.pellarex.iphome.bean;

/**
 * Body of addContribute.
 */
public class ContributeBean {

	private String title;
	private String sellerAccount;
	private String nickname;
	private String buyerAccount;
	private String buyerNickname;
	/**
	 * pid, like bid, reads 0 when unset, so an id of 0 cannot be told apart from a missing one.
	 */
	private int pid;
	/**
	 * bid has a setter but no getter, so it cannot be read back through this class.
	 */
	private int bid;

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

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setBid(int bid) {
		this.bid = bid;
	}

}
