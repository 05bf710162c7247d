package com.dalmevio.mse.util;

import android.content.Context;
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

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
