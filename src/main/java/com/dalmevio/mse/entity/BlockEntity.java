package com.dalmevio.mse.entity;

import java.io.Serializable;

public class BlockEntity implements Serializable, ParserEntity {

	private ActionEntity action;
	private String align;
	private int duration;
	private String font_color;
	private int font_size;
	private String icon_uri;
	private int icon_width;
	private String text;
	private boolean font_bold;
	private boolean hidden;
	private boolean icon;
	private boolean is_tag;
	private boolean cancel_gap;

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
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

	public String getIcon_uri() {
		return icon_uri;
	}

	public void setIcon_uri(String icon_uri) {
		this.icon_uri = icon_uri;
	}

	public int getIcon_width() {
		return icon_width;
	}

	public void setIcon_width(int icon_width) {
		this.icon_width = icon_width;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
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

	public boolean isIcon() {
		return icon;
	}

	public void setIcon(boolean icon) {
		this.icon = icon;
	}

	public boolean is_tag() {
		return is_tag;
	}

	public void setIs_tag(boolean is_tag) {
		this.is_tag = is_tag;
	}

	public void setCancel_gap(boolean cancel_gap) {
		this.cancel_gap = cancel_gap;
	}
}
