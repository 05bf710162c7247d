/*
 * Wraps room choice data as a choose flag and a list of RoomCodeSelectEntity blocks; choose reads
 * false and select reads null until they are set.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 判断房间信息是否可以用来用来选择电子锁，是否只可以选择其中的某些的Entity
 */
public  class RoomCodeEntity implements Serializable,ParserEntity {
    private boolean choose;//判断价否只做弹窗处理
    List<RoomCodeSelectEntity>select;

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public List<RoomCodeSelectEntity> getSelect() {
        return select;
    }

    public void setSelect(List<RoomCodeSelectEntity> select) {
        this.select = select;
    }
}
