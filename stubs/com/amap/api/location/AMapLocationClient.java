// Stand-in for AMap location's AMapLocationClient: there is no positioning service here, so each startLocation()
// answers once, on the main thread, with the position in the system property "amap.location":
// "latitude,longitude[,address]" (default "39.102556,117.211879,天津市", the point the app's own map test uses).
// A value that does not parse answers error code 10 with the reason in getErrorInfo().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String SETTING = "amap.location";
    public static final String DEFAULT = "39.102556,117.211879,天津市";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        final AMapLocation location = locate();
        handler.post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation locate() {
        String setting = System.getProperty(SETTING, DEFAULT);
        AMapLocation location = new AMapLocation("gps");
        location.setTime(System.currentTimeMillis());
        String[] parts = setting.split(",", 3);
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setAddress(parts.length > 2 ? parts[2].trim() : "");
            location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        } catch (RuntimeException e) {
            location.setErrorCode(10);
            location.setErrorInfo("bad " + SETTING + " setting: " + setting);
        }
        return location;
    }
}
