package com.dalmevio.mse.entity;

import java.io.Serializable;

public class LeftTabEntity implements Serializable, ParserEntity {

	private ActionEntity action;
	private String title;

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
