package com.dalmevio.mse.entity;

import java.io.Serializable;

public class DeskSearchEntity implements Serializable, ParserEntity {

	private ActionEntity action;
	private String param_name;
	private String select;
	private String type;

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}

	public String getParam_name() {
		return param_name;
	}

	public void setParam_name(String param_name) {
		this.param_name = param_name;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
