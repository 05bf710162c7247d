// Stand-in for Tencent IM v4's TIMCallBack: the outcome of a call that answers no value (login, logout).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
