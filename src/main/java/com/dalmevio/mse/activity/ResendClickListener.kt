/*
 * Sends the four-character verification code typed into the verify screen, together with the login
 * details held by VerifyActivity, to the activity's sendSMScode URL through OkhttpFactory. Replies
 * go to ResendSuccessfulCallback and ResendFailCallback, which keep this listener and reach the
 * activity through its activity field. The activity's progress dialog is shown just before the
 * request and closed by the success callback or by the network-disabled catch here.
 */
package com.dalmevio.mse.activity

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.dalmevio.mse.R
import com.dalmevio.mse.api.URLParams
import com.dalmevio.mse.util.IsNullOrEmpty
import com.dalmevio.mse.util.MacAddressManager
import com.dalmevio.mse.util.ToastUtils
import com.example.eallnetwork.exception.DalmevioNetworkDisableException
import com.example.eallnetwork.framework.FailCallback
import com.example.eallnetwork.workUtils.OkhttpFactory

class ResendClickListener(internal val activity: VerifyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {

        val bt_resend = activity.findViewById(R.id.et_verify) as EditText
        val code = bt_resend.text.toString()
        if (!IsNullOrEmpty.isEmpty(code)) {
            if (code.length == 4) {
                // Whole seconds, e.g. 1700000000123 ms gives "1700000000"; the same string is sent
                // as "time" and mixed into the password hash, so both must come from this one
                // value.
                activity.currentTime = "" + System.currentTimeMillis() / 1000
                val http = OkhttpFactory.getInstance()
                val successfulCallback = ResendSuccessfulCallback(this)
                val failCallback = ResendFailCallback(this)
                val sp = activity.getSharedPreferences("umToken", 0)
                // With no stored token, an empty string is sent as um_token.
                activity.um_token = sp.getString("deviceToken", "").toString()
                val hashMap = URLParams.urlParams
                hashMap.put("server_code", activity.server_code)
                hashMap.put("user_name", activity.username)
                hashMap.put("device_id", activity.device_id)
                // The password is sent hashed with the timestamp rather than as typed.
                hashMap.put("pass_word", activity.getSHApass(activity.pass_word, activity.currentTime))
                hashMap.put("phone_type", activity.phoneType)
                hashMap.put("time", activity.currentTime)
                hashMap.put("um_token", activity.um_token)
                hashMap.put("sms_code", code)
                hashMap.put("deviceModel", activity.deviceModel)
                val MAC: String = MacAddressManager.getAdresseMAC(activity)
                hashMap.put("MAC", MAC)
                val app_name = activity.resources.getString(R.string.app_name)
                // Only when the app name resource equals this exact value is the unhashed password
                // also sent as new_pwd.
                if (app_name == "示例公司") {
                    hashMap.put("new_pwd", activity.pass_word)
                }
                try {
                    // If start throws DalmevioNetworkDisableException, the catch below closes this
                    // dialog and shows the tip text, so no request is left pending.
                    activity.dialog.show()
                    // 4098: request method code passed to OkhttpFactory
                    http.start(4098, activity.urlManager.sendSMScode(), hashMap, successfulCallback, failCallback as FailCallback, activity)
                } catch (e: DalmevioNetworkDisableException) {
                    Log.e(activity.TAG, " bt_resend DalmevioNetworkDisableException " + e.message)
                    activity.dialog.dismiss()
                    ToastUtils.showToast(activity.resources
                            .getString(R.string.tip))
                    e.printStackTrace()
                }

            } else {
                // Any length other than four shows this message and sends nothing.
                Toast.makeText(activity, activity.getString(R.string.truecode), Toast.LENGTH_SHORT).show()
            }
        } else {
            // 请输入验证信息
            Toast.makeText(activity, activity.getString(R.string.nocodeempty), Toast.LENGTH_SHORT).show()
        }
    }

}
