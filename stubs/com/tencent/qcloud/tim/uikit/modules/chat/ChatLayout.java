// Stand-in for TUIKit's ChatLayout: a plain chat screen part, the messages above the input bar. Sent messages
// (the input bar's texts, the app's custom ones) are shown in the message list (there is no IM server to deliver
// them); once the chat is given its ChatInfo, it shows the messages kept in that conversation of TIMManager's
// in-memory list, and sending keeps the conversation and the message there.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatLayout extends LinearLayout {
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        messageLayout = new MessageLayout(context);
        inputLayout = new InputLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputLayout.setMessageHandler(msg -> sendMessage(msg, false));
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** Whom the chat is with (for the chat screen that shows this layout). */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            if (chatInfo != null && conversation.getType() == chatInfo.getType() && conversation.getPeer().equals(chatInfo.getId())) {
                for (TIMElem elem : conversation.getLocalMessages()) {
                    MessageInfo info = new MessageInfo();
                    info.setElement(elem);
                    messageLayout.addMessage(info);
                }
            }
        }
    }

    public void sendMessage(MessageInfo info, boolean retry) {
        if (chatInfo != null && chatInfo.getId() != null) {
            TIMConversation conversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
            conversation.getLocalMessages().add(info.getElement());
        }
        messageLayout.addMessage(info);
    }
}
