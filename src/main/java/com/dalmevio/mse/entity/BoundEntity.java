package com.dalmevio.mse.entity;

import java.io.Serializable;

public class BoundEntity implements Serializable {

	private String max;
	private String min;
	private String name;

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
