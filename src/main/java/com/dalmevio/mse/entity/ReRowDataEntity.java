package com.dalmevio.mse.entity;

import java.io.Serializable;

public class ReRowDataEntity implements Serializable, ParserEntity {

	private ActionEntity action;
	private String font_color;
	private String text;
	private int width;
	private String back_ground;

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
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

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setBack_ground(String back_ground) {
		this.back_ground = back_ground;
	}
}
