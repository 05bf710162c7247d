package com.dalmevio.mse.thirdpush;

import org.android.agoo.mezu.MeizuPushReceiver;

/*
 * 自定义继承MeizuPushReceiver，用户接收从PushSDK获取的数据
 */
public class MfrMzMessageReceiver extends MeizuPushReceiver {
}
