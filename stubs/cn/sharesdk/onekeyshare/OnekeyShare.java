// Stand-in for ShareSDK's OnekeyShare: keeps what is to be shared and, on show(), offers the platforms in a plain
// dialog (those registered with ShareSDK and enabled; Wechat, WechatMoments and QQ when none is registered). No
// platform app is reachable here, so picking one completes the share to it (the callback's onComplete gets the
// shared fields), and cancelling calls onCancel. Picking a WeChat platform also plays WeChat's answer: a successful
// SendMessageToWX.Resp, in the form the real WeChat SDK's handleIntent reads, to the app's <package>.wxapi.WXEntryActivity.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.Arrays;
import java.util.HashMap;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImageArray(String[] images) {
        params.put("imageArray", Arrays.asList(images));
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform[] registered = ShareSDK.getPlatformList();
        final Platform[] platforms = registered.length > 0 ? registered
                : new Platform[]{new Platform("Wechat"), new Platform("WechatMoments"), new Platform("QQ")};
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getName();
        }
        new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> {
                    if (names[which].startsWith("Wechat")) {
                        answerFromWechat(context);
                    }
                    if (callback != null) {
                        callback.onComplete(platforms[which], Platform.SHARE, new HashMap<>(params));
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (callback != null) {
                        callback.onCancel(null, Platform.SHARE);
                    }
                })
                .show();
    }

    private static void answerFromWechat(Context context) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        int sdkVersion = 0x28000000;
        Intent answer = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, "com.tencent.mm"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(answer);
    }
}
