/*
 * Integer codes for the Wi-Fi scan and connect stages, all in the 8xxxx range, apart from the
 * capture and HTTP codes.
 */
package com.telveza.vrhouse.vrkanfang.stateenum;

/**
 * 扫描Wifi、连接Wifi过程
 */
public class WifiStateEnum {
    public static final int SCANNING_WIFI = 80100;
    public static final int CONNECTING_WIFI = 80200;
    public static final int CONNECTED_WIFI = 80300;
    public static final int SCAN_WIFI_FAIL = 80400;
    public static final int CONNECT_WIFI_FAIL = 80500;
}
