// Stand-in for Easemob's EMCallBack: the outcome of an IM call (login, logout).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
