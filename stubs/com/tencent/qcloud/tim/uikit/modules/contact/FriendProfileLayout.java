// Stand-in for TUIKit's FriendProfileLayout: a plain profile panel showing the contact it is given (a
// ContactItemBean, a ChatInfo, or a user id) with "send message" and "delete friend" buttons that call the app's
// OnButtonClickListener.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class FriendProfileLayout extends LinearLayout {
    private final TextView name;
    private ContactItemBean contact;
    private OnButtonClickListener listener;

    public FriendProfileLayout(Context context) {
        this(context, null);
    }

    public FriendProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        name = new TextView(context);
        addView(name);
        Button chat = new Button(context);
        chat.setText("发送消息");
        chat.setOnClickListener(v -> {
            if (listener != null && contact != null) {
                listener.onStartConversationClick(contact);
            }
        });
        addView(chat);
        Button delete = new Button(context);
        delete.setText("删除好友");
        delete.setOnClickListener(v -> {
            if (listener != null && contact != null) {
                listener.onDeleteFriendClick(contact.getId());
            }
        });
        addView(delete);
    }

    public void initData(Object data) {
        if (data instanceof ContactItemBean) {
            contact = (ContactItemBean) data;
        } else if (data instanceof ChatInfo) {
            contact = new ContactItemBean(((ChatInfo) data).getId(), null, ((ChatInfo) data).getChatName());
        } else {
            contact = data == null ? null : new ContactItemBean(data.toString(), null, null);
        }
        if (contact == null) {
            name.setText("");
        } else if (!TextUtils.isEmpty(contact.getRemark())) {
            name.setText(contact.getRemark());
        } else {
            name.setText(TextUtils.isEmpty(contact.getNickname()) ? contact.getId() : contact.getNickname());
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onStartConversationClick(ContactItemBean bean);

        void onDeleteFriendClick(String id);
    }
}
