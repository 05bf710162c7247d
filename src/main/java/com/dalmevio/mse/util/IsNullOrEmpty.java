/*
 * Static checks that treat null, the empty string and the literal text "null" as empty; the other
 * two checks also treat "0" or "不限" as empty.
 */
package com.dalmevio.mse.util;

public class IsNullOrEmpty {


    /**
     * Matching is exact, so " " or "NULL" count as not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str) || "null".equals(str);
    }
    public static boolean isEmptyZero(String str) {
        return str == null || "".equals(str) || "null".equals(str) ||"0".equals(str);
    }
    public static boolean isEmptyNoLimited(String str) {
        return str == null || "".equals(str) || "null".equals(str) ||"不限".equals(str);
    }
}
