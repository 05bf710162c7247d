package com.dalmevio.mse.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到相册
 */
public class FileUtil {

    private static final String IMAGE_DIR = "EallImage";

    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        return saveImageToGalleryShowToast(context, bmp, true);
    }

    /**
     * @param showToast 是否提示保存结果（批量下载时由调用者自己提示）
     */
    public static boolean saveImageToGalleryShowToast(final Context context, Bitmap bmp, boolean showToast) {
        boolean saved = false;
        if (bmp != null) {
            File appDir = new File(Environment.getExternalStorageDirectory(), IMAGE_DIR);
            if (!appDir.exists() && !appDir.mkdirs()) {
                appDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (appDir == null) {
                    appDir = context.getFilesDir();
                }
            }
            File file = new File(appDir, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (saved) {
                // 通知相册更新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
        if (showToast) {
            final String msg = saved ? "图片已保存到相册" : "保存失败";
            new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showToast(context, msg));
        }
        return saved;
    }
}
