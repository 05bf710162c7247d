/*
 * Holds an integer code, a MapConDataEntity payload, navigation, a list of WidgetEntity for the
 * search bar and version info, each read and written directly by its accessor. It is Serializable
 * but, unlike MyListEntity with the same shape, not a ParserEntity.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class MapConstructionEntity implements Serializable {

    private int code;

    public MapConDataEntity getData() {
        return data;
    }

    public void setData(MapConDataEntity data) {
        this.data = data;
    }

    private MapConDataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public NavigationEntity getNavigation() {
        return Navigation;
    }

    public void setNavigation(NavigationEntity navigation) {
        Navigation = navigation;
    }

    public List<WidgetEntity> getSearchBar() {
        return SearchBar;
    }

    public void setSearchBar(List<WidgetEntity> searchBar) {
        SearchBar = searchBar;
    }

    public VersionEntity getVersion() {
        return version;
    }

    public void setVersion(VersionEntity version) {
        this.version = version;
    }

    /**
     * Capitalized as in DetailEntity, so the setters assign these fields without this. and rely on
     * their lower-case parameter names.
     */
    private NavigationEntity Navigation;
    private List<WidgetEntity> SearchBar;
    private VersionEntity version;

}
