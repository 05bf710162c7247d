package com.dalmevio.mse;

/**
 * SharePreferenceKey 全局变量
 */
public class SharePreferenceKey {
    public static final String USERINFO="userinfo";//用户信息
    public static final String LOGININFO="logininfo";
    public static final String Community="community";
    public static final String DISTRICT="district";
    public static final String Department="department";
    public static final String VERSION="version";
    public static final String Refresh_Time="refresh_time";//刷新时间
    public static final String Config="config";//配置信息
    public static long REQUEST_TIME = 0;//上次自动执行提醒动作的时间，防止重复请求
}
