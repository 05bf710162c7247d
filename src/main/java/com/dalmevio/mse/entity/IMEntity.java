package com.dalmevio.mse.entity;

import java.io.Serializable;

public class IMEntity implements Serializable, ParserEntity {

	private String avatar;
	private String im_user;
	private String username;

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setIm_user(String im_user) {
		this.im_user = im_user;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
