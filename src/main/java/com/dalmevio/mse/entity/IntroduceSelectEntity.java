/*
 * Holds one entry with integer id, company_id and order_num, a name string and a boolean
 * if_deleted, built either empty or from all five values.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;

public class IntroduceSelectEntity implements Serializable,ParserEntity{

    public IntroduceSelectEntity(){

    }
    private int id;//编号
    private int company_id;//经纪公司编号
    private int order_num;//排序
    private String introduce_name;//名字
    private boolean if_deleted;//是否删除

    /**
     * Parameters come in the order id, introduce_name, order_num, company_id, if_deleted, which is
     * not the field order. For example, new IntroduceSelectEntity(3, "a", 1, 7, false) gives id 3,
     * order_num 1 and company_id 7, so swapping the two middle ints silently swaps those fields.
     */
    public IntroduceSelectEntity(int id, String introduce_name, int order_num, int company_id, boolean if_deleted) {
        this.id = id;
        this.introduce_name = introduce_name;
        this.order_num = order_num;
        this.company_id = company_id;
        this.if_deleted = if_deleted;
    }
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setIntroduce_name(String introduce_name) {
        this.introduce_name = introduce_name;
    }

    public String getIntroduce_name() {
        return introduce_name;
    }

    public void setIf_deleted(boolean if_deleted) {
        this.if_deleted = if_deleted;
    }
}
