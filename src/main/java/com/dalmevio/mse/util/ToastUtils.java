package com.dalmevio.mse.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalmevio.mse.EallApplication;

/**
 * Toast 工具
 */
public class ToastUtils {

    private static Toast toast;

    public static void showToast(String msg) {
        showToast(EallApplication.getInstance(), msg);
    }

    public static void showToast(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 子线程中提示时转到主线程
            new Handler(Looper.getMainLooper()).post(() -> showToast(context, msg));
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
