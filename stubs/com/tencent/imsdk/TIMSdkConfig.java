// Stand-in for Tencent IM v4's TIMSdkConfig: the settings TIMManager.init takes (the app's SDK id).
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }
}
