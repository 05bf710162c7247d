package com.dalmevio.mse.logo.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录的IM用户信息（账号、密码），登录成功后写入本地缓存
 */
public class UserInfo {

    private static final String PREFERENCE_NAME = "im_user_info";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";

    private static UserInfo instance;

    private String account;
    private String password;

    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 保存到SharedPreferences
     */
    public void writeToCache(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_ACCOUNT, account);
        editor.putString(KEY_PASSWORD, password);
        editor.apply();
    }
}
