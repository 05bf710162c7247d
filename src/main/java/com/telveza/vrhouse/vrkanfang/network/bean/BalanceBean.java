/*
 * Read-only holder pairing a nested product description with an int remaining count. Nothing in
 * the class assigns its fields, so every getter returns a value set from outside the class, or the
 * Java default (null, 0, false) when none was.
 */
package com.telveza.vrhouse.vrkanfang.network.bean;

public class BalanceBean {

    private ProductBean product;
    /**
     * Defaults to 0 when never assigned, so a zero count cannot be told apart from a missing one.
     */
    private int remainCount;

    public ProductBean getProduct() {
        return product;
    }

    public int getRemainCount() {
        return remainCount;
    }

    /**
     * Static nested, so it can exist without a BalanceBean; its fields match
     * UserInfoBean.ServicesBean one for one.
     */
    public static class ProductBean {

        private String id;
        private String name;
        private int serviceType;
        private int settlementUnit;
        private int newTaskMethod;
        private int billType;
        private int price;
        private int limitCount;
        private int monetaryUnit;
        private boolean disabled;
        private String terminalTypes;
        private String bucket;
        private String supportDemands;
        /**
         * Typed as Object, so callers must check its runtime type before use.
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
