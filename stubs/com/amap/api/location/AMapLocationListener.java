// Stand-in for AMap location's AMapLocationListener: receives the positions an AMapLocationClient answers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
