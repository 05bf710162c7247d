// Stand-in for Easemob's EMClient (used by the older testcontrol screens): there is no Easemob server here, so a
// login with a non-empty user and password succeeds locally (error 101 "invalid user name or password" otherwise).
// The answer comes on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(final String user, final String password, final EMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
                callback.onError(101, "invalid user name or password");
                return;
            }
            callback.onSuccess();
        });
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
