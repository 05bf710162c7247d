// Stand-in for TUIKit's MessageLayout: a plain list of the chat's messages, one row each. A custom message is
// drawn by the app's IOnCustomMessageDrawListener into its row; a text message shows its text.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends LinearLayout {
    private final List<MessageInfo> messages = new ArrayList<>();
    private IOnCustomMessageDrawListener customDrawListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        customDrawListener = listener;
        removeAllViews();
        for (MessageInfo info : messages) {
            addRow(info);
        }
    }

    /** Adds a message at the end of the list (the chat layout calls this when it sends one). */
    public void addMessage(MessageInfo info) {
        messages.add(info);
        addRow(info);
    }

    private void addRow(MessageInfo info) {
        if (info.getElement() instanceof TIMCustomElem && customDrawListener != null) {
            Row row = new Row(getContext());
            addView(row);
            try {
                customDrawListener.onDraw(row, info);
            } catch (JSONException e) {
                Log.w("MessageLayout", "custom message not drawn", e);
            }
            return;
        }
        TextView text = new TextView(getContext());
        if (info.getElement() instanceof TIMTextElem) {
            text.setText(((TIMTextElem) info.getElement()).getText());
        } else if (info.getElement() instanceof TIMCustomElem) {
            text.setText(new String(((TIMCustomElem) info.getElement()).getData(), StandardCharsets.UTF_8));
        }
        addView(text);
    }

    private static class Row extends FrameLayout implements ICustomMessageViewGroup {
        Row(Context context) {
            super(context);
        }

        @Override
        public void addMessageContentView(View view) {
            addView(view);
        }
    }
}
