package com.dalmevio.mse.entity;

import java.io.Serializable;

public class MoreImageEntity implements Serializable, ParserEntity {

	private String imageUrl;
	private boolean select;

	public MoreImageEntity(boolean select, String imageUrl) {
		this.select = select;
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
