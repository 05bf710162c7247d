// Stand-in for AMap 2D's Marker: a point the map keeps and draws (icon anchored at its bottom centre).
package com.amap.api.maps2d.model;

public class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;

    /** Made by the map from the options the app gave. */
    public Marker(MarkerOptions options) {
        position = options.getPosition();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
