// Stand-in for TUIKit's ConversationListLayout: a plain list of TIMManager's in-memory conversations (one line
// per peer, in the top-line text size the app sets), refreshed when the view is shown; tapping a line hands its
// ConversationInfo to the app's OnItemClickListener.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationListLayout extends LinearLayout {
    private int topTextSize = 14, bottomTextSize = 12, dateTextSize = 10;
    private boolean roundIcon;
    private boolean unreadDotDisabled;
    private OnItemClickListener onItemClickListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeAllViews();
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            TextView item = new TextView(getContext());
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, topTextSize);
            item.setText(c.getPeer());
            final int position = getChildCount();
            final ConversationInfo info = new ConversationInfo();
            info.setId(c.getPeer());
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, info);
                }
            });
            addView(item);
        }
    }

    public void setItemTopTextSize(int size) {
        topTextSize = size;
    }

    public void setItemBottomTextSize(int size) {
        bottomTextSize = size;
    }

    public void setItemDateTextSize(int size) {
        dateTextSize = size;
    }

    public void enableItemRoundIcon(boolean enable) {
        roundIcon = enable;
    }

    public void disableItemUnreadDot(boolean disable) {
        unreadDotDisabled = disable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }
}
