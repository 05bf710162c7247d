package com.dalmevio.mse.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.ActionEntity;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 一键分享的结果：提示，分享成功后把分享记录发给服务器（action 的 call_back）
 */
public class OneKeyShareCallback implements PlatformActionListener {

    private Context mContext;
    private ActionEntity action;
    private Handler handler = new Handler(Looper.getMainLooper());

    public OneKeyShareCallback(Context context, ActionEntity action) {
        this.mContext = context;
        this.action = action;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        handler.post(() -> ToastUtils.showToast(mContext, "分享成功"));
        if (action == null || IsNullOrEmpty.isEmpty(action.getCall_back())) {
            return;
        }
        SharedPreferences preferences = mContext.getSharedPreferences("token", 0);
        String baseUri = preferences.getString("baseuri", "");
        HashMap<String, String> map = URLParams.INSTANCE.getUrlParams();
        map.put("title", action.getTitle());
        map.put("content", action.getContent());
        map.put("image", action.getImage());
        map.put("url", action.getUrl());
        try {
            OkhttpFactory.getInstance().start(4098, baseUri + action.getCall_back(), map, new SuccessfulCallback() {
                @Override
                public void success(String result) {
                }

                @Override
                public void success(InputStream input, long currentLength) {
                }
            }, result -> NetTool.showExceptionDialog(mContext, result), mContext);
        } catch (DalmevioNetworkDisableException e) {
            e.printStackTrace();
        }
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
