/*
 * A serializable data holder for one display unit: its text, alignment, font color, size and
 * weight, pixel width and height, icon settings, an optional ActionEntity and link, tag and
 * enabled flags. All values come in through the constructor, and each has a plain getter and
 * setter with no checks. It also implements ParserEntity, so it can be handled wherever that type
 * is expected.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;

public class UnitsEntity implements Serializable,ParserEntity{

	private String id;
	private   String align;
	private  String text;
	private boolean is_tag;
	private String font_color;
	private ActionEntity action;
	/**
	 * Kept as a String rather than a boolean, so callers compare its text instead of testing a
	 * flag.
	 */
	private String enabled;
	private boolean link;
	private int font_size;
	private boolean full_width;
	private int width;
	private int height;
	private boolean font_bold;
	private boolean icon;
	private int icon_width;
	private String icon_uri;

	/**
	 * Parameter order differs from field order: font_color comes first, before id, then align and
	 * text, then action before is_tag. Callers must pass positionally in exactly this order,
	 * because several neighbouring parameters share a type and a swap compiles silently. For
	 * example, passing width and height in each other's slots, or align and text, gives no error.
	 * The constructor only assigns; nulls and any int values are stored as given.
	 */
	public UnitsEntity(String font_color2, String id2, String align2,
					   String text2, ActionEntity action2, boolean is_tag2, String enabled2,
					   boolean link2, int font_size2, boolean full_width2, int width2, int height2, boolean font_bold2,
					   boolean icon,int icon_width, String icon_uri ) {
		super();
		font_color = font_color2;
		id = id2;
		align = align2;
		text = text2;
		action = action2;
		is_tag = is_tag2;
		enabled = enabled2;
		link = link2;
		font_size = font_size2;
		full_width = full_width2;
		width = width2;
		height = height2;
		font_bold = font_bold2;
		this.icon = icon;
		this.icon_width = icon_width;
		this.icon_uri = icon_uri;
	}

	public boolean isIcon() {
		return icon;
	}

	public void setIcon(boolean icon) {
		this.icon = icon;
	}

	public int getIcon_width() {
		return icon_width;
	}

	public void setIcon_width(int icon_width) {
		this.icon_width = icon_width;
	}

	public String getIcon_uri() {
		return icon_uri;
	}

	public void setIcon_uri(String icon_uri) {
		this.icon_uri = icon_uri;
	}

	public boolean isFont_bold() {
		return font_bold;
	}

	public void setFont_bold(boolean font_bold) {
		this.font_bold = font_bold;
	}

	public boolean isFull_width() {
		return full_width;
	}

	public void setFull_width(boolean full_width) {
		this.full_width = full_width;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getFont_size() {
		return font_size;
	}
	public void setFont_size(int font_size) {
		this.font_size = font_size;
	}
	public boolean isLink() {
		return link;
	}
	public void setLink(boolean link) {
		this.link = link;
	}
	public String getEnabled() {
		return enabled;
	}
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
	public ActionEntity getAction() {
		return action;
	}
	public void setAction(ActionEntity action) {
		this.action = action;
	}
	/**
	 * Named after the field, not in the isIs_tag bean form, so bean-style property lookup may not
	 * find this getter.
	 */
	public boolean is_tag() {
		return is_tag;
	}
	public void setIs_tag(boolean is_tag) {
		this.is_tag = is_tag;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getFont_color() {
		return font_color;
	}
	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAlign() {
		return align;
	}
	public void setAlign(String align) {
		this.align = align;
	}

}
