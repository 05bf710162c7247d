package com.dalmevio.mse.entity;

import java.io.Serializable;

public class UserSelectEntity implements Serializable {

	private String department_id;
	private String id;
	private String username;
	private String department;

	public String getDepartment_id() {
		return department_id;
	}

	public void setDepartment_id(String department_id) {
		this.department_id = department_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setDepartment(String department) {
		this.department = department;
	}
}
