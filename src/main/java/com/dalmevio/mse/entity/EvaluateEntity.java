package com.dalmevio.mse.entity;

import java.io.Serializable;

public class EvaluateEntity implements Serializable, ParserEntity {

	private String document_id;
	private boolean can_del;
	private String content;
	private String username;

	public String getDocument_id() {
		return document_id;
	}

	public void setDocument_id(String document_id) {
		this.document_id = document_id;
	}

	public boolean isCan_del() {
		return can_del;
	}

	public void setCan_del(boolean can_del) {
		this.can_del = can_del;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
