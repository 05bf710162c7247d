package com.dalmevio.mse.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalmevio.mse.util.DownloadImageUtils;
import com.dalmevio.mse.util.ImageUtils;
import com.dalmevio.mse.util.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享（会话、朋友圈、小程序）
 */
public class WXShareUtils {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final int THUMB_SIZE = 150;

    private static IWXAPI getApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
        return api;
    }

    private static int getScene(String scene) {
        if ("WXSceneTimeline".equals(scene)) {
            return SendMessageToWX.Req.WXSceneTimeline;
        }
        return SendMessageToWX.Req.WXSceneSession;
    }

    private static boolean send(Context context, WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        boolean sent = getApi(context).sendReq(req);
        if (!sent) {
            ToastUtils.showToast(context, "请先安装微信");
        }
        return sent;
    }

    private static byte[] thumb(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /**
     * 分享已下载的分享图片（eall_share.png）
     *
     * @param scene WXSceneSession 会话，WXSceneTimeline 朋友圈
     */
    public static void WXImage(Context context, String scene) {
        String path = DownloadImageUtils.getImageSharePath() + "eall_share.png";
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(path);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        send(context, msg, "img", getScene(scene));
    }

    /**
     * 分享文字到会话
     */
    public static void WXText(Context context, String text, String description) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = description;
        send(context, msg, "text", SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享网页（封面为网络图片）
     */
    public static void WXTimeLineShareUrl(final Context context, final String url, final String cover,
                                          final String title, final String content, final String scene) {
        new Thread(() -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            msg.thumbData = thumb(ImageUtils.getBitmap(cover));
            send(context, msg, "webpage", getScene(scene));
        }).start();
    }

    /**
     * 分享网络图片到朋友圈
     */
    public static void WXTimeLine(final Context context, final String imageUrl) {
        new Thread(() -> {
            Bitmap bitmap = ImageUtils.getBitmap(imageUrl);
            if (bitmap == null) {
                return;
            }
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            msg.thumbData = thumb(bitmap);
            send(context, msg, "img", SendMessageToWX.Req.WXSceneTimeline);
        }).start();
    }

    /**
     * 分享小程序
     */
    public static void shareMiniProgram(final Context context, final String userName, final String path,
                                        final String title, final String description, final String image) {
        new Thread(() -> {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com"; // 低版本微信打开的网页
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            miniProgramObj.userName = userName;
            miniProgramObj.path = path;
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title;
            msg.description = description;
            msg.thumbData = thumb(ImageUtils.getBitmap(image));
            send(context, msg, "miniProgram", SendMessageToWX.Req.WXSceneSession);
        }).start();
    }

    /**
     * 打开小程序
     */
    public static void openMiniProgram(Context context, String userName, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        getApi(context).sendReq(req);
    }
}
