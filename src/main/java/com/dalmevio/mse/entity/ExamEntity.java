/*
 * Holds an integer time, a list of ExamDataEntity and two separate ActionEntity values, action and
 * detailAction, each with its own getter and setter. Every accessor reads or writes one field
 * directly; time is 0 and the rest are null until set.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class ExamEntity implements Serializable {
    private int time;
    private List<ExamDataEntity> data;
    private ActionEntity action;
    private ActionEntity detailAction;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public List<ExamDataEntity> getData() {
        return data;
    }

    public void setData(List<ExamDataEntity> data) {
        this.data = data;
    }

    public ActionEntity getAction() {
        return action;
    }

    public ActionEntity getDetailAction() {
        return detailAction;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public void setDetailAction(ActionEntity detailAction) {
        this.detailAction = detailAction;
    }
}
