/*
 * Groups a no-data description string with three lists: defineRow and detail hold
 * DetailDataEntity, and view holds ListHeadEntity. Each accessor reads or writes its field
 * directly, so an unset list is null and a returned list is the stored instance.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class ListOtherEntity implements Serializable, ParserEntity {
    private String no_data_desc;
    private List<DetailDataEntity> defineRow;
    /**
     * Uses ListHeadEntity, a different element type from the two DetailDataEntity lists around it.
     */
    private List<ListHeadEntity> view;
    private List<DetailDataEntity> detail;
    public List<DetailDataEntity> getDetail() {
        return detail;
    }
    public void setDetail(List<DetailDataEntity> detail) {
        this.detail = detail;
    }
    public String getNo_data_desc() {
        return no_data_desc;
    }
    public void setNo_data_desc(String no_data_desc) {
        this.no_data_desc = no_data_desc;
    }
    public List<ListHeadEntity> getView() {
        return view;
    }

    public void setView(List<ListHeadEntity> view) {
        this.view = view;
    }

    public List<DetailDataEntity> getDefineRow() {
        return defineRow;
    }

    public void setDefineRow(List<DetailDataEntity> defineRow) {
        this.defineRow = defineRow;
    }
}
