package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoNewEntity implements Serializable, ParserEntity {

	private ArrayList<String> down_url;
	private ArrayList<String> name;
	private ArrayList<String> photo_url;
	private boolean down;
	private String type;

	public ArrayList<String> getDown_url() {
		return down_url;
	}

	public void setDown_url(ArrayList<String> down_url) {
		this.down_url = down_url;
	}

	public ArrayList<String> getName() {
		return name;
	}

	public void setName(ArrayList<String> name) {
		this.name = name;
	}

	public ArrayList<String> getPhoto_url() {
		return photo_url;
	}

	public void setPhoto_url(ArrayList<String> photo_url) {
		this.photo_url = photo_url;
	}

	public boolean isDown() {
		return down;
	}

	public void setDown(boolean down) {
		this.down = down;
	}

	public void setType(String type) {
		this.type = type;
	}
}
