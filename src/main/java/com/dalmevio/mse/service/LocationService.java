package com.dalmevio.mse.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dalmevio.mse.util.LocationManager;

/**
 * 后台定位：登录后定时取位置，由 LocationManager 上报服务器（/data/location）
 */
public class LocationService extends Service {

    // 上报间隔：5分钟
    private static final long INTERVAL = 5 * 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locationRunnable = new Runnable() {
        @Override
        public void run() {
            LocationManager.getInstance().startLocation();
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(locationRunnable);
        handler.post(locationRunnable);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(locationRunnable);
        LocationManager.getInstance().stopLocation();
        super.onDestroy();
    }
}
