/*
 * Describes a navigation bar: a background colour string, a title, a limit_back flag and a
 * RightBtnEntity. All four start as null or false, and each setter replaces its value without
 * checks.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;

public class NavigationEntity implements Serializable,ParserEntity{

	private String background_color;
	private boolean limit_back;
	private String title;
	private RightBtnEntity rightBtn;
	
	public String getBackground_color() {
		return background_color;
	}
	public void setBackground_color(String background_color) {
		this.background_color = background_color;
	}
	public boolean isLimit_back() {
		return limit_back;
	}
	public void setLimit_back(boolean limit_back) {
		this.limit_back = limit_back;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public RightBtnEntity getRightBtn() {
		return rightBtn;
	}
	public void setRightBtn(RightBtnEntity rightBtn) {
		this.rightBtn = rightBtn;
	}
	
	
	
	
	
}
