/*
 * Read-only record of one house task: identifiers of the house, user, balance, bill owner and
 * product, a task state code, a freeze flag and timestamps kept as strings. Only getters exist, so
 * every value comes from outside the class.
 */
package com.telveza.vrhouse.vrkanfang.network.bean;

public class HouseBean {

    private String id;
    private String userBalanceId;
    private String billOwnerId;
    private String userId;
    private String customerHouseId;
    private String houseId;
    private String productId;
    private int taskState;
    private String houseName;
    private String bucket;
    private boolean isFreeze;
    /**
     * Object-typed, so this class fixes no shape for it.
     */
    private Object additionalData;
    /**
     * Timestamps stay plain strings; nothing here parses or checks their format.
     */
    private String createTime;
    private String lastModifyTime;

    public String getId() {
        return id;
    }

    public String getUserBalanceId() {
        return userBalanceId;
    }

    public String getBillOwnerId() {
        return billOwnerId;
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

    public boolean isFreeze() {
        return isFreeze;
    }

    public Object getAdditionalData() {
        return additionalData;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }
}
