package com.dalmevio.mse.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储目录
 */
public class StorageUtils {

    /**
     * 取自己的缓存目录：外部存储可用时为 外部存储/cacheDir，否则为应用的缓存目录
     */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
        }
        if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
            appCacheDir = new File(context.getCacheDir(), cacheDir);
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }
}
