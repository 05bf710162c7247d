package com.dalmevio.mse.entity;

import java.io.Serializable;

public class ToolBarEntity implements Serializable, ParserEntity {

	private ActionEntity action;
	private String name;

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
