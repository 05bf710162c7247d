package com.dalmevio.mse.entity;

import java.io.Serializable;

public class TableEntity implements Serializable, ParserEntity {

	private String label;
	private String label_color;
	private String text;
	private String text_color;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel_color() {
		return label_color;
	}

	public void setLabel_color(String label_color) {
		this.label_color = label_color;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText_color() {
		return text_color;
	}

	public void setText_color(String text_color) {
		this.text_color = text_color;
	}
}
