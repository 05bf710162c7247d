package com.dalmevio.mse;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;

public class EallApplication extends Application {

    private static final String CLIENTVERSION = "dalmevio mse";
    private static EallApplication instance;
    public static Context applicationContext;
    // login user name
    public static String currentUserNick = "";
    // 当前在前台的Activity
    private WeakReference<Activity> currentActivity;
    // 处于resumed状态的Activity数量
    private int resumedCount = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        EallApplication.instance = this;
        applicationContext = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
                resumedCount++;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedCount > 0) {
                    resumedCount--;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity != null && currentActivity.get() == activity) {
                    currentActivity = null;
                }
            }
        });
        // 初始化图片加载（各页面可用自己的配置重新初始化）
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        // 即时通讯（腾讯IM）在登录后由 Constants.initTIM() 初始化
    }

    public static EallApplication getInstance() {
        return instance;
    }

    /**
     * 当前在前台（最近创建、启动或恢复）的Activity
     */
    public Activity getActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * 应用是否已退到后台（没有处于resumed状态的Activity）
     */
    public boolean isPausedOrStopped() {
        return resumedCount <= 0;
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
