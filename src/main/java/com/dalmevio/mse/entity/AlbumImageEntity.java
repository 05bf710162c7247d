/*
 * Serializable holder for one album image: its file path plus a selection flag, both read and
 * changed through plain getters and setters.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;

public class AlbumImageEntity implements Serializable,ParserEntity {
    private String imagepath;
    private boolean isSelected;

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
