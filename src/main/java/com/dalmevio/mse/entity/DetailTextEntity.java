/*
 * Pairs an integer font size, 0 until set, with a list of UnitsEntity; both accessors pass values
 * straight through, and the class is Serializable but not a ParserEntity.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class DetailTextEntity implements Serializable{
    private int font_size;

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public List<UnitsEntity> getUnits() {
        return units;
    }

    public void setUnits(List<UnitsEntity> units) {
        this.units = units;
    }

    private List<UnitsEntity> units;

}
