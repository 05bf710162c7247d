/*
 * Builds a map of common request parameters: app version, a token, a device id and screen sizes in
 * dp. Every property here is a getter with no backing field, so each read of urlParams queries the
 * package manager, shared preferences and window manager again. All lookups go through
 * EallApplication.getInstance().activity, so an activity must be set before any of them is read.
 */
package com.dalmevio.mse.api

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.text.TextUtils
import android.view.Display
import android.view.WindowManager

import com.dalmevio.mse.EallApplication
import com.dalmevio.mse.module.Global
import com.dalmevio.mse.util.DeviceUuidFactory
import com.dalmevio.mse.util.DisplayUtil
import com.dalmevio.mse.util.SHA

object URLParams {
    /**
     * Recomputed on each read by passing the DeviceUuidFactory UUID through SHA.encryptToSHA.
     */
    private val udId: String
        get() {
            val mDeviceIdMD5: DeviceUuidFactory = DeviceUuidFactory(EallApplication.getInstance().activity)
            val deviceUuid = mDeviceIdMD5.deviceUuid
            val udid = SHA.encryptToSHA(deviceUuid)
            return udid
        }

    /**
     * Default display width in pixels, converted to dp by DisplayUtil.px2dip.
     */
    private val screenWidth: Int
        get() {
            val wm: WindowManager = EallApplication.getInstance().activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display: Display = wm.defaultDisplay
            return DisplayUtil.px2dip(EallApplication.getInstance().activity, display.width.toFloat())
        }

    /**
     * Looks up the platform dimension status_bar_height by name and converts it from pixels to dp.
     * Unlike the other getters, it reads resources from the application rather than the activity.
     */
    val statusBarHeight: Int
        get() {
            val resources: Resources = EallApplication.getInstance().resources
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val height = resources.getDimensionPixelSize(resourceId)
            return DisplayUtil.px2dip(EallApplication.getInstance().activity, height.toFloat())
        }

    private val screenHeight: Int
        get() {
            val wm: WindowManager = EallApplication.getInstance().activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display: Display = wm.defaultDisplay
            return DisplayUtil.px2dip(EallApplication.getInstance().activity, display.height.toFloat())
        }

    val urlParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>()
            val manager: PackageManager = EallApplication.getInstance().activity.packageManager
            var info: PackageInfo? = null
            try {
                info = manager.getPackageInfo(EallApplication.getInstance().activity.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
            }

            // If the package lookup failed, the version is empty, so b_v2 becomes just ".0".
            val version: String = if (info == null) "" else info.versionName
            // Stored token takes precedence; fall back to the in-memory one
            val share = EallApplication.getInstance().activity.getSharedPreferences("token", Context.MODE_PRIVATE)
            val token = share.getString("token", "")
            // If the stored token is missing or empty, Global.TOKEN is used instead. If that is
            // empty too, no token key is added.
            if (!TextUtils.isEmpty(token)) {
                params["token"] = token.toString()
            } else{
                val tokenTmp = Global.TOKEN
                if (tokenTmp.length > 0) params["token"] = tokenTmp
            }
            params["b_v"] = version
            params["b_p"] = "android"
            // For example, versionName 2.3 gives b_v "2.3" and b_v2 "2.3.0".
            params["b_v2"] = version + ".0"
            params["udid"] = udId
            params["b_w"] = "" + screenWidth
            params["b_h"] = "" + screenHeight
            params["b_s"] = "" + statusBarHeight
            params["b_n"] = "50"
            return params
        }
}
