/*
 * Bundles a sorted list for display: SortModel entries, a list of index letter strings, and the
 * page's navigation and version settings.
 */
package com.dalmevio.mse.entity;

import java.util.ArrayList;

/**
 * 排序Entity与Java文件相匹配
 */
public class SortEntity {
    /**
     * This field is package-private, so same-package code can replace the list without the setter;
     * it is null until set.
     */
    ArrayList<SortModel> sourceDateList;

    public ArrayList<SortModel> getSourceDateList() {
        return sourceDateList;
    }

    public void setSourceDateList(ArrayList<SortModel> sourceDateList) {
        this.sourceDateList = sourceDateList;
    }

    public ArrayList<String> getIndexString() {
        return indexString;
    }

    public void setIndexString(ArrayList<String> indexString) {
        this.indexString = indexString;
    }

    private ArrayList<String> indexString;//A B C D等，并非汉字

    public NavigationEntity getNavigation() {
        return navigation;
    }

    public void setNavigation(NavigationEntity navigation) {
        this.navigation = navigation;
    }

    public void setVersion(VersionEntity version) {
        this.version = version;
    }

    public VersionEntity getVersion() {
        return version;
    }

    private NavigationEntity navigation;
    private VersionEntity version;

}
