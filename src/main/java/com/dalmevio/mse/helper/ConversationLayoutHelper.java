/*
 * Styles the recent-conversation list: text sizes for each item's top line, bottom line and date
 * (16, 12 and 10), round avatars, and the unread dot kept visible by passing false to its disable
 * switch.
 */
package com.dalmevio.mse.helper;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

/**
 * 最近会话面板自定义
 */
public class ConversationLayoutHelper {

    public static void customizeConversation(ConversationLayout layout) {
        ConversationListLayout listLayout = layout.getConversationList();
        listLayout.setItemTopTextSize(16);
        listLayout.setItemBottomTextSize(12);
        listLayout.setItemDateTextSize(10);
        listLayout.enableItemRoundIcon(true);
        // 最近会话未读圆点控制
        listLayout.disableItemUnreadDot(false);
    }
}
