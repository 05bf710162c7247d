package com.dalmevio.mse.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 网络请求出错、数据异常时的提示
 */
public class NetTool {

    public static void showExceptionDialog(Context context, String message) {
        showExceptionDialog(context, message, "提示");
    }

    public static void showExceptionDialog(final Context context, final String message, final String title) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 子线程中出错时转到主线程弹框
            new Handler(Looper.getMainLooper()).post(() -> showExceptionDialog(context, message, title));
            return;
        }
        Context dialogContext = context;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // 标签页里的页面用父页面弹框
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
            if (activity.isFinishing()) {
                return;
            }
            dialogContext = activity;
        }
        try {
            new AlertDialog.Builder(dialogContext)
                    .setTitle(title)
                    .setMessage(message == null ? "" : message)
                    .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                    .show();
        } catch (Exception e) {
            // 不能弹框时（如非Activity的Context）用Toast提示
            ToastUtils.showToast(context, message);
        }
    }
}
