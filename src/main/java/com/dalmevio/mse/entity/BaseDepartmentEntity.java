package com.dalmevio.mse.entity;

import java.io.Serializable;

public class BaseDepartmentEntity implements Serializable, ParserEntity {

	private String department;
	private String category;
	private String department_id;

	public BaseDepartmentEntity(String department, String category, String department_id) {
		this.department = department;
		this.category = category;
		this.department_id = department_id;
	}
}
