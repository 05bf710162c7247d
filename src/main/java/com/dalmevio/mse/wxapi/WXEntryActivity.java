/*
 * Handles the results and messages that the WeChat SDK delivers to this activity: login responses,
 * share responses and messages opened from WeChat. onCreate creates the WeChat API and hands it
 * the launch intent, which dispatches to onReq or onResp. A successful login chains two requests.
 * getBaseUri asks the dispatch server for the company's base URI and stores it in the "token"
 * preferences; startLogin then posts the WeChat code with device details. Depending on the
 * returned status, startLogin opens the main screen, opens verification or offers to bind WeChat.
 * For other responses, setAction runs the follow-up action saved under "wxShare", and a successful
 * share is reported by UploadShareUrl from Global.shareEntity. Messages shown from WeChat carrying
 * a WXAppExtendObject are turned into JSON and posted to a URL stored in the "OpenWeChat"
 * preferences.
 */
package com.dalmevio.mse.wxapi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.alibaba.fastjson.JSON;
import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.MainTabActivity;
import com.dalmevio.mse.activity.VerifyActivity;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.DepartmentUserEntity;
import com.dalmevio.mse.entity.LoginResultEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.DeviceUuidFactory;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.SHA;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.util.Utils;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; checkVersionValid reads it, so it must not be called before onCreate.
     */
    private IWXAPI msgApi;
    private DeviceUuidFactory deviceUuidFactory;
    /**
     * wxcode is written by onResp and read later inside getBaseUri's success callback when
     * startLogin is invoked.
     */
    private String device, wxcode;
    /**
     * Set from the login response before its status is examined, so every status branch can use
     * its token, IM keys, wx_desc or action.
     */
    private LoginResultEntity entity;

    //微信登录回调
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    //微信分享回调
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("wxlogininfor", "oncreate");
        // handleIntent on the next line needs this instance and passes the intent's request or
        // response to onReq or onResp on this activity.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
                false);
        msgApi.handleIntent(getIntent(), this);        //必须调用此句话
        deviceUuidFactory = new DeviceUuidFactory(this);
        // Brand and model joined by a space, for example "Google Pixel 5"; it is sent as
        // phone_type.
        device = android.os.Build.BRAND + " " + android.os.Build.MODEL;
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }

    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            JSONObject jsonObject = new JSONObject();
            String str = obj.extInfo;
            if (str != null) {
                // extInfo "a&x=1&y=2" becomes {"x":"1","y":"2"}: the first segment is dropped, and
                // a repeated key keeps its last value because put overwrites.
                String[] extInfo = str.split("&");
                for (int i = 0; i < extInfo.length; i++) {
                    String[] newStr = extInfo[i].split("=");
                    // 第一段参数不放进请求数据
                    if (i != 0) {
                        try {
                            jsonObject.put(newStr[0], newStr[1]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }


            NetworkFactory net = OkhttpFactory.getInstance();
            HashMap<String, String> map = new HashMap<>();
            // The whole parameter object is sent as a single form field named "wx".
            map.put("wx", jsonObject.toString());
            SuccessfulCallback success = new SuccessfulCallback() {
                @Override
                public void success(String json) throws JSONException {
                    Log.e("wxshare", json + "success");

                }

                @Override
                public void success(InputStream input, long currentLength) {

                }
            };

            FailCallback fail = (json) -> {
                Log.e("wxshare", json + "fail");
                NetTool.showExceptionDialog(WXEntryActivity.this, json);
            };

            // The upload target comes from the "OpenWeChat" preferences and defaults to an empty
            // string.
            SharedPreferences preferences = getSharedPreferences("OpenWeChat", 0);
            String url1 = preferences.getString("url", "");
            // When the installed WeChat reports a high enough API level, the same stored string is
            // treated as a local path, and getFileUri grants read access to it if the file exists.
            if (checkVersionValid()) {
                File file = new File(url1);
                String fileUri = getFileUri(this, file);

            }
            try {
                net.start(4098, url1, map, success, fail, this);
            } catch (DalmevioNetworkDisableException e) {
                ToastUtils.showToast(getResources().getString(R.string.tip));
                e.printStackTrace();
            }
            // Finishes immediately after starting the request, without waiting for its callback.
            finish();
        }
    }

    @Override
    public void onReq(BaseReq arg0) {

    }


    @Override
    public void onResp(BaseResp baseResp) {
        Log.v("wxlogininfor", "start");

        //微信登录
        if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && baseResp instanceof SendAuth.Resp) {
                wxcode = ((SendAuth.Resp) baseResp).code;
                // The company code comes from the "logininfo" preferences, which a successful
                // startLogin also writes.
                getBaseUri(getSharedPreferences("logininfo", 0).getString("companycode", ""));
            } else {
                // A failed or cancelled login just closes this activity.
                finish();
            }
            return;
        }

        setAction();

        //微信分享
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
            //分享成功
            UploadShareUrl();
            finish();
        } else {
            finish();
        }
    }

    //分享之后的动作
    private void setAction() {
        try {
            SharedPreferences preferences = getSharedPreferences("wxShare", 0);
            String str = preferences.getString("wx_action", "");
            JSONObject jsonObject = new JSONObject(str);
            ActionEntity actionEntity = JsonPaser.parseAction(jsonObject.optJSONObject("callBack"));
            ActionUtil util = new ActionUtil(this, actionEntity);
            util.ActionClick();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    //分享成功之后将数据传送到服务器
    private void UploadShareUrl() {
        // Posts the shared title, content, image and url, along with the common URL params, to
        // baseuri plus the share entity's call_back path; nothing is sent while Global.shareEntity
        // is null.
        final UrlManager uriMaganer = new UrlManager(this);
        SharedPreferences preferences = getSharedPreferences("token", 0);
        // baseuri is the value getBaseUri last stored.
        String baseUri = preferences.getString("baseuri", "");
        String token = preferences.getString("token", "");
        NetworkFactory net = OkhttpFactory.getInstance();
        SuccessfulCallback success = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                CodeException.DealPost(WXEntryActivity.this, result);
            }

            @Override
            public void success(InputStream input, long currentLength) {

            }
        };
        FailCallback fail = (result) -> NetTool.showExceptionDialog(WXEntryActivity.this, result);
        HashMap<String, String> map = URLParams.INSTANCE.getUrlParams();
        if (Global.shareEntity != null) {
            map.put("title", Global.shareEntity.getTitle());
            map.put("content", Global.shareEntity.getContent());
            map.put("image", Global.shareEntity.getImage());
            map.put("url", Global.shareEntity.getUrl());
        }

        try {
            if (Global.shareEntity != null) {
                net.start(4098, baseUri + Global.shareEntity.getCall_back(), map, success, fail, this);
            }
        } catch (DalmevioNetworkDisableException e) {
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }


    //微信登录，读取服务器地址，做服务器地址分发
    private void getBaseUri(final String companyCode) {
        NetworkFactory net = OkhttpFactory.getInstance();
        SuccessfulCallback success = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                if (null == result) {
                    return;
                }

                // The body is parsed only when CodeException.DealCode returns true for it.
                if (CodeException.DealCode(WXEntryActivity.this, result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 0) {
                            JSONObject dataObject = object.optJSONObject("data");
                            String baseUri = dataObject.optString("uri");

                            if (!IsNullOrEmpty.isEmpty(baseUri)) {
                                SharedPreferences preferences = getSharedPreferences("token", 0);
                                SharedPreferences.Editor edit = preferences.edit();
                                // baseuri is read later by UploadShareUrl, and baseuriA by
                                // startLogin to choose the company's preferences file; baseuriB is
                                // reset to empty.
                                edit.putString("baseuri", baseUri);
                                edit.putString("baseuriA", baseUri);
                                edit.putString("baseuriB", "");
                                // commit writes synchronously, so the URIs are stored before the
                                // login request starts.
                                edit.commit();
                                //根据服务器分发
                                startLogin(baseUri, companyCode, wxcode);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void success(InputStream input, long currentLength) {

            }
        };

        FailCallback fail = (result) -> Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_SHORT).show();

        HashMap<String, String> map = new HashMap<>();
        map.put("server_code", companyCode);
        try {
            UrlManager manager = new UrlManager(this);
            net.start(4098, manager.getBaseUrl(), map, success, fail, this);
            // Logging only: it shows the request as the base URL plus a server_code query; the
            // request itself carries its parameters in the map.
            Log.i("url", manager.getBaseUrl() + "?server_code=" + companyCode);
        } catch (DalmevioNetworkDisableException e) {
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }

    }

    //微信登录
    private void startLogin(String baseUri, final String companyCode, String wxcode) {
        // Unix time in whole seconds as a string: 1700000000123 ms becomes "1700000000".
        final String time = System.currentTimeMillis() / 1000 + "";
        try {
            NetworkFactory net = OkhttpFactory.getInstance();
            final UrlManager manager = new UrlManager(this);
            SuccessfulCallback success = new SuccessfulCallback() {
                @Override
                public void success(String result) {
                    if (null == result) {
                        return;
                    }
                    if (CodeException.DealCode(WXEntryActivity.this, result)) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 0) {

                                entity = JsonPaser.parseLogin(WXEntryActivity.this, result);
                                JSONObject loginObject = object.optJSONObject("data");
                                //登录成功
                                if (loginObject.optString("status").equals("pass")) {
                                    SharedPreferences sharedPreferences = getSharedPreferences("logininfo", 0);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("username", "");
                                    editor.putString("companycode", companyCode);
                                    editor.commit();//数据写入存储器
                                    SharedPreferences tokenPreferences = getSharedPreferences("token", 0);
                                    SharedPreferences.Editor tokenEdit = tokenPreferences.edit();//编辑存储区域
                                    tokenEdit.putString("token", entity.getToken());
                                    tokenEdit.putString("tokenA", entity.getToken());
                                    tokenEdit.putString("imKey", entity.getIm_app_key());
                                    tokenEdit.putString("imUser", entity.getIm_user());
                                    tokenEdit.commit();
                                    String userKey = getSharedPreferences("token", 0).getString("baseuriA", "");
                                    // 读取的是哪个公司的数据
                                    String ac = Utils.dealBaseUri(userKey);
                                    SharedPreferences preferences = getSharedPreferences(ac, 0);
                                    String departmentEntity = preferences.getString("userinfo", null);
                                    if (!IsNullOrEmpty.isEmpty(departmentEntity)) {
                                        DepartmentUserEntity userEntity = JSON.parseObject(departmentEntity, DepartmentUserEntity.class);
                                        userEntity.getUser();
                                    }

                                    Intent intent = new Intent(WXEntryActivity.this, MainTabActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else if (loginObject.optString("status").equals("verify")) {
                                    Intent intent2 = new Intent(WXEntryActivity.this, VerifyActivity.class);
                                    intent2.putExtra("username", "");
                                    intent2.putExtra("server_code", companyCode);
                                    intent2.putExtra("pass_word", "");
                                    intent2.putExtra("device_id", deviceUuidFactory.getDeviceUuid());
                                    intent2.putExtra("phone_type", device);
                                    intent2.putExtra("deviceModel", manager.getAndroidVersion());
                                    startActivity(intent2);
                                } else if (loginObject.optString("status").equals("bindingWechat")) {
                                    //绑定微信
                                    showAlert(entity.getWx_desc(), entity.getAction());
                                }
                            }
                        } catch (JSONException e) {
                            // A body that parses as JSON but breaks during handling is shown raw
                            // in the exception dialog.
                            NetTool.showExceptionDialog(WXEntryActivity.this, result);

                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void success(InputStream input, long currentLength) {

                }
            };
            FailCallback fail = (result) -> NetTool.showExceptionDialog(WXEntryActivity.this, result);

            HashMap<String, String> params = new HashMap<>();
            params.put("server_code", companyCode);
            params.put("code", wxcode);
            params.put("device_id", deviceUuidFactory.getDeviceUuid());
            params.put("phone_type", device);
            params.put("time", time);
            params.put("deviceModel", manager.getAndroidVersion());
            // The login URL is the freshly dispatched base URI plus the UrlManager login path.
            net.start(4098, baseUri + manager.getLoginUri(), params, success, fail, this);
        } catch (Exception e) {
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }

    }


    /**
     * Hashes the given password concatenated with UrlManager's key through SHA.encryptToSHA, so
     * "abc" hashes "abc" followed by the key.
     */
    private String getImPassword(String easemob_pass) {
        UrlManager manager = new UrlManager(this);
        return SHA.encryptToSHA(easemob_pass + manager.key);
    }

    //绑定微信
    private void showAlert(String message, final ActionEntity action) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("确定", (dialog, which) -> {
            if (action != null) {
                ActionUtil actionUtil = new ActionUtil(WXEntryActivity.this, action);
                actionUtil.ActionClick();//执行动作
            }
        });

        builder.setNegativeButton("取消", (dialog, which) -> finish());
        builder.create().show();


    }

    /**
     * 判断微信支持的API版本是否足够新
     */
    public boolean checkVersionValid() {
        // Compares the API level that the installed WeChat reports against a fixed threshold.
        return msgApi.getWXAppSupportAPI() >= 0x27000D00;
    }


    /**
     * 判断Android系统版本是不是不低于7.0
     */
    public boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 把本地文件转换成FileProvider的Uri并授予读取权限，文件不存在时返回null
     */
    public String getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            // getUriForFile needs a FileProvider declared for this authority whose configured
            // paths cover the file, and it throws IllegalArgumentException otherwise.
            Uri fileUri = FileProvider.getUriForFile(context, "com.dalmevio.mse", file);
            // Read permission on the content URI is granted to the package named here.
            context.grantUriPermission("com.dalmevio.mse", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return fileUri.toString();
        }
        return null;
    }

}
