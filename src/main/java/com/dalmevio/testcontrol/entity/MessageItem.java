/*
 * Bundles a FindDataEntity, a map of item values and a SlideView. It is not Serializable, and its
 * public fields can be changed without the setters.
 */
package com.dalmevio.testcontrol.entity;

import com.dalmevio.testcontrol.view.SlideView;

import java.util.Map;

public class MessageItem {

	public FindDataEntity findEntity;
	/**
	 * Values are typed Object, so readers must cast each one, and a wrong cast fails at runtime.
	 */
	public Map<String, Object> itemmap;
	public SlideView slideView;
	
	public FindDataEntity getFindEntity() {
		return findEntity;
	}
	public void setFindEntity(FindDataEntity findEntity) {
		this.findEntity = findEntity;
	}
	public Map<String, Object> getItemmap() {
		return itemmap;
	}
	public void setItemmap(Map<String, Object> itemmap) {
		this.itemmap = itemmap;
	}
	public SlideView getSlideView() {
		return slideView;
	}
	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}
	
	
}
