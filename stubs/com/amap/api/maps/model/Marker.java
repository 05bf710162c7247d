// Stand-in for AMap 3D's Marker: a point the map keeps and draws; the map is told when it moves, is removed
// or shows its info window.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> layer;
    private final Runnable changed;
    private LatLng position;
    private final BitmapDescriptor icon;
    private final float anchorU, anchorV;
    private final String title, snippet;
    private Object object;
    private boolean infoWindowShown;

    /** Made by the map: {@code layer} is the map's marker list, {@code changed} redraws the map. */
    public Marker(List<Marker> layer, Runnable changed, MarkerOptions options) {
        this.layer = layer;
        this.changed = changed;
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed.run();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        for (Marker m : layer) {
            m.infoWindowShown = false;
        }
        infoWindowShown = layer.contains(this);
        changed.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        changed.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        layer.remove(this);
        changed.run();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
