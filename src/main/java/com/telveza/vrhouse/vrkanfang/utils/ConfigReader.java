package com.telveza.vrhouse.vrkanfang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 配置：登录用户、token、各服务的计费单位和加密的 OSS 配置（AesDecryptor 解密）
 */
public class ConfigReader {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("kanfang_config", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
