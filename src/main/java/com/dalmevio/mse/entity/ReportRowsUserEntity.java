package com.dalmevio.mse.entity;

import java.io.Serializable;

public class ReportRowsUserEntity implements Serializable, ParserEntity {

	private String back_ground;
	private String data;
	private String font_color;
	private String text;

	public String getBack_ground() {
		return back_ground;
	}

	public void setBack_ground(String back_ground) {
		this.back_ground = back_ground;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getFont_color() {
		return font_color;
	}

	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
