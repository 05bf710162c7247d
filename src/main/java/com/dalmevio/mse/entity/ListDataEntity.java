/*
 * Serializable ParserEntity wrapper around one list of ListDataDetailEntity, stored and returned
 * by reference and null until set.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class ListDataEntity implements Serializable, ParserEntity {
    List<ListDataDetailEntity> data;

    public List<ListDataDetailEntity> getData() {
        return data;
    }

    public void setData(List<ListDataDetailEntity> data) {
        this.data = data;
    }
}
