/*
 * Handles the server's reply to an automatic login started from WelcomeActivity. It closes the
 * activity's progress dialog and lets CodeException.DealCode vet the reply. It then parses the
 * reply into activity.entity and writes the login, token, IM and push values into
 * SharedPreferences, Global and Constants. Finally it either logs into the Tencent IM SDK, handing
 * the "data" object to AutoLoginImCallback, or calls activity.onLoginSuccess itself. The entity
 * must be parsed before anything is stored, since every later step reads it with !!.
 */
package com.dalmevio.mse.activity

import android.app.Activity
import com.dalmevio.mse.module.Global
import com.dalmevio.mse.util.CodeException
import com.dalmevio.mse.util.Constants
import com.dalmevio.mse.util.IsNullOrEmpty
import com.dalmevio.mse.util.JsonPaser
import com.dalmevio.mse.util.NetTool
import com.dalmevio.mse.util.SharedPreferencesUtils
import com.dalmevio.mse.util.ToastUtils
import com.example.eallnetwork.framework.SuccessfulCallback
import com.tencent.imsdk.TIMManager
import java.io.InputStream
import org.json.JSONException
import org.json.JSONObject

/**
 * The phone is the number the login was made with, and it is saved as the remembered username.
 */
class AutoLoginCallback(internal val activity: WelcomeActivity, internal val phone: String) : SuccessfulCallback {

    /**
     * A null reply only closes the dialog and returns. No login callback is made.
     */
    override fun success(str: String?) {
        if (activity.dialog.isShowing) {
            activity.dialog
                    .dismiss()
        }
        if (str == null) {
            return
        }
        // Parsing runs only when DealCode returns true; the else branch at the end covers the
        // false case.
        if (CodeException.DealCode(activity, str)) {
            val jsonObject: JSONObject
            try {
                jsonObject = JSONObject(str)
                // A reply whose code is not 0 stops here with the dialog closed and no
                // onLoginSuccess call.
                if (jsonObject.optInt("code") == 0) {
                    // The same "data" object is stored as "menu" and later passed on as the menu
                    // payload.
                    val dataJson = jsonObject.optJSONObject("data")
                    activity.entity = JsonPaser.parseLogin(activity, str
                            .toString())
                    val setting = activity
                            .getSharedPreferences("logininfo",
                                    Activity.MODE_PRIVATE)
                    val editor = setting.edit()
                    editor.putString("username", phone)
                    // String concatenation turns a null entity or server_code into the text "null"
                    // rather than failing.
                    editor.putString("companycode", "" + activity.entity?.server_code)
                    editor.apply()
                    val tokenA = activity.getSharedPreferences("token",
                            Activity.MODE_PRIVATE)
                    val edit = tokenA.edit()
                    // The same token is written under both the "token" and "tokenA" keys.
                    edit.putString("token", activity.entity!!.token)
                    edit.putString("tokenA", activity.entity!!.token)
                    edit.putString("imKey", activity.entity!!.im_app_key)
                    edit.putString("imUser", activity.entity!!.im_user)
                    edit.putString("userSig", activity.entity!!.im_userSig)
                    edit.putString("FaceUrl", activity.entity!!.im_user_avatar)
                    edit.putString("userName", activity.entity!!.im_user_name)
                    edit.putString("meizu", activity.entity!!.meizu)
                    edit.putString("vivo", activity.entity!!.vivo)
                    edit.putString("oppo", activity.entity!!.oppo)
                    edit.putString("xiaomi", activity.entity!!.xiaomi)
                    edit.putString("huawi", activity.entity!!.huawi)
                    // The watermark text is saved through SharedPreferencesUtils, not through this
                    // "token" editor, so its write is separate from edit.apply().
                    SharedPreferencesUtils.putString(
                            activity,
                            "water_txt",
                            activity.entity!!.water_txt
                    )
                    edit.putString("menu", dataJson.toString())
                    edit.apply()
                    // The token is also kept in memory in Global after it is persisted.
                    Global.TOKEN = activity.entity!!.token
                    // The IM SDK is set up only when the server sent an IM app key. Otherwise the
                    // code goes straight to onLoginSuccess.
                    if (!IsNullOrEmpty.isEmpty(activity.entity!!.im_app_key)) {
                        try {
                            val mz = activity.entity!!.meizu
                            val xm = activity.entity!!.xiaomi
                            val hw = activity.entity!!.huawi
                            val op = activity.entity!!.oppo
                            val vv = activity.entity!!.vivo
                            Constants.initBUZID(mz, xm, hw, op, vv)
                            Constants.USER_AVATAR = activity.entity!!.im_user_avatar
                            Constants.USER_NAME = activity.entity!!.im_user_name
                            // toInt() throws if the key is not numeric, for example "abc". The
                            // catch below then handles it.
                            Constants.SDKAPPID = activity.entity!!.im_app_key.toInt()
                            Constants.initTIM() // 初始化SDK 基本信息
                            Global.ISIM = false
                            // On this path, AutoLoginImCallback receives the IM login result and
                            // the data object. onLoginSuccess is not called here.
                            val userId = activity.entity!!.im_user
                            val userSig = activity.entity!!.im_userSig
                            // 登陆之前调用初始化
                            TIMManager.getInstance().login(
                                    userId, userSig,
                                    AutoLoginImCallback(this, dataJson)
                            )
                        } catch (e: Exception) {
                            // initTIM is repeated because the exception may come before the call
                            // above, for example from toInt().
                            Constants.initTIM() // 初始化SDK 基本信息
                            ToastUtils.showToast("聊天登录失败")
                            // If "data" has a "menuData" key, its full JSON text is passed on. For
                            // {} an empty string is passed instead.
                            if (dataJson.has("menuData")) {
                                activity.onLoginSuccess(
                                        dataJson.toString()
                                )
                            } else {
                                activity.onLoginSuccess("")
                            }
                        }

                    } else {
                        if (dataJson.has("menuData")) {
                            activity.onLoginSuccess(
                                    dataJson.toString()
                            )
                        } else {
                            activity.onLoginSuccess("")
                        }
                    }
                }
            } catch (e: JSONException) {
                // A malformed JSON reply closes the dialog again if it is still showing, then
                // shows the raw reply in an error dialog.
                if (activity.dialog != null) {
                    if (activity.dialog
                                    .isShowing
                    ) {
                        activity.dialog
                                .dismiss()
                    }
                }
                NetTool.showExceptionDialog(activity, str)
                e.printStackTrace()
            }

        } else {
            // The dialog is closed when DealCode rejects the reply.
            activity.dialog.dismiss()
        }
    }

    /**
     * Streamed replies are ignored, so this callback reacts only to string replies.
     */
    override fun success(ism: InputStream, conentLength: Long) {
    }
}
