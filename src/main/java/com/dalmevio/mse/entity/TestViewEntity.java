package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class TestViewEntity implements Serializable, ParserEntity {

	private String gap;
	private String title;
	private List<WidgetEntity> widget;

	public TestViewEntity(String title, String gap, List<WidgetEntity> widget) {
		this.title = title;
		this.gap = gap;
		this.widget = widget;
	}

	public String getGap() {
		return gap;
	}

	public String getTitle() {
		return title;
	}

	public List<WidgetEntity> getWidget() {
		return widget;
	}
}
