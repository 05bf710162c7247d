/*
 * Holds one report row entry: a department string, background and font colour strings, and the
 * list of ReportRowsUserEntity under it. Like the other report classes, it implements only
 * Serializable. getUsers returns the stored list, so changes through it alter this object.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;
import java.util.List;

public class ReportRowsEntity implements Serializable{

	private String back_ground;
	private String department;
	private String font_color;
	List<ReportRowsUserEntity> users;
	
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
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public List<ReportRowsUserEntity> getUsers() {
		return users;
	}
	public void setUsers(List<ReportRowsUserEntity> users) {
		this.users = users;
	}

	
}
