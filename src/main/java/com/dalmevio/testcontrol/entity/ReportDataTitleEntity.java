/*
 * Labels and styles one report title cell: background and font colour strings, an int rom_num, the
 * text and an int width. Both ints default to 0 when their setters are not called, and the colour
 * strings are kept exactly as given.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;

public class ReportDataTitleEntity implements Serializable{

	private String back_ground;
	private String font_color;
	private int rom_num;
	private String text;
	private int width;
	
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
	public int getRom_num() {
		return rom_num;
	}
	public void setRom_num(int rom_num) {
		this.rom_num = rom_num;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	
	
}
