/*
 * Keeps a single page callback in a static field so code elsewhere can fetch it and call it with a
 * navigation entity and a tag.
 */
package com.dalmevio.mse.util;

import com.dalmevio.mse.entity.NavigationEntity;

public class InterfaceUtil {
    private static ViewPageCallBack pageCallBack;
    private static String tag;

    /**
     * Returns null until the setter runs; each later set replaces the earlier callback.
     */
    public static ViewPageCallBack getPageCallBack() {
        return pageCallBack;
    }

    public static void setViewPageCallBack(ViewPageCallBack pageCallBack) {
        InterfaceUtil.pageCallBack = pageCallBack;
    }




    public interface ViewPageCallBack {

        void viewPageCallBack(NavigationEntity navigationEntity,String tag);
    }
}
