/*
 * Pairs a title with an ActionEntity and a sortLetters string; all three are stored as given, read
 * back unchanged, and null until set.
 */
package com.dalmevio.mse.entity;

public class SortModel {
    private String title;//汉字字母
    private ActionEntity actionEntity;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ActionEntity getActionEntity() {
        return actionEntity;
    }

    public void setActionEntity(ActionEntity actionEntity) {
        this.actionEntity = actionEntity;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    private String sortLetters;//切换成全拼
}
