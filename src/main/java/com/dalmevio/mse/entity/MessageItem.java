/*
 * Wraps one list row's data: a map of arbitrary named values, a SlideView, a FindDataEntity and a
 * list of DetailDataEntity.
 */
package com.dalmevio.mse.entity;

import com.dalmevio.mse.view.SlideView;

import java.util.List;
import java.util.Map;

/**
 * Title: MessageItem
 * Description: 封装listview的一个数据项，用来存储一个数据项，也可以对数据项进行扩展
 */
public class MessageItem {
    /**
     * All four fields are public and also have getters and setters, so callers may use either
     * path; neither copies or checks anything.
     */
    public Map<String, Object> itemmap;
    /**
     * Keeps a reference to a view object, and the class is not Serializable, unlike the entity
     * classes around it.
     */
    public SlideView slideView;
    public FindDataEntity findEntity;
    public List<DetailDataEntity> detail;

    public List<DetailDataEntity> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailDataEntity> detail) {
        this.detail = detail;
    }

    public FindDataEntity getFindEntity() {
        return findEntity;
    }

    public void setFindEntity(FindDataEntity findEntity) {
        this.findEntity = findEntity;
    }



    public Map<String, Object> getItemmap() {
        return itemmap;
    }

    public void setItemmap(Map<String, Object> itemmap) {
        this.itemmap = itemmap;
    }

    public SlideView getSlideView() {
        return slideView;
    }

    public void setSlideView(SlideView slideView) {
        this.slideView = slideView;
    }
}
