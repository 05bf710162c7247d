package com.telveza.vrhouse.vrkanfang.camera;

/**
 * 相机请求结果回调
 */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onError(Exception ex);
}
