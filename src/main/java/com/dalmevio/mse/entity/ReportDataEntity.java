/*
 * Holds a report table: an action, a list of title entries, a list of column groups and a list of
 * data rows, each exposed through a plain getter and setter.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class ReportDataEntity implements Serializable{
    /**
     * These fields have no access modifier, so same-package classes can change them without going
     * through the setters.
     */
    ActionEntity action;
    List<ReportDataTitleEntity> title;//标题
    List<ReportDataColsEntity>cols;//组
    List<ReportRowsEntity>rows;//数据

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public List<ReportDataTitleEntity> getTitle() {
        return title;
    }

    public void setTitle(List<ReportDataTitleEntity> title) {
        this.title = title;
    }

    public List<ReportDataColsEntity> getCols() {
        return cols;
    }

    public void setCols(List<ReportDataColsEntity> cols) {
        this.cols = cols;
    }

    public List<ReportRowsEntity> getRows() {
        return rows;
    }

    public void setRows(List<ReportRowsEntity> rows) {
        this.rows = rows;
    }
}
