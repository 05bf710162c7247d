/*
 * Holds static helpers around the Tencent IM session. One masks customer account names for
 * display. The other is a startup step that asks the IM SDK for the user's own profile and for
 * each conversation peer's profile, then starts Huawei push on Huawei devices.
 */
package com.dalmevio.mse.util;

import android.app.Activity;

import com.dalmevio.mse.module.Global;
import com.huawei.android.hms.agent.HMSAgent;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.log.QLog;
import com.tencent.imsdk.utils.IMFunc;

import java.util.ArrayList;
import java.util.List;

public class DepartmentUserUtil {
    static String TAG="DepartmentUserUtil";
    private DepartmentUserUtil() {
    }


    public static String getUserName(String username) {
        String str = "";
        // Only names starting with c_ are masked, and any other name yields the empty string. A c_
        // name shorter than 11 characters makes substring throw. Example: c_12345678901 keeps its
        // last 11 characters, 12345678901, and becomes 顾客[123****8901].
        if (username.startsWith("c_")) {
            String subStr = username.substring(username.length() - 11);
            str = "顾客[" + subStr.substring(0, 3) + "****" + subStr.substring(subStr.length() - 4) +
                    "]";

        }
        return str;

    }

    public static void initTIM(Activity activity){
            // When Global.ISIM is true, the whole method is skipped, Huawei push included.
            if (Global.ISIM) {
                return;
            }
                        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
                            @Override
                            public void onError(int i, String s) {
                            }

                            @Override
                            public void onSuccess(TIMUserProfile timUserProfile) {


                            }
                        });
                        List<TIMConversation> list = TIMManager.getInstance().getConversationList();
                        for (TIMConversation timConversation : list) {
                            String identify = timConversation.getPeer();
                            // Each peer gets its own one-element list, so profiles are requested
                            // with one call per conversation. Both callbacks ignore the result.
                            List<String> identifies = new ArrayList<>();
                            identifies.add(identify);
                            TIMFriendshipManager.getInstance().getUsersProfile(identifies, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                                @Override
                                public void onError(int i, String s) {
                                }

                                @Override
                                public void onSuccess(List<TIMUserProfile> timUserProfiles) {

                                }
                            });
                        }

                if (IMFunc.isBrandHuawei()) {//华为推送
                    HMSAgent.connect(activity, rst -> QLog.i("huaweipush", "HMS connect end:" + rst));
                    // The token request is issued right after connect is started, not from the
                    // connect callback, and both results are only logged.
                    getHuaWeiPushToken();
                }
    }

        //向连接成功的华为服务器请求token
    private static void getHuaWeiPushToken() {
        HMSAgent.Push.getToken(rstCode -> QLog.i("huaweipush", "get token: end" + rstCode));
    }
}
