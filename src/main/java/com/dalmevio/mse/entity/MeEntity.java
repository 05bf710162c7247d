package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class MeEntity implements Serializable, ParserEntity {

	private String company;
	private String department;
	private String head_image;
	private LeftTabEntity left_tab;
	private List<MeMenuEntity> menu;
	private String tel;
	private String username;
	private boolean location;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public LeftTabEntity getLeft_tab() {
		return left_tab;
	}

	public void setLeft_tab(LeftTabEntity left_tab) {
		this.left_tab = left_tab;
	}

	public List<MeMenuEntity> getMenu() {
		return menu;
	}

	public void setMenu(List<MeMenuEntity> menu) {
		this.menu = menu;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public boolean isLocation() {
		return location;
	}

	public void setLocation(boolean location) {
		this.location = location;
	}
}
