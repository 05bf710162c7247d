package com.dalmevio.mse.entity;

import java.io.Serializable;

public class DeskMenuEntity implements Serializable, ParserEntity {

	private ActionEntity action;
	private String icon;
	private String name;
	private String desc;
	private String id;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(String id) {
		this.id = id;
	}
}
