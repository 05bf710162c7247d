package com.dalmevio.mse.activity

import com.example.eallnetwork.framework.FailCallback

internal object DeskTopActivityUpdateNewAppUpdateFailCallbackClosure : FailCallback {
    override fun fail(errorText: String?) {

    }
}
