/*
 * Describes one element of a detail screen as a flat set of optional properties: a type string,
 * text with font size and colour, alignment and gap settings, latitude and longitude, an image uri
 * with width, height and a circular flag, and nested lists of images, units, table cells, blocks
 * and buttons. The class never reads type itself, so callers decide which fields an element uses,
 * and unused ones keep null, 0 or false. Values arrive either all at once through the long
 * constructor or one by one through setters.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;
import java.util.List;

public class DetailDataEntity implements Serializable,ParserEntity {

	private String type;//分组类型
	/**
	 * Package-private like the list fields, so code in the same package can bypass the accessors.
	 */
	LabelEntity label;//label属性
	TextAreaEntity textArea;//textarea属性
	
	/**
	 * An int, so a missing size reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int font_size;
	/**
	 * Coordinates are strings; turning them into numbers, and handling bad text, is left to the
	 * caller.
	 */
	private String latitude;
	private String longitude;
	private boolean has_line;
	List<ImageEntity> images;
	List<UnitsEntity> units;
	/**
	 * Two-level list: callers index table.get(i).get(j), so the outer list and each inner list can
	 * be null or empty.
	 */
	List<List<TableEntity>> table;
	ActionEntity actionEntity;
	private String uri;//图片路径
	/**
	 * Both default to 0 when unset, for example after the no-argument constructor.
	 */
	private int width;
	private int height;
	private boolean circular;
	private String text;//文字
	
	private String background_color;
	/**
	 * gap is a String while gap_size below is an int; they are separate fields, and setting one
	 * leaves the other alone.
	 */
	private String gap;
	private String gap_color;
	/**
	 * Same two-level layout as table, with the same null checks needed at both levels.
	 */
	List<List<BlockEntity>> block;
	List<ButtonEntity> button;
	
	private String font_color;//文字颜色
	
	private String v_align;
	private String align;
	private int gap_size;

	
	public LabelEntity getLabel() {
		return label;
	}
	public void setLabel(LabelEntity label) {
		this.label = label;
	}
	public TextAreaEntity getTextArea() {
		return textArea;
	}
	public void setTextArea(TextAreaEntity textArea) {
		this.textArea = textArea;
	}
	
	public int getGap_size() {
		return gap_size;
	}
	public void setGap_size(int gap_size) {
		this.gap_size = gap_size;
	}
	public String getV_align() {
		return v_align;
	}
	public void setV_align(String v_align) {
		this.v_align = v_align;
	}
	public String getAlign() {
		return align;
	}
	public void setAlign(String align) {
		this.align = align;
	}
	public String getFont_color() {
		return font_color;
	}
	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}
	public List<ButtonEntity> getButton() {
		return button;
	}
	public void setButton(List<ButtonEntity> button) {
		this.button = button;
	}
	public String getGap() {
		return gap;
	}
	public void setGap(String gap) {
		this.gap = gap;
	}
	public String getGap_color() {
		return gap_color;
	}
	public void setGap_color(String gap_color) {
		this.gap_color = gap_color;
	}
	public List<List<BlockEntity>> getBlock() {
		return block;
	}
	public void setBlock(List<List<BlockEntity>> block) {
		this.block = block;
	}
	public String getBackground_color() {
		return background_color;
	}
	public void setBackground_color(String background_color) {
		this.background_color = background_color;
	}

	
	/**
	 * Leaves every field at its default so that values can be filled in through setters
	 * afterwards.
	 */
	public DetailDataEntity() {
	}
	
	
	/**
	 * Argument order differs from field order: longitude comes before latitude, and label and
	 * textArea come last. Because both coordinates are Strings, a call that swaps them still
	 * compiles and stores each in the other's field.
	 */
	public DetailDataEntity(String type, int font_size, String longitude,
			String latitude, String text, boolean has_line,
			List<ImageEntity> images, List<UnitsEntity> units,
			List<List<TableEntity>> table, ActionEntity actionEntity,
			String uri, int width, int height, boolean circular,
			String background_color, String gap, String gap_color,
			List<List<BlockEntity>> block, List<ButtonEntity> button,String font_color,
			String v_align,String align,int gap_size,LabelEntity label,TextAreaEntity textArea) {
		super();
		this.type = type;
		this.font_size = font_size;
		this.latitude = latitude;
		this.longitude = longitude;
		this.has_line = has_line;
		this.images = images;
		this.units = units;
		this.table = table;
		this.actionEntity = actionEntity;
		this.uri = uri;
		this.width = width;
		this.height = height;
		this.circular = circular;
		this.text = text;
		this.background_color = background_color;
		this.gap = gap;
		this.gap_color = gap_color;
		this.block = block;
		this.button = button;
		this.font_color = font_color;
		this.v_align = v_align;
		this.align = align;
		this.gap_size = gap_size;
		this.label = label;
		this.textArea = textArea;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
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
	public boolean isCircular() {
		return circular;
	}
	public void setCircular(boolean circular) {
		this.circular = circular;
	}
	public boolean isHas_line() {
		return has_line;
	}
	public void setHas_line(boolean has_line) {
		this.has_line = has_line;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public ActionEntity getActionEntity() {
		return actionEntity;
	}
	public void setActionEntity(ActionEntity actionEntity) {
		this.actionEntity = actionEntity;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getFont_size() {
		return font_size;
	}
	public void setFont_size(int font_size) {
		this.font_size = font_size;
	}
	public List<ImageEntity> getImages() {
		return images;
	}
	public void setImages(List<ImageEntity> images) {
		this.images = images;
	}
	public List<UnitsEntity> getUnits() {
		return units;
	}
	public void setUnits(List<UnitsEntity> units) {
		this.units = units;
	}
	public List<List<TableEntity>> getTable() {
		return table;
	}
	public void setTable(List<List<TableEntity>> table) {
		this.table = table;
	}
}
