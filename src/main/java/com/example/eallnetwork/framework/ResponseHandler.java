package com.example.eallnetwork.framework;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把返回的字符串解析为JSONObject的成功回调
 */
public abstract class ResponseHandler implements SuccessfulCallback {

    public abstract void onSuccess(JSONObject jsonObject);

    public abstract void onFinish();

    @Override
    public void success(String responseString) throws JSONException {
        try {
            onSuccess(new JSONObject(responseString));
        } finally {
            onFinish();
        }
    }

    @Override
    public void success(InputStream responseByteArrays, long contentLength) {
        onFinish();
    }
}
