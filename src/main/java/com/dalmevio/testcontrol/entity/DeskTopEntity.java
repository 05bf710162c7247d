/*
 * Groups the parts of a desktop screen: menu and search lists, two single actions and an IMEntity
 * list, each reached through a plain getter and setter pair. Nothing is initialised, so every
 * getter returns null until its setter runs, and lists are stored and returned by reference.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;
import java.util.List;

public class DeskTopEntity implements Serializable,ParserEntity {

	List<DeskMenuEntity> menu;
	List<DeskSearchEntity> search;
	ActionEntity sign_action;
	ActionEntity ad_action; 
	
	List<IMEntity> im;

	public List<IMEntity> getIm() {
		return im;
	}

	public void setIm(List<IMEntity> im) {
		this.im = im;
	}

	public ActionEntity getAd_action() {
		return ad_action;
	}

	public void setAd_action(ActionEntity ad_action) {
		this.ad_action = ad_action;
	}

	public ActionEntity getSign_action() {
		return sign_action;
	}

	public void setSign_action(ActionEntity sign_action) {
		this.sign_action = sign_action;
	}

	public List<DeskSearchEntity> getSearch() {
		return search;
	}

	public void setSearch(List<DeskSearchEntity> search) {
		this.search = search;
	}

	public List<DeskMenuEntity> getMenu() {
		return menu;
	}

	public void setMenu(List<DeskMenuEntity> menu) {
		this.menu = menu;
	}
	
	
}
