/*
 * Top-level holder for a test page: a code number, a remind flag, a list of TestViewEntity data, a
 * navigation bar and a version. It has the same code, remind, Navigation and version fields as
 * MyListEntity, but carries a list where that class holds a MyListDataEntity and a SearchBar.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;
import java.util.List;

public class TestEntity  implements Serializable,ParserEntity{

	private int code;
	private boolean remind;
	private List<TestViewEntity> data;
	
	private NavigationEntity Navigation;
	private VersionEntity version;
	
	public List<TestViewEntity> getData() {
		return data;
	}
	public void setData(List<TestViewEntity> data) {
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
