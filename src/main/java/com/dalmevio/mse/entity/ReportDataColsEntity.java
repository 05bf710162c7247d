package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class ReportDataColsEntity implements Serializable, ParserEntity {

	private String back_ground;
	private String font_color;
	private String title;
	private List<ReportUnitsEntity> units;

	public String getBack_ground() {
		return back_ground;
	}

	public void setBack_ground(String back_ground) {
		this.back_ground = back_ground;
	}

	public String getFont_color() {
		return font_color;
	}

	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ReportUnitsEntity> getUnits() {
		return units;
	}

	public void setUnits(List<ReportUnitsEntity> units) {
		this.units = units;
	}
}
