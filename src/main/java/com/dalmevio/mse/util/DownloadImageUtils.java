/*
 * Downloads an image from a URL on a background thread, saves it as a PNG under external storage
 * and asks the media scanner to index it. donwloadImg hands its arguments to the worker through
 * static fields that are set before the thread starts. After each attempt, a handler message logs
 * the status text.
 */
package com.dalmevio.mse.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载图片帮助类
 */
public class DownloadImageUtils {

    private static String filePath;
    private static String fileName;
    private static Context context;
    private static final String TAG = "PictureActivity";
    private static Bitmap mBitmap;
    private static String mSaveMessage = "失败";

    public static void donwloadImg(Context ct, String picPath, String saveName) {
        context = ct;
        filePath = picPath;
        fileName = saveName;
        new Thread(saveFileRunnable).start();
    }

    /**
     * 保存文件
     *
     * @param bm
     *
     * @throws IOException
     */
    public static void saveFile(Bitmap bm)
            throws IOException {
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath());
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        // The file name is formed by appending eall_share.png to the string getImageSharePath
        // returns, and that call also creates the eall directory if it is missing.
        File myCaptureFile = new File(getImageSharePath() + "eall_share.png");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
        bos.flush();
        bos.close();
        // 保存文件后刷新相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Uses the Context last passed to donwloadImg, so the gallery sees the new file.
        intent.setData(Uri.fromFile(myCaptureFile));
        context.sendBroadcast(intent);
    }


    /*
     * 获取分享图片的路径;
     */
    public static String getImageSharePath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eall";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // An empty path skips the download, so saveFile gets the bitmap from an earlier
                // run, or null the first time, which throws into the catch below.
                if (!TextUtils.isEmpty(filePath)) {
                    // 網络连接
                    URL url = new URL(filePath);
                    InputStream stream = url.openStream();
                    mBitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                }
                saveFile(mBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posted after both success and failure, since exceptions are caught above.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };


    /**
     * Built without a Looper, this Handler binds to the thread that initialises the class, so
     * handleMessage runs there.
     */
    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, mSaveMessage);
        }
    };
}
