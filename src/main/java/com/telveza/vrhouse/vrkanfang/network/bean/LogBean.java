/*
 * Holds one log path string, read through its only getter.
 */
package com.telveza.vrhouse.vrkanfang.network.bean;

public class LogBean {

    private String logPath;

    public String getLogPath() {
        return logPath;
    }
}
