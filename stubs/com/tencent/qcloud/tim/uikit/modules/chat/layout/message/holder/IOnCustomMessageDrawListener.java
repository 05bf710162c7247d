// Stand-in for TUIKit's IOnCustomMessageDrawListener: the app draws its custom messages itself. onDraw declares
// JSONException because the app's override (ChatLayoutHelper.CustomMessageDraw) throws it.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.json.JSONException;

public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup parent, MessageInfo info) throws JSONException;
}
