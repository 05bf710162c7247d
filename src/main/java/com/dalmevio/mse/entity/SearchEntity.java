package com.dalmevio.mse.entity;

import java.io.Serializable;

public class SearchEntity implements Serializable, ParserEntity {

	private DeskSearchEntity data;

	public DeskSearchEntity getData() {
		return data;
	}
}
