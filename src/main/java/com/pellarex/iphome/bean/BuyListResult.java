package com.pellarex.iphome.bean;

import java.util.List;

/**
 * One page of a list reply; list is null and lastPage false until set.
 */
public class BuyListResult {

	private List<BuyBean> list;
	//是否最后一页
	private boolean lastPage;

	public List<BuyBean> getList() {
		return list;
	}

	public void setList(List<BuyBean> list) {
		this.list = list;
	}

	public boolean isLastPage() {
		return lastPage;
	}

}
