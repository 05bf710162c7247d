package com.dalmevio.mse.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.BaseActivity;
import com.dalmevio.mse.activity.FriendProfileActivity;
import com.dalmevio.mse.helper.ChatLayoutHelper;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * 单聊页面（腾讯IM）：extra chatInfo为会话（ChatInfo），或用startChatActivity按会话id打开；标题栏右侧“资料”打开对方资料页
 */
public class TIMChatActivity extends BaseActivity {
    private ChatLayout chatLayout;
    private ChatInfo chatInfo;

    /**
     * 按会话打开单聊（im动作：会话id为对方的im_user）
     */
    public static void startChatActivity(Context context, ConversationInfo info) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(info.getId());
        chatInfo.setChatName(info.getId());
        Intent intent = new Intent(context, TIMChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tim_chat);
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (chatInfo == null) {
            finish();
            return;
        }
        initTitleBar(TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName());
        tv_right.setText("资料");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(v -> {
            Intent intent = new Intent(this, FriendProfileActivity.class);
            intent.putExtra("content", chatInfo);
            startActivity(intent);
        });
        chatLayout = findViewById(R.id.chat_layout);
        chatLayout.setChatInfo(chatInfo);
        // 自定义消息（text + action）和输入区的扩展
        ChatLayoutHelper.customizeChatLayout(this, chatLayout);
    }
}
