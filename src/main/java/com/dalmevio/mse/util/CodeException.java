/*
 * Interprets JSON server responses by their integer "code" field and reacts in the UI: it shows
 * dialogs or toasts, runs a parsed action through ActionUtil, finishes the activity, restores a
 * stored base URI or logs the user out. DealCode returns whether the caller should go on treating
 * the response as usable, and DealModal relies on that result before parsing detail data for a
 * modal view. DealPost repeats the same code branches for post responses, but returns nothing and
 * takes its action from a nested "action" object. QuitApp chains the logout steps: IM logout,
 * clearing stored credentials, stopping location tracking and opening a login screen.
 */
package com.dalmevio.mse.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.LoginActivity;
import com.dalmevio.mse.activity.VideoLoginActivity;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.service.LocationService;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeException {

    /**
     * Returns true only for code 0 or when parsing throws a JSONException. Every other code
     * returns false. Empty input returns false without touching the UI. optInt yields 0 when
     * "code" is missing, so {"data":"x"} counts as a success.
     */
    public static boolean DealCode(Activity activity, String string){
        boolean isMatch = false;
        if (!IsNullOrEmpty.isEmpty(string)){
            JSONObject object;
            try{
                object = new JSONObject(string);
                int code = object.optInt("code");
                if (code == 0){
                    String data = object.optString("data");
                    // Only an object-shaped "data" is inspected for messages. A non-empty value
                    // such as "ok" or "[1]" still sets isMatch to true, with no dialog.
                    if (!IsNullOrEmpty.isEmpty(data)
                            &&  !data.equals("[]")
                            && !data.equals("{}")
                            && data.startsWith("{")
                            && data.endsWith("}")){
                        // If "data" is wrapped in braces but is not valid JSON, the catch below
                        // shows the whole raw response and returns true.
                        JSONObject J = new JSONObject(data);
                        String alert = J.optString("alert");
                        if (!IsNullOrEmpty.isEmpty(alert)){
                            NetTool.showExceptionDialog(activity, alert);
                        }
                        // "alert" and "desc" are checked independently, so one response can open
                        // two dialogs.
                        String desc = J.optString("desc");
                        if (!IsNullOrEmpty.isEmpty(desc)){
                            NetTool.showExceptionDialog(activity, desc);
                        }
                        isMatch = true;
                    }else{
                        isMatch = true;
                    }

                }else if(code == -20){
                    String desc = object.optString("desc");
                    if (!IsNullOrEmpty.isEmpty(desc)){
                        JSONObject json = new JSONObject(desc);
                        ActionEntity action = JsonPaser.parseAction(json);
                        if (action != null){
                            new ActionUtil(activity,action).ActionClick();
                        }
                    }

                }else if(code == -21){
                    String desc = object.optString("desc");
                    if (!IsNullOrEmpty.isEmpty(desc)){
                        JSONObject json = new JSONObject(desc);
                        ActionEntity action = JsonPaser.parseAction(json);
                        if (action != null){
                            new ActionUtil(activity, action).ActionClick();
                            activity.finish();
                        }
                    }

                }else if(code == -1){
                    // 返回即关闭
                    activity.finish();
                    // finish() is called before the toast, but the toast is still shown because it
                    // is built and shown right after.
                    String desc = object.optString("desc");
                    if (!IsNullOrEmpty.isEmpty(desc)){
                        Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                    }
                }else if(code == -10){
                    // 返回即关闭，并恢复 baseuri
                    activity.finish();
                    String desc = object.optString("desc");
                    if (!IsNullOrEmpty.isEmpty(desc)){
                        Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                    }
                    // Copies "baseuriA" over "baseuri" in the "token" preferences. If "baseuriA"
                    // was never stored, "baseuri" becomes an empty string.
                    SharedPreferences baseuri = activity.getSharedPreferences("token", Context.MODE_PRIVATE);
                    String baseuriA = baseuri.getString("baseuriA","");
                    baseuri.edit().putString("baseuri",baseuriA).commit();
                }else if(code == -999){
                    // -999 forces a full logout through QuitApp.
                    QuitApp(activity);
                }
                else{
                    // Unlisted codes only show "desc" in a dialog, and the method still returns
                    // false.
                    NetTool.showExceptionDialog(activity, object.optString("desc"));
                }
            } catch (JSONException e) {
                // A malformed response is treated as handled: the raw text is shown to the user
                // and true is returned early, which skips System.gc().
                isMatch = true;
                NetTool.showExceptionDialog(activity, string);
                e.printStackTrace();
                return isMatch;
            }
            System.gc();

        }

        return isMatch;
    }
    /**
     * Steps run in order: IM logout with no callback, credential wipe, stopping LocationManager,
     * stopping LocationService, then the login screen, then finish() on the current activity.
     */
    public static void QuitApp(Activity activity){
        TIMManager.getInstance().logout(null);
        CodeException.clearToken(activity);
        CodeException.stopLocation(activity);
        activity.stopService(new Intent(activity, LocationService.class));
        // Picks between the two login activities by comparing the app_name resource with a fixed
        // string.
        if (activity.getResources().getString(R.string.app_name).equals("\u6613\u9068\u4e91")) {
            activity.startActivity(new Intent(activity, VideoLoginActivity.class));
        }else{
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        activity.finish();
    }

    /**
     * Blanks only the four credential keys. Other entries in "token", such as "baseuri" and
     * "baseuriA", are left untouched.
     */
    public static void clearToken(Activity activity){
        //退出登录时，清空token
        SharedPreferences token = activity.getSharedPreferences("token",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = token.edit();
        editor.putString("token","");
        editor.putString("imKey","");
        editor.putString("imUser","");
        editor.putString("userSig","");
        editor.commit();
    }

    public static void stopLocation(Activity activity){
        LocationManager.getInstance().stopLocation();
    }

    /**
     * Unlike DealCode, this returns nothing. A JSONException from the outer parse, or from a
     * non-JSON "desc" under -20 or -21, is only logged and no message reaches the user.
     */
    public static void DealPost(Activity activity, String string){
        JSONObject object;
        try {
            object = new JSONObject(string);
            int code = object.optInt("code");
            if (code == 0){

                // An empty, "[]" or "{}" payload means a plain success with nothing to show or
                // run.
                String data = object.optString("data");
                if (IsNullOrEmpty.isEmpty(data)
                        || data.equals("[]")
                        || data.equals("{}")){
                    return;
                }
                // optJSONObject returns null when "data" is not an object, for example a JSON
                // array, so desc falls back to "".
                JSONObject dataObject = object.optJSONObject("data");
                String desc = dataObject != null ? dataObject.optString("desc") : "";
                if (!IsNullOrEmpty.isEmpty(desc)){
                    Toast.makeText(activity, desc, Toast.LENGTH_LONG).show();
                }
                JSONObject json;
                // A separate try block, so a bad "data" payload only skips the action step. The
                // desc toast above has already been shown by then.
                try {
                    JSONObject J = new JSONObject(data);
                    //只取actionEntity
                    json = J.optJSONObject("action");
                    if (json != null){
                        ActionEntity action = JsonPaser.parseAction(json);
                        if (action != null){
                            new ActionUtil(activity, action).ActionClick();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else if(code == -20){
                String desc = object.optString("desc");
                if (!IsNullOrEmpty.isEmpty(desc)){
                    JSONObject json = new JSONObject(desc);
                    ActionEntity action = JsonPaser.parseAction(json);
                    if (action != null){
                        new ActionUtil(activity, action).ActionClick();
                    }
                }

            }else if(code == -21){
                String desc = object.optString("desc");
                if (!IsNullOrEmpty.isEmpty(desc)){
                    JSONObject json = new JSONObject(desc);
                    ActionEntity action = JsonPaser.parseAction(json);
                    if (action != null){
                        new ActionUtil(activity, action).ActionClick();
                        activity.finish();
                    }
                }

            }else if(code == -1) {
                // 返回即关闭
                activity.finish();
                String desc = object.optString("desc");
                if (!IsNullOrEmpty.isEmpty(desc)) {
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                }
            }else if(code == -10){
                // 返回即关闭，并恢复 baseuri
                String desc = object.optString("desc");
                if (!IsNullOrEmpty.isEmpty(desc)){
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                }
                // For -10 this method restores the base URI before finishing, while DealCode
                // finishes first. The stored result is the same in both.
                SharedPreferences baseuri = activity.getSharedPreferences("token", Context.MODE_PRIVATE);
                String baseuriA = baseuri.getString("baseuriA","");
                baseuri.edit().putString("baseuri",baseuriA).commit();
                activity.finish();

            }else if(code == -999){
                QuitApp(activity);
            }
            else{
                NetTool.showExceptionDialog(activity, object.optString("desc"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type and flag are passed through unchanged to ActionUtil.ModalView. The same response string
     * is parsed twice: once by DealCode and again for the detail list.
     */
    public static void DealModal(Activity activity, String string, int Type, boolean flag){
        if (DealCode(activity,string)){
            List<DetailDataEntity> list = new ArrayList<DetailDataEntity>();
            // The new ArrayList is replaced at once by the parser's result. A null or empty list
            // means no modal is shown.
            list = JsonPaser.parseNewDetailData(activity, string);
            if (list != null && list.size() > 0){
                new ActionUtil().ModalView(activity, list, Type, flag);
            }
        }
    }
}
