/*
 * In-memory room that owns KFCapturePoint children and points back to its KFFloor, whose parent
 * holds the property id used to load and save the HouseModel. Create, delete and modify each walk
 * the stored floors to the one with parent.floorId, then to the room with this roomId, change that
 * RoomModel's PanoramaImages or Name, and save; capturePoints changes alongside. A move to another
 * floor happens in storage first, in realModify, and only then in the in-memory lists, because
 * realModify finds the room under its current parent.
 */
package com.telveza.vrhouse.vrkanfang.outmodel;

import com.telveza.vrhouse.vrkanfang.inmodel.CapturePoint;
import com.telveza.vrhouse.vrkanfang.inmodel.FloorModel;
import com.telveza.vrhouse.vrkanfang.inmodel.HouseModel;
import com.telveza.vrhouse.vrkanfang.inmodel.RoomModel;
import com.telveza.vrhouse.vrkanfang.utils.HouseStorage;
import com.telveza.vrhouse.vrkanfang.utils.IdGenerator;

import java.io.Serializable;
import java.util.List;

public class KFRoom implements Serializable {
    public String roomId;
    public String roomName;
    public List<KFCapturePoint> capturePoints;
    public KFFloor parent;
    public KFRoom(KFFloor kfFloor){
        parent = kfFloor;
    }

    public KFCapturePoint createKFCapturePoint(String capturePointName){
        CapturePoint capturePoint = new CapturePoint();
        capturePoint.Name = capturePointName;
        capturePoint.ID = IdGenerator.generateId();
        KFCapturePoint kfCapturePoint = capturePoint.toKFCapturePoint(new KFCapturePoint(this));
        // Added locally before the stored lookup; the save below runs only when both the floor and
        // the room are found.
        capturePoints.add(kfCapturePoint);
        //此处更新本地数据
        HouseModel houseModel = HouseStorage.readHouse(parent.parent.propertyId);
        for(FloorModel floorModel:houseModel.Floors){
            if(floorModel.ID.equals(parent.floorId)){
                for(RoomModel roomModel:floorModel.Rooms){
                    if(roomModel.ID.equals(this.roomId)){
                        // Relies on PanoramaImages being non-null, which KFFloor.createKFRoom
                        // ensures for the rooms it creates.
                        roomModel.PanoramaImages.add(capturePoint);
                        HouseStorage.saveHouse(parent.parent.propertyId,houseModel);
                        break;
                    }
                }
                break;
            }
        }

        return kfCapturePoint;
    }


    /**
     * The result reports storage only: true when the stored point was found and removed, even if
     * the in-memory list had no match.
     */
    public boolean deleteKFCapturePoint(String capturePointId){
        KFCapturePoint kfCapturePoint = getKFCapturePointDetail(capturePointId);
        capturePoints.remove(kfCapturePoint);
        CapturePoint capturePoint = null;
        HouseModel houseModel = HouseStorage.readHouse(parent.parent.propertyId);
        for(FloorModel floorModel:houseModel.Floors){
            if(floorModel.ID.equals(parent.floorId)){
                for(RoomModel roomModel:floorModel.Rooms){
                    if(roomModel.ID.equals(this.roomId)){
                        for(CapturePoint capturePoint1: roomModel.PanoramaImages){
                            if(capturePoint1.ID.equals(capturePointId)){
                                capturePoint = capturePoint1;
                                break;
                            }
                        }
                        if(capturePoint!=null){
                            roomModel.PanoramaImages.remove(capturePoint);
                            HouseStorage.saveHouse(parent.parent.propertyId,houseModel);
                        }
                        break;
                    }
                }
                break;
            }
        }
        return capturePoint!=null;
    }
    /**
     * First capture point with a matching id, or null.
     */
    public KFCapturePoint getKFCapturePointDetail(String capturePointId){
        KFCapturePoint kfCapturePoint = null;
        for(KFCapturePoint kfCapturePoint1:capturePoints){
            if(kfCapturePoint1.capturePointId.equals(capturePointId)){
                kfCapturePoint = kfCapturePoint1;
                break;
            }
        }
        return kfCapturePoint;
    }

    public KFRoom modifyKFRoomDetail(String roomName, KFFloor newFloor){
        realModify(roomName,newFloor);
        this.roomName = roomName;
        // Floors are compared by id; on a move the room leaves the old floor's rooms list, parent
        // is switched, and the room joins the new floor's list.
        if(!parent.floorId.equals(newFloor.floorId)){
            parent.rooms.remove(this);
            parent = newFloor;
            parent.rooms.add(this);
        }
        return this;
    }
    private void realModify(String roomName, KFFloor newFloor){
        HouseModel houseModel = HouseStorage.readHouse(parent.parent.propertyId);
        RoomModel roomModel1 =null;
        for(FloorModel floorModel:houseModel.Floors){
            if(floorModel.ID.equals(parent.floorId)){
                for(RoomModel roomModel:floorModel.Rooms){
                    if(roomModel.ID.equals(this.roomId)){
                        roomModel.Name = roomName;
                        roomModel1 = roomModel;
                        break;
                    }
                }
                // Moving to another floor detaches the stored room here so it can be appended
                // below; staying on the same floor clears the reference so it is not added twice.
                // Example: room r on floor A moved to B is removed from A's Rooms and appended to
                // B's, while r "moved" to A is only renamed.
                if(!floorModel.ID.equals(newFloor.floorId)){
                    if(roomModel1 != null)
                        floorModel.Rooms.remove(roomModel1);
                }else{
                    roomModel1=null;
                }
                break;
            }
        }
        if(roomModel1!=null){
            for(FloorModel floorModel:houseModel.Floors){
                if(floorModel.ID.equals(newFloor.floorId)){
                    floorModel.Rooms.add(roomModel1);
                    break;
                }
            }
        }
        HouseStorage.saveHouse(parent.parent.propertyId,houseModel);
    }

}
