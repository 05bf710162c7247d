/*
 * Handles the text reply to the resend request: it logs the reply, closes the dialog opened by
 * ResendClickListener and, when CodeException.DealCode accepts the reply, posts it to the
 * activity's handler as a message with what = 1 and the reply as obj.
 */
package com.dalmevio.mse.activity

import android.os.Message
import android.util.Log
import com.dalmevio.mse.util.CodeException
import com.example.eallnetwork.framework.SuccessfulCallback
import java.io.InputStream

internal class ResendSuccessfulCallback(private val listener: ResendClickListener) : SuccessfulCallback {
    override fun success(str: String?) {
        Log.e(listener.activity.TAG, " bt_resend success $str")
        listener.activity.dialog.dismiss()
        // The dialog is already closed, so a null reply simply ends here.
        if (str == null) {
            return
        } else if (CodeException.DealCode(listener.activity, str)) {
            val message = Message()
            message.what = 1
            message.obj = str
            listener.activity.handler.sendMessage(message)
            Log.e(listener.activity.TAG, " bt_resend CodeException $str")
        }

    }

    /**
     * Stream replies are ignored.
     */
    override fun success(ism: InputStream, conentLength: Long) {

    }
}
