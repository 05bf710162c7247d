package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class LineDataEntity implements Serializable, ParserEntity {

	private String color;
	private String title;
	private List<String> values;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}
}
