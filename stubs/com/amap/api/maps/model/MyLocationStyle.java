// Stand-in for AMap 3D's MyLocationStyle: the app only declares a field of this type.
package com.amap.api.maps.model;

public class MyLocationStyle {
}
