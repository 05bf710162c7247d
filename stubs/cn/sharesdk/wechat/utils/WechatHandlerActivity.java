// Stand-in for ShareSDK's WechatHandlerActivity: the Activity WeChat's requests come to. No WeChat app talks to
// this machine, so nothing calls the two hooks here; subclasses override them.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
