package com.dalmevio.mse;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import android.graphics.Bitmap;

import com.dalmevio.mse.util.AuthImageDownloader;
import com.dalmevio.mse.util.StorageUtils;
import com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.telveza.vrhouse.vrkanfang.KanFangSDK;

import java.lang.ref.WeakReference;

public class EallApplication extends Application {

    private static final String CLIENTVERSION = "dalmevio test 0.1";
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
        // 初始化图片加载（与 BaseActivity.initImageLoader 的配置相同，页面再次初始化时沿用）
        initImageLoader(this);
        KanFangSDK.init(this);
        // 即时通讯（腾讯IM）在登录后由 Constants.initTIM() 初始化
    }

    private void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new FadeInBitmapDisplayer(1000)).cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片缩放比例方式
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .cacheOnDisc(true)// 设置下载图片是否缓存到SD卡中
                .build(); // 构建完成

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options).denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache()).memoryCacheSize(1024 * 1024) // 设置缓存的大小
                .memoryCacheSizePercentage(13).memoryCacheExtraOptions(480, 800).threadPoolSize(2)
                .discCache(new FileCountLimitedDiscCache(StorageUtils.getOwnCacheDirectory(context, "Dalmevio/JingJiRen"), 60))
                .imageDownloader(new AuthImageDownloader(context))
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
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
