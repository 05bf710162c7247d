// Stand-in for TUIKit's InputLayout: the chat's input bar, here a text field with a send button (a non-empty text
// goes to the chat's MessageHandler as a text message) and a row of the extra actions the app adds (each a button
// with its icon and title that runs the action's click listener).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class InputLayout extends LinearLayout {
    private final LinearLayout actions;
    private boolean sendFileDisabled;
    private MessageHandler messageHandler;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        final EditText text = new EditText(context);
        text.setHint("请输入消息");
        bar.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String message = text.getText().toString().trim();
            if (!message.isEmpty() && messageHandler != null) {
                messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(message));
                text.setText("");
            }
        });
        bar.addView(send);
        addView(bar);
        actions = new LinearLayout(context);
        addView(actions);
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void disableSendFileAction(boolean disable) {
        sendFileDisabled = disable;
    }

    public void addAction(InputMoreActionUnit action) {
        Button button = new Button(getContext());
        if (action.getTitleId() != 0) {
            button.setText(action.getTitleId());
        }
        if (action.getIconResId() != 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        }
        button.setOnClickListener(action.getOnClickListener());
        actions.addView(button);
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }
}
