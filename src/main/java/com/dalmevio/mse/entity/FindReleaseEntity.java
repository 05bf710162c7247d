package com.dalmevio.mse.entity;

import java.io.Serializable;

public class FindReleaseEntity implements Serializable, ParserEntity {

	private String show_url;
	private String url;

	public String getShow_url() {
		return show_url;
	}

	public void setShow_url(String show_url) {
		this.show_url = show_url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
