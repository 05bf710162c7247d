/*
 * Holds one radio option: two image URLs for its unchecked and checked looks, a value string, a
 * checked flag and a list of RadioUnitsEntity units.
 */
package com.dalmevio.mse.entity;

import java.util.List;

/**
 * It implements neither Serializable nor ParserEntity, so Java serialization of any object that
 * holds a non-null reference to it fails.
 */
public class RadioDataEntity {
    private String img_url;//非选中时候背景图
    private String checked_url;//选中时候背景图

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getChecked_url() {
        return checked_url;
    }

    public void setChecked_url(String checked_url) {
        this.checked_url = checked_url;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<RadioUnitsEntity> getUnits() {
        return units;
    }

    public void setUnits(List<RadioUnitsEntity> units) {
        this.units = units;
    }
    private String value;//上传服务器的参数
    private boolean checked;//是否选中
    private List<RadioUnitsEntity>units;
}
