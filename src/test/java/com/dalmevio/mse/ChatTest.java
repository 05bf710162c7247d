package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.fix;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static com.dalmevio.mse.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.dalmevio.mse.activity.FriendProfileActivity;
import com.dalmevio.mse.activity.PoiAroundSearchActivity;
import com.dalmevio.mse.activity.TIM_NewChatActivity;
import com.dalmevio.mse.chat.TIMChatActivity;
import com.dalmevio.mse.module.Global;
import com.tencent.imsdk.TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat (Tencent IM): zhaoliu's 聊天 tab lists the conversations, the desktop's 联系张三 opens a one-to-one chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void chatSendsTextAndLocationAndIsListedAndReachedFromTheProfile() throws Exception {
        // the device knows where it is (the login starts the location)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix(39.102556, 117.211879));
        Activity main = next(login("1001", "zhaoliu", "222222"));
        // the IM login uses the user and signature the app's login answered
        await("the IM login", () -> Global.ISIM);
        assertEquals("im_zhaoliu", TIMManager.getInstance().getLoginUser());

        Activity desktop = shown(main);
        await("the desktop's menu", () -> texts(desktop).contains("联系张三"));
        click(desktop, "联系张三");
        Activity chat = next(desktop);
        assertTrue(chat instanceof TIMChatActivity);
        assertTrue(texts(chat).contains("im_zhangsan"));
        type(chat, "请输入消息", "电梯已修好");
        click(chat, "发送");
        assertTrue(texts(chat).contains("电梯已修好"));

        // the 位置 action sends a custom message {text, action}; tapping it runs its action (mapRound)
        click(chat, "位置");
        String location = "点击查看\"赵六\"的位置>>";
        await("the location message", () -> texts(chat).contains(location));
        click(chat, location);
        Activity around = next(chat);
        assertTrue(around instanceof PoiAroundSearchActivity);
        assertTrue(texts(around).contains("周边搜索"));

        // 资料 opens the peer's profile, whose 发送消息 starts a chat with the peer again, its messages kept
        click(chat, "资料");
        Activity profile = next(chat);
        assertTrue(profile instanceof FriendProfileActivity);
        assertTrue(texts(profile).contains("im_zhangsan"));
        click(profile, "发送消息");
        Activity again = next(profile);
        assertTrue(again instanceof TIMChatActivity);
        assertTrue(texts(again).containsAll(java.util.List.of("im_zhangsan", "电梯已修好", location)));

        // the 聊天 tab lists the conversation; tapping it opens the chat
        click(main, "聊天");
        Activity conversations = shown(main);
        assertTrue(conversations instanceof TIM_NewChatActivity);
        await("the conversation", () -> texts(conversations).contains("im_zhangsan"));
        click(conversations, "im_zhangsan");
        Activity opened = next(conversations);
        assertTrue(opened instanceof TIMChatActivity);
        assertTrue(texts(opened).contains("电梯已修好"));
    }
}
