// Stand-in for AMap 3D's Projection: a linear mapping between screen pixels and latitude/longitude around the
// camera target (at the map's centre) at the camera zoom: 256 * 2^zoom pixels go round the world, and a degree of
// latitude is a degree of longitude over cos(latitude).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private static double lngPerPixel(CameraPosition c) {
        return 360.0 / (256 * Math.pow(2, c.zoom));
    }

    private static double latPerPixel(CameraPosition c) {
        return lngPerPixel(c) * Math.cos(Math.toRadians(c.target.latitude));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition c = map.getCameraPosition();
        return new LatLng(c.target.latitude - (point.y - map.height() / 2.0) * latPerPixel(c),
                c.target.longitude + (point.x - map.width() / 2.0) * lngPerPixel(c));
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition c = map.getCameraPosition();
        return new Point((int) Math.round(map.width() / 2.0 + (latLng.longitude - c.target.longitude) / lngPerPixel(c)),
                (int) Math.round(map.height() / 2.0 - (latLng.latitude - c.target.latitude) / latPerPixel(c)));
    }
}
