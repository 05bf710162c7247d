/*
 * Top-level holder for a list page result: a code number, a remind flag, the MyListDataEntity
 * payload, a SearchBar list of WidgetEntity, a navigation bar and a version.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;
import java.util.List;

public class MyListEntity  implements Serializable,ParserEntity{

	private MyListDataEntity data;
	/**
	 * code is a primitive int, so an object built without setCode reads as 0; what any particular
	 * code means is decided by callers.
	 */
	private int code;
	private boolean remind;
	private List<WidgetEntity> SearchBar;
	private NavigationEntity Navigation;
	private VersionEntity version;
	
	
	public List<WidgetEntity> getSearchBar() {
		return SearchBar;
	}

	public void setSearchBar(List<WidgetEntity> searchBar) {
		SearchBar = searchBar;
	}

	public MyListDataEntity getData() {
		return data;
	}

	public void setData(MyListDataEntity data) {
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public boolean isRemind() {
		return remind;
	}

	public void setRemind(boolean remind) {
		this.remind = remind;
	}

	public NavigationEntity getNavigation() {
		return Navigation;
	}

	public void setNavigation(NavigationEntity navigation) {
		Navigation = navigation;
	}

	public VersionEntity getVersion() {
		return version;
	}

	public void setVersion(VersionEntity version) {
		this.version = version;
	}

	
	
}
