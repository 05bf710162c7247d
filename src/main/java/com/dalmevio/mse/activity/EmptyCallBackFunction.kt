/*
 * A shared bridge callback that discards whatever data it receives.
 */
package com.dalmevio.mse.activity

import com.github.lzyzsd.jsbridge.CallBackFunction

internal object EmptyCallBackFunction : CallBackFunction {
    /**
     * Null and non-null data are both ignored.
     */
    override fun onCallBack(data: String?) {

    }
}
