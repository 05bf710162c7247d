package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class DetailNestingDetailEntity implements Serializable, ParserEntity {

	private ActionEntity actionEntity;
	private String background_color;
	private String borderColor;
	private double borderRadius;
	private int borderWidth;
	private List<DetailDataEntity> detailDataEntities;
	private double opacity;
	private int width;
	private int x;
	private int y;
	private boolean is_circle;

	public ActionEntity getActionEntity() {
		return actionEntity;
	}

	public void setActionEntity(ActionEntity actionEntity) {
		this.actionEntity = actionEntity;
	}

	public String getBackground_color() {
		return background_color;
	}

	public void setBackground_color(String background_color) {
		this.background_color = background_color;
	}

	public String getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}

	public double getBorderRadius() {
		return borderRadius;
	}

	public void setBorderRadius(double borderRadius) {
		this.borderRadius = borderRadius;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	public List<DetailDataEntity> getDetailDataEntities() {
		return detailDataEntities;
	}

	public void setDetailDataEntities(List<DetailDataEntity> detailDataEntities) {
		this.detailDataEntities = detailDataEntities;
	}

	public double getOpacity() {
		return opacity;
	}

	public void setOpacity(double opacity) {
		this.opacity = opacity;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setIs_circle(boolean is_circle) {
		this.is_circle = is_circle;
	}
}
