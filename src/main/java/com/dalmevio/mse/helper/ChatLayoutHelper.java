/*
 * Customizes a chat panel. It installs a renderer for custom messages and adds a location entry to
 * the input's "more" panel, which sends the current coordinates as a custom message. The sender
 * turns a CustomMessageData (text plus an ActionEntity) into JSON with Gson. CustomMessageDraw
 * reads the custom element's bytes back through JsonPaser.parseTIMData, shows the text and, on
 * click, runs the carried action through ActionUtil. Coordinates come from the shared fields
 * Global.Latitude and Global.Longitude, so those must be set before the entry is tapped.
 */
package com.dalmevio.mse.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalmevio.mse.EallApplication;
import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.Constants;
import com.dalmevio.mse.util.JsonPaser;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.Serializable;

import org.json.JSONException;

/**
 * 聊天面板的自定义
 */
public class ChatLayoutHelper {
    private final static String TAG = ChatLayoutHelper.class.getSimpleName();

    /**
     * Each call adds another location entry to the input panel, so calling it twice on one layout
     * shows the entry twice.
     */
    public static void customizeChatLayout(final Context context, final ChatLayout layout) {
        // 1.自定义消息的展示。通过ChatLayout获取消息列表组件MessageLayout，再通过MessageLayout设置自定义消息渲染的监听器。
        // 监听器在收到自定义消息时，会回调给使用方。
        layout.getMessageLayout().setOnCustomMessageDrawListener(new CustomMessageDraw());

        //获取默认的输入组件配置
        InputLayout inputLayout = layout.getInputLayout();
        inputLayout.disableSendFileAction(true);
        InputMoreActionUnit action1 = new InputMoreActionUnit();
        action1.setIconResId(R.drawable.more_location);
        action1.setTitleId(R.string.attach_location);
        action1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The payload is built inside onClick, so the coordinates and user name are read
                // when the user taps, not when the panel was set up.
                Gson gson = new Gson();
                CustomMessageData cds = new CustomMessageData();
                ActionEntity actionEntity = new ActionEntity();
                // The type string travels inside the message and is what ActionUtil receives on
                // the other side when the bubble is clicked.
                actionEntity.setType("mapRound");
                // Whatever strings were last written to the shared Global fields are sent, so
                // stale or unset coordinates go out as they are.
                actionEntity.setLatitude(Global.Latitude);
                actionEntity.setLongitude(Global.Longitude);
                cds.setText("点击查看\"" + Constants.USER_NAME + "\"的位置>>");
                cds.setAction(actionEntity);
                // Gson uses the public field names of CustomMessageData, so the JSON carries keys
                // "text" and "action", which the renderer must parse back in the same shape.
                MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(cds));
                layout.sendMessage(info, false);
            }
        });
        inputLayout.addAction(action1);
    }

    /**
     * 自定义消息的渲染类
     */
    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) throws JSONException {
            // Only custom elements are drawn here; any other element returns before a view is
            // added.
            if (!(messageInfo.getElement() instanceof TIMCustomElem)) {
                return;
            }
            TIMCustomElem data = (TIMCustomElem) messageInfo.getElement();
            // The view is inflated without a parent and then attached through
            // addMessageContentView, so the container decides its placement.
            View view = LayoutInflater.from(EallApplication.getInstance()).inflate(R.layout.test_custom_message_layout1, null, false);
            // 加到容器上
            parent.addMessageContentView(view);
            // 在自定义的界面上根据自定义消息的内容，渲染界面
            TextView textView = (TextView) view.findViewById(R.id.test_custom_message_tv);
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            // TextUtils.isEmpty is true only for null or zero length.
            String s = new String(data.getData());
            if (!TextUtils.isEmpty(s)) {
                // cd is final so the click listener below can capture the parsed message.
                final CustomMessageData cd = JsonPaser.parseTIMData(s);
                textView.setText(cd.getText());
                //点击后执行消息携带的动作
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A message whose JSON had no action gets only a short toast instead of
                        // navigation.
                        if (cd.getAction() == null) {
                            ToastUtil.toastShortMessage("暂无详情");
                        } else {
                            // ActionUtil runs against the activity the application currently
                            // reports.
                            new ActionUtil(EallApplication.getInstance().getActivity(), cd.getAction()).ActionClick();
                        }
                    }
                });
            } else {
                // An empty payload gets fixed text and no click listener.
                textView.setText("不支持的自定义消息：");
            }
        }
    }

    /**
     * The JSON body of custom chat messages. Its field names are the JSON keys, so renaming them
     * breaks parsing of messages already sent.
     */
    public static class CustomMessageData implements Serializable {
        public String text;

        public ActionEntity action;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public ActionEntity getAction() {
            return action;
        }

        public void setAction(ActionEntity action) {
            this.action = action;
        }
    }
}
