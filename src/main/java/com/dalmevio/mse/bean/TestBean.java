/*
 * Holds three lists of DetailsItemBean, named top, detail and bottom, behind plain getters and
 * setters; each list is stored and returned as the same object, so callers and the bean share it.
 */
package com.dalmevio.mse.bean;

import java.util.List;

public class TestBean {

    List<DetailsItemBean> bottomItem;
    List<DetailsItemBean> detailItem;
    List<DetailsItemBean> topItem;
    public List<DetailsItemBean> getDetailItem() {
        return detailItem;
    }
    public void setDetailItem(List<DetailsItemBean> detailItem) {
        this.detailItem = detailItem;
    }
    public List<DetailsItemBean> getBottomItem() {
        return bottomItem;
    }
    public void setBottomItem(List<DetailsItemBean> bottomItem) {
        this.bottomItem = bottomItem;
    }
    public List<DetailsItemBean> getTopItem() {
        return topItem;
    }
    public void setTopItem(List<DetailsItemBean> topItem) {
        this.topItem = topItem;
    }
}
