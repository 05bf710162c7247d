/*
 * Describes one row: a type string, a font size, a can_wrap flag and a list of UnitsEntity.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;
import java.util.List;

public class RowsEntity implements Serializable,ParserEntity{
	
	
	private String type;//列表类型
	private int font_size;
	private boolean can_wrap;
	List<UnitsEntity> units;
	
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * This is the only constructor, so all four values must be supplied, and code that creates the
	 * class without arguments cannot use it. The argument order puts type third, after font_size
	 * and can_wrap.
	 */
	public RowsEntity(int font_size, boolean can_wrap,
			String type,List<UnitsEntity> units) {
		super();
		this.font_size = font_size;
		this.can_wrap = can_wrap;
		this.units = units;
		this.type = type;
	}
	public int getFont_size() {
		return font_size;
	}
	public void setFont_size(int font_size) {
		this.font_size = font_size;
	}
	public boolean isCan_wrap() {
		return can_wrap;
	}
	public void setCan_wrap(boolean can_wrap) {
		this.can_wrap = can_wrap;
	}
	public List<UnitsEntity> getUnits() {
		return units;
	}
	public void setUnits(List<UnitsEntity> units) {
		this.units = units;
	}
	
}
