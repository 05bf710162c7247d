package com.dalmevio.mse.activity

import android.util.Log
import com.dalmevio.mse.module.Global
import com.dalmevio.mse.util.ToastUtils
import com.tencent.imsdk.TIMCallBack
import org.json.JSONObject

/**
 * 启动页自动登录成功后，腾讯IM登录的回调：无论聊天是否登录成功都进入主页面
 */
class AutoLoginImCallback(internal val loginCallback: AutoLoginCallback, internal val dataJson: JSONObject) : TIMCallBack {

    override fun onSuccess() {
        Log.d("main", "登录聊天服务器成功！")
        Global.ISIM = true
        enterMain()
    }

    override fun onError(code: Int, desc: String?) {
        Log.d("main", "登录聊天服务器失败！$code $desc")
        ToastUtils.showToast("聊天登录失败")
        enterMain()
    }

    private fun enterMain() {
        if (dataJson.has("menuData")) {
            loginCallback.activity.onLoginSuccess(dataJson.toString())
        } else {
            loginCallback.activity.onLoginSuccess("")
        }
    }
}
