package com.dalmevio.mse.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 应用是否安装；调起百度、高德地图导航
 */
public class PackageUtil {

    public static boolean isInstallApk(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度地图导航
     *
     * @param mode transit/driving/riding/walking
     */
    public static void goBaiduMap(Activity activity, double latitude, double longitude, String destination, String mode) {
        String uri = "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude
                + "|name:" + (destination == null ? "" : destination)
                + "&coord_type=bd09ll&mode=" + mode + "&src=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.baidu.BaiduMap");
        activity.startActivity(intent);
    }

    /**
     * 高德地图导航
     *
     * @param mode 0 驾车 1 公交 2 步行 3 骑行
     */
    public static void goGaodeMap(Activity activity, double latitude, double longitude, String destination, String mode) {
        String uri = "amapuri://route/plan/?sourceApplication=" + activity.getPackageName()
                + "&dlat=" + latitude + "&dlon=" + longitude
                + "&dname=" + (destination == null ? "" : destination)
                + "&dev=0&t=" + mode;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }
}
