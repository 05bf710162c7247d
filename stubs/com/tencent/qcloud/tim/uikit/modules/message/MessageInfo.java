// Stand-in for TUIKit's MessageInfo: a chat message as the chat layout shows it, holding its IM element.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMElem;

public class MessageInfo {
    private TIMElem element;

    public TIMElem getElement() {
        return element;
    }

    public void setElement(TIMElem element) {
        this.element = element;
    }
}
