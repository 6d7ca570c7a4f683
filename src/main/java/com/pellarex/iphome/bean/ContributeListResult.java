package com.pellarex.iphome.bean;

import java.util.List;

/**
 * One page of a list reply; list is null and lastPage false until set.
 */
public class ContributeListResult {

	private List<ContributeInfoBean> list;
	//是否最后一页
	private boolean lastPage;

	public List<ContributeInfoBean> getList() {
		return list;
	}

	public void setList(List<ContributeInfoBean> list) {
		this.list = list;
	}

	public boolean isLastPage() {
		return lastPage;
	}

}
