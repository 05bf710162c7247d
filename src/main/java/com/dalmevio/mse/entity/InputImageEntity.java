package com.dalmevio.mse.entity;

import android.graphics.Bitmap;

public class InputImageEntity {

	private Bitmap bitmap;
	private int type;
	private String value;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
