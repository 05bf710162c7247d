package com.dalmevio.mse.logo.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * IM 登录用户的账号和密码，登录成功后缓存
 */
public class UserInfo {

    private static final String PER_USER_MODEL = "per_user_model";
    private static final String ACCOUNT = "account";
    private static final String PASSWORD = "password";
    private static UserInfo instance = new UserInfo();
    private String account;
    private String password;

    public static UserInfo getInstance() {
        return instance;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void writeToCache(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PER_USER_MODEL, Context.MODE_PRIVATE).edit();
        editor.putString(ACCOUNT, account);
        editor.putString(PASSWORD, password);
        editor.apply();
    }
}
