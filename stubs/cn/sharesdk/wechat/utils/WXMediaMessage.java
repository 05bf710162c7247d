// Stand-in for ShareSDK's WXMediaMessage: a message WeChat hands the app, with its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
