package com.dalmevio.mse.entity;

import java.io.Serializable;

public class UnitRoomEntity implements Serializable, ParserEntity {

	private String room_code;
	private String unit;
	private String unit_id;

	public String getRoom_code() {
		return room_code;
	}

	public void setRoom_code(String room_code) {
		this.room_code = room_code;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}
}
