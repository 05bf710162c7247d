package com.dalmevio.mse.util;

import android.content.Context;
import android.net.Uri;

/**
 * 网页选择文件后，由返回的 Uri 取文件路径
 */
public class ImageFilePath {

    public static String getPath(final Context context, final Uri uri) {
        return PictureUtils.getPath_above19(context, uri);
    }
}
