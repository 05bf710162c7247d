/*
 * Serializable ParserEntity wrapper around one list of DetailDataEntity; DetailEntity keeps a list
 * of these in its fixedData field.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class ListFixedDataEntity implements Serializable, ParserEntity {
    List<DetailDataEntity> data;

    public List<DetailDataEntity> getData() {
        return data;
    }

    public void setData(List<DetailDataEntity> data) {
        this.data = data;
    }
}
