/*
 * Holds one parsed detail page as plain mutable state: several lists of DetailDataEntity for
 * different page regions, bar and toolbar entities, fixed data, navigation, version and a JS code
 * string. Every accessor reads or writes one field directly with no checks, copying or defaults.
 * An unset field stays null, and a getter hands back the stored list itself. The class is
 * Serializable and marked with ParserEntity like the other entities here.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-static, non-transient field, so each referenced list and
 * entity must itself be serializable, or writeObject throws NotSerializableException.
 */
public class DetailEntity implements Serializable, ParserEntity {
    /**
     * Package-private like most fields here, so classes in this package can read and write it
     * without going through the accessors.
     */
    List<DetailDataEntity> detailDataEntities;

    public List<DetailDataEntity> getTopFollowDetailEntity() {
        return topFollowDetailEntity;
    }

    public void setTopFollowDetailEntity(List<DetailDataEntity> topFollowDetailEntity) {
        this.topFollowDetailEntity = topFollowDetailEntity;
    }

    List<DetailDataEntity> topFollowDetailEntity;
    List<DetailDataEntity> data;
    /**
     * Capitalized field names: the setters below assign them without this. because their
     * parameters are spelled in lower case. Renaming such a parameter to the field's exact name
     * would turn the assignment into a self-assignment and leave the field null.
     */
    List<DetailDataEntity> TopBar;
    BottomListBarEntity BottomListBar;
    List<ToolBarEntity> ToolBar;
    List<BottomBarEntity> BottomBar;
    List<DetailDataEntity> topDetailbar;
    List<DetailDataEntity> topDetail;
    List<DetailDataEntity> BottomDetail;
    List<ListFixedDataEntity> fixedData;
/**
 * Reached through getJSCode and setJSCode, whose capital J differs from the field's lower-case j.
 */
private String jSCode;

    public String getJSCode() {
        return jSCode;
    }

    public void setJSCode(String jSCode) {
        this.jSCode = jSCode;
    }

    public List<DetailDataEntity> getDetailDataEntities() {
        return detailDataEntities;
    }
    public void setDetailDataEntities(List<DetailDataEntity> detailDataEntities) {
        this.detailDataEntities = detailDataEntities;
    }


    NavigationEntity Navigation;
    VersionEntity version;

    public List<DetailDataEntity> getTopBar() {
        return TopBar;
    }

    public void setTopBar(List<DetailDataEntity> topBar) {
        TopBar = topBar;
    }

    public BottomListBarEntity getBottomListBar() {
        return BottomListBar;
    }

    public void setBottomListBar(BottomListBarEntity bottomListBar) {
        BottomListBar = bottomListBar;
    }

    public List<ToolBarEntity> getToolBar() {
        return ToolBar;
    }

    public void setToolBar(List<ToolBarEntity> toolBar) {
        ToolBar = toolBar;
    }

    public List<BottomBarEntity> getBottomBar() {
        return BottomBar;
    }

    public void setBottomBar(List<BottomBarEntity> bottomBar) {
        BottomBar = bottomBar;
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

    public List<DetailDataEntity> getTopDetailbar() {
        return topDetailbar;
    }

    public void setTopDetailbar(List<DetailDataEntity> topDetailbar) {
        this.topDetailbar = topDetailbar;
    }

    public List<DetailDataEntity> getTopDetail() {
        return topDetail;
    }

    public void setTopDetail(List<DetailDataEntity> topDetail) {
        this.topDetail = topDetail;
    }

    public List<DetailDataEntity> getBottomDetail() {
        return BottomDetail;
    }

    public void setBottomDetail(List<DetailDataEntity> bottomDetail) {
        BottomDetail = bottomDetail;
    }

    public List<ListFixedDataEntity> getFixedData() {
        return fixedData;
    }

    public void setFixedData(List<ListFixedDataEntity> fixedData) {
        this.fixedData = fixedData;
    }

    /**
     * Prints only data, Navigation, version, BottomListBar, BottomBar, ToolBar, topDetail,
     * BottomDetail and fixedData. With nothing set it yields DetailEntity{data=null,
     * Navigation=null, ...}, because string concatenation turns null references into "null".
     */
    @Override
    public String toString() {
        return "DetailEntity{" +
                "data=" + data +
                ", Navigation=" + Navigation +
                ", version=" + version +
                ", BottomListBar=" + BottomListBar +
                ", BottomBar=" + BottomBar +
                ", ToolBar=" + ToolBar +
                ", topDetail=" + topDetail +
                ", bottomDetail=" + BottomDetail +
                ", fixedData=" + fixedData +
                '}';
    }


}
