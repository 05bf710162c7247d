/*
 * Describes one block by its block and block_id strings, plus the list of UnitRoomEntity items
 * under it. It forms the level between the select list of RoomCodeEntity and those units.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 房间信息
 */
public class RoomCodeSelectEntity implements Serializable,ParserEntity {
    private String block;
    private String block_id;
    List<UnitRoomEntity>unit;

    public String getBlock_id() {
        return block_id;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public List<UnitRoomEntity> getUnit() {
        return unit;
    }

    public void setUnit(List<UnitRoomEntity> unit) {
        this.unit = unit;
    }
}
