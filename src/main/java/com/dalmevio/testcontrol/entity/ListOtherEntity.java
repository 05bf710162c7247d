/*
 * Pairs a list of ListHeadEntity views with a no_data_desc string; both start null, and setView
 * keeps the caller's list rather than a copy.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 其他列表list
 *
 */
public class ListOtherEntity implements Serializable,ParserEntity{

	private String no_data_desc;
	private List<ListHeadEntity> view;
	
	public String getNo_data_desc() {
		return no_data_desc;
	}
	public void setNo_data_desc(String no_data_desc) {
		this.no_data_desc = no_data_desc;
	}
	public List<ListHeadEntity> getView() {
		return view;
	}
	public void setView(List<ListHeadEntity> view) {
		this.view = view;
	}
	
	
}
