/*
 * Pairs one block string with its UnitRoomEntity list, and RoomCodeEntity keeps a list of these.
 * Both fields stay null until set.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;
import java.util.List;

public class RoomCodeSelectEntity  implements Serializable,ParserEntity{

	private String block;
	List<UnitRoomEntity> unit;
	
	public String getBlock() {
		return block;
	}
	public void setBlock(String block) {
		this.block = block;
	}
	public List<UnitRoomEntity> getUnit() {
		return unit;
	}
	public void setUnit(List<UnitRoomEntity> unit) {
		this.unit = unit;
	}
	
	
}
