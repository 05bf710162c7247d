/*
 * Describes one template element: its type, id, size, colours, font settings, corner rounding,
 * spacing, front image size, the action it triggers and the rows of content it contains. An
 * instance is built through a nineteen-argument constructor that copies each value into its field.
 * After that, every field can be read and replaced through its accessor. Rows and the action are
 * kept by reference, and Java serialization of an instance also writes them.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * JSON映射,装载属性，不正确的属性则使用默认值
 */
public class TempleEntity implements Serializable,ParserEntity {
    /**
     * Field initializers run before the constructor body, and the only declared constructor always
     * overwrites this field with its text_num argument. The 1 therefore never survives
     * construction: passing 0 yields 0.
     */
    private int text_num=1;//默认为1
    private String type;//字段区分类型
    private boolean full_width;//是否全展开
    /**
     * rows and action have no access modifier, so same-package code can reach them without the
     * accessors.
     */
    List<RowsEntity> rows;
    private int width;
    private int height;
    private String id;
    private boolean circular;//圆角判断
    private boolean round_text;//文本是否圆角
    private String back_ground;
    private int font_size;
    private boolean font_blod;//是否调黑
    private int radius;//圆角
    private boolean limit_wrap;//标签是否允许收缩
    private int v_top;
    private String font_color;
    ActionEntity action;
    private int frontImage_height;
    private int frontImage_width;

    /**
     * Parameters end with frontImage_width then frontImage_height, the reverse of the field order.
     * Several neighbouring parameters also share a type, such as width and height or circular and
     * round_text. A swapped argument therefore compiles without error and puts its value in the
     * wrong field. As the only declared constructor, this also removes the implicit no-arg one.
     */
    public TempleEntity(int text_num, String type, boolean full_width, List<RowsEntity> rows, int width, int height, String id, boolean circular, boolean round_text, String back_ground, int font_size, boolean font_blod, int radius, boolean limit_wrap, int v_top, String font_color, ActionEntity action, int frontImage_width, int frontImage_height) {
        // Every value, including zero sizes and null strings, is stored exactly as passed; no
        // range or null check is made.
        this.text_num = text_num;
        this.type = type;
        this.full_width = full_width;
        this.rows = rows;
        this.width = width;
        this.height = height;
        this.id = id;
        this.circular = circular;
        this.round_text = round_text;
        this.back_ground = back_ground;
        this.font_size = font_size;
        this.font_blod = font_blod;
        this.radius = radius;
        this.limit_wrap = limit_wrap;
        this.v_top = v_top;
        this.font_color = font_color;
        this.action = action;
        this.frontImage_height = frontImage_height;
        this.frontImage_width = frontImage_width;
    }

    public int getFrontImage_width() {
        return frontImage_width;
    }

    public void setFrontImage_width(int frontImage_width) {
        this.frontImage_width = frontImage_width;
    }

    public int getFrontImage_height() {
        return frontImage_height;
    }

    public void setFrontImage_height(int frontImage_height) {
        this.frontImage_height = frontImage_height;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public int getV_top() {
        return v_top;
    }

    public void setV_top(int v_top) {
        this.v_top = v_top;
    }

    public boolean isLimit_wrap() {
        return limit_wrap;
    }

    public void setLimit_wrap(boolean limit_wrap) {
        this.limit_wrap = limit_wrap;
    }

    public boolean isRound_text() {
        return round_text;
    }

    public void setRound_text(boolean round_text) {
        this.round_text = round_text;
    }

    public String getBack_ground() {
        return back_ground;
    }

    public void setBack_ground(String back_ground) {
        this.back_ground = back_ground;
    }

    public int getFont_size() {
        return font_size;
    }

    public int getText_num() {
        return text_num;
    }

    public void setText_num(int text_num) {
        this.text_num = text_num;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public boolean isFont_blod() {
        return font_blod;
    }

    public void setFont_blod(boolean font_blod) {
        this.font_blod = font_blod;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public boolean isCircular() {
        return circular;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFull_width() {
        return full_width;
    }

    public void setFull_width(boolean full_width) {
        this.full_width = full_width;
    }

    public List<RowsEntity> getRows() {
        return rows;
    }

    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }
}
