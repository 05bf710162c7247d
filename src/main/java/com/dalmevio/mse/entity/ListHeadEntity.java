package com.dalmevio.mse.entity;

import java.io.Serializable;

public class ListHeadEntity implements Serializable, ParserEntity {

	private String font_color;
	private int font_size;
	private String text;

	public ListHeadEntity(String text, int font_size, String font_color) {
		this.text = text;
		this.font_size = font_size;
		this.font_color = font_color;
	}

	public String getFont_color() {
		return font_color;
	}

	public int getFont_size() {
		return font_size;
	}

	public String getText() {
		return text;
	}
}
