/*
 * Handles a tap on a push notification delivered through Umeng's notification-click activity.
 * onMessage reads the "body" extra, strips a leading byte order mark with getJson, and parses the
 * nested JSON. If one of three startup activities is found at the root of a recent task, the app
 * counts as running, and the action is executed at once on the application's current activity.
 * Otherwise WelcomeActivity is started and handed the raw action JSON as an "action" extra.
 */
package com.dalmevio.mse.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dalmevio.mse.EallApplication;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.JsonPaser;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MfrMessageActivity extends UmengNotifyClickActivity {
    private static final String TAG = "MfrMessageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Log.d(TAG, "bundle: " + bundle);
        }
        // A null or empty body makes the whole method do nothing beyond logging.
        String body = intent.getStringExtra("body"); //获取自定义消息内容
        Log.d(TAG, "body: " + body);
        if (!TextUtils.isEmpty(body)) {
            // Each check queries the running tasks separately, and a match on any one of the three
            // classes counts as the app being started.
            if (isExistMainActivity(WelcomeActivity.class)||isExistMainActivity(MainTabReDeveActivity.class)||isExistMainActivity(MainTabActivity.class)) {
                // 应用已经启动，直接执行推送动作
                try {
                    // Expected shape: an outer object whose "body" member is an object holding
                    // "custom", a string that itself contains JSON. A missing or empty "body"
                    // object ends processing.
                    JSONObject object = new JSONObject(getJson(body)).optJSONObject("body");
                    if (object != null && object.length() > 0) {
                        String custom = object.optString("custom");
                        // optString yields an empty string when "custom" is missing, so the action
                        // is silently skipped.
                        if (custom != null && custom.length() > 0) {
                            ActionEntity actionEntity = JsonPaser.parseAction(new JSONObject(custom));
                            // The action runs against the application's current activity, not this
                            // notification activity.
                            new ActionUtil(EallApplication.getInstance().getActivity(), actionEntity).ActionClick();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                //应用程序没有启动，把推送动作交给启动页
                try {
                    JSONObject object = new JSONObject(getJson(body)).optJSONObject("body");
                    if (object != null && object.length() > 0) {
                        String custom = object.optString("custom");
                        // WelcomeActivity is started even when "custom" is empty, just without the
                        // extra.
                        Intent intent2 = new Intent(this, WelcomeActivity.class);
                        if (custom != null && custom.length() > 0) {
                            intent2.putExtra("action", custom);
                        }
                        startActivity(intent2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getJson(String jsonstr) {
        // Input without the BOM, including null, is returned unchanged. With it, the text is cut
        // from the first "{" to the last "}" inclusive, e.g. BOM + {"a":1} becomes {"a":1}. A
        // BOM-prefixed string lacking braces makes substring throw.
        if (jsonstr != null && jsonstr.startsWith("\uFEFF")) {
            Log.d(TAG, "jsonstr.exist(utf-8.BOM),json=" + jsonstr);
            jsonstr = jsonstr.substring(jsonstr.indexOf("{"), jsonstr.lastIndexOf("}") + 1);
        }
        return jsonstr;
    }

    /**
     * 判断是否有该Activity
     * @param cls Class<?>
     * @return Boolean
     */
    private boolean isExistMainActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // An unresolvable class yields false without inspecting any tasks.
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        if (componentName != null) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Only up to ten recent tasks are examined.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            ActivityManager.RunningTaskInfo top =  taskInfoList.get(0);
            int numActivities = taskInfoList.get(0).numActivities;
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                // Only a task's root activity is compared, so the class counts only when it
                // started that task.
                if (taskInfo.baseActivity.equals(componentName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
