/*
 * Carries one tabbed page response: tablist gives each tab its own list of DetailDataEntity items,
 * and tabTitle holds the tab captions. The navigation, version, bottom bar, tool bar and bottom
 * list bar settings sit beside them. Nothing in the code ties tablist and tabTitle together, so
 * pairing a title with its tab by index is left to whoever reads this object.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Tab版新响应协议
 */
public class NewTabDetailEntity implements Serializable {
    /**
     * These fields have no access modifier, so classes in the same package can read and write them
     * directly without the accessors.
     */
    List<List<DetailDataEntity>>tablist;
    NavigationEntity Navigation;
    VersionEntity version;
    List<BottomBarEntity>BottomBar;
    List<ToolBarEntity>ToolBar;
    BottomListBarEntity BottomListBar;

    public BottomListBarEntity getBottomListBar() {
        return BottomListBar;
    }

    public void setBottomListBar(BottomListBarEntity bottomListBar) {
        BottomListBar = bottomListBar;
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

    public List<List<DetailDataEntity>> getTablist() {
        return tablist;
    }

    public void setTablist(List<List<DetailDataEntity>> tablist) {
        this.tablist = tablist;
    }
    public List<BottomBarEntity> getBottomBar() {
        return BottomBar;
    }

    public void setBottomBar(List<BottomBarEntity> bottomBar) {
        BottomBar = bottomBar;
    }

    public List<ToolBarEntity> getToolBar() {
        return ToolBar;
    }

    public void setToolBar(List<ToolBarEntity> toolBar) {
        ToolBar = toolBar;
    }


    List<String>tabTitle;

    public List<String> getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(List<String> tabTitle) {
        this.tabTitle = tabTitle;
    }

    @Override
    public String toString() {
        return "NewTabDetailEntity{" +
                "tablist=" + tablist +
                ", Navigation=" + Navigation +
                ", version=" + version +
                ", BottomBar=" + BottomBar +
                ", ToolBar=" + ToolBar +
                ", tabTitle=" + tabTitle +
                '}';
    }
}
