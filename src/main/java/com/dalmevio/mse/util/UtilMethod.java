package com.dalmevio.mse.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.LoginActivity;
import com.dalmevio.mse.activity.VideoLoginActivity;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.service.LocationService;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.tencent.imsdk.TIMManager;

import java.io.InputStream;

/**
 * 公用的操作
 */
public class UtilMethod {

    /**
     * 退出登录：通知服务器，退出聊天，清空token，停止定位，回到登录页
     */
    public void loginOut(Activity activity) {
        try {
            OkhttpFactory.getInstance().start(4098, new UrlManager(activity).loginOut(), URLParams.INSTANCE.getUrlParams(), new SuccessfulCallback() {
                @Override
                public void success(String httpCallback) {
                }

                @Override
                public void success(InputStream inputStream, long contentLength) {
                }
            }, httpCallback -> {
            }, activity);
        } catch (DalmevioNetworkDisableException e) {
            e.printStackTrace();
        }
        TIMManager.getInstance().logout(null);
        SharedPreferences token = activity.getSharedPreferences("token", Context.MODE_PRIVATE);
        token.edit().putString("token", "").putString("tokenA", "").putString("tokenB", "")
                .putString("imKey", "").putString("imUser", "").putString("userSig", "").apply();
        LocationManager.getInstance().stopLocation();
        activity.stopService(new Intent(activity, LocationService.class));
        if (activity.getResources().getString(R.string.app_name).equals("Northwind")) {
            activity.startActivity(new Intent(activity, VideoLoginActivity.class));
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        activity.finish();
    }
}
