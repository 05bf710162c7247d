package com.example.eallnetwork.util;

/**
 * 网络库内部使用的Log，当前不输出任何内容
 */
public class NetLogUtils {

    /**
     * @param tag 日志TAG
     * @param msg 日志内容
     */
    public static void i(String tag, String msg) {
    }

}
