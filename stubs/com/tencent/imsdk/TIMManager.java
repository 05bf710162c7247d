// Stand-in for Tencent IM v4's TIMManager: there is no IM server here, so once init has been called (else error
// 6013, as the real SDK answers) login succeeds locally for any non-empty user id and signature (else 6017), and
// conversations are kept in memory (made by getConversation, e.g. when a chat sends a message). Answers come on
// the main thread, as the real SDK's do.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TIMConversation> conversations = new ArrayList<>();
    private String loginUser;
    private volatile TIMSdkConfig config;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(Context context, TIMSdkConfig config) {
        this.config = config;
        return true;
    }

    public void login(final String identifier, final String userSig, final TIMCallBack callback) {
        handler.post(() -> {
            if (config == null) {
                callback.onError(6013, "sdk not initialized");
                return;
            }
            if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
                callback.onError(6017, "invalid identifier or userSig");
                return;
            }
            synchronized (this) {
                if (!identifier.equals(loginUser)) {
                    conversations.clear();
                }
                loginUser = identifier;
            }
            callback.onSuccess();
        });
    }

    public void logout(final TIMCallBack callback) {
        synchronized (this) {
            loginUser = null;
        }
        if (callback != null) {
            handler.post(callback::onSuccess);
        }
    }

    /** The logged-in user's id, or null. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized List<TIMConversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    /** The conversation with {@code peer}, made (and kept) when there is none yet. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        for (TIMConversation c : conversations) {
            if (c.getType() == type && c.getPeer().equals(peer)) {
                return c;
            }
        }
        TIMConversation c = new TIMConversation(type, peer);
        conversations.add(0, c);
        return c;
    }
}
