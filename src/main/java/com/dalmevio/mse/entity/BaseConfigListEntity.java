/*
 * Serializable wrapper around a list of BaseConfigEntity items, read and replaced through its
 * getter and setter; the list stays null until set.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class BaseConfigListEntity implements Serializable{
    List<BaseConfigEntity>data;

    public List<BaseConfigEntity> getData() {
        return data;
    }

    public void setData(List<BaseConfigEntity> data) {
        this.data = data;
    }
}
