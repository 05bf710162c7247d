package com.dalmevio.mse.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.module.Global;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 一键分享的结果：提示；分享的内容记为 Global.shareEntity，微信回调（WXEntryActivity）分享成功后把它发给服务器（action 的 call_back）
 */
public class OneKeyShareCallback implements PlatformActionListener {

    private Context mContext;
    private Handler handler = new Handler(Looper.getMainLooper());

    public OneKeyShareCallback(Context context, ActionEntity action) {
        this.mContext = context;
        Global.shareEntity = action;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        handler.post(() -> ToastUtils.showToast(mContext, "分享成功"));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        handler.post(() -> ToastUtils.showToast(mContext, "分享失败"));
    }

    @Override
    public void onCancel(Platform platform, int i) {
        handler.post(() -> ToastUtils.showToast(mContext, "取消分享"));
    }
}
