// Stand-in for Tencent IM v4's TIMValueCallBack: the outcome of a call that answers a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
