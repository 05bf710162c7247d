/*
 * Read-only user profile: id strings, region, name and contact details, one nested group and a
 * list of service offerings. GroupBean and ServicesBean are static nested classes returned by
 * getGroup and getServices. All fields are filled from outside the classes, so a user whose group
 * or services were never set yields null rather than an empty object or list.
 */
package com.telveza.vrhouse.vrkanfang.network.bean;

import java.util.List;

public class UserInfoBean {

    private String id;
    private String parentId;
    private String region;
    private GroupBean group;
    private String userName;
    private String phone;
    private String email;
    /**
     * getServices returns this same list reference, so a caller that changes the list changes this
     * bean; null when never set.
     */
    private List<ServicesBean> services;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRegion() {
        return region;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public GroupBean getGroup() {
        return group;
    }

    public List<ServicesBean> getServices() {
        return services;
    }

    public static class GroupBean {

        private String id;
        /**
         * An int code that this class never interprets.
         */
        private int groupType;
        private String groupName;
        private String ownerId;
        private String code;

        public String getId() {
            return id;
        }

        public int getGroupType() {
            return groupType;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Same fields as BalanceBean.ProductBean, so a service entry and a balance product carry
     * identical data, yet they are unrelated types and cannot be assigned to each other.
     */
    public static class ServicesBean {

        private String id;
        private String name;
        private int serviceType;
        private int settlementUnit;
        private int newTaskMethod;
        private int billType;
        private int price;
        private int limitCount;
        private int monetaryUnit;
        /**
         * Defaults to false when never set, so a missing value reads as not disabled.
         */
        private boolean disabled;
        private String terminalTypes;
        private String bucket;
        private String supportDemands;
        /**
         * Object-typed; check its runtime type before use.
         */
        private Object regex;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public int getBillType() {
            return billType;
        }

        public int getPrice() {
            return price;
        }

        public int getMonetaryUnit() {
            return monetaryUnit;
        }

        public int getServiceType() {
            return serviceType;
        }

        public int getSettlementUnit() {
            return settlementUnit;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public int getNewTaskMethod() {
            return newTaskMethod;
        }

        public String getTerminalTypes() {
            return terminalTypes;
        }

        public String getBucket() {
            return bucket;
        }

        public String getSupportDemands() {
            return supportDemands;
        }

        public Object getRegex() {
            return regex;
        }
    }
}
