/*
 * Asks the Android media scanner to rescan files so the media library reflects changes; the File
 * and List overloads forward each path singly to the String-varargs overload, issuing one scan
 * request per item.
 */
package com.dalmevio.mse.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class MediaScannerConnectionUtils {
    /**
     * 通知系统媒体库更新文件信息
     */
    public static void refresh(Context context, String... paths) {
        // With null MIME types and a null callback, the scan runs without notifying the caller
        // when done.
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                paths, null, null);
    }

    /**
     * 通知系统媒体库更新文件信息
     */
    public static void refresh(Context context, File... files) {
        for (File f : files) {
            refresh(context, f.getAbsolutePath());
        }
    }

    /**
     * 通知系统媒体库更新文件信息
     */
    public static void refresh(Context context, List<String> listPath) {
        Iterator<String> iter = listPath.iterator();

        while (iter.hasNext()) {
            refresh(context, iter.next());
        }
    }

}
