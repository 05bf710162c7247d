/*
 * Converts a room's id, name and panorama list into a KFRoom, turning each panorama into a
 * KFCapturePoint whose parent is this room.
 */
package com.telveza.vrhouse.vrkanfang.inmodel;

import com.telveza.vrhouse.vrkanfang.outmodel.KFCapturePoint;
import com.telveza.vrhouse.vrkanfang.outmodel.KFRoom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomModel implements Serializable {

    public String ID;
    public String Name;
    public List<CapturePoint> PanoramaImages;

    public KFRoom toKFRoom(KFRoom room) {

        room.roomName = Name;
        room.roomId = ID;
        room.capturePoints = new ArrayList<>();

        // PanoramaImages must be non-null; order is preserved and the target's list is replaced,
        // not appended to.
        for (CapturePoint p : PanoramaImages) {
            room.capturePoints.add(p.toKFCapturePoint(new KFCapturePoint(room)));
        }

        return room;
    }
}
