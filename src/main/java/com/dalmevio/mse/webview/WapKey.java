/*
 * Holds one public static string that other code can read or reassign.
 */
package com.dalmevio.mse.webview;

public class WapKey {

    /**
     * Not final, so any assignment changes the value everywhere.
     */
    public static String wapKey="goToApp";
}
