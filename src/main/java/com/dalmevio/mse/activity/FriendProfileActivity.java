/*
 * Shows a contact's profile and, on request, opens a one-to-one chat with that contact. The
 * profile layout is filled from the serialized "content" extra. Its start-conversation callback
 * builds a C2C ChatInfo and starts TIMChatActivity with it under the "chatInfo" extra.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalmevio.mse.EallApplication;
import com.dalmevio.mse.R;
import com.dalmevio.mse.chat.TIMChatActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;

public class FriendProfileActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tim_contact_friend_profile_activity);
        FriendProfileLayout layout = findViewById(R.id.friend_profile);//获取资料控件，初始化数据
        // The extra is passed through as a plain Serializable with no type check here, so initData
        // receives whatever the caller put under "content".
        layout.initData(getIntent().getSerializableExtra("content"));//用联系人列表传过来的数据初始化控件
        layout.setOnButtonClickListener(new FriendProfileLayout.OnButtonClickListener() {
            @Override
            public void onStartConversationClick(ContactItemBean bean) {
                //开始会话
                ChatInfo mCurrentChatInfo = new ChatInfo();
                mCurrentChatInfo.setType(TIMConversationType.C2C);
                mCurrentChatInfo.setId(bean.getId());

                // The chat title prefers the remark, then the nickname, then the id. For example,
                // an empty remark and nickname "Li" give the title "Li", and if both are empty the
                // id is used.
                String chatName = bean.getId();
                if (!TextUtils.isEmpty(bean.getRemark())){
                    chatName = bean.getRemark();
                } else if (!TextUtils.isEmpty(bean.getNickname())){
                    chatName = bean.getNickname();
                }
                mCurrentChatInfo.setChatName(chatName);
                Intent intent = new Intent(EallApplication.getInstance(), TIMChatActivity.class);//跳转到聊天界面
                intent.putExtra("chatInfo", mCurrentChatInfo);
                // The activity is started from the application context, not from this activity,
                // and Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                // non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EallApplication.getInstance().startActivity(intent);
            }

            @Override
            public void onDeleteFriendClick(String id) {

            }
        });
    }
}
