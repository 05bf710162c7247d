// Stand-in for AMap 3D's CameraUpdateFactory: the camera changes the app asks for (zoom, centre, fit a box).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return new CameraPosition(camera.target, zoom);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return new CameraPosition(target, camera.zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return new CameraPosition(target, zoom);
            }
        };
    }

    /** Centres the box and takes the nearest zoom at which it fits inside the map less {@code padding} a side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                double latSpan = (bounds.northeast.latitude - bounds.southwest.latitude)
                        / Math.cos(Math.toRadians(centre.latitude));
                double span = Math.max(lngSpan, latSpan);
                int room = Math.max(1, Math.min(width, height) - 2 * padding);
                float zoom = span <= 0 ? 20f : (float) Math.floor(Math.log(360.0 * room / (256 * span)) / Math.log(2));
                return new CameraPosition(centre, zoom);
            }
        };
    }
}
