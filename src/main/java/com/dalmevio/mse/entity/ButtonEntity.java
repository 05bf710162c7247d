package com.dalmevio.mse.entity;

import java.io.Serializable;

public class ButtonEntity implements Serializable, ParserEntity {

	private ActionEntity action;
	private String icon;
	private String name;
	private boolean hidden;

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

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
