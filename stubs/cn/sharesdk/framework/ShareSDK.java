// Stand-in for ShareSDK 2.x's ShareSDK: keeps the application context it is started with.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
    private static Context context;

    private ShareSDK() {
    }

    public static void initSDK(Context c) {
        context = c.getApplicationContext();
    }
}
