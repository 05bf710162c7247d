/*
 * In-memory capture point that keeps a back-reference to its owning KFRoom and mirrors edits into
 * the stored HouseModel. modifyKFCapturePointDetail first has realModify load the house by the
 * property id reached through parent.parent.parent, rename the stored point and move it if needed,
 * then save. Only after that does it change this object's name and move it between the rooms'
 * capturePoints lists. Storage has to change first because realModify finds the point under its
 * current parent room.
 */
package com.telveza.vrhouse.vrkanfang.outmodel;

import com.telveza.vrhouse.vrkanfang.inmodel.CapturePoint;
import com.telveza.vrhouse.vrkanfang.inmodel.FloorModel;
import com.telveza.vrhouse.vrkanfang.inmodel.HouseModel;
import com.telveza.vrhouse.vrkanfang.inmodel.RoomModel;
import com.telveza.vrhouse.vrkanfang.utils.HouseStorage;

import java.io.Serializable;

public class KFCapturePoint implements Serializable {
    public String capturePointId;
    public String capturePointName;
    public String panoramaImagePath;
    public String thumbnailImagePath;
    public KFRoom parent;
    /**
     * Every edit path follows this reference up to the property, so the room must be attached to a
     * floor attached to a property.
     */
    public KFCapturePoint(KFRoom kfRoom){
        parent = kfRoom;
    }

    public KFCapturePoint modifyKFCapturePointDetail(String capturePointName, KFRoom newRoom){
        realModify(capturePointName, newRoom);
        this.capturePointName = capturePointName;
        // Rooms are compared by id, so a different KFRoom object with the same id leaves both
        // lists untouched.
        if(!parent.roomId.equals(newRoom.roomId)){
            parent.capturePoints.remove(this);
            parent = newRoom;
            newRoom.capturePoints.add(this);
        }
        return this;
    }

    private void realModify(String capturePointName, KFRoom newRoom){
        HouseModel houseModel = HouseStorage.readHouse(parent.parent.parent.propertyId);
        CapturePoint capturePoint1 = null;
        for(FloorModel floorModel : houseModel.Floors){
            if(floorModel.ID.equals(parent.parent.floorId)){
                for(RoomModel roomModel:floorModel.Rooms){
                    if(roomModel.ID.equals(parent.roomId)){
                        for(CapturePoint capturePoint:roomModel.PanoramaImages){
                            if(capturePoint.ID.equals(this.capturePointId)){
                                capturePoint.Name = capturePointName;
                                capturePoint1 = capturePoint;
                                break;
                            }
                        }
                        // When the target is another room, the point is detached here and appended
                        // below. When it is the same room, the reference is cleared so the second
                        // loop does not append a duplicate.
                        if(!roomModel.ID.equals(newRoom.roomId)){
                            if(capturePoint1 != null)
                                roomModel.PanoramaImages.remove(capturePoint1);
                        }else{
                            capturePoint1=null;
                        }
                        break;
                    }
                }
                break;
            }
        }
        if(capturePoint1!=null){
            for(FloorModel floorModel : houseModel.Floors){
                if(floorModel.ID.equals(newRoom.parent.floorId)){
                    for (RoomModel roomModel : floorModel.Rooms){
                        if(roomModel.ID.equals(newRoom.roomId)){
                            roomModel.PanoramaImages.add(capturePoint1);
                            break;
                        }
                    }
                    break;
                }
            }

        }
        // Saves even when nothing matched, writing the house back as it was read.
        HouseStorage.saveHouse(parent.parent.parent.propertyId,houseModel);
    }


}
