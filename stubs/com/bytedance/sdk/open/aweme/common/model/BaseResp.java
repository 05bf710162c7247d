// Stand-in for the Douyin open SDK's BaseResp: Douyin's answer to the app (0 = done; -1..-5 errors; its type,
// 4 = share).
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    public abstract int getType();
}
