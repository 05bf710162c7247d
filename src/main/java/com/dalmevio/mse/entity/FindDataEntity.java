package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class FindDataEntity implements Serializable, ParserEntity {

	private String avatar;
	private String content;
	private String document_id;
	private List<EvaluateEntity> evaluate;
	private List<ImageEntity> images;
	private List<String> praise;
	private String time;
	private String username;
	private boolean can_del;
	private boolean praised;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDocument_id() {
		return document_id;
	}

	public void setDocument_id(String document_id) {
		this.document_id = document_id;
	}

	public List<EvaluateEntity> getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(List<EvaluateEntity> evaluate) {
		this.evaluate = evaluate;
	}

	public List<ImageEntity> getImages() {
		return images;
	}

	public void setImages(List<ImageEntity> images) {
		this.images = images;
	}

	public List<String> getPraise() {
		return praise;
	}

	public void setPraise(List<String> praise) {
		this.praise = praise;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public boolean isCan_del() {
		return can_del;
	}

	public void setCan_del(boolean can_del) {
		this.can_del = can_del;
	}

	public boolean isPraised() {
		return praised;
	}

	public void setPraised(boolean praised) {
		this.praised = praised;
	}
}
