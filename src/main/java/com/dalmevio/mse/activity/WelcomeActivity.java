/*
 * Splash screen that fades in the logo, waits three seconds on a background thread, then either
 * logs in again with saved credentials or opens LoginActivity. The background thread posts message
 * 1 to handler, whose handleMessage checks the saved preferences and calls startLogin or
 * gotoLoginActivity. startLogin sends the login request. Success continues in onLoginSuccess,
 * which opens MainTabActivity, while a failure or a disabled network falls back to LoginActivity.
 * Every path that leaves the screen finishes this activity.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.LoginResultEntity;
import com.dalmevio.mse.util.DeviceUuidFactory;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.SHA;
import com.dalmevio.mse.util.ToastUtils;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.util.HashMap;

public class WelcomeActivity extends BaseActivity {

    @InjectView(R.id.iv_ealllogo)
    ImageView ivEalllogo;
    LoginResultEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is set, so this call
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.inject(this);
        // gotoLogin starts the delay thread here, before handler is assigned below; the thread
        // reads handler only after its 3-second sleep.
        gotoLogin();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        //有保存的用户和token时自动登录，否则进入登录页
                        SharedPreferences logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
                        String phone = logininfo.getString("username", "");
                        String token = getSharedPreferences("token", MODE_PRIVATE).getString("token", "");
                        String password = logininfo.getString("password", "");
                        // All four values must be non-empty, including baseUriA. The token comes
                        // from its own "token" preferences file, and a missing company code is
                        // sent as an empty string.
                        if (!IsNullOrEmpty.isEmpty(phone) && !IsNullOrEmpty.isEmpty(token)
                                && !IsNullOrEmpty.isEmpty(password) && !IsNullOrEmpty.isEmpty(baseUriA)) {
                            startLogin(phone, logininfo.getString("companycode", ""), password);
                        } else {
                            gotoLoginActivity();
                        }
                        break;
                }
            }
        };
    }

    private Handler handler;

    private void gotoLogin() {
        // The logo fades from 10% to full opacity over 3000 ms, matching the thread's sleep, and
        // setFillAfter keeps it opaque once the animation ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation((float) 0.1,
                (float) 1);
        alphaAnimation.setDuration(3000);
        alphaAnimation.setFillAfter(true);
        ivEalllogo.setAnimation(alphaAnimation);
        ivEalllogo.setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(3000);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * 用保存的用户（用户名、公司代码、密码的SHA）重新登录，结果由AutoLoginCallback处理
     */
    private void startLogin(String phone, String companyCode, String password) {
        // Timestamp in whole seconds as a string, e.g. 12345678 ms gives "12345"; the same value
        // goes into the hash and into the "time" parameter.
        String time = System.currentTimeMillis() / 1000 + "";
        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
        params.put("server_code", companyCode);
        params.put("user_name", phone);
        // The password is not sent as is: the SHA covers the password, time and urlManager.key
        // concatenated in that order.
        params.put("pass_word", SHA.encryptToSHA(password + time + urlManager.key));
        params.put("device_id", new DeviceUuidFactory(this).getDeviceUuid());
        params.put("phone_type", android.os.Build.BRAND + " " + android.os.Build.MODEL);
        params.put("time", time);
        params.put("deviceModel", urlManager.getAndroidVersion());
        // The failure callback matches the disabled-network branch below: it closes the progress
        // dialog, shows the message and returns to LoginActivity.
        FailCallback failCallback = message -> {
            dialog.dismiss();
            ToastUtils.showToast(message);
            gotoLoginActivity();
        };
        try {
            // The dialog is shown before the request starts, and both failure paths shown here
            // dismiss it before leaving.
            dialog.show();
            OkhttpFactory.getInstance().start(4098, baseUriA + urlManager.getLoginUri(), params,
                    new AutoLoginCallback(this, phone), failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            gotoLoginActivity();
        }
    }

    /**
     * 登录成功，进入主页面；推送带来的动作交给主页面执行
     */
    public void onLoginSuccess(String data) {
        //需要短信验证等未通过的情况，回到登录页
        if (entity == null || !"pass".equals(entity.getStatus())) {
            gotoLoginActivity();
            return;
        }
        // Any "action" extra from the launching intent is forwarded to MainTabActivity only when
        // it is non-empty.
        Intent intent = new Intent(this, MainTabActivity.class);
        if (!IsNullOrEmpty.isEmpty(getIntent().getStringExtra("action"))) {
            intent.putExtra("action", getIntent().getStringExtra("action"));
        }
        startActivity(intent);
        finish();
    }

    /**
     * Shared fallback for every path that does not reach MainTabActivity; finishing means pressing
     * back will not return to the splash screen.
     */
    private void gotoLoginActivity() {
        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
