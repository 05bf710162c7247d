package com.dalmevio.mse.broadcastReceiver;

/**
 * 页面上按 id 保存、以后按 id 取回并更新的控件（mMapView 的值）
 */
public interface MapObject {
}
