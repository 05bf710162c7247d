package com.telveza.vrhouse.vrkanfang.utils;

/**
 * 扫描、连接 WiFi 过程回调
 */
public interface WifiListener {
    void onScanning();

    void onScanFail();

    void onConnecting();

    void onConnected();

    void onConnectFail();
}
