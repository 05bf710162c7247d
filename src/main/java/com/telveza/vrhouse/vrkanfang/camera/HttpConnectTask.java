package com.telveza.vrhouse.vrkanfang.camera;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * 向相机发送 OSC 请求，在主线程返回已连接的 HttpURLConnection（用于读取预览流、图片）
 */
class HttpConnectTask extends AsyncTask<ApiRequest, Void, HttpURLConnection> {
    private final ResultCallback<HttpURLConnection> callback;
    private Exception error;

    HttpConnectTask(ResultCallback<HttpURLConnection> callback) {
        this.callback = callback;
    }

    static HttpURLConnection connect(ApiRequest request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(6000);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        connection.setRequestProperty("Accept", "application/json");
        if (request.command != null) {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(new Gson().toJson(request.command).getBytes("UTF-8"));
            out.close();
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new Exception("http " + code + " " + request.url);
        }
        return connection;
    }

    @Override
    protected HttpURLConnection doInBackground(ApiRequest... requests) {
        try {
            return connect(requests[0]);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(HttpURLConnection connection) {
        if (connection != null) {
            callback.onSuccess(connection);
        } else {
            callback.onError(error);
        }
    }
}
