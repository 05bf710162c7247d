/*
 * In-memory floor that owns a list of KFRoom objects and points back to its KFProperty, keeping
 * the stored HouseModel for that property in step with edits. Each change loads the house by
 * parent.propertyId, finds the FloorModel with this floorId, edits it and saves; the rooms list
 * changes alongside. createKFRoom and deleteKFRoom use rooms without a null check, so it must be
 * set before they run.
 */
package com.telveza.vrhouse.vrkanfang.outmodel;

import com.telveza.vrhouse.vrkanfang.inmodel.FloorModel;
import com.telveza.vrhouse.vrkanfang.inmodel.HouseModel;
import com.telveza.vrhouse.vrkanfang.inmodel.RoomModel;
import com.telveza.vrhouse.vrkanfang.utils.HouseStorage;
import com.telveza.vrhouse.vrkanfang.utils.IdGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KFFloor implements Serializable {
    public String floorId;
    public String floorName;
    public List<KFRoom> rooms;
    public KFProperty parent;

    public KFFloor(KFProperty parent) {
        this.parent = parent;
    }
    public KFRoom createKFRoom(String roomName){
        RoomModel roomModel = new RoomModel();
        roomModel.Name = roomName;
        // Starts empty rather than null, so KFRoom.createKFCapturePoint can later add to this
        // stored room's images.
        roomModel.PanoramaImages = new ArrayList<>();
        roomModel.ID = IdGenerator.generateId();
        KFRoom kfRoom = roomModel.toKFRoom(new KFRoom(this));
        HouseModel houseModel = HouseStorage.readHouse(parent.propertyId);
        for(FloorModel floorModel:houseModel.Floors){
            if(floorModel.ID.equals(this.floorId)){
                floorModel.Rooms.add(roomModel);
                HouseStorage.saveHouse(parent.propertyId, houseModel);
                break;
            }
        }
        rooms.add(kfRoom);
        return kfRoom;
    }
    /**
     * The in-memory entry is removed first; the result reports only storage, true when a stored
     * room with this id was found and removed.
     */
    public boolean deleteKFRoom(String roomId){
        KFRoom kfRoom =getKFRoomDetail(roomId);
        rooms.remove(kfRoom);
        RoomModel roomModel = null;
        HouseModel houseModel = HouseStorage.readHouse(parent.propertyId);
        for(FloorModel floorModel : houseModel.Floors){
            if(floorModel.ID.equals(this.floorId)){
                for(RoomModel roomModel1 : floorModel.Rooms){
                    if(roomModel1.ID.equals(roomId)){
                        roomModel = roomModel1;
                        break;
                    }
                }
                if(roomModel!=null){
                    floorModel.Rooms.remove(roomModel);
                    HouseStorage.saveHouse(parent.propertyId,houseModel);
                }
                break;
            }
        }
        return roomModel!=null;
    }
    /**
     * Linear scan returning the first room with a matching id, or null.
     */
    public KFRoom getKFRoomDetail(String roomId){
        for(KFRoom kfRoom : rooms){
            if(kfRoom.roomId.equals(roomId)){
                return kfRoom;
            }
        }
        return null;
    }

    /**
     * The in-memory name changes before storage; if no stored floor has this id, nothing is saved
     * and only the in-memory name differs.
     */
    public KFFloor modifyFloorDetail(String floorName){
        this.floorName = floorName;
        realModify(floorName);
        return this;
    }
    private void realModify(String floorName){
        HouseModel houseModel = HouseStorage.readHouse(parent.propertyId);
        for(FloorModel floorModel:houseModel.Floors){
            if(floorModel.ID.equals(this.floorId)){
                floorModel.Name=floorName;
                HouseStorage.saveHouse(parent.propertyId, houseModel);
                break;
            }
        }
    }


}
