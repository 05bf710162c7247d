/*
 * Answers every bridge call with the fixed JSON string given at construction, ignoring the
 * incoming data.
 */
package com.dalmevio.mse.activity

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction

internal class JsonDataHandler(private val jsonData: String) : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction?) {
        function?.onCallBack(jsonData)
    }
}
