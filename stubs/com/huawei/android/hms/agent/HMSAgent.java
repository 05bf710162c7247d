// Stand-in for Huawei's HMSAgent (push through HMS): there are no Huawei Mobile Services here, so connect and
// getToken answer NO_HMS through the handler, on the main thread.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class HMSAgent {
    public static final int NO_HMS = -1001;

    private HMSAgent() {
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        new Handler(Looper.getMainLooper()).post(() -> handler.onConnect(NO_HMS));
    }

    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(final GetTokenHandler handler) {
            new Handler(Looper.getMainLooper()).post(() -> handler.onResult(NO_HMS));
        }

        public interface GetTokenHandler {
            void onResult(int rst);
        }
    }
}
