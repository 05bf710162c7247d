/*
 * Holds list settings: a uri string with a separate uri_param string, a no_data_desc text, a
 * TempleEntity list, a click ActionEntity and a SwipeEntity. Every field starts null. Nothing here
 * joins uri and uri_param, so combining them is left to callers.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;
import java.util.List;

public class MyListDataEntity  implements Serializable,ParserEntity{

	private String uri;
	private String uri_param;
	private String no_data_desc;
	List<TempleEntity> temple;
	ActionEntity click;
	private SwipeEntity swipe;
	
	public String getNo_data_desc() {
		return no_data_desc;
	}

	public void setNo_data_desc(String no_data_desc) {
		this.no_data_desc = no_data_desc;
	}

	public String getUri_param() {
		return uri_param;
	}

	public void setUri_param(String uri_param) {
		this.uri_param = uri_param;
	}

	public ActionEntity getClick() {
		return click;
	}

	public void setClick(ActionEntity click) {
		this.click = click;
	}

	public SwipeEntity getSwipe() {
		return swipe;
	}

	public void setSwipe(SwipeEntity swipe) {
		this.swipe = swipe;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public List<TempleEntity> getTemple() {
		return temple;
	}

	public void setTemple(List<TempleEntity> temple) {
		this.temple = temple;
	}
	
	
}
