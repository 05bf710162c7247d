package com.telveza.vrhouse.vrkanfang.camera;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 执行 OSC 命令，在主线程返回应答 JSON
 */
class ApiCommandTask extends AsyncTask<ApiRequest, Void, String> {
    private final ResultCallback<String> callback;
    private Exception error;

    ApiCommandTask(ResultCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(ApiRequest... requests) {
        HttpURLConnection connection = null;
        try {
            connection = HttpConnectTask.connect(requests[0]);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            in.close();
            return bos.toString("UTF-8");
        } catch (Exception e) {
            error = e;
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String data) {
        if (error == null) {
            callback.onSuccess(data);
        } else {
            callback.onError(error);
        }
    }
}
