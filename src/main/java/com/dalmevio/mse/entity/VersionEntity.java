/*
 * Carries three strings, community, config and department, each read and written through its own
 * getter and setter. There is no constructor, so all three start as null until set.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;

public class VersionEntity implements Serializable,ParserEntity {
    private String community;
    private String config;
    private String department;

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
