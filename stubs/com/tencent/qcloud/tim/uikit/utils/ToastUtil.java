// Stand-in for TUIKit's ToastUtil: shows a short toast on the main thread, with the application's context
// (TUIKit keeps it from its init; here it is asked of the running ActivityThread).
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void toastShortMessage(final String message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.i("ToastUtil", message);
            }
        });
    }
}
