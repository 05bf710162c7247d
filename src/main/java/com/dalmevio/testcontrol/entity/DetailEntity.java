/*
 * Holds a whole detail screen: a navigation bar, the ordered list of DetailDataEntity elements,
 * tool bar and bottom bar lists, and a version. Setters store the given objects without copying.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;
import java.util.List;

public class DetailEntity implements Serializable,ParserEntity{

	NavigationEntity Navigation;
	List<DetailDataEntity> data;
	
	List<ToolBarEntity> ToolBar;
	
	VersionEntity version;
	
	
	public List<ToolBarEntity> getToolBar() {
		return ToolBar;
	}
	public void setToolBar(List<ToolBarEntity> toolBar) {
		// Assigns without this. because the field ToolBar and the parameter toolBar differ in
		// case; setNavigation relies on the same difference.
		ToolBar = toolBar;
	}

	List<BottomBarEntity> BottomBar;
	
	
	public List<BottomBarEntity> getBottomBar() {
		return BottomBar;
	}
	public void setBottomBar(List<BottomBarEntity> bottomBar) {
		this.BottomBar = bottomBar;
	}
	public List<DetailDataEntity> getData() {
		return data;
	}
	public void setData(List<DetailDataEntity> data) {
		this.data = data;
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
