/*
 * Serializable ParserEntity wrapper whose only state is a list of AreaEntity, null until setData
 * is called.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class DistrictEntity implements Serializable, ParserEntity {
    List<AreaEntity> data;

    public List<AreaEntity> getData() {
        return data;
    }

    public void setData(List<AreaEntity> data) {
        this.data = data;
    }
}
