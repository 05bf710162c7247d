package com.telveza.vrhouse.vrkanfang;

import android.content.Context;

import com.telveza.vrhouse.vrkanfang.utils.ConfigReader;
import com.telveza.vrhouse.vrkanfang.utils.HouseStorage;
import com.telveza.vrhouse.vrkanfang.utils.WifiUtil;

/**
 * 看房 SDK 入口：网络（登录、余额、房源列表）、本地房源、相机
 */
public class KanFangSDK {
    private static final String SDK_VERSION_NAME = "2.0";

    private static NetWorkHelper netWorkHelper;
    private static CameraHelper cameraHelper;

    /**
     * 在 Application.onCreate 中调用
     */
    public static void init(Context context) {
        ConfigReader.init(context);
        HouseStorage.init(context);
        WifiUtil.init(context);
    }

    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }

    public static synchronized NetWorkHelper getNetWorkHelper() {
        if (netWorkHelper == null) {
            netWorkHelper = new NetWorkHelper();
        }
        return netWorkHelper;
    }

    public static PropertyHelper getPropertyHelper() {
        return PropertyHelper.getInstance();
    }

    public static synchronized CameraHelper getCameraHelper() {
        if (cameraHelper == null) {
            cameraHelper = new CameraHelper();
        }
        return cameraHelper;
    }
}
