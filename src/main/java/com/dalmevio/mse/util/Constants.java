package com.dalmevio.mse.util;

import com.dalmevio.mse.EallApplication;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

/**
 * 腾讯IM（聊天）的配置，登录成功后设置
 */
public class Constants {

    // IM 的 SDKAppID（登录返回的 im_app_key）
    public static int SDKAPPID = 0;
    // 当前用户的昵称、头像
    public static String USER_NAME = "";
    public static String USER_AVATAR = "";
    // 各厂商离线推送的证书ID（登录返回）
    public static String MEIZU_PUSH_BUZID = "";
    public static String XM_PUSH_BUZID = "";
    public static String HW_PUSH_BUZID = "";
    public static String OPPO_PUSH_BUZID = "";
    public static String VIVO_PUSH_BUZID = "";

    /**
     * 设置各厂商离线推送的证书ID
     */
    public static void initBUZID(String meizu, String xiaomi, String huawei, String oppo, String vivo) {
        MEIZU_PUSH_BUZID = meizu == null ? "" : meizu;
        XM_PUSH_BUZID = xiaomi == null ? "" : xiaomi;
        HW_PUSH_BUZID = huawei == null ? "" : huawei;
        OPPO_PUSH_BUZID = oppo == null ? "" : oppo;
        VIVO_PUSH_BUZID = vivo == null ? "" : vivo;
    }

    /**
     * 初始化 IM SDK（登录 IM 之前调用）
     */
    public static void initTIM() {
        TIMSdkConfig config = new TIMSdkConfig(SDKAPPID);
        TIMManager.getInstance().init(EallApplication.getInstance(), config);
    }
}
