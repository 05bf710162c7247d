/*
 * Describes one mixed list. It holds a no-data description, a search menu, swipe entries, a click
 * action, the uri and uri_param strings, page and page_size paging values, gap_left and gap_top
 * spacing, and an is_frame flag with frame background and line colours. Every accessor reads or
 * writes its field directly; ints are 0, the flag is false and objects are null until set.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable but not a ParserEntity, unlike MyListDataEntity, which carries a similar set of
 * no_data_desc, uri, uri_param, swipe and click fields.
 */
public class MixedListDataEntity implements Serializable{

    private String no_data_desc;

    public List<WidgetEntity> getSearchMenu() {
        return searchMenu;
    }

    public void setSearchMenu(List<WidgetEntity> searchMenu) {
        this.searchMenu = searchMenu;
    }

    private List<WidgetEntity> searchMenu;

    public List<SwipeEntity> getSwipe() {
        return swipe;
    }

    public void setSwipe(List<SwipeEntity> swipe) {
        this.swipe = swipe;
    }

    private List<SwipeEntity> swipe;

    public ActionEntity getClick() {
        return click;
    }

    public void setClick(ActionEntity click) {
        this.click = click;
    }

    ActionEntity click;

    private String uri;
    private String uri_param;

    public String getNo_data_desc() {
        return no_data_desc;
    }

    public void setNo_data_desc(String no_data_desc) {
        this.no_data_desc = no_data_desc;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri_param() {
        return uri_param;
    }

    public void setUri_param(String uri_param) {
        this.uri_param = uri_param;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    /**
     * Primitive ints, so a value that was never set reads as 0 and cannot be told apart from an
     * explicit 0. Nothing in this class advances page; only its setter changes it.
     */
    private int page;
    private int page_size;
    private int gap_left;

    public int getGap_left() {
        return gap_left;
    }

    public void setGap_left(int gap_left) {
        this.gap_left = gap_left;
    }

    public int getGap_top() {
        return gap_top;
    }

    public void setGap_top(int gap_top) {
        this.gap_top = gap_top;
    }

    /**
     * The boolean getter is named is_frame rather than isIs_frame, matching the field name
     * exactly.
     */
    public boolean is_frame() {
        return is_frame;
    }

    public void setIs_frame(boolean is_frame) {
        this.is_frame = is_frame;
    }

    public String getFrame_background_color() {
        return frame_background_color;
    }

    public void setFrame_background_color(String frame_background_color) {
        this.frame_background_color = frame_background_color;
    }

    public String getFrame_line_color() {
        return frame_line_color;
    }

    public void setFrame_line_color(String frame_line_color) {
        this.frame_line_color = frame_line_color;
    }

    private int gap_top;
    private boolean is_frame;
    private String frame_background_color;
    private String frame_line_color;
}
