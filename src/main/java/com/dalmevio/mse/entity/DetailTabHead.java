/*
 * Carries the style and entries of a tab header: colour strings for normal text, selected text,
 * underline and background, a bold flag, three integer sizes, and a list of TabHeadData items that
 * each pair a title with an integer id. Accessors read or write one field directly. Unset strings
 * and the list stay null, the flag stays false and the ints stay 0.
 */
package com.dalmevio.mse.entity;

import java.util.ArrayList;

/**
 * Unlike most entities here, it implements neither Serializable nor ParserEntity.
 */
public class DetailTabHead {
    private String font_color;//字体色值
    private String font_on_color;//选中色值
    private String line_color;//下划线色值

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getFont_on_color() {
        return font_on_color;
    }

    public void setFont_on_color(String font_on_color) {
        this.font_on_color = font_on_color;
    }

    public String getLine_color() {
        return line_color;
    }

    public void setLine_color(String line_color) {
        this.line_color = line_color;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public boolean isFont_bold() {
        return font_bold;
    }

    public void setFont_bold(boolean font_bold) {
        this.font_bold = font_bold;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLine_height() {
        return line_height;
    }

    public void setLine_height(int line_height) {
        this.line_height = line_height;
    }

    public ArrayList<TabHeadData> getData() {
        return data;
    }

    public void setData(ArrayList<TabHeadData> data) {
        this.data = data;
    }

    private String background_color;
    private boolean font_bold;
    private int font_size;
    private int height;
    private int line_height;

    /**
     * The getter returns this ArrayList itself, so items a caller adds or removes show up in this
     * object.
     */
    private ArrayList<TabHeadData> data;

    /**
     * Static nested, so an item can be created without an enclosing DetailTabHead; id defaults to
     * 0 and title to null when not set.
     */
    public static class TabHeadData {
        private String title;
        private int id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
