package com.dalmevio.mse.entity;

import java.io.Serializable;

public class SelectHouseEntity implements Serializable, ParserEntity {

	private ActionEntity action;
	private String count;
	private double latitude;
	private double longitude;
	private String name;
	private double zoom;
	private String id;

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getZoom() {
		return zoom;
	}

	public void setZoom(double zoom) {
		this.zoom = zoom;
	}

	public void setId(String id) {
		this.id = id;
	}
}
