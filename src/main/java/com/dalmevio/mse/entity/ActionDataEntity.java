/*
 * Holds one action entry: a title, a post flag and a linked ActionEntity, plus a name that can be
 * written through setName but has no getter.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;

public class ActionDataEntity implements Serializable, ParserEntity {
	private boolean post;
	private String name;
	private String title;
	private ActionEntity action;
	
	public ActionDataEntity() {
		super();
	}

	/**
	 * Sets three of the four fields; name stays null until setName is called.
	 */
	public ActionDataEntity(String title, boolean post, ActionEntity action) {
		super();
		this.title = title;
		this.post = post;
		this.action = action;
	}
	
	public boolean isPost() {
		return post;
	}

	public void setPost(boolean post) {
		this.post = post;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public ActionEntity getAction() {
		return action;
	}
	public void setAction(ActionEntity action) {
		this.action = action;
	}

	public void setName(String name) {
		this.name = name;
	}
}
