package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class MapHouseEntity implements Serializable, ParserEntity {

	private List<SelectHouseEntity> data;
	private int code;

	public List<SelectHouseEntity> getData() {
		return data;
	}

	public void setData(List<SelectHouseEntity> data) {
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
