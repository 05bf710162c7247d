/*
 * Callback for a successful request, receiving either the whole body as text or a stream with its
 * length.
 */
package com.example.eallnetwork.framework;

import java.io.InputStream;

import org.json.JSONException;

/**
 * 请求成功的回调
 */
public interface SuccessfulCallback {

     void success(String responseString) throws JSONException;
     void success(InputStream responseByteArrays, long contentLength);
}
