/*
 * Serializable container for a house's name, customer id, capture version, photo date and hot
 * spots.
 */
package com.telveza.vrhouse.vrkanfang.inmodel;

import java.io.Serializable;
import java.util.List;

public class HouseData implements Serializable{

    public String Name;
    public String CustomerHouseId;
    public String CaptureVersion;
    public String TakePhotoDate;
    public List<HotSpot> HotSpots;

}
