// Stand-in for Tencent IM v4's IMFunc: tells whether the device is a Huawei one (by Build.BRAND).
package com.tencent.imsdk.utils;

import android.os.Build;

public final class IMFunc {
    private IMFunc() {
    }

    public static boolean isBrandHuawei() {
        return "huawei".equalsIgnoreCase(Build.BRAND) || "honor".equalsIgnoreCase(Build.BRAND);
    }
}
