// Stand-in for TUIKit's ContactItemBean: a contact (id, remark, nickname); passed in Intents.
package com.tencent.qcloud.tim.uikit.modules.contact;

import java.io.Serializable;

public class ContactItemBean implements Serializable {
    private final String id;
    private final String remark;
    private final String nickname;

    public ContactItemBean(String id, String remark, String nickname) {
        this.id = id;
        this.remark = remark;
        this.nickname = nickname;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getNickname() {
        return nickname;
    }
}
