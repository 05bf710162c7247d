/*
 * Top-level wrapper for a list page: the MyListDataEntity payload plus an integer code, a remind
 * flag, navigation, version and a search bar widget list. Each accessor reads or writes its own
 * field with no checks, so code is 0, remind is false and the objects are null until set.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class MyListEntity implements Serializable, ParserEntity {
    private MyListDataEntity data;
    private int code;

    public List<WidgetEntity> getSearchBar() {
        return SearchBar;
    }

    public void setSearchBar(List<WidgetEntity> searchBar) {
        SearchBar = searchBar;
    }

    private List<WidgetEntity> SearchBar;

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

    private boolean remind;

    public NavigationEntity getNavigation() {
        return Navigation;
    }

    public void setNavigation(NavigationEntity navigation) {
        Navigation = navigation;
    }

    /**
     * Capital N like the matching fields in DetailEntity and MapConstructionEntity; setNavigation
     * relies on its lower-case parameter name to reach this field without this.
     */
    private NavigationEntity Navigation;

    public VersionEntity getVersion() {
        return version;
    }

    public void setVersion(VersionEntity version) {
        this.version = version;
    }

    private VersionEntity version;
}
