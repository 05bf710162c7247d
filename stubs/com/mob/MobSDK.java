// Stand-in for Mob's MobSDK (ShareSDK 3.x start-up): keeps the application context and the user's answer to the
// privacy policy, then tells the callback, if any.
package com.mob;

import android.content.Context;

public final class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    private MobSDK() {
    }

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
