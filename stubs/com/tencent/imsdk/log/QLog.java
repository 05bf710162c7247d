// Stand-in for Tencent IM v4's QLog: the SDK's logger, written to android.util.Log.
package com.tencent.imsdk.log;

import android.util.Log;

public final class QLog {
    private QLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
