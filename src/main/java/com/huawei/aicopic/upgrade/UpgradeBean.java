/*
 * Parsed upgrade reply: the status text, plus the list of UpdateComponent entries that
 * UpgradeHandler sets at the end of the document.
 */
package com.huawei.aicopic.upgrade;

import java.util.ArrayList;
import java.util.List;

public final  class UpgradeBean {
	
	/**
	 * Starts empty, so getList gives a list even before setList is called.
	 */
	private List list = new ArrayList();

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setList(List list)
	{
		this.list = list;
	}

	public List getList()
	{
		return list;
	}

	@Override
	public String toString() {
		return "UpgradeBean [list=" + list + ", status=" + status + "]";
	}

}
