package com.dalmevio.mse.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 图片下载：请求本应用服务器的图片时带上登录的 token
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(url, extra);
        String baseUri = context.getSharedPreferences("token", Context.MODE_PRIVATE).getString("baseuri", "");
        String token = context.getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "");
        if (!IsNullOrEmpty.isEmpty(baseUri) && !IsNullOrEmpty.isEmpty(token) && url.startsWith(baseUri)) {
            conn.setRequestProperty("token", token);
        }
        return conn;
    }
}
