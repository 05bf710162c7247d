package com.dalmevio.mse.entity;

import java.io.Serializable;

public class LabelEntity implements Serializable, ParserEntity {

	private String font_color;
	private int font_size;
	private String text;

	public String getFont_color() {
		return font_color;
	}

	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}

	public int getFont_size() {
		return font_size;
	}

	public void setFont_size(int font_size) {
		this.font_size = font_size;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
