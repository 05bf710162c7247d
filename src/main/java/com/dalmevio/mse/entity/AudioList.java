package com.dalmevio.mse.entity;

import java.io.Serializable;

public class AudioList implements Serializable {

	private int duration;
	private String name;
	private String path;
	private long size;
	private boolean select;

	public AudioList(String path, String name, long size, int duration) {
		this.path = path;
		this.name = name;
		this.size = size;
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
