package com.dalmevio.mse.entity;

import java.io.Serializable;

public class GalleryEntity implements Serializable, ParserEntity {

	private ActionEntity action;
	private String desc;
	private String url;

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
