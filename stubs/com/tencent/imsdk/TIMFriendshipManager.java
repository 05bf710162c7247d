// Stand-in for Tencent IM v4's TIMFriendshipManager: a profile for each user id asked; the own profile needs
// a login (error 6014 otherwise). Answers come on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void getSelfProfile(final TIMValueCallBack<TIMUserProfile> callback) {
        final String user = TIMManager.getInstance().getLoginUser();
        handler.post(() -> {
            if (user == null) {
                callback.onError(6014, "not logged in");
            } else {
                callback.onSuccess(new TIMUserProfile());
            }
        });
    }

    public void getUsersProfile(List<String> identifiers, boolean forceUpdate,
                                final TIMValueCallBack<List<TIMUserProfile>> callback) {
        final List<TIMUserProfile> profiles = new ArrayList<>();
        for (String id : identifiers) {
            profiles.add(new TIMUserProfile());
        }
        handler.post(() -> callback.onSuccess(profiles));
    }
}
