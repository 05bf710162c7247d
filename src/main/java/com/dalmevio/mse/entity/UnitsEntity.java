/*
 * Holds the properties of one display unit: text, font colour, size and weight, alignment, width
 * and height, icon and image settings, and an attached ActionEntity. Values arrive all at once
 * through the single constructor or one at a time through the getter and setter pairs. Nothing is
 * checked or derived, so each getter returns exactly what was last stored. It implements
 * Serializable and the ParserEntity marker, like the other entity classes.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;

public class UnitsEntity implements Serializable,ParserEntity {
    private String font_color;
    private String id;
    private String align;
    private String text;
    private ActionEntity action;
    private boolean is_tag;
    /**
     * enabled is kept as a String rather than a boolean, so any text, including null, is stored as
     * given.
     */
    private String enabled;
    private boolean link;
    private int font_size;
    private boolean full_width;
    private int width;
    private int height;
    private boolean font_bold;
    private boolean icon;
    private int icon_width;
    private String icon_uri;

    /**
     * Reads the img field declared just below; a Java class body may use a field before its
     * declaration.
     */
    public boolean isImg() {
        return img;
    }

    public void setImg(boolean img) {
        this.img = img;
    }

    private boolean img;

    public boolean isIcon() {
        return icon;
    }

    public void setIcon(boolean icon) {
        this.icon = icon;
    }

    public int getIcon_width() {
        return icon_width;
    }

    public void setIcon_width(int icon_width) {
        this.icon_width = icon_width;
    }

    public String getIcon_uri() {
        return icon_uri;
    }

    public void setIcon_uri(String icon_uri) {
        this.icon_uri = icon_uri;
    }

    public boolean isFont_bold() {
        return font_bold;
    }

    public void setFont_bold(boolean font_bold) {
        this.font_bold = font_bold;
    }

    public boolean isFull_width() {
        return full_width;
    }

    public void setFull_width(boolean full_width) {
        this.full_width = full_width;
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

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public boolean isLink() {
        return link;
    }

    public void setLink(boolean link) {
        this.link = link;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    /**
     * The boolean getter is named is_tag() and pairs with setIs_tag below, rather than using an
     * isIs_tag form.
     */
    public boolean is_tag() {
        return is_tag;
    }

    public void setIs_tag(boolean is_tag) {
        this.is_tag = is_tag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The only constructor, so there is no no-argument way to build a unit. All seventeen values
     * must be supplied in this order. Each one is copied unchecked into the field of the same
     * name, so null strings or a null action are stored as null.
     */
    public UnitsEntity(String font_color, String id, String align, String text, ActionEntity action, boolean is_tag, String enabled, boolean link, int font_size, boolean full_width, int width, int height, boolean font_bold, boolean icon, int icon_width, String icon_uri, boolean img) {
      this.font_color=font_color;
      this.id=id;
        this. align=align;
this.text=text;
   this.     action =action;
       this. is_tag=is_tag;
       this.enabled=enabled;
     this.  link =link;
     this.   font_size =font_size;
     this. full_width =full_width;
     this.   width=width;
      this.  height=height;
      this. font_bold =font_bold;
       this.  icon =icon;

       this. icon_width =icon_width;
       this.icon_uri =icon_uri;
       this.img =img;

    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }
}
