/*
 * Stores the properties of one widget as parsed. These are strings such as widget, rule, unit,
 * placeholder, value and select; flags such as is_must, is_auto, no_cut and cut; sizes such as
 * height, width, image_width and columns; and an attached ActionEntity. An instance is built empty
 * and filled through setters, or filled in one call through the long constructor. getUnit is the
 * one accessor that transforms what it returns. It implements Serializable and the ParserEntity
 * marker like the other entities.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;

public class WidgetEntity implements Serializable,ParserEntity {
    private String id;
    private String widget;
    private String rule;
    private String unit;
    private String placeholder;
    private String value;
    private boolean is_must;
    private String select;
    private String gap;
    private ActionEntity action;
    private int height;
    private boolean is_auto;
    private String uri;
    private String name;
    private String uri_param;
    private int image_num;
    private boolean forbid_album;
    private int image_width;
    private boolean no_cut;
    private boolean is_realtime;
    private boolean line;
    private String choose_widget_type;
    private int columns;
    private int sum;
    private int width;

    public boolean isLine() {
        return line;
    }

    public void setLine(boolean line) {
        this.line = line;
    }

    public String getChoose_widget_type() {
        return choose_widget_type;
    }

    public void setChoose_widget_type(String choose_widget_type) {
        this.choose_widget_type = choose_widget_type;
    }

    public boolean isIs_realtime() {
        return is_realtime;
    }

    public void setIs_realtime(boolean is_realtime) {
        this.is_realtime = is_realtime;
    }

    public boolean isNo_cut() {
        return no_cut;
    }

    public void setNo_cut(boolean no_cut) {
        this.no_cut = no_cut;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getImage_width() {
        return image_width;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public boolean isForbid_album() {
        return forbid_album;
    }

    public void setForbid_album(boolean forbid_album) {
        this.forbid_album = forbid_album;
    }

    public int getImage_num() {
        return image_num;
    }

    public void setImage_num(int image_num) {
        this.image_num = image_num;
    }

    public String getUri_param() {
        return uri_param;
    }

    public void setUri_param(String uri_param) {
        this.uri_param = uri_param;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Named is_auto(), as is is_must() below, to pair with setIs_auto and setIs_must, while
     * is_realtime uses the isIs_realtime form.
     */
    public boolean is_auto() {
        return is_auto;
    }

    public void setIs_auto(boolean is_auto) {
        this.is_auto = is_auto;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public String getGap() {
        return gap;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    /**
     * For building the object field by field through setters; every field starts at null, false or
     * 0.
     */
    public WidgetEntity() {

    }

    /**
     * Copies its twenty-two arguments into the fields of the same name, ending with cut, a flag
     * kept separately from no_cut. choose_widget_type, columns, sum and width have no parameter
     * here. After this constructor they remain null or 0 until their setters are called.
     */
    public WidgetEntity(String id, String widget, String rule, String unit, String placeholder, String value, boolean is_must, String select, String gap, ActionEntity action, int height, boolean is_auto, String uri, String name, String uri_param, int image_num, boolean forbid_album, int image_width, boolean no_cut, boolean is_realtime, boolean line, boolean cut) {
        this.id = id;
        this.widget = widget;
        this.rule = rule;
        this.unit = unit;
        this.placeholder = placeholder;
        this.value = value;
        this.is_must = is_must;
        this.select = select;
        this.gap = gap;
        this.action = action;
        this.height = height;
        this.is_auto = is_auto;
        this.uri = uri;
        this.name = name;
        this.uri_param = uri_param;
        this.image_num = image_num;
        this.forbid_album = forbid_album;
        this.image_width = image_width;
        this.no_cut = no_cut;
        this.is_realtime = is_realtime;
        this.line = line;
        this.cut=cut;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWidget() {
        return widget;
    }

    public void setWidget(String widget) {
        this.widget = widget;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    /**
     * Appending the empty string always yields a String, even when unit is null. A null unit comes
     * back as the four-character text "null", while "kg" comes back unchanged, so this getter
     * never returns null.
     */
    public String getUnit() {
        return unit + "";
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean is_must() {
        return is_must;
    }

    public void setIs_must(boolean is_must) {
        this.is_must = is_must;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    /**
     * Declared after the accessors above; where it sits in the class body does not affect its use
     * in the constructor.
     */
    private boolean cut;

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }
}
