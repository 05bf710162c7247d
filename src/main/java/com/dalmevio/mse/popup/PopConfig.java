/*
 * Static, process-wide popup type and name strings, both starting empty.
 */
package com.dalmevio.mse.popup;

public class PopConfig {
    public static String popType = ""; //弹窗类型
    public static String popName = ""; //弹窗名
}
