package com.dalmevio.mse.entity;

import java.io.Serializable;

public class MapConDataEntity implements Serializable, ParserEntity {

	private MapDataMapEntity map;
	private String uri;

	public MapDataMapEntity getMap() {
		return map;
	}

	public void setMap(MapDataMapEntity map) {
		this.map = map;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
