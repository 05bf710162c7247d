/*
 * Top of the deserialized house tree. housetoProperty fills a KFProperty from this model and
 * builds its floors through FloorModel, which delegates to RoomModel and then CapturePoint. Each
 * new child object receives its parent in its constructor, so capture points can later reach the
 * property.
 */
package com.telveza.vrhouse.vrkanfang.inmodel;

import com.telveza.vrhouse.vrkanfang.outmodel.KFFloor;
import com.telveza.vrhouse.vrkanfang.outmodel.KFProperty;
import com.telveza.vrhouse.vrkanfang.utils.HouseStorage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseModel implements Serializable{

    //房源信息
    public String ID;
    public String Name;
    public String Equipment;
    public int Orientation;
    public int CameraHeight;
    public int taskState;//房源导入状态
    public String CustomerHouseId;
    public String TakePhotoDate;
    public String CaptureVersion;
    public List<FloorModel> Floors;

    public KFProperty housetoProperty(KFProperty property){
        property.cameraHeight = CameraHeight;
        property.createPropertyDate = TakePhotoDate;
        property.coverImagePath = HouseStorage.getCoverImagePath(ID);
        property.propertyName = Name;
        // propertyId must be set before the floor loop, because capture points read it through
        // their parent chain while the floors are being converted.
        property.propertyId = ID;
        property.propertyState = taskState;
        property.customerPropertyId = CustomerHouseId;
        property.orientation = Orientation;
        property.floors = new ArrayList<>();
        // Floors must be non-null; an empty list gives zero floors, rooms and points.
        property.floorNum = Floors.size();

        // Example: floor A has rooms with 2 and 3 panoramas and floor B one room with 1, giving
        // roomNum 3 and pointNum 6.
        int roomNum = 0;
        int pointNum = 0;
        for (FloorModel floorModel : Floors) {
            property.floors.add(floorModel.toKFFloor(new KFFloor(property)));

            roomNum += floorModel.Rooms.size();

            for (RoomModel roomModel : floorModel.Rooms) {
                // Counts the same PanoramaImages entries that toKFRoom turns into capture points.
                pointNum += roomModel.PanoramaImages.size();
            }
        }
        property.roomNum = roomNum;
        property.pointNum = pointNum;

        return property;
    }
}
