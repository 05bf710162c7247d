package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.douyinapi.DouYinEntryActivity;
import com.dalmevio.mse.util.DownloadImageUtils;
import com.dalmevio.mse.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** zhaoliu's page 分享与联系: share (WeChat's answer reported), WeChat requests, Douyin, phone, SMS, browser, clipboard, reply. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
    }

    /** Logs in as zhaoliu and opens 分享与联系 from the desktop. */
    private static Activity page() throws Exception {
        Activity main = next(login("1001", "zhaoliu", "222222"));
        Activity desktop = shown(main);
        await("the desktop's menu", () -> texts(desktop).contains("分享与联系"));
        click(desktop, "分享与联系");
        Activity page = next(desktop);
        assertTrue(page instanceof DetailActivity);
        await("the page", () -> texts(page).contains("分享活动"));
        return page;
    }

    private static void awaitToast(String text) throws InterruptedException {
        await("the message " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static JSONArray stored(String name) {
        return AppDriver.server.data().optJSONObject("social").optJSONArray(name);
    }

    @Test
    public void shareToWechatIsReportedFromWechatsAnswer() throws Exception {
        Activity page = page();
        click(page, "分享活动");
        AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Wechat", platforms.getListView().getAdapter().getItem(0));
        shadowOf(platforms).clickOnItem(0);
        Activity wechat = next(page);
        assertTrue(wechat instanceof WXEntryActivity);
        await("the share kept", () -> stored("shares").length() == 1);
        JSONObject share = stored("shares").getJSONObject(0);
        assertEquals("zhaoliu", share.getString("user_name"));
        assertEquals("阳光小区业主开放日", share.getString("title"));
        assertTrue(share.getString("url").endsWith("/media/files/event.html"));
        awaitToast("已记录分享：阳光小区业主开放日");
        assertTrue(wechat.isFinishing());
    }

    /** The request the WeChat SDK sent to WeChat (the Intent to com.tencent.mm) whose transaction starts so; others are passed over. */
    private static Bundle wechatRequest(String transaction) throws InterruptedException {
        Bundle[] found = new Bundle[1];
        await("the request to WeChat " + transaction, () -> {
            for (Intent sent; (sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if ("com.tencent.mm".equals(sent.getComponent().getPackageName())
                        && String.valueOf(sent.getStringExtra("_wxapi_basereq_transaction")).startsWith(transaction)) {
                    found[0] = sent.getExtras();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void wechatActionsRunToTheSdksRequest() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity page = page();
        File poster = new File(DownloadImageUtils.getImageSharePath() + "eall_share.png");
        Files.write(poster.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R'});
        click(page, "发给微信好友");
        assertEquals("开放日海报，欢迎转发", clipboard());
        await("the poster saved", () -> poster.length() > 16);

        click(page, "分享朋友圈");
        assertEquals("开放日，欢迎参加", clipboard());
        assertTrue(page.getSharedPreferences("wxShare", 0).getString("wx_action", "").contains("WechatMoments"));
        SendMessageToWX.Req moments = new SendMessageToWX.Req();
        moments.fromBundle(wechatRequest("webpage"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("阳光小区业主开放日", moments.message.title);
        assertTrue(((WXWebpageObject) moments.message.mediaObject).webpageUrl.endsWith("/media/files/event.html"));

        click(page, "分享小程序");
        SendMessageToWX.Req mini = new SendMessageToWX.Req();
        mini.fromBundle(wechatRequest("miniProgram"));
        assertEquals("业主开放日报名", mini.message.title);
        assertTrue(((WXMiniProgramObject) mini.message.mediaObject).userName.startsWith("gh_eall_demo"));

        click(page, "订阅通知");
        assertEquals("/social/shared", page.getSharedPreferences("OpenWeChat", 0).getString("url", ""));
        // opening a mini program, subscribing and WeChat's customer service need a newer WeChat than the SDK finds:
        // it sends nothing
        click(page, "打开小程序");
        click(page, "微信客服");
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void douyinShareDownloadsTheVideoAndRunsTheCallBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity page = page();
        click(page, "分享到抖音");
        Activity douyin = next(page);
        assertTrue(douyin instanceof DouYinEntryActivity);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "download/douyin.mp4").isFile());
        await("the share kept", () -> stored("shares").length() == 1);
        JSONObject share = stored("shares").getJSONObject(0);
        assertEquals("douyin", share.getString("platform"));
        assertEquals("大堂监控回放", share.getString("title"));
        awaitToast("已记录分享：大堂监控回放");
        assertTrue(douyin.isFinishing());

        // a video the server no longer keeps is not shared
        click(page, "分享旧视频");
        awaitToast("下载失败,请重试");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(1, stored("shares").length());
    }

    @Test
    public void phoneSmsBrowserClipboardAndReply() throws Exception {
        Activity page = page();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(page, "呼叫物业");
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02288886666", call.getDataString());
        click(page, "拨号");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02288886666", dial.getDataString());
        // an entry without a number says so
        click(page, "拨打维修");
        awaitToast("经纪人没有留下电话");
        assertNull(shadowOf(page).getNextStartedActivity());

        click(page, "短信通知");
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000001;13800000002;", sms.getDataString());
        assertEquals("周六上午9点至11点5号楼停水", sms.getStringExtra("sms_body"));

        click(page, "打开官网");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/media/files/event.html"));
        click(page, "打开抖音");
        assertEquals("snssdk1128://user/profile/eall_demo", shadowOf(page).getNextStartedActivity().getDataString());

        click(page, "复制口令");
        assertEquals("EALL2026", clipboard());
        awaitToast("口令已复制，打开小程序即可使用");

        click(page, "回复");
        Dialog box = ShadowDialog.getLatestDialog();
        EditText input = find(box.getWindow().getDecorView(), EditText.class);
        assertEquals("说点什么", input.getHint().toString());
        // an empty reply is refused
        find(box.getWindow().getDecorView(), TextView.class, "发布").performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(box.isShowing());
        input.setText("我报名参加");
        find(box.getWindow().getDecorView(), TextView.class, "发布").performClick();
        await("the reply kept", () -> stored("replies").length() == 1);
        assertEquals(Arrays.asList("zhaoliu", "业主开放日", "我报名参加"), Arrays.asList(stored("replies").getJSONObject(0).getString("user_name"),
                stored("replies").getJSONObject(0).getString("topic"), stored("replies").getJSONObject(0).getString("reply_content")));
        awaitToast("已回复：我报名参加");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /** The first view of the type (showing the text, if one is given) in the view's tree. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
