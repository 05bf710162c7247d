package com.telveza.vrhouse.vrkanfang.callback;

import com.telveza.vrhouse.vrkanfang.outmodel.ResultModel;

/**
 * SDK 操作结果回调
 */
public interface KFCallback {
    void onResult(ResultModel model);
}
