/*
 * String key constants for the user's long token, token and name.
 */
package com.telveza.vrhouse.vrkanfang.network;

public class KFConstants {

    public static final String USER_LONG_TOKEN = "user_long_token";
    public static final String USER_TOKEN = "user_token";
    public static final String USER_NAME = "user_name";

}
