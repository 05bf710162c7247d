package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class MixedListEntity implements Serializable, ParserEntity {

	private MixedListDataEntity data;
	private NavigationEntity navigation;
	private List<WidgetEntity> searchBar;
	private List<DetailDataEntity> topDeatilEntity;
	private int code;
	private VersionEntity version;

	public MixedListDataEntity getData() {
		return data;
	}

	public void setData(MixedListDataEntity data) {
		this.data = data;
	}

	public NavigationEntity getNavigation() {
		return navigation;
	}

	public void setNavigation(NavigationEntity navigation) {
		this.navigation = navigation;
	}

	public List<WidgetEntity> getSearchBar() {
		return searchBar;
	}

	public void setSearchBar(List<WidgetEntity> searchBar) {
		this.searchBar = searchBar;
	}

	public List<DetailDataEntity> getTopDeatilEntity() {
		return topDeatilEntity;
	}

	public void setTopDeatilEntity(List<DetailDataEntity> topDeatilEntity) {
		this.topDeatilEntity = topDeatilEntity;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setVersion(VersionEntity version) {
		this.version = version;
	}
}
