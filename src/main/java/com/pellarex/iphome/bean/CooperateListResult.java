package com.pellarex.iphome.bean;

import java.util.List;

/**
 * One page of a list reply; list is null and lastPage false until set.
 */
public class CooperateListResult {

	private List<CooperateBean> list;
	//是否最后一页
	private boolean lastPage;

	public List<CooperateBean> getList() {
		return list;
	}

	public void setList(List<CooperateBean> list) {
		this.list = list;
	}

	public boolean isLastPage() {
		return lastPage;
	}

}
