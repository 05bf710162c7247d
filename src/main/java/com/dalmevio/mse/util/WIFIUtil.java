package com.dalmevio.mse.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dalmevio.mse.EallApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前连接的WIFI信息
 */
public class WIFIUtil {

    /**
     * @return {"ssid","bssid"}，没有定位权限或未连接WIFI时为null
     */
    public static String getWIFIINFO() {
        WifiManager manager = (WifiManager) EallApplication.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        if (info == null || info.getBSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        try {
            return new JSONObject().put("ssid", info.getSSID().replace("\"", "")).put("bssid", info.getBSSID()).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
