// Stand-in for AMap 3D's CameraUpdate: a change of the camera, worked out against the camera and the map's size.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition camera, int width, int height);
}
