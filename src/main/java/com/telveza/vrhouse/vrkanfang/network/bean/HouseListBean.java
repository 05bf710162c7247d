/*
 * Read-only row of a house list: the id, user, house, product, state, name, bucket and timestamp
 * fields also found in HouseBean, plus room and floor counts, area, lock holder and expiry,
 * domain, comments and points. Nothing in the class assigns the fields, so unset numbers read as 0
 * and unset strings as null.
 */
package com.telveza.vrhouse.vrkanfang.network.bean;

public class HouseListBean {

    private String id;
    private String userId;
    private String customerHouseId;
    private String houseId;
    private String productId;
    private int taskState;
    private String houseName;
    private String bucket;
    private String createTime;
    private String lastModifyTime;
    private int rooms;
    private int floors;
    /**
     * A float, so area values keep only about seven significant digits.
     */
    private float area;
    /**
     * Object-typed; callers must check its runtime type.
     */
    private Object houseTypeInfo;
    private int productType;
    private String lockedBy;
    /**
     * Lock expiry is a string, so any time comparison needs the caller to parse it first.
     */
    private String lockUntil;
    private String domain;
    private String comments;
    private int points;

    public String getId() {
        return id;
    }

    public int getPoints() {
        return points;
    }

    public String getUserId() {
        return userId;
    }

    public String getCustomerHouseId() {
        return customerHouseId;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getProductId() {
        return productId;
    }

    public int getTaskState() {
        return taskState;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public int getRooms() {
        return rooms;
    }

    public int getFloors() {
        return floors;
    }

    public float getArea() {
        return area;
    }

    public Object getHouseTypeInfo() {
        return houseTypeInfo;
    }

    public int getProductType() {
        return productType;
    }

    public String getLockedBy() {
        return lockedBy;
    }

    public String getLockUntil() {
        return lockUntil;
    }

    public String getDomain() {
        return domain;
    }

    public String getComments() {
        return comments;
    }
}
