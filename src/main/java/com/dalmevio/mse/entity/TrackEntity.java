package com.dalmevio.mse.entity;

import java.io.Serializable;

public class TrackEntity implements Serializable {

	private String address;
	private String desc;
	private String latitude;
	private String longitude;
	private String len;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLen(String len) {
		this.len = len;
	}
}
