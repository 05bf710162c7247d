package com.dalmevio.mse.entity;

import java.io.Serializable;

public class RightBtnEntity implements Serializable, ParserEntity {

	private ActionEntity action;
	private String icon;
	private String title;

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
