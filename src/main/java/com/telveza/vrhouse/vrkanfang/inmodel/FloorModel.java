/*
 * Converts a floor's id, name and rooms into a KFFloor by handing each room, with a KFRoom built
 * around this floor, to RoomModel.toKFRoom.
 */
package com.telveza.vrhouse.vrkanfang.inmodel;

import com.telveza.vrhouse.vrkanfang.outmodel.KFFloor;
import com.telveza.vrhouse.vrkanfang.outmodel.KFRoom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FloorModel implements Serializable {

    public String ID;
    public String Name;
    public List<RoomModel> Rooms;

    public KFFloor toKFFloor(KFFloor floor) {

        floor.floorId = ID;
        floor.floorName = Name;
        floor.rooms = new ArrayList<>();

        // Rooms must be non-null; an empty list yields an empty room list, and any earlier list on
        // the target is replaced.
        for (RoomModel room : Rooms) {
            floor.rooms.add(room.toKFRoom(new KFRoom(floor)));
        }

        return floor;
    }
}
