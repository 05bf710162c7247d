/*
 * Holds the settings of one page's navigation bar: title text and colours, flags that limit going
 * back or refreshing, hide the title or the divider line, and the buttons and actions tied to the
 * bar. Each field is set through its setter and read through its getter. There are no checks or
 * defaults beyond Java's own, so unset booleans read false and unset references read null. Lists
 * and nested objects are stored as the same reference that was passed in, so a caller who later
 * changes a list also changes what this object returns.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also writes the referenced RightBtnEntity, ActionEntity and
 * WidgetEntity objects. Each of those types must therefore be Serializable whenever its field is
 * non-null, or writing fails with NotSerializableException.
 */
public class NavigationEntity implements Serializable ,ParserEntity{
    private String title;
    private boolean limit_back;
    private RightBtnEntity rightBtn;
    private boolean copy;
    private String background_color;
    private ActionEntity back_action;
    private String main_color;
    private boolean hidden_line;
    private WidgetEntity widgetEntity;
    private ActionEntity remindAction;
    /**
     * rightBtnArray and leftBtnArray both hold RightBtnEntity elements, and both are independent
     * of the single rightBtn field; setting one never fills the others.
     */
    private ArrayList<RightBtnEntity> rightBtnArray;
    private ArrayList<RightBtnEntity> leftBtnArray;
    private String page_name;

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    private String title_color;

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public boolean isLimitRefresh() {
        return limitRefresh;
    }

    public void setLimitRefresh(boolean limitRefresh) {
        this.limitRefresh = limitRefresh;
    }

    private boolean limitRefresh;
    private boolean hideTitle;//是否隐藏标题

    public boolean isHideTitle() {
        return hideTitle;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public ArrayList<RightBtnEntity> getRightBtnArray() {
        return rightBtnArray;
    }

    public void setRightBtnArray(ArrayList<RightBtnEntity> rightBtnArray) {
        this.rightBtnArray = rightBtnArray;
    }

    public ActionEntity getRemindAction() {
        return remindAction;
    }

    public void setRemindAction(ActionEntity remindAction) {
        this.remindAction = remindAction;
    }

    public WidgetEntity getWidgetEntity() {
        return widgetEntity;
    }

    public void setWidgetEntity(WidgetEntity widgetEntity) {
        this.widgetEntity = widgetEntity;
    }

    public String getMain_color() {
        return main_color;
    }

    public void setMain_color(String main_color) {
        this.main_color = main_color;
    }

    public boolean isHidden_line() {
        return hidden_line;
    }

    public void setHidden_line(boolean hidden_line) {
        this.hidden_line = hidden_line;
    }

    public ActionEntity getBack_action() {
        return back_action;
    }

    public void setBack_action(ActionEntity back_action) {
        this.back_action = back_action;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public boolean isLimit_back() {
        return limit_back;
    }

    public void setLimit_back(boolean limit_back) {
        this.limit_back = limit_back;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RightBtnEntity getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(RightBtnEntity rightBtn) {
        this.rightBtn = rightBtn;
    }

    public ArrayList<RightBtnEntity> getLeftBtnArray() {
        return leftBtnArray;
    }

    public void setLeftBtnArray(ArrayList<RightBtnEntity> leftBtnArray) {
        this.leftBtnArray = leftBtnArray;
    }

    @Override
    public String toString() {
        return "NavigationEntity{" +
                "title='" + title + '\'' +
                ", limit_back=" + limit_back +
                ", rightBtn=" + rightBtn +
                ", background_color='" + background_color + '\'' +
                ", back_action=" + back_action +
                '}';
    }

    public boolean isCopy() {
        return copy;
    }

    public void setCopy(boolean copy) {
        this.copy = copy;
    }
}
