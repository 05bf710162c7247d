package com.dalmevio.mse.entity;

import java.io.Serializable;

public class PhotosEntity implements Serializable, ParserEntity {

	private String big_url;
	private String desc;

	public String getBig_url() {
		return big_url;
	}

	public void setBig_url(String big_url) {
		this.big_url = big_url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
