/*
 * Handles a bridge request from the web page to navigate to a point. It reads latitude, longitude,
 * destination name and travel mode from JSON, then maps the Chinese mode label to the mode strings
 * that PackageUtil.goBaiduMap and PackageUtil.goGaodeMap receive. A bottom list then offers
 * whichever of the Baidu and Gaode map packages are installed. Choosing an entry launches that
 * app; the Gaode branch first passes the coordinates through GCJ02_BD09.gcj02_To_Bd09. The bridge
 * callback is never answered, and malformed JSON is only logged.
 */
package com.dalmevio.mse.activity

import com.dalmevio.mse.util.GCJ02_BD09
import com.dalmevio.mse.util.PackageUtil
import com.dalmevio.mse.util.ToastUtils
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.util.XPopupUtils
import org.json.JSONException
import org.json.JSONObject

internal class MapNavHandler(private val activity: ErpWebActivity) : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction?) {
        if (data == null) return
        try {
            val jsonObject = JSONObject(data)
            // optDouble yields NaN when a key is missing or not numeric, and that NaN is passed on
            // unchecked.
            val latitude = jsonObject.optDouble("latitude")
            val longitude = jsonObject.optDouble("longitude")
            val destination = jsonObject.optString("destination")
            val mode = jsonObject.optString("mode")
            var bdMode = ""
            var gdMode = ""
            // An unrecognised non-empty mode leaves both codes empty, while a missing or empty
            // mode (optString gives "") falls back to riding, that is Baidu "riding" and Gaode
            // "3".
            if (mode.isNotEmpty()) {
                when (mode) {
                    "公交" -> {
                        bdMode = "transit"
                        gdMode = "1"
                    }
                    "驾车" -> {
                        bdMode = "driving"
                        gdMode = "0"
                    }
                    "骑行" -> {
                        bdMode = "riding"
                        gdMode = "3"
                    }
                    "步行" -> {
                        bdMode = "walking"
                        gdMode = "2"
                    }
                }
                when (mode) {
                    "公交" -> {
                        bdMode = "transit"; gdMode = "1"
                    }
                    "驾车" -> {
                        bdMode = "driving"; gdMode = "0"
                    }
                    "骑行" -> {
                        bdMode = "riding"; gdMode = "3"
                    }
                    "步行" -> {
                        bdMode = "walking"; gdMode = "2"
                    }
                }
            } else {
                bdMode = "riding"//默认骑行
                gdMode = "3"
            }

            // Entries are added Baidu first, so the popup lists only installed apps in a fixed
            // order.
            val listStr = ArrayList<String>()
            if (PackageUtil.isInstallApk(activity, "com.baidu.BaiduMap"))
                listStr.add("百度")
            if (PackageUtil.isInstallApk(activity, "com.autonavi.minimap"))
                listStr.add("高德")
            // With neither package installed the user gets a toast and no popup appears.
            if (listStr.isEmpty()) {
                ToastUtils.showToast("请下载百度地图或高德地图")
                return
            }
            XPopup.Builder(activity)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(false)
                .borderRadius(XPopupUtils.dp2px(activity, 15f))//设置圆角
                .asBottomList(null, listStr.toTypedArray(), object : OnSelectListener {
                    override fun onSelect(position: Int, text: String?) {
                        // The choice is matched on the shown label rather than the position,
                        // because the list may hold one or two entries.
                        if (text == "百度") {
                            PackageUtil.goBaiduMap(activity, latitude, longitude, destination, bdMode)
                        }
                        if (text == "高德") {
                            //坐标转换
                            val point  = GCJ02_BD09.gcj02_To_Bd09(longitude, latitude)
                            PackageUtil.goGaodeMap(activity, point.latitude, point.longitude, destination, gdMode)
                        }
                    }
                }).show()

        } catch (e: JSONException) {
            // A parse failure is only printed, so the page gets no popup and no reply.
            e.printStackTrace()
        }
    }
}
