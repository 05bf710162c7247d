// Stand-in for AMap 2D's UiSettings: keeps whether the app wants the zoom buttons shown.
package com.amap.api.maps2d;

public class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
