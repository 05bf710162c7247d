package com.dalmevio.mse.entity;

import java.io.Serializable;

public class DefineRowEntity implements Serializable, ParserEntity {

	private ActionEntity action;
	private String after;
	private String align;
	private String background_color;
	private int background_height;
	private String background_url;
	private int borderRadius;
	private int duration;
	private String font_color;
	private int font_size;
	private double font_size_double;
	private int height;
	private String id;
	private int imageMode;
	private int lineNum;
	private double line_height;
	private String mode;
	private String placeHold;
	private String post_url;
	private String rule;
	private String text;
	private String type;
	private String unit;
	private String unitFontColor;
	private String unitFontSize;
	private String url;
	private String value;
	private String verify_url;
	private WidgetEntity widget;
	private int width;
	private boolean delete_line;
	private boolean font_bold;
	private boolean hidden;
	private boolean is_circle;
	private boolean noPlace;
	private boolean wrap;
	private String borderColor;
	private int borderWidth;

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}

	public String getAfter() {
		return after;
	}

	public void setAfter(String after) {
		this.after = after;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getBackground_color() {
		return background_color;
	}

	public void setBackground_color(String background_color) {
		this.background_color = background_color;
	}

	public int getBackground_height() {
		return background_height;
	}

	public void setBackground_height(int background_height) {
		this.background_height = background_height;
	}

	public String getBackground_url() {
		return background_url;
	}

	public void setBackground_url(String background_url) {
		this.background_url = background_url;
	}

	public int getBorderRadius() {
		return borderRadius;
	}

	public void setBorderRadius(int borderRadius) {
		this.borderRadius = borderRadius;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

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

	public double getFont_size_double() {
		return font_size_double;
	}

	public void setFont_sizeDouble(double font_size_double) {
		this.font_size_double = font_size_double;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getImageMode() {
		return imageMode;
	}

	public void setImageMode(int imageMode) {
		this.imageMode = imageMode;
	}

	public int getLineNum() {
		return lineNum;
	}

	public void setLineNum(int lineNum) {
		this.lineNum = lineNum;
	}

	public double getLine_height() {
		return line_height;
	}

	public void setLine_height(double line_height) {
		this.line_height = line_height;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getPlaceHold() {
		return placeHold;
	}

	public void setPlaceHold(String placeHold) {
		this.placeHold = placeHold;
	}

	public String getPost_url() {
		return post_url;
	}

	public void setPost_url(String post_url) {
		this.post_url = post_url;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnitFontColor() {
		return unitFontColor;
	}

	public void setUnitFontColor(String unitFontColor) {
		this.unitFontColor = unitFontColor;
	}

	public String getUnitFontSize() {
		return unitFontSize;
	}

	public void setUnitFontSize(String unitFontSize) {
		this.unitFontSize = unitFontSize;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getVerify_url() {
		return verify_url;
	}

	public void setVerify_url(String verify_url) {
		this.verify_url = verify_url;
	}

	public WidgetEntity getWidget() {
		return widget;
	}

	public void setWidget(WidgetEntity widget) {
		this.widget = widget;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public boolean isDelete_line() {
		return delete_line;
	}

	public void setDelete_line(boolean delete_line) {
		this.delete_line = delete_line;
	}

	public boolean isFont_bold() {
		return font_bold;
	}

	public void setFont_bold(boolean font_bold) {
		this.font_bold = font_bold;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isIs_circle() {
		return is_circle;
	}

	public void setIs_circle(boolean is_circle) {
		this.is_circle = is_circle;
	}

	public boolean isNoPlace() {
		return noPlace;
	}

	public void setNoPlace(boolean noPlace) {
		this.noPlace = noPlace;
	}

	public boolean isWrap() {
		return wrap;
	}

	public void setWrap(boolean wrap) {
		this.wrap = wrap;
	}

	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}
}
