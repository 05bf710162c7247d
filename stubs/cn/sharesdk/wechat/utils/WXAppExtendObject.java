// Stand-in for ShareSDK's WXAppExtendObject: app data WeChat hands back (extInfo, "a=1&b=2" style).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
