/*
 * Wraps one list of FindDataEntity items, which stays null until setData runs and is shared by
 * reference.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;
import java.util.List;

public class FindEntity  implements Serializable,ParserEntity{

	List<FindDataEntity> data;

	public List<FindDataEntity> getData() {
		return data;
	}

	public void setData(List<FindDataEntity> data) {
		this.data = data;
	}
	
	
}
