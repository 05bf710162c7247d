// Stand-in for AMap 3D's CameraPosition: where the map looks (target) and how near (zoom, 3..20).
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = Math.max(3f, Math.min(20f, zoom));
    }
}
