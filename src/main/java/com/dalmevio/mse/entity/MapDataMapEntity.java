package com.dalmevio.mse.entity;

import java.io.Serializable;

public class MapDataMapEntity implements Serializable, ParserEntity {

	private double latitude;
	private double longitude;
	private double zoom;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getZoom() {
		return zoom;
	}

	public void setZoom(double zoom) {
		this.zoom = zoom;
	}
}
