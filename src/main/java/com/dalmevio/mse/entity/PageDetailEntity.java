/*
 * Holds a page made of titled sections, plus top and bottom lists of DetailDataEntity items, a
 * navigation entity and a version entity, and is marked as a ParserEntity so it can be passed
 * wherever that marker type is expected. Every field starts null and is filled only through the
 * setters. The getters return the stored references directly, so changes made to a returned list
 * show up in this object.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 第二种样式的实体
 */
public class PageDetailEntity implements Serializable,ParserEntity {
    private List<PageDetail> pageDetail;
    private List<DetailDataEntity> topDetail;

    public List<PageDetail> getPageDetail() {
        return pageDetail;
    }

    public void setPageDetail(List<PageDetail> pageDetail) {
        this.pageDetail = pageDetail;
    }

    public List<DetailDataEntity> getTopDetail() {
        return topDetail;
    }

    public void setTopDetail(List<DetailDataEntity> topDetail) {
        this.topDetail = topDetail;
    }

    public List<DetailDataEntity> getBottomDetail() {
        return bottomDetail;
    }

    public void setBottomDetail(List<DetailDataEntity> bottomDetail) {
        this.bottomDetail = bottomDetail;
    }


    /**
     * 工具栏
     */
    private List<DetailDataEntity> bottomDetail;

    public NavigationEntity getNavigation() {
        return navigation;
    }

    public void setNavigation(NavigationEntity navigation) {
        this.navigation = navigation;
    }

    public VersionEntity getVersion() {
        return version;
    }

    public void setVersion(VersionEntity version) {
        this.version = version;
    }

    private VersionEntity version;

    private NavigationEntity navigation;


    /**
     * Each section pairs a title with its own list of items, and both stay null until set.
     */
    public static class PageDetail implements Serializable{

        private String title;
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<DetailDataEntity> getData() {
            return data;
        }

        public void setData(List<DetailDataEntity> data) {
            this.data = data;
        }
        private List<DetailDataEntity>data;
        /**
         * The data list is printed through its own toString, and an unset title or list appears as
         * the text null.
         */
        @Override
        public String toString() {
            return "PageDetail{" + "title='" + title + '\'' + ", data=" + data +
                    '}';
        }
    }
}
