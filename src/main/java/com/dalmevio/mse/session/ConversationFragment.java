package com.dalmevio.mse.session;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmevio.mse.chat.TIMChatActivity;
import com.dalmevio.mse.helper.ConversationLayoutHelper;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

/**
 * 最近会话列表页：TUIKit 的会话面板，按 ConversationLayoutHelper 的设置显示，点击会话进入单聊
 */
public class ConversationFragment extends Fragment {

    private ConversationLayout mConversationLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mConversationLayout = new ConversationLayout(getActivity());
        mConversationLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ConversationLayoutHelper.customizeConversation(mConversationLayout);
        mConversationLayout.getConversationList().setOnItemClickListener((view, position, conversationInfo) ->
                TIMChatActivity.startChatActivity(getActivity(), conversationInfo));
        return mConversationLayout;
    }
}
