/*
 * Holds one row of display units together with its font size, font colour, wrap flag, type, id and
 * an is_progress flag. Values come in through the single constructor or the setters and are
 * returned unchanged.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 里面包含UnitsEntity
 */
public class RowsEntity implements Serializable,ParserEntity {
    private int font_size;
    private boolean can_wrap;
    List<UnitsEntity> units;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * As the only declared constructor, it removes Java's implicit no-arg one. Its parameters run
     * font_size, can_wrap, type, id, font_color, is_progress, units, which is not the field order.
     * The three String parameters type, id and font_color sit next to each other, so passing them
     * in the wrong order still compiles.
     */
    public RowsEntity(int font_size, boolean can_wrap, String type, String id, String font_color, boolean is_progress,List<UnitsEntity> units) {
        this.font_size = font_size;
        this.can_wrap = can_wrap;
        this.units = units;
        this.type = type;
        this.font_color = font_color;
        this.id = id;
        this.is_progress = is_progress;
    }

    private String id;//为了区分是否选中，所以加个唯一标识Id
    private String font_color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean is_progress() {
        return is_progress;
    }

    public void setIs_progress(boolean is_progress) {
        this.is_progress = is_progress;
    }

    private boolean is_progress;//是否是是否选中的当前状态，如果是的话，现根本不同的处理


    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public boolean isCan_wrap() {
        return can_wrap;
    }

    public void setCan_wrap(boolean can_wrap) {
        this.can_wrap = can_wrap;
    }

    public List<UnitsEntity> getUnits() {
        return units;
    }

    public void setUnits(List<UnitsEntity> units) {
        this.units = units;
    }
}
