package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class UploadImageEntity implements Serializable {

	private String imagepath;
	private List<String> imagetype;
	private String selectedType;
	private int state;
	private String type;
	private boolean ifDelate;
	private boolean vR;

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public List<String> getImagetype() {
		return imagetype;
	}

	public void setImagetype(List<String> imagetype) {
		this.imagetype = imagetype;
	}

	public String getSelectedType() {
		return selectedType;
	}

	public void setSelectedType(String selectedType) {
		this.selectedType = selectedType;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isIfDelate() {
		return ifDelate;
	}

	public void setIfDelate(boolean ifDelate) {
		this.ifDelate = ifDelate;
	}

	public boolean isVR() {
		return vR;
	}

	public void setVR(boolean vR) {
		this.vR = vR;
	}
}
