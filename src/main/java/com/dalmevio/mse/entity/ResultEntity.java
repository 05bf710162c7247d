package com.dalmevio.mse.entity;

import java.io.Serializable;

public class ResultEntity implements Serializable {

	private String content;
	private String imagePath;
	private int position;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
