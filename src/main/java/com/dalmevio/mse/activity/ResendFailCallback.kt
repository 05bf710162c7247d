package com.dalmevio.mse.activity

import android.util.Log
import com.dalmevio.mse.util.NetTool
import com.example.eallnetwork.framework.FailCallback

internal class ResendFailCallback(private val listener: ResendClickListener) : FailCallback {
    override fun fail(errorMessage: String?) {
        Log.e(listener.activity.TAG, " bt_resend fail $errorMessage")
        listener.activity.dialog.dismiss()
        NetTool.showExceptionDialog(listener.activity, errorMessage)
    }
}
