/*
 * Describes a pop-up panel: its height and three lists of DetailDataEntity items, one for the top
 * area, one for the main body and one for the bottom area.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Pop界面属性控制
 */
public class PopEntity implements Serializable {
    /**
     * This is 0 when never set, and the setter stores any value as given, negative numbers
     * included.
     */
    int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    List<DetailDataEntity>topDetail;
    List<DetailDataEntity>data;
    List<DetailDataEntity>bottomDetail;

    public List<DetailDataEntity> getTopDetail() {
        return topDetail;
    }

    public void setTopDetail(List<DetailDataEntity> topDetail) {
        this.topDetail = topDetail;
    }

    public List<DetailDataEntity> getData() {
        return data;
    }

    public void setData(List<DetailDataEntity> data) {
        this.data = data;
    }

    public List<DetailDataEntity> getBottomDetail() {
        return bottomDetail;
    }

    public void setBottomDetail(List<DetailDataEntity> bottomDetail) {
        this.bottomDetail = bottomDetail;
    }
}
