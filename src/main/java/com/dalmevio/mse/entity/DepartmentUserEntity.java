package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DepartmentUserEntity implements Serializable, ParserEntity {

	private List<DepartmentEntity> department;
	private String department_start;
	private ArrayList<UserEntity> user;

	public List<DepartmentEntity> getDepartment() {
		return department;
	}

	public void setDepartment(List<DepartmentEntity> department) {
		this.department = department;
	}

	public String getDepartment_start() {
		return department_start;
	}

	public void setDepartment_start(String department_start) {
		this.department_start = department_start;
	}

	public ArrayList<UserEntity> getUser() {
		return user;
	}

	public void setUser(ArrayList<UserEntity> user) {
		this.user = user;
	}
}
