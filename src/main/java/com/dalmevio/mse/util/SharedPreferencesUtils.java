package com.dalmevio.mse.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录后的配置（如水印文字 water_txt）
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }
}
