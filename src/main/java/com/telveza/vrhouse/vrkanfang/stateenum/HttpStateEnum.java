/*
 * Integer result codes for network requests: 6xxxx values report failures such as an expired token
 * or unparsable data, and 7xxxx values name the request that succeeded.
 */
package com.telveza.vrhouse.vrkanfang.stateenum;

/**
 * 网络请求返回状态
 */
public class HttpStateEnum {
    public static final int TOKEN_DEATH = 60100;
    public static final int NET_ERROR = 60200;
    public static final int DATA_RESOLVE_ERROR = 60300;
    public static final int HTTP_ERROR = 60400;
    public static final int UNKNOWN_ERROR = 60500;

    public static final int LOGIN_SUCCESS = 70100;
    public static final int GET_USER_INFO_SUCCESS = 70200;
    public static final int GET_USER_BALANCE_SUCCESS = 70300;
    public static final int GET_PROPERTY_LIST_SUCCESS = 70400;
}
