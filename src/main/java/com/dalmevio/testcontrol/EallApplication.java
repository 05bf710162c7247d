package com.dalmevio.testcontrol;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.dalmevio.testcontrol.api.EallApi;
import com.dalmevio.testcontrol.im.DemoHelper;
import com.dalmevio.testcontrol.update.Updater;

import java.util.Timer;
import java.util.TimerTask;

public class EallApplication extends Application {

    private static final String CLIENTVERSION = "dalmevio test 0.1";
    private EallApi api;
    private static EallApplication instance;
    private TimerTask mTimerTask;
    private Timer mTimer;
    private Updater updater;
    public static Context applicationContext;
    // login user name
    public static String currentUserNick = "";


    @Override
    public void onCreate() {
        super.onCreate();
        EallApplication.instance = this;
        applicationContext = this;
        updater = new Updater(this);
        // 初始化即时通讯
        DemoHelper.getInstance().init(applicationContext);
    }

    public Updater getUpdater() {
        return updater;
    }

    public static EallApplication getInstance() {
        return instance;
    }

    public EallApi getApi() {
        return api;
    }


    /**
     * 采用mulitdex需要注册的函数
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
