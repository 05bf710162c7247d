/*
 * Top of the in-memory house tree: property attributes plus a list of KFFloor children, each
 * created with this object as parent. Every method that changes data loads the HouseModel stored
 * under propertyId, edits it, saves it back, and mirrors the change in floors or in its own
 * fields, so propertyId must be set before any of them run.
 */
package com.telveza.vrhouse.vrkanfang.outmodel;

import com.telveza.vrhouse.vrkanfang.inmodel.FloorModel;
import com.telveza.vrhouse.vrkanfang.inmodel.HouseModel;
import com.telveza.vrhouse.vrkanfang.utils.HouseStorage;
import com.telveza.vrhouse.vrkanfang.utils.IdGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KFProperty implements Serializable {
    public String propertyId;
    public String customerPropertyId;
    public String propertyName;
    public int floorNum;
    public int roomNum;
    public int pointNum;
    public int propertyState;
    /** <summary>
     * 方向
     * </summary>*/
    public int orientation;
    /** <summary>
     * 相机高度
     * </summary>*/
    public int cameraHeight;
    /** <summary>
     * 创建时间
     * </summary>*/
    public String createPropertyDate;
    /** <summary>
     * 结果原因
     * </summary>*/
    public String failReason;
    /** <summary>
     * 扩展数据
     * </summary>*/
    public String extraData;
    /** <summary>
     * 封面图路径
     * </summary>*/
    public String coverImagePath;
    /**
     * Must be non-null before createKFFloor, deleteKFFloor or getKFFloorDetail, which use it
     * without a check.
     */
    public List<KFFloor> floors;

    public KFFloor createKFFloor(String floorName){
        FloorModel floorModel = new FloorModel();
        // Rooms starts empty rather than null, so KFFloor.createKFRoom can add to this stored
        // floor.
        floorModel.Rooms = new ArrayList<>();
        floorModel.Name = floorName;
        floorModel.ID = IdGenerator.generateId();
        KFFloor kfFloor = floorModel.toKFFloor(new KFFloor(this));
        HouseModel houseModel = HouseStorage.readHouse(this.propertyId);
        // Appended at the end, so stored floors keep creation order.
        houseModel.Floors.add(floorModel);
        HouseStorage.saveHouse(this.propertyId, houseModel);
        floors.add(kfFloor);
        return kfFloor;
    }

    /**
     * Returns true only when the stored floor was found and removed; the in-memory removal runs
     * first either way.
     */
    public boolean deleteKFFloor(String floorId){
        KFFloor kfFloor = getKFFloorDetail(floorId);

        floors.remove(kfFloor);
        HouseModel houseModel = HouseStorage.readHouse(this.propertyId);
        FloorModel floorModel= null;
        for(FloorModel floorModel1:houseModel.Floors){
            if(floorModel1.ID.equals(floorId)){
                floorModel = floorModel1;
                break;
            }
        }
        if(floorModel!=null){
            houseModel.Floors.remove(floorModel);
            HouseStorage.saveHouse(propertyId,houseModel);
            return true;
        }
        return false;
    }

    /**
     * Returns the first floor whose id matches, or null.
     */
    public KFFloor getKFFloorDetail(String floorId){
        KFFloor kfFloor =null;
        for(KFFloor kfFloor1:floors){
            if(kfFloor1.floorId.equals(floorId)){
                kfFloor = kfFloor1;
                break;
            }
        }
        return kfFloor;
    }

    /**
     * Only name, customer id, orientation and camera height change; all other HouseModel fields
     * are saved as read.
     */
    public KFProperty modifyPropertyDetail(String propertyName, String customerPropertyId, int orientation, int cameraHeight){
        this.propertyName = propertyName;
        this.customerPropertyId = customerPropertyId;
        this.cameraHeight = cameraHeight;
        this.orientation = orientation;
        realModify(propertyName,customerPropertyId,orientation,cameraHeight);
        return this;
    }

    private void realModify(String propertyName, String customerPropertyId, int orientation, int cameraHeight){
        HouseModel houseModel = HouseStorage.readHouse(this.propertyId);
        houseModel.CustomerHouseId = customerPropertyId;
        houseModel.Name = propertyName;
        houseModel.CameraHeight = cameraHeight;
        houseModel.Orientation = orientation;
        HouseStorage.saveHouse(this.propertyId,houseModel);
    }


}
