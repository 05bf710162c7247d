/*
 * Holds a choose flag and a list of RoomCodeSelectEntity. Each entry carries a block string and
 * its UnitRoomEntity list, which gives a two-level selection.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;
import java.util.List;

public class RoomCodeEntity  implements Serializable,ParserEntity{

	private boolean choose;
	List<RoomCodeSelectEntity> select;
	
	public boolean isChoose() {
		return choose;
	}
	public void setChoose(boolean choose) {
		this.choose = choose;
	}
	public List<RoomCodeSelectEntity> getSelect() {
		return select;
	}
	public void setSelect(List<RoomCodeSelectEntity> select) {
		this.select = select;
	}
	
}
