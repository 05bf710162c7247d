// Stand-in for TUIKit's MessageInfoUtil: builds a text message, or a custom message carrying the app's JSON as UTF-8 bytes.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.StandardCharsets;

public final class MessageInfoUtil {
    private MessageInfoUtil() {
    }

    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        MessageInfo info = new MessageInfo();
        info.setElement(elem);
        return info;
    }

    public static MessageInfo buildCustomMessage(String data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        MessageInfo info = new MessageInfo();
        info.setElement(elem);
        return info;
    }
}
