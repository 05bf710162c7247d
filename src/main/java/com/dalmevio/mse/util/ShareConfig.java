package com.dalmevio.mse.util;

import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;

/**
 * 一键分享的平台注册信息
 */
public class ShareConfig {

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    /**
     * 注册微信、朋友圈、QQ、QQ空间
     *
     * @param bypassApproval 微信是否绕过审核分享
     */
    public static void initRegistInfo(boolean bypassApproval) {
        initRegistInfo(bypassApproval, true);
    }

    /**
     * @param bypassApproval 微信是否绕过审核分享
     * @param withQQ         是否注册 QQ、QQ空间（false 时只能分享到微信）
     */
    public static void initRegistInfo(boolean bypassApproval, boolean withQQ) {
        ShareSDK.setPlatformDevInfo("Wechat", wechat(1, bypassApproval, withQQ));
        ShareSDK.setPlatformDevInfo("WechatMoments", wechat(2, bypassApproval, withQQ));
        HashMap<String, Object> qq = new HashMap<>();
        qq.put("Id", "3");
        qq.put("SortId", "3");
        qq.put("AppId", QQ_APP_ID);
        qq.put("AppKey", QQ_APP_KEY);
        qq.put("ShareByAppClient", "true");
        qq.put("Enable", String.valueOf(withQQ));
        ShareSDK.setPlatformDevInfo("QQ", qq);
        HashMap<String, Object> qzone = new HashMap<>(qq);
        qzone.put("Id", "4");
        qzone.put("SortId", "4");
        ShareSDK.setPlatformDevInfo("QZone", qzone);
    }

    private static HashMap<String, Object> wechat(int id, boolean bypassApproval, boolean enable) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Id", String.valueOf(id));
        map.put("SortId", String.valueOf(id));
        map.put("AppId", WECHAT_APP_ID);
        map.put("AppSecret", WECHAT_APP_SECRET);
        map.put("BypassApproval", String.valueOf(bypassApproval));
        map.put("Enable", "true");
        return map;
    }
}
