package com.dalmevio.mse.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalmevio.mse.EallApplication;

/**
 * 高德地图导航
 */
public class MapUtil {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";

    public static boolean isGdMapInstalled() {
        return PackageUtil.isInstallApk(EallApplication.getInstance(), PN_GAODE_MAP);
    }

    /**
     * 打开高德地图的路线规划（起点经纬度为0时从当前位置出发）
     */
    public static void openGaoDeNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        StringBuilder builder = new StringBuilder("amapuri://route/plan?sourceApplication=")
                .append(context.getPackageName());
        if (slat != 0) {
            builder.append("&sname=").append(sname).append("&slat=").append(slat).append("&slon=").append(slon);
        }
        builder.append("&dlat=").append(dlat).append("&dlon=").append(dlon)
                .append("&dname=").append(dname).append("&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
        intent.setPackage(PN_GAODE_MAP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
