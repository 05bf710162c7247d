/*
 * Holds the payload of a list page: no-data text, the uri and uri_param strings, a list of
 * selected search strings, a nested list of TempleEntity lists, swipe entries and a click action.
 * Accessors store and return references directly, so a list passed to a setter is shared with the
 * caller.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyListDataEntity implements Serializable, ParserEntity {
    private String no_data_desc;
    private String uri_param;

    public ArrayList<String> getSeletedSearch() {
        return seletedSearch;
    }

    public void setSeletedSearch(ArrayList<String> seletedSearch) {
        this.seletedSearch = seletedSearch;
    }

    /**
     * Declared as ArrayList rather than List, so setSeletedSearch accepts only ArrayList
     * instances.
     */
    private ArrayList<String> seletedSearch;

    public List<List<TempleEntity>> getTemples() {
        return temples;
    }

    public void setTemples(List<List<TempleEntity>> temples) {
        this.temples = temples;
    }

    /**
     * A list of inner lists; an empty inner list and a null one are both kept as given, since
     * nothing here checks them.
     */
    List<List<TempleEntity>> temples;

    public String getNo_data_desc() {
        return no_data_desc;
    }

    public void setNo_data_desc(String no_data_desc) {
        this.no_data_desc = no_data_desc;
    }

    public String getUri_param() {
        return uri_param;
    }

    public void setUri_param(String uri_param) {
        this.uri_param = uri_param;
    }

    public ActionEntity getClick() {
        return click;
    }

    public void setClick(ActionEntity click) {
        this.click = click;
    }

    ActionEntity click;

    public List<SwipeEntity> getSwipe() {
        return swipe;
    }

    public void setSwipe(List<SwipeEntity> swipe) {
        this.swipe = swipe;
    }

    private List<SwipeEntity> swipe;
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
