/*
 * Describes one image by its url, big_url, desc and down_url strings plus an ActionEntity, with a
 * direct getter and setter for each.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;

public class ImageEntity implements Serializable, ParserEntity {
    private String url;
    private String big_url;
    private String desc;
    private ActionEntity action;
    private String down_url;

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    /**
     * Sets four fields in parameter order url, big_url, desc, action; down_url is not a parameter,
     * so it stays null until setDown_url is called.
     */
    public ImageEntity(String url, String big_url, String desc, ActionEntity action) {
        this.url = url;
        this.big_url = big_url;
        this.desc = desc;
        this.action = action;
    }

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public ImageEntity() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBig_url() {
        return big_url;
    }

    public void setBig_url(String big_url) {
        this.big_url = big_url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
