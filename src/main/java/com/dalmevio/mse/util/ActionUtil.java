/*
 * Turns one server-described ActionEntity into app behaviour. A screen builds an instance with
 * itself and the action, then calls ActionClick, which assembles request parameters in mapPost
 * (uri_param JSON, then param keys looked up in mapData, then non-empty mMap entries) and switches
 * on the type to open a screen, send a request, show a dialog or share sheet, download files, or
 * broadcast values back to a web page. baseUri from the "token" preferences prefixes relative
 * uris. Download threads and network callbacks report to the main thread through mHandler, sharing
 * the progress and downloadCount fields; nested actions run in fresh instances on the same
 * Activity.
 */
package com.dalmevio.mse.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.dalmevio.mse.EallApplication;
import com.dalmevio.mse.R;
import com.dalmevio.mse.URICallBack;
import com.dalmevio.mse.activity.AliyunUploadImageActivity;
import com.dalmevio.mse.activity.CaptureActivity;
import com.dalmevio.mse.activity.CustomApplicationActivity;
import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.EagleWapActivity;
import com.dalmevio.mse.activity.ErpWebActivity;
import com.dalmevio.mse.activity.ExamActivity;
import com.dalmevio.mse.activity.FuzzyQueryActivity;
import com.dalmevio.mse.activity.ImageLoaderActivity;
import com.dalmevio.mse.activity.ImagePagerActivity;
import com.dalmevio.mse.activity.ImageSelectActivity;
import com.dalmevio.mse.activity.InputActivity;
import com.dalmevio.mse.activity.IntroduceSelectActivity;
import com.dalmevio.mse.activity.KFModeListActivity_;
import com.dalmevio.mse.activity.MSEPlayerActivity;
import com.dalmevio.mse.activity.MapHouseActivity;
import com.dalmevio.mse.activity.MapLocaActivity;
import com.dalmevio.mse.activity.MixedListActivity;
import com.dalmevio.mse.activity.MyListActivity;
import com.dalmevio.mse.activity.NativeWapActivity;
import com.dalmevio.mse.activity.NearByMapActivity;
import com.dalmevio.mse.activity.PageDetailActivity;
import com.dalmevio.mse.activity.PoiAroundSearchActivity;
import com.dalmevio.mse.activity.RecordScreeActivity;
import com.dalmevio.mse.activity.ReportActivity;
import com.dalmevio.mse.activity.SearchBarReportActivity;
import com.dalmevio.mse.activity.SettingActivity;
import com.dalmevio.mse.activity.SideBarActivity;
import com.dalmevio.mse.activity.SignNameActivity;
import com.dalmevio.mse.activity.SingHouseActivity;
import com.dalmevio.mse.activity.TabDetailActivity;
import com.dalmevio.mse.activity.TrackActivity;
import com.dalmevio.mse.activity.UploadImageActivity;
import com.dalmevio.mse.activity.UploadVideoActivity;
import com.dalmevio.mse.activity.VideoViewActivity;
import com.dalmevio.mse.activity.ViewPageActivity;
import com.dalmevio.mse.activity.VoiceActivity;
import com.dalmevio.mse.activity.WapX5Activity;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.chat.TIMChatActivity;
import com.dalmevio.mse.config.ProjectConfig;
import com.dalmevio.mse.entity.ActionDataEntity;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.DepartmentUserEntity;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.entity.MoreImageEntity;
import com.dalmevio.mse.entity.ParamEntity;
import com.dalmevio.mse.entity.PhotoNewEntity;
import com.dalmevio.mse.entity.PhotosEntity;
import com.dalmevio.mse.entity.RecordScreeEntity;
import com.dalmevio.mse.entity.SearchEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.service.FxService;
import com.dalmevio.mse.ui.dialog.LoadingDialog;
import com.dalmevio.mse.update.UpdateManager;
import com.dalmevio.mse.view.ActionSheet;
import com.dalmevio.mse.view.DetailView;
import com.dalmevio.mse.view.MyPopWindow;
import com.dalmevio.mse.view.StickyScrollView;
import com.dalmevio.mse.wxapi.WXShareUtils;
import com.dalmevio.mse.wxapi.wxpay.WechatPay;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telveza.vrhouse.vrkanfang.KanFangSDK;
import com.telveza.vrhouse.vrkanfang.outmodel.KFUser;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meant as one instance per click: the constructors capture the screen and the action, and
 * ActionClick then reads and changes this instance's fields (mapPost, baseUri, the dialogs, the
 * download counters).
 */
public class ActionUtil {
    /**
     * Static, so it is shared by every instance: updateApp dismisses whichever update prompt any
     * instance showed last before it builds a new one.
     */
    static AlertDialog alertDialog;
    /**
     * Set by showDownloadDialog to the application's current foreground Activity, or to that
     * Activity's parent after a window-token failure; the download dialog is built on it, not on
     * mContext.
     */
    private Activity activity;
    /**
     * The Activity every action runs against: screens are started from it, dialogs attach to it,
     * and many branches cast it to a concrete screen class after comparing its exact class name,
     * so a subclass of those screens does not match.
     */
    Activity mContext;
    /**
     * Row data from the caller; ActionClick looks up each key listed in the action's param here.
     * It is null with the two-argument constructor, in which case no param keys are resolved.
     */
    private Map<String, ?> mapData;
    /**
     * Extra key/value pairs merged into mapPost by dealMap after the param keys, so a non-empty
     * value here replaces a param value with the same key.
     */
    private Map<String, String> mMap;
    private ActionEntity actionEntity;
    /**
     * Anchor for the fallback MyPopWindow in showBottomPopView; null when the instance was built
     * with the two-argument constructor.
     */
    private View view;
    private String titleName;
    /**
     * Built in the full constructor; shareDialog passes it to ImageLoader when it loads its
     * preview images.
     */
    private DisplayImageOptions imageLoaderOptions;
    /**
     * Static download folder, rebuilt by each download thread as the external storage root plus
     * "download"; shareDouYinVideo receives this path joined with the file name.
     */
    private static String mSavePath;
    /**
     * Percentage written by a download thread and read by the handler on each DOWNLOAD message;
     * the handler shows whatever value is current when it runs, so some intermediate values may
     * never be displayed.
     */
    private int progress;
    /**
     * Set by the download dialog's cancel button; the download loops test it after writing each
     * chunk and stop, leaving the part already written on disk.
     */
    private boolean cancelUpdate = false;
    /**
     * Message codes for mHandler; the handler also uses the literal codes 100 (share with a
     * downloaded image), 101 (share a screenshot), 200 (batch save followed by a server report)
     * and 300 (batch save with a toast).
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int POPWIND = 3;
    /**
     * Created in the full constructor; carries results from download threads and network callbacks
     * back to the thread that built this object.
     */
    private Handler mHandler;
    /**
     * Loading indicator shown around network work; each branch that shows it dismisses it again
     * from its success and failure callbacks.
     */
    LoadingDialog mDialog;
    // 提示弹出框
    Dialog dialog;
    /**
     * Starts as the "token" preferences file; the loginOut, getData and getVar cases reassign it
     * to other files, so later reads through this field in the same instance use the reassigned
     * file.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Server prefix joined to relative action uris: loaded from the saved "baseuri" preference,
     * replaced by the action's base URL in ActionClick, and replaced again by an "http" entry in
     * uri_param. An empty value leaves relative uris unchanged when they are joined.
     */
    private String baseUri;
    private String title;
    /**
     * Server path that receives the number of saved images after a downloadMoreImages batch; the
     * report goes to baseUri plus this path.
     */
    private String downloadUri;
    /**
     * Counts finished image saves from saveMoreImage and downloadImgAll; the callbacks increment
     * it and the handler compares it with the expected batch size. Reset to 0 before each batch.
     */
    private int downloadCount = 0;
    /**
     * Request parameters of the current action; rebuilt by every ActionClick and handed to started
     * screens, mostly as the "postMap" extra.
     */
    private HashMap<String, String> mapPost;
    /**
     * Dialog built by ModalView; it is also stored on DetailActivity or MixedListActivity as
     * alertDialogModel, which those screens close in the hidemodal case.
     */
    private AlertDialog modalAlertDialog;
    /**
     * Builder shared by shareDialog and updateApp; each call replaces it with a new one.
     */
    private AlertDialog.Builder builder;
    /**
     * Progress dialog of the current file download; dismissed by the DOWNLOAD_FINISH message and
     * once more when the download thread ends.
     */
    private Dialog mDownloadDialog;
    private ProgressBar mProgress;
    private TextView textView;
    /**
     * Fallback popup created by showBottomPopView for screens without their own popup;
     * actionClosePopWind can only dismiss one opened through this same instance.
     */
    private MyPopWindow myPopWindow;
    /**
     * Scratch map for the setData case; it is replaced on every call, so the stored JSON only ever
     * holds the latest key.
     */
    private Map<String, String> webData;
    private String TAG = "ActionUtil";

    /**
     * Must be the same for createNotificationChannel and sendNotification; on API 26 and later the
     * notification is posted to the channel with this id.
     */
    String channel_id = "localNotificationChannelId";

    /**
     * Assigned only in createNotificationChannel, which therefore has to run before
     * sendNotification.
     */
    NotificationManager notificationManager;

    /**
     * A fixed id, so each local notification posted here replaces the previous one instead of
     * stacking.
     */
    int notificationId = 1;

    /**
     * Resets mapPost and refills it from a JSON object of parameters read with getString, which
     * also turns numbers into text. Example: {"id":5,"http":"srv"} gives mapPost {id=5, http=srv}
     * and sets baseUri to srv. An empty text or "{}" leaves mapPost empty and baseUri unchanged.
     */
    private void paserURIParam(String test) {
        if (mapPost != null) {
            mapPost.clear();
        } else {
            mapPost = new HashMap<>();
        }

        List<ParamEntity> listParam = new ArrayList<>();
        // Parse errors are only printed, not rethrown, so malformed JSON leaves mapPost empty or
        // partly filled instead of stopping the action.
        if (!IsNullOrEmpty.isEmpty(test) && !test.equals("{}")) {
            try {
                JSONObject jsonObject = new JSONObject(test);
                Iterator<?> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    ParamEntity paramEntity = new ParamEntity();
                    String key = (String) keys.next();
                    String value = jsonObject.getString(key);
                    paramEntity.setKey(key);
                    paramEntity.setValue(value);
                    listParam.add(paramEntity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The "http" entry switches baseUri for this instance and also stays in mapPost, so
            // the branches that copy mapPost send it as a request parameter too.
            for (int i = 0; i < listParam.size(); i++) {
                if (listParam.get(i).getKey().equals("http")) {
                    baseUri = listParam.get(i).getValue();
                }
            }
            for (int i = 0; i < listParam.size(); i++) {
                mapPost.put(listParam.get(i).getKey(), listParam.get(i)
                        .getValue());
            }
        }

    }

    /**
     * Static hook set by setURICallBack; the refreshView case hands it the action uri and a
     * freshly parsed mapPost instead of opening a screen. After clearURICallBack, refreshView does
     * nothing.
     */
    private static URICallBack uriCallBack;

    public static void setURICallBack(URICallBack uriCallBack2) {
        uriCallBack = uriCallBack2;
    }

    public static void clearURICallBack() {
        uriCallBack = null;
    }

    /**
     * Leaves every field unset, including mContext, actionEntity and mHandler; ActionClick needs
     * one of the other constructors.
     */
    public ActionUtil() {
    }

    /**
     * Stores the action and its data sources, opens the "token" preferences and builds mHandler.
     * The Handler is created without a Looper argument, so it binds to the calling thread's
     * Looper; build the object on the main thread so the handler may touch the progress bar,
     * dialogs and screens.
     */
    @SuppressLint("HandlerLeak")
    public ActionUtil(Activity mContext, ActionEntity actionEntity,
                      View view, Map<String, ?> mapData,
                      Map<String, String> mMap, String titleName) {

        imageLoaderOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_img) //...URI为空的时候显示的图片
                .showImageOnFail(R.drawable.default_img)  //...加载失败显示的图片
                .cacheInMemory(true) //...缓存在内存 默认false
                .cacheOnDisc(true) //...缓存在硬盘 默认false
                .build();
        this.actionEntity = actionEntity;
        this.mContext = mContext;
        this.mapData = mapData;
        this.mMap = mMap;
        this.titleName = titleName;
        this.view = view;
        mDialog = new LoadingDialog(mContext);
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = mContext.getSharedPreferences("token", 0);
        // Empty when no server has been saved yet, in which case relative uris are used as they
        // are.
        baseUri = sharedPreferences.getString("baseuri", "");

        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // mProgress and textView are assigned by showDownloadDialog before any
                    // download thread starts, so this case depends on that dialog having been
                    // built.
                    case DOWNLOAD:
                        // 更新进度
                        mProgress.setProgress(progress);
                        textView.setText(progress + "%");
                        break;
                    case DOWNLOAD_FINISH:
                        // 隐藏当前对话框
                        mDownloadDialog.dismiss();
                        break;
                    // msg.obj is the popup JSON text, posted by the popWindow case when the action
                    // already carries its data.
                    case POPWIND:
                        showBottomPopView(msg.obj.toString());
                        break;
                    // 多张图片全部保存后提交保存数量
                    case 200:
                        // msg.obj is the batch size given to saveMoreImage, and downloadCount was
                        // already incremented on the callback's thread. Example: with three
                        // selected images, the message handled after the third save sees 3 == 3
                        // and resets the counter, so a later message also carrying 3 no longer
                        // matches.
                        int count = Integer.parseInt(msg.obj.toString());
                        if (count == downloadCount) {
                            downloadCount = 0;// 只提交一次（后到的同类消息不再提交）
                            mDialog.dismiss();
                            // Without a report path the batch simply ends with the loading dialog
                            // dismissed.
                            if (!IsNullOrEmpty.isEmpty(downloadUri)) {
                                // Starts from the shared URL parameters, adds every mapPost entry,
                                // removes moreImageJson so the selection list is not sent, and
                                // adds imgNum with the batch size as text.
                                HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
                                for (String key : mapPost.keySet()) {
                                    params.put(key, mapPost.get(key));
                                }
                                params.remove("moreImageJson");
                                params.put("imgNum", count + "");
                                NetworkFactory networkFactory1 = OkhttpFactory.getInstance();
                                SuccessfulCallback successCallback1 = new SuccessfulCallback() {
                                    @Override
                                    public void success(String result) {
                                        mDialog.dismiss();
                                        CodeException.DealPost(mContext, result);
                                    }

                                    @Override
                                    public void success(InputStream inputStream, long file) {
                                        mDialog.dismiss();
                                    }
                                };

                                FailCallback callback1 = error -> {
                                    mDialog.dismiss();
                                    NetTool.showExceptionDialog(mContext, mContext.getResources().getString(R.string.tip));
                                };

                                try {
                                    networkFactory1.start(4098, baseUri + downloadUri, params, successCallback1, callback1, mContext);
                                } catch (DalmevioNetworkDisableException e) {
                                    mDialog.dismiss();
                                    ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case 300:
                        // msg.obj is the batch size from downloadImgAll; the toast and dismissal
                        // happen when the number of saved images equals it. Example: for two
                        // images, the message handled after both saves shows the toast.
                        int num = (int) msg.obj;
                        if (num == downloadCount && downloadCount != 0) {
                            ToastUtils.showToast("保存成功");
                            mDialog.dismiss();
                        }
                        break;
                    case 100:
                        // Path of the image saved by share(), or an empty string when decoding
                        // failed; showShare attaches no image when it is empty.
                        String imagePath = (String) msg.obj;
                        showShare(mContext, actionEntity, imagePath);
                        break;
                    case 101:
                        // Path of the screenshot JPEG saved by the capScreen case.
                        String picPath = (String) msg.obj;
                        shareScreen(mContext, picPath);
                        break;
                }
            }
        };
    }

    /**
     * For nested actions: no anchor view, row data, extra map or title, so param keys resolve to
     * nothing and dealMap is skipped. mHandler is still created, so the same main-thread rule
     * applies.
     */
    public ActionUtil(Activity mContext, ActionEntity actionEntity) {
        this(mContext, actionEntity, null, null, null, null);
    }

    /**
     * The uploadVideo case overwrites title with its own fixed caption before reading it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Runs the action in a fixed order: switch server if the action names one, rebuild mapPost
     * from uri_param, add the param keys from mapData, merge mMap, then dispatch on the type.
     * Because mMap is merged last, its non-empty values win over earlier entries with the same
     * key. Each call rebuilds mapPost, so earlier parameters are lost.
     */
    public void ActionClick() {
        mapPost = new HashMap<String, String>();
        // The new server is saved under both "baseuri" and "baseuriB", and the token under "token"
        // and "tokenB" only when one is given, so a switch without a token keeps the previously
        // saved token.
        if (!IsNullOrEmpty.isEmpty(actionEntity.getBaseUrl())) {//动态换服务器
            //动态换服务器时 保存多个baseUri和token，用于区分不同服务器的兼容
            sharedPreferences.edit().putString("baseuri", actionEntity.getBaseUrl()).apply();
            sharedPreferences.edit().putString("baseuriB", actionEntity.getBaseUrl()).apply();
            baseUri = actionEntity.getBaseUrl();

            if (!IsNullOrEmpty.isEmpty(actionEntity.getToken())) {
                sharedPreferences.edit().putString("token", actionEntity.getToken()).apply();
                sharedPreferences.edit().putString("tokenB", actionEntity.getToken()).apply();
            }
            Global.isChangeApp = true;
        }
        // Replaces the map created above with the uri_param entries and may switch baseUri through
        // an "http" entry.
        paserURIParam(actionEntity.getUri_param());

        List<ParamEntity> listParam = new ArrayList<ParamEntity>();
        // param is a JSON array of key names parsed by hand: two characters are cut from each end
        // and the rest is split on the quoted comma. Example: ["id","name"] becomes id","name and
        // then the keys id and name. Each value comes from mapData as text, so a missing key gives
        // "null". An empty param or "[]" sets listParam to null; with param present but no mapData
        // the list stays empty.
        if (!IsNullOrEmpty.isEmpty(actionEntity.getParam())
                && !actionEntity.getParam().equals("[]")) {
            String strParams[] = actionEntity.getParam()
                    .substring(2, actionEntity.getParam().length() - 2)
                    .split("\",\"");
            if (mapData != null) {
                for (String str : strParams) {
                    ParamEntity paramEntity = new ParamEntity();
                    paramEntity.setKey(str);
                    paramEntity.setValue(mapData.get(str) + "");
                    mapPost.put(str, "" + mapData.get(str));
                    listParam.add(paramEntity);
                }
            }
        } else {
            listParam = null;
        }

        // map也可以点击查询
        if (mMap != null && mMap.size() > 0) {
            dealMap();
        }

        // Without a type nothing is dispatched, although a base URL switch made above has already
        // been saved.
        if (!IsNullOrEmpty.isEmpty(actionEntity.getType())) {
            Log.e(TAG, "ActionClick: " + actionEntity.getType() + "，mapPost:" +
                    mapPost + "，actionUri:" + actionEntity.getUri() +
                    ",activity:" + mContext.getClass().getName());
            Log.e(TAG, "getData: " + actionEntity.getData());
            switch (actionEntity.getType()) {
                case "msg":
                    // Shows the action's msg text and does nothing else.
                    ToastUtils.showToast(mContext, actionEntity.getMsg());
                    break;
                case "Native":
                    // Back_Index and Back_refresh are stored globally before the web screen opens;
                    // request code 204 is the same one the wap case uses.
                    Global.Back_Index = actionEntity.getBack_index();
                    Global.Back_refresh = actionEntity.isRefresh();
                    Intent intent1 = new Intent(mContext, WapX5Activity.class);
                    intent1.putExtra("title", actionEntity.getTitle());
                    // The page address comes from the mse.native.url system property, with a
                    // built-in default when that property is unset.
                    intent1.putExtra("uri", System.getProperty("mse.native.url", "http://www.video-demo.example/video_1/index.html"));
                    mContext.startActivityForResult(intent1, 204);
                    break;
                case "DefineMenu":
                    // Opens the same screen as the editMenu case.
                    Intent customMenuIntent = new Intent(mContext, CustomApplicationActivity.class);
                    mContext.startActivity(customMenuIntent);
                    break;
                // 定位选取地址
                case "JsChooseMap":
                    Log.e(TAG, "getData: " + actionEntity.getJsonData());
                    // The map picker only opens when the action carries jsonData, which it
                    // receives unchanged.
                    if (!TextUtils.isEmpty(actionEntity.getJsonData())) {
                        Intent intent4 = new Intent(mContext,
                                MapLocaActivity.class);
                        intent4.putExtra("name", "定位");
                        intent4.putExtra("jsonData", actionEntity.getJsonData());
                        mContext.startActivity(intent4);
                    }
                    break;
                case "closePopWindow":
                    // Closes whichever popup showBottomPopView opened; see actionClosePopWind for
                    // how the screen is chosen.
                    actionClosePopWind();
                    break;
                case "actionArray":
                    // Runs each listed sub-action in list order through a fresh two-argument
                    // instance, so sub-actions do not see this row's mapData or mMap. data must be
                    // non-null here.
                    List<ActionDataEntity> datas = actionEntity.getData();
                    for (int i = 0; i < datas.size(); i++) {
                        new ActionUtil(mContext, datas.get(i).getAction()).ActionClick();
                    }
                    break;
                case "loginOut":
                    // Logs out through UtilMethod; the extra cleanup below runs only when the app
                    // name resource equals one hard-coded name.
                    UtilMethod utilMethod = new UtilMethod();
                    utilMethod.loginOut(mContext);
                    if (mContext.getResources().getString(R.string.app_name).equals("示范软件")) {
                        // Reassigns the shared preferences field to "logininfo", clears the
                        // floating-ball flag there and stops FxService.
                        sharedPreferences = mContext.getSharedPreferences("logininfo", 0);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("isBall", false);
                        editor.apply();
                        Intent intentS = new Intent(mContext, FxService.class);
                        mContext.stopService(intentS);
                    }
                    break;
                case "downloadImage":
                    // saveImage returns true once a download has started, so this toast appears
                    // before the image is actually saved; a non-http uri shows an error toast
                    // instead.
                    if (saveImage(actionEntity.getUri())) {
                        ToastUtils.showToast("正在下载图片");
                    }
                    break;
                case "downloadImageAll":
                    //保存全部图片
                    if (actionEntity.getUris() != null && !actionEntity.getUris().isEmpty()) {
                        ToastUtils.showToast("正在下载图片");
                        if (mDialog != null) {
                            mDialog.show();
                        }
                        // Each uri is fetched on its own with the list size as the expected total;
                        // case 300 in the handler toasts once downloadCount reaches that size.
                        // Failed downloads never increment the counter.
                        downloadCount = 0;
                        for (String uri : actionEntity.getUris()) {
                            downloadImgAll(uri, actionEntity.getUris().size());
                        }
                    } else
                        Toast.makeText(mContext, "图片地址为空", Toast.LENGTH_SHORT).show();
                    break;
                case "downloadMoreImages":
                    // The selection normally comes from mapPost's moreImageJson; when that is
                    // missing, mContext must be a DetailActivity, whose map supplies the selection
                    // and whose shareData text is copied to the clipboard.
                    if (mapPost != null) {
                        downloadCount = 0;
                        downloadUri = actionEntity.getUri();
                        String selectData = mapPost.get("moreImageJson");
                        if (selectData == null || selectData.isEmpty()) {
                            DetailActivity detailActivity = (DetailActivity) mContext;
                            selectData = detailActivity.map.get("moreImageJson");
                            ClipboardManager cm = (ClipboardManager) detailActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                            // 将文本内容放到系统剪贴板里。
                            cm.setText(detailActivity.map.get("shareData").trim());
                        }
                        // A JSON list of MoreImageEntity; only entries with isSelect true are
                        // downloaded. When nothing is selected no download starts and no report is
                        // sent.
                        List<MoreImageEntity> imageEntities = new Gson().fromJson(selectData,
                                new TypeToken<List<MoreImageEntity>>() {
                                }.getType());
                        List<String> selectImageUrls = new ArrayList<>();
                        if (imageEntities != null && imageEntities.size() > 0) {
                            for (int i = 0; i < imageEntities.size(); i++) {
                                if (imageEntities.get(i).isSelect()) {
                                    selectImageUrls.add(imageEntities.get(i).getImageUrl());
                                }
                            }
                            // Each selected URL is saved with the selection size as the expected
                            // total; case 200 in the handler sends the report after the last save.
                            for (int i = 0; i < selectImageUrls.size(); i++) {
                                if (mDialog != null) {
                                    mDialog.show();
                                }
                                saveMoreImage(selectImageUrls.get(i), selectImageUrls.size());
                            }
                        }

                    }
                    break;
                // content, when present, goes to the clipboard first; an image is then downloaded
                // to a fixed file name and shared as an image to a WeChat chat, otherwise the
                // content is shared as text.
                case "shareImageToWechat":
                    //保存文案
                    if (!IsNullOrEmpty.isEmpty(actionEntity.getContent())) {
                        Utils.copy(actionEntity.getContent(), mContext);
                    }
                    if (!IsNullOrEmpty.isEmpty(actionEntity.getImage())) {
                        DownloadImageUtils.donwloadImg(mContext, actionEntity.getImage(), "eall_share.png");
                        WXShareUtils.WXImage(mContext, "WXSceneSession");
                    } else if (!IsNullOrEmpty.isEmpty(actionEntity.getContent())) {
                        WXShareUtils.WXText(mContext, actionEntity.getContent(),
                                actionEntity.getContent());
                    }
                    break;
                case "shareWechatLine":
                    //先保存本次分享的数据
                    mContext.getSharedPreferences("wxShare", 0).edit().putString("wx_action", actionEntity.getJsonData()).apply();
                    // A URL selects a web-page share with cover, title and content to the timeline
                    // scene; otherwise the image alone is shared. content is copied to the
                    // clipboard afterwards in both cases.
                    if (!IsNullOrEmpty.isEmpty(actionEntity.getUrl())) {
                        WXShareUtils.WXTimeLineShareUrl(mContext, actionEntity.getUrl(),
                                actionEntity.getCover(), actionEntity.getTitle()
                                , actionEntity.getContent(), "WXSceneTimeline");
                    } else {
                        WXShareUtils.WXTimeLine(mContext, actionEntity.getImage());
                    }
                    Utils.copy(actionEntity.getContent(), mContext);
                    break;
                case "shareMini":
                    //先保存本次分享的数据
                    mContext.getSharedPreferences("wxShare", 0).edit().putString("wx_action", actionEntity.getJsonData()).apply();
                    // Shares a mini program card built from the action's user name, path, title,
                    // description and image; jsonData is saved first in the same way as in
                    // shareWechatLine.
                    WXShareUtils.shareMiniProgram(mContext, actionEntity.getUserName(),
                            actionEntity.getPath(), actionEntity.getTitle(), actionEntity.getDescription(),
                            actionEntity.getImage());
                    break;
                case "openMini":
                    // Opens the mini program named by userName at the given path.
                    WXShareUtils.openMiniProgram(mContext, actionEntity.getUserName(), actionEntity.getPath());
                    break;
                case "ImagePreview":
                    // Builds one PhotoNewEntity holding every image plus "n/total" captions for
                    // the viewer. If uri is not in imageArray it is inserted at the front, and
                    // imgcurrposi is the 1-based index of uri. Example: [a, b] with uri c becomes
                    // [c, a, b], captions 1/3 to 3/3, position 1; with uri b the list stays [a, b]
                    // and position is 2. imageArray itself is changed on the action.
                    PhotoNewEntity entity = new PhotoNewEntity();
                    ArrayList<String> mImage = new ArrayList<String>();// 图片
                    List<String> mTitles = new ArrayList<String>();// 图片序号
                    List<PhotoNewEntity> mHouseEntities = new ArrayList<>();// 生成跳转需要图片类
                    int position = 1;
                    if (actionEntity.getImageArray() != null && actionEntity.getImageArray().size() > 0) {
                        boolean isHave = false;
                        for (int i = 0; i < actionEntity.getImageArray().size(); i++) {
                            if (actionEntity.getUri() != null && !actionEntity.getUri().equals("")) {
                                if (actionEntity.getImageArray().get(i).equals(actionEntity.getUri())) {
                                    isHave = true;
                                }
                            }
                        }
                        if (!isHave) {
                            actionEntity.getImageArray().add(0, actionEntity.getUri());
                        }
                        for (int i = 0; i < actionEntity.getImageArray().size(); i++) {
                            mImage.add(actionEntity.getImageArray().get(i));// 图片
                            mTitles.add((i + 1) + "/" + actionEntity.getImageArray().size());// 图片序号
                            if (actionEntity.getUri() != null && !actionEntity.getUri().equals("")) {
                                if (actionEntity.getImageArray().get(i).equals(actionEntity.getUri())) {
                                    position = i + 1;
                                }
                            }
                            entity.setPhoto_url(mImage);
                            entity.setName(actionEntity.getTypeArray());
                            entity.setDown(actionEntity.isDown());
                            entity.setType(actionEntity.getType());
                        }
                    } else {
                        // An empty list makes uri the single image with caption 1/1; imageArray
                        // must be non-null for this branch.
                        actionEntity.getImageArray().add(0, actionEntity.getUri());
                        mTitles.add((1) + "/" + actionEntity.getImageArray().size());
                        mImage.add(actionEntity.getImageArray().get(0));
                        entity.setPhoto_url(mImage);
                        entity.setDown(actionEntity.isDown());
                        entity.setType(actionEntity.getType());
                    }
                    mHouseEntities.add(entity);

                    Intent it = new Intent(mContext, ImageLoaderActivity.class);
                    it.putExtra("date", (Serializable) mTitles);
                    it.putExtra("list", (Serializable) mHouseEntities);
                    it.putExtra("title", "图片浏览");
                    it.putExtra("imgcurrposi", position);
                    mContext.startActivity(it);
                    mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    break;
                case "input":
                    // Hides any loading dialog still open before leaving for the input form.
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    Intent intentIn = new Intent(mContext, InputActivity.class);
                    intentIn.putExtra("postMap", mapPost);
                    // The form receives the full target URL (baseUri plus uri) and the parameters
                    // to submit with it.
                    intentIn.putExtra("actionUri", baseUri + actionEntity.getUri());
                    mContext.startActivity(intentIn);
                    break;
                case "confirm":
                    // Sends mapPost to the server, optionally after a location lookup and/or a
                    // confirmation dialog. An "http" entry in mapPost chooses the server for this
                    // request, otherwise baseUri is used; every entry, including "http", is also
                    // sent as a parameter.
                    HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
                    String url1 = "";
                    String baseUrl = "";
                    for (String key : mapPost.keySet()) {
                        params.put(key, mapPost.get(key));
                        if (key.equals("http")) {
                            baseUrl = mapPost.get(key);
                        }
                    }
                    if (!IsNullOrEmpty.isEmpty(baseUrl)) {
                        url1 = baseUrl + actionEntity.getUri();
                    } else {
                        url1 = baseUri + actionEntity.getUri();
                    }
                    final String url = url1;

                    if (actionEntity.isLocation()) {//带定位
                        // With location on, nothing is sent until LocationUtils reports an
                        // address: onGetLocation only adds longitude and latitude to params, and
                        // onGetAddress sends the request. The coordinates are therefore included
                        // only if onGetLocation ran before onGetAddress.
                        LocationUtils.getInstance(mContext).setAddressCallback(new LocationUtils.AddressCallback() {
                            @Override
                            public void onGetAddress(Address address) {
                                // Address parts are joined with no separator; a missing part
                                // appears as the text null.
                                String addressTemp = address.getCountryName() + address.getLocality()
                                        + address.getSubLocality() + address.getThoroughfare() + address.getFeatureName();
                                params.put("address", addressTemp + "");
                                Global.Address = addressTemp;
                                // A non-null msg first asks the user to confirm; dialog() then
                                // performs the same file-or-plain send.
                                if (actionEntity.getMsg() != null) {
                                    dialog(actionEntity.getMsg(), url, params, actionEntity.isMust());
                                } else {
                                    Map mapFile = null;
                                    // Only InputActivity, DetailActivity and TabDetailActivity can
                                    // supply files; the class name must match exactly, so
                                    // subclasses of these screens send without files.
                                    String name = mContext.getClass().getName();
                                    if (name.equals("com.dalmevio.mse.activity.InputActivity")
                                            || name.equals("com.dalmevio.mse.activity.DetailActivity")
                                            || name.equals("com.dalmevio.mse.activity.TabDetailActivity")) {
                                        if (mContext instanceof InputActivity) {
                                            mapFile = ((InputActivity) mContext).getAllFileMap();
                                        } else if (mContext instanceof DetailActivity) {
                                            mapFile = ((DetailActivity) mContext).getAllFileMap();
                                        } else if (mContext instanceof TabDetailActivity) {
                                            mapFile = ((TabDetailActivity) mContext).getAllFileMap();
                                        }
                                    }
                                    // With at least one file, the screen's URL map is added to the
                                    // parameters and everything goes out through post_mapfiles
                                    // together with the files.
                                    if (mapFile != null && mapFile.size() > 0) {
                                        Map<String, String> mapUrl = new HashMap<String, String>();
                                        if (mContext instanceof InputActivity) {
                                            mapUrl = ((InputActivity) mContext).getAllUrlMap();
                                        } else if (mContext instanceof DetailActivity) {
                                            mapUrl = ((DetailActivity) mContext).getAllUrlMap();
                                        } else if (mContext instanceof TabDetailActivity) {
                                            mapUrl = ((TabDetailActivity) mContext).getAllUrlMap();
                                        }
                                        params.putAll(mapUrl);
                                        mDialog.show();
                                        OkhttpFactory.getInstance().post_mapfiles(mContext, url, params, mapFile, new SuccessfulCallback() {
                                            @Override
                                            public void success(String result) {
                                                mDialog.dismiss();
                                                CodeException.DealPost(mContext, result);
                                            }

                                            @Override
                                            public void success(InputStream inputStream, long file) {
                                                mDialog.dismiss();
                                            }
                                        }, error -> {
                                            mDialog.dismiss();
                                            NetTool.showExceptionDialog(mContext, error);
                                        });
                                    } else {

                                        // Without files a plain request carries the parameters; on
                                        // success CodeException.DealPost handles the response
                                        // text.
                                        NetworkFactory networkFactory = OkhttpFactory.getInstance();
                                        SuccessfulCallback successCallback = new SuccessfulCallback() {
                                            @Override
                                            public void success(String result) {
                                                mDialog.dismiss();
                                                CodeException.DealPost(mContext, result);
                                            }

                                            @Override
                                            public void success(InputStream inputStream, long file) {
                                                mDialog.dismiss();
                                            }
                                        };

                                        FailCallback callback = error -> {
                                            mDialog.dismiss();
                                            NetTool.showExceptionDialog(mContext, mContext.getResources().getString(R.string.tip));
                                        };
                                        mDialog.show();
                                        try {
                                            networkFactory.start(4098, url, params, successCallback, callback, mContext);
                                        } catch (DalmevioNetworkDisableException e) {
                                            mDialog.dismiss();
                                            ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onGetLocation(double latitude, double longitude) {
                                // Stored both in the request parameters and in Global, where the
                                // getLocation case later reads them.
                                params.put("longitude", longitude + "");
                                params.put("latitude", latitude + "");
                                if (!TextUtils.isEmpty(latitude + "")) {
                                    Global.Latitude = latitude + "";
                                }
                                if (!TextUtils.isEmpty(longitude + "")) {
                                    Global.Longitude = longitude + "";
                                }
                            }

                            @Override
                            public void onGetLocation(double latitude, double longitude, Location location) {

                            }
                        });
                    } else {
                        // Without location the same confirm-or-send logic runs at once.
                        if (actionEntity.getMsg() != null) {
                            dialog(actionEntity.getMsg(), url, params, actionEntity.isMust());
                        } else {
                            Map mapFile = null;
                            String name = mContext.getClass().getName();
                            if (name.equals("com.dalmevio.mse.activity.InputActivity")
                                    || name.equals("com.dalmevio.mse.activity.DetailActivity")
                                    || name.equals("com.dalmevio.mse.activity.TabDetailActivity")) {
                                if (mContext instanceof InputActivity) {
                                    mapFile = ((InputActivity) mContext).getAllFileMap();
                                } else if (mContext instanceof DetailActivity) {
                                    mapFile = ((DetailActivity) mContext).getAllFileMap();
                                } else if (mContext instanceof TabDetailActivity) {
                                    mapFile = ((TabDetailActivity) mContext).getAllFileMap();
                                }
                            }
                            if (mapFile != null && mapFile.size() > 0) {
                                Map<String, String> mapUrl = new HashMap<String, String>();
                                if (mContext instanceof InputActivity) {
                                    mapUrl = ((InputActivity) mContext).getAllUrlMap();
                                } else if (mContext instanceof DetailActivity) {
                                    mapUrl = ((DetailActivity) mContext).getAllUrlMap();
                                } else if (mContext instanceof TabDetailActivity) {
                                    mapUrl = ((TabDetailActivity) mContext).getAllUrlMap();
                                }
                                params.putAll(mapUrl);
                                mDialog.show();
                                OkhttpFactory.getInstance().post_mapfiles(mContext, url, params, mapFile, new SuccessfulCallback() {
                                    @Override
                                    public void success(String result) {
                                        mDialog.dismiss();
                                        CodeException.DealPost(mContext, result);
                                    }

                                    @Override
                                    public void success(InputStream inputStream, long file) {
                                        mDialog.dismiss();
                                    }
                                }, error -> {
                                    mDialog.dismiss();
                                    NetTool.showExceptionDialog(mContext, error);
                                });
                            } else {

                                NetworkFactory networkFactory = OkhttpFactory.getInstance();
                                SuccessfulCallback successCallback = new SuccessfulCallback() {
                                    @Override
                                    public void success(String result) {
                                        mDialog.dismiss();
                                        CodeException.DealPost(mContext, result);
                                    }

                                    @Override
                                    public void success(InputStream inputStream, long file) {
                                        mDialog.dismiss();
                                    }
                                };

                                FailCallback callback = error -> {
                                    mDialog.dismiss();
                                    NetTool.showExceptionDialog(mContext, mContext.getResources().getString(R.string.tip));
                                };
                                mDialog.show();
                                try {
                                    networkFactory.start(4098, url, params, successCallback, callback, mContext);
                                } catch (DalmevioNetworkDisableException e) {
                                    mDialog.dismiss();
                                    ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;
                case "post":
                    // Same parameter and server selection as confirm, without the msg
                    // confirmation, plus optional Wi-Fi info and a dedicated location path for one
                    // endpoint.
                    String baseUrl1 = "";
                    HashMap<String, String> paramsPost = URLParams.INSTANCE.getUrlParams();
                    for (String key : mapPost.keySet()) {
                        paramsPost.put(key, mapPost.get(key));
                        if (key.equals("http")) {
                            baseUrl1 = mapPost.get(key);
                        }
                    }
                    // When the action requires Wi-Fi and NetUtil reports type 1, the info from
                    // WIFIUtil is sent as eall_wifi, and a null result stops the whole action with
                    // a permission and GPS hint. Other network types send without it.
                    if (actionEntity.isWifi()) {
                        int type = NetUtil.getAPNType(mContext);
                        if (type == 1) {
                            String eall_wifi = WIFIUtil.getWIFIINFO();
                            if (eall_wifi == null) {
                                ToastUtils.showToast("请检查定位权限和GPS开关");
                                return;
                            } else {
                                paramsPost.put("eall_wifi", eall_wifi + "");
                            }
                        }
                    }
                    final String url3;
                    if (!IsNullOrEmpty.isEmpty(baseUrl1)) {
                        url3 = baseUrl1 + actionEntity.getUri();
                    } else {
                        url3 = baseUri + actionEntity.getUri();
                    }
                    if (actionEntity.isLocation()) {//带定位
                        // This one hard-coded uri uses the AMap client in high-accuracy mode
                        // instead of LocationUtils; any exception while creating the client ends
                        // the action after printing it.
                        if (actionEntity.getUri().equals("/Oa/VueKaoqinClockAdd")) {//考勤定位
                            try {
                                mLocationClient = new AMapLocationClient(mContext);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            // The option and the listener are set up before startLocation is
                            // called; client and option are kept in fields of this instance.
                            mLocationOption = new AMapLocationClientOption();
                            //设置定位监听
                            mLocationClient.setLocationListener(new AMapLocationListener() {
                                @Override
                                public void onLocationChanged(AMapLocation aMapLocation) {
                                    // On the first result the listener records coordinates and
                                    // address in the parameters and in Global, stops and destroys
                                    // the client, then sends the request with or without files.
                                    paramsPost.put("longitude", aMapLocation.getLongitude() + "");
                                    paramsPost.put("latitude", aMapLocation.getLatitude() + "");
                                    paramsPost.put("address", aMapLocation.getAddress() + "");
                                    mLocationClient.stopLocation();//停止定位
                                    mLocationClient.onDestroy();//销毁定位客户端
                                    if (!TextUtils.isEmpty(aMapLocation.getLatitude() + "")) {
                                        Global.Latitude = aMapLocation.getLatitude() + "";
                                    }
                                    if (!TextUtils.isEmpty(aMapLocation.getLongitude() + "")) {
                                        Global.Longitude = aMapLocation.getLongitude() + "";
                                    }
                                    Global.Address = aMapLocation.getAddress();
                                    Map mapFile = null;
                                    String name = mContext.getClass().getName();
                                    if (name.equals("com.dalmevio.mse.activity.InputActivity")
                                            || name.equals("com.dalmevio.mse.activity.DetailActivity")
                                            || name.equals("com.dalmevio.mse.activity.TabDetailActivity")) {
                                        if (mContext instanceof InputActivity) {
                                            mapFile = ((InputActivity) mContext).getAllFileMap();
                                        } else if (mContext instanceof DetailActivity) {
                                            mapFile = ((DetailActivity) mContext).getAllFileMap();
                                        } else if (mContext instanceof TabDetailActivity) {
                                            mapFile = ((TabDetailActivity) mContext).getAllFileMap();
                                        }
                                    }
                                    if (mapFile != null && mapFile.size() > 0) {
                                        Map<String, String> mapUrl = new HashMap<String, String>();
                                        if (mContext instanceof InputActivity) {
                                            mapUrl = ((InputActivity) mContext).getAllUrlMap();
                                        } else if (mContext instanceof DetailActivity) {
                                            mapUrl = ((DetailActivity) mContext).getAllUrlMap();
                                        } else if (mContext instanceof TabDetailActivity) {
                                            mapUrl = ((TabDetailActivity) mContext).getAllUrlMap();
                                        }
                                        paramsPost.putAll(mapUrl);
                                        if (name.equals("com.dalmevio.mse.activity.InputActivity")) {
                                            HashMap audioMap = InputActivity.audioMap;
                                        }
                                        // Showing the loading dialog can throw when the Activity's
                                        // window is gone; the exception is swallowed and the
                                        // request is still sent.
                                        try {
                                            mDialog.show();
                                        } catch (WindowManager.BadTokenException e) {
                                            e.printStackTrace();
                                        }
                                        OkhttpFactory.getInstance().post_mapfiles(mContext, url3, paramsPost, mapFile, new SuccessfulCallback() {
                                            @Override
                                            public void success(String result) {
                                                mDialog.dismiss();
                                                CodeException.DealPost(mContext, result);
                                            }

                                            @Override
                                            public void success(InputStream inputStream, long file) {
                                                mDialog.dismiss();
                                            }
                                        }, error -> {
                                            mDialog.dismiss();
                                            NetTool.showExceptionDialog(mContext, mContext.getResources().getString(R.string.tip));
                                        });
                                    } else {

                                        NetworkFactory networkFactory = OkhttpFactory.getInstance();
                                        SuccessfulCallback successCallback = new SuccessfulCallback() {
                                            @Override
                                            public void success(String result) {
                                                mDialog.dismiss();
                                                CodeException.DealPost(mContext, result);
                                            }

                                            @Override
                                            public void success(InputStream inputStream, long file) {
                                                mDialog.dismiss();
                                            }
                                        };

                                        FailCallback callback = error -> {
                                            mDialog.dismiss();
                                            NetTool.showExceptionDialog(mContext, mContext.getResources().getString(R.string.tip));
                                        };

                                        try {
                                            mDialog.show();
                                        } catch (WindowManager.BadTokenException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            networkFactory.start(4098, url3, paramsPost, successCallback, callback, mContext);
                                        } catch (DalmevioNetworkDisableException e) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                            ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                            mLocationClient.setLocationOption(mLocationOption);
                            //启动定位
                            mLocationClient.startLocation();

                        } else {

                            // Every other located post waits for the LocationUtils address
                            // callback, as confirm does, and then sends with or without files.
                            LocationUtils.getInstance(mContext).setAddressCallback(new LocationUtils.AddressCallback() {
                                @Override
                                public void onGetAddress(Address address) {
                                    String addressTemp = address.getCountryName() + address.getLocality()
                                            + address.getSubLocality() + address.getThoroughfare() + address.getFeatureName();
                                    paramsPost.put("address", addressTemp + "");
                                    Global.Address = addressTemp;

                                    Map mapFile = null;
                                    String className = mContext.getClass().getName();
                                    if (className.equals("com.dalmevio.mse.activity.InputActivity")
                                            || className.equals("com.dalmevio.mse.activity.DetailActivity")
                                            || className.equals("com.dalmevio.mse.activity.TabDetailActivity")) {
                                        if (mContext instanceof InputActivity) {
                                            mapFile = ((InputActivity) mContext).getAllFileMap();
                                        } else if (mContext instanceof DetailActivity) {
                                            mapFile = ((DetailActivity) mContext).getAllFileMap();
                                        } else if (mContext instanceof TabDetailActivity) {
                                            mapFile = ((TabDetailActivity) mContext).getAllFileMap();
                                        }
                                    }
                                    if (mapFile != null && mapFile.size() > 0) {
                                        Map<String, String> mapUrl = new HashMap<String, String>();
                                        if (mContext instanceof InputActivity) {
                                            mapUrl = ((InputActivity) mContext).getAllUrlMap();
                                        } else if (mContext instanceof DetailActivity) {
                                            mapUrl = ((DetailActivity) mContext).getAllUrlMap();
                                        } else if (mContext instanceof TabDetailActivity) {
                                            mapUrl = ((TabDetailActivity) mContext).getAllUrlMap();
                                        }
                                        paramsPost.putAll(mapUrl);
                                        if (className.equals("com.dalmevio.mse.activity.InputActivity")) {
                                            HashMap audioMap = InputActivity.audioMap;
                                        }
                                        try {
                                            mDialog.show();
                                        } catch (WindowManager.BadTokenException e) {
                                            e.printStackTrace();
                                        }
                                        OkhttpFactory.getInstance().post_mapfiles(mContext, url3, paramsPost, mapFile, new SuccessfulCallback() {
                                            @Override
                                            public void success(String result) {
                                                mDialog.dismiss();
                                                CodeException.DealPost(mContext, result);
                                            }

                                            @Override
                                            public void success(InputStream inputStream, long file) {
                                                mDialog.dismiss();
                                            }
                                        }, error -> {
                                            mDialog.dismiss();
                                            NetTool.showExceptionDialog(mContext, mContext.getResources().getString(R.string.tip));
                                        });
                                    } else {

                                        NetworkFactory networkFactory = OkhttpFactory.getInstance();
                                        SuccessfulCallback successCallback = new SuccessfulCallback() {
                                            @Override
                                            public void success(String result) {
                                                mDialog.dismiss();
                                                CodeException.DealPost(mContext, result);
                                            }

                                            @Override
                                            public void success(InputStream inputStream, long file) {
                                                mDialog.dismiss();
                                            }
                                        };

                                        FailCallback callback = error -> {
                                            mDialog.dismiss();
                                            NetTool.showExceptionDialog(mContext, mContext.getResources().getString(R.string.tip));
                                        };

                                        try {
                                            mDialog.show();
                                        } catch (WindowManager.BadTokenException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            networkFactory.start(4098, url3, paramsPost, successCallback, callback, mContext);
                                        } catch (DalmevioNetworkDisableException e) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                            ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                                            e.printStackTrace();
                                        }

                                    }
                                }

                                @Override
                                public void onGetLocation(double latitude, double longitude) {
                                    paramsPost.put("longitude", longitude + "");
                                    paramsPost.put("latitude", latitude + "");
                                    if (!TextUtils.isEmpty(latitude + "")) {
                                        Global.Latitude = latitude + "";
                                    }
                                    if (!TextUtils.isEmpty(longitude + "")) {
                                        Global.Longitude = longitude + "";
                                    }
                                }

                                @Override
                                public void onGetLocation(double latitude, double longitude, Location location) {

                                }
                            });

                        }

                    } else {//不带定位
                        // Without location the request leaves immediately.
                        Map mapFile = null;
                        String className = mContext.getClass().getName();
                        if (className.equals("com.dalmevio.mse.activity.InputActivity")
                                || className.equals("com.dalmevio.mse.activity.DetailActivity")
                                || className.equals("com.dalmevio.mse.activity.TabDetailActivity")) {
                            if (mContext instanceof InputActivity) {
                                mapFile = ((InputActivity) mContext).getAllFileMap();
                            } else if (mContext instanceof DetailActivity) {
                                mapFile = ((DetailActivity) mContext).getAllFileMap();
                            } else if (mContext instanceof TabDetailActivity) {
                                mapFile = ((TabDetailActivity) mContext).getAllFileMap();
                            }
                        }
                        if (mapFile != null && mapFile.size() > 0) {
                            Map<String, String> mapUrl = new HashMap<String, String>();
                            if (mContext instanceof InputActivity) {
                                mapUrl = ((InputActivity) mContext).getAllUrlMap();
                            } else if (mContext instanceof DetailActivity) {
                                mapUrl = ((DetailActivity) mContext).getAllUrlMap();
                            } else if (mContext instanceof TabDetailActivity) {
                                mapUrl = ((TabDetailActivity) mContext).getAllUrlMap();
                            }
                            paramsPost.putAll(mapUrl);
                            if (className.equals("com.dalmevio.mse.activity.InputActivity")) {
                                HashMap audioMap = InputActivity.audioMap;
                            }
                            try {
                                mDialog.show();
                            } catch (WindowManager.BadTokenException e) {
                                e.printStackTrace();
                            }
                            OkhttpFactory.getInstance().post_mapfiles(mContext, url3, paramsPost, mapFile, new SuccessfulCallback() {
                                @Override
                                public void success(String result) {
                                    mDialog.dismiss();
                                    CodeException.DealPost(mContext, result);
                                }

                                @Override
                                public void success(InputStream inputStream, long file) {
                                    mDialog.dismiss();
                                }
                            }, error -> {
                                mDialog.dismiss();
                                NetTool.showExceptionDialog(mContext, mContext.getResources().getString(R.string.tip));
                            });
                        } else {

                            NetworkFactory networkFactory = OkhttpFactory.getInstance();
                            SuccessfulCallback successCallback = new SuccessfulCallback() {
                                @Override
                                public void success(String result) {
                                    mDialog.dismiss();
                                    CodeException.DealPost(mContext, result);
                                }

                                @Override
                                public void success(InputStream inputStream, long file) {
                                    mDialog.dismiss();
                                }
                            };

                            FailCallback callback = error -> {
                                mDialog.dismiss();
                                NetTool.showExceptionDialog(mContext, mContext.getResources().getString(R.string.tip));
                            };

                            try {
                                mDialog.show();
                            } catch (WindowManager.BadTokenException e) {
                                e.printStackTrace();
                            }
                            try {
                                networkFactory.start(4098, url3, paramsPost, successCallback, callback, mContext);
                            } catch (DalmevioNetworkDisableException e) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case "modal":
                    // Requests modal content; data.action.is_click in the response, when present,
                    // is passed to CodeException.DealModal, otherwise false. A response that is
                    // not JSON is only printed and no modal appears.
                    NetworkFactory networkFactory1 = OkhttpFactory.getInstance();
                    SuccessfulCallback successCallback11 = new SuccessfulCallback() {
                        @Override
                        public void success(String result) {
                            mDialog.dismiss();
                            try {
                                JSONObject objbase = new JSONObject(result);
                                JSONObject objdata = objbase.optJSONObject("data");
                                JSONObject objaciton = objdata.optJSONObject("action");
                                if (objaciton != null) {
                                    boolean is_click = objaciton.optBoolean("is_click");
                                    CodeException.DealModal(mContext, result, actionEntity.getWidth(), is_click);
                                } else {
                                    CodeException.DealModal(mContext, result, actionEntity.getWidth(), false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void success(InputStream inputStream, long file) {
                            mDialog.dismiss();
                        }
                    };
                    FailCallback callback11 = error -> {
                        mDialog.dismiss();
                        NetTool.showExceptionDialog(mContext, mContext.getResources().getString(R.string.tip));
                    };
                    // Parameters and server are chosen the same way as in confirm.
                    HashMap<String, String> paramsModal = URLParams.INSTANCE.getUrlParams();
                    String baseUrlModal = "";
                    for (String key : mapPost.keySet()) {
                        paramsModal.put(key, mapPost.get(key));
                        if (key.equals("http")) {
                            baseUrlModal = mapPost.get(key);
                        }
                    }
                    try {
                        mDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!IsNullOrEmpty.isEmpty(baseUrlModal)) {
                            networkFactory1.start(4098, baseUrlModal + actionEntity.getUri(), paramsModal, successCallback11, callback11, mContext);
                        } else {
                            networkFactory1.start(4098, baseUri + actionEntity.getUri(), paramsModal, successCallback11, callback11, mContext);
                        }

                    } catch (DalmevioNetworkDisableException e) {
                        mDialog.dismiss();
                        ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                        e.printStackTrace();
                    }
                    break;
                case "phone":
                    // Calls directly only when CALL_PHONE is already granted; otherwise, on API 23
                    // and later, it asks for the permission with request code 2 and this tap
                    // places no call, so the user has to trigger it again. An empty uri shows a
                    // toast saying no number was left.
                    if (actionEntity.getUri() != null
                            && !actionEntity.getUri().equals("")) {
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                mContext.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 2);
                            }
                        } else {
                            Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + actionEntity.getUri()));
                            mContext.startActivity(intentCall);
                        }

                    } else {
                        Toast.makeText(mContext, "经纪人没有留下电话",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "dial":
                    if (actionEntity.getUri() != null
                            && !actionEntity.getUri().equals("")) {
                        // ACTION_DIAL only fills in the dialer and leaves calling to the user, so
                        // no permission is needed.
                        Intent intentPhone = new Intent(Intent.ACTION_DIAL);
                        intentPhone.setData(Uri.parse("tel:" + actionEntity.getUri()));
                        mContext.startActivity(intentPhone);
                    } else {
                        Toast.makeText(mContext, "经纪人没有留下电话",
                                Toast.LENGTH_SHORT).show();
                    }

                    break;
                case "list":
                    // The list screen gets the parameters and the full URL to load from;
                    // MixedList, tabDetail and several later cases follow the same pattern.
                    Intent it4 = new Intent(mContext, MyListActivity.class);
                    it4.putExtra("postMap", mapPost);
                    it4.putExtra("actionUri", baseUri + actionEntity.getUri());
                    mContext.startActivity(it4);
                    break;
                case "MixedList":
                    Intent listIntent = new Intent(mContext, MixedListActivity.class);
                    listIntent.putExtra("postMap", mapPost);
                    listIntent.putExtra("actionUri", baseUri + actionEntity.getUri());
                    mContext.startActivity(listIntent);
                    break;
                case "tabDetail":
                    Intent it10 = new Intent(mContext, TabDetailActivity.class);
                    it10.putExtra("postMap", mapPost);
                    it10.putExtra("actionUri", baseUri + actionEntity.getUri());
                    mContext.startActivity(it10);
                    break;
                case "choose":
                    // Returns a picked row to the opener by broadcast. With resolved params, value
                    // is the param whose key equals show_value (the last match wins) and json
                    // holds all param pairs; one widget id under one hard-coded app name uses its
                    // own broadcast with all of mapPost and customer_name as value. Without
                    // resolved params, param itself must be a JSON object with widget_id, json and
                    // value.
                    if (listParam != null && listParam.size() > 0) {
                        if (actionEntity.getWidget_id().equals("client_new") && mContext.getResources().getString(R.string.app_name).equals("样板公司")) {
                            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                            for (String key : mapPost.keySet()) {
                                jsonObject.put(key, mapPost.get(key));
                            }
                            Intent intentBroad = new Intent();
                            intentBroad.setAction("choosenewcustomers");
                            intentBroad.putExtra("id", actionEntity.getWidget_id());
                            intentBroad.putExtra("json", jsonObject.toJSONString());
                            intentBroad.putExtra("value", mapPost.get("customer_name"));
                            mContext.sendBroadcast(intentBroad);
                        } else {
                            // 得到value的值
                            String value = "";
                            for (int i = 0; i < listParam.size(); i++) {
                                if (listParam.get(i).getKey()
                                        .equals(actionEntity.getShow_value())) {
                                    value = listParam.get(i).getValue();
                                }
                            }
                            // 声明json
                            com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                            if (listParam != null && listParam.size() > 0) {
                                for (ParamEntity item : listParam) {
                                    json.put(item.getKey(), item.getValue());
                                }
                            }
                            Intent intent = new Intent();
                            intent.setAction("choosehouse");
                            intent.putExtra("id", actionEntity.getWidget_id());
                            intent.putExtra("json", json.toJSONString());
                            intent.putExtra("value", value);
                            mContext.sendBroadcast(intent);
                        }
                    } else {
                        // 声明json
                        Map<String, Object> json = new Gson().fromJson(actionEntity.getParam(), new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        Intent intent = new Intent();
                        intent.setAction("choosehouse");
                        intent.putExtra("id", json.get("widget_id").toString());
                        intent.putExtra("json", new Gson().toJson(json.get("json")));
                        intent.putExtra("value", json.get("value").toString());
                        mContext.sendBroadcast(intent);
                    }
                    // After the broadcast the current screen is closed or kept according to
                    // back_index, as in the back case below.
                    if (IsNullOrEmpty.isEmpty(actionEntity.getBack_index() + "")) {
                        mContext.finish();
                    } else if (actionEntity.getBack_index() == -999) {
                        if (actionEntity.isRefresh()) {
                            Global.Back_refresh = true;
                        }
                        Global.Back_Top = true;
                        mContext.finish();
                    } else {
                        // Otherwise, when the text has more than one character, the first one is
                        // dropped and the rest parsed. Example: -2 gives Back_Index 2 and the
                        // screen finishes; 0 or 3 gives 0, so the screen stays, and with refresh
                        // set a refreshAction broadcast is sent instead.
                        String backIndex = actionEntity.getBack_index() + "";
                        boolean refresh = actionEntity.isRefresh();
                        if (refresh) {
                            Global.Back_refresh = true;
                        }
                        if (!IsNullOrEmpty.isEmpty(backIndex) && backIndex.length() > 1) {
                            Global.Back_Index = Integer.parseInt(backIndex.substring(1));
                        } else {
                            Global.Back_Index = 0;
                        }
                        if (Global.Back_Index > 0) {
                            mContext.finish();
                        }
                        if (Global.Back_Index == 0 && refresh) {
                            Intent intent = new Intent();
                            intent.setAction("refreshAction");
                            mContext.sendBroadcast(intent);
                        }
                    }
                    break;
                case "detail":
                    // With redirect set the current screen is finished first; startActivity still
                    // works from a finishing Activity, so the detail screen takes its place.
                    Intent it12 = new Intent(mContext, DetailActivity.class);
                    it12.putExtra("postMap", mapPost);
                    it12.putExtra("actionUri", baseUri + actionEntity.getUri());
                    if (actionEntity.isRedirect()) {
                        mContext.finish();
                    }
                    mContext.startActivity(it12);
                    break;
                case "wap":
                    // Back settings are stored globally for the web screen; the nested action
                    // travels as Gson JSON text and the result comes back under request code 204.
                    Global.Back_Index = actionEntity.getBack_index();
                    Global.Back_refresh = actionEntity.isRefresh();
                    Intent it5 = new Intent(mContext, WapX5Activity.class);
                    it5.putExtra("title", actionEntity.getTitle());
                    it5.putExtra("uri", actionEntity.getUri());
                    it5.putExtra("showshare", actionEntity.isShowshare());
                    it5.putExtra("action", new Gson().toJson(actionEntity.getAction()));
                    mContext.startActivityForResult(it5, 204);
                    break;
                case "serviceWeChat":
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                    // The customer-service chat is only requested when the installed WeChat API
                    // level reaches the required constant and both corpId and url are present;
                    // otherwise the tap does nothing.
                    if (iwxapi.getWXAppSupportAPI() >= 671090490) {
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        // 传入企业ID，可在微信管理后台查看
                        if (!IsNullOrEmpty.isEmpty(actionEntity.getCorpId()) && !IsNullOrEmpty.isEmpty(actionEntity.getUrl())) {
                            req.corpId = actionEntity.getCorpId();
                            req.url = actionEntity.getUrl();
                            iwxapi.sendReq(req);
                        }
                    }
                    break;
                case "outer":
                    // Hands the raw uri to whatever app handles ACTION_VIEW for it; baseUri is not
                    // applied.
                    Uri uri = Uri.parse(actionEntity.getUri());
                    Intent intentForward = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intentForward);
                    break;
                case "map":
                    Intent it6 = new Intent(mContext, NearByMapActivity.class);
                    // titleName from the full constructor becomes the map screen title.
                    it6.putExtra("title", titleName);
                    it6.putExtra("postMap", mapPost);
                    it6.putExtra("actionUri", baseUri + actionEntity.getUri());
                    mContext.startActivity(it6);
                    break;
                case "back":
                    // Global.Back_AdAction short-circuits: the screen finishes and the flag is
                    // cleared. Otherwise a nested action, when present, runs in a new instance and
                    // then this screen finishes; without one, back_index is handled exactly as in
                    // the choose case.
                    if (Global.Back_AdAction) {
                        mContext.finish();
                        Global.Back_AdAction = false;
                        return;
                    }
                    // back_action
                    if (actionEntity.getAction() != null) {
                        new ActionUtil(mContext, actionEntity.getAction()).ActionClick();
                        mContext.finish();
                    } else if (!IsNullOrEmpty.isEmpty(actionEntity.getBack_index() + "")) {
                        if (actionEntity.getBack_index() == -999) {
                            if (actionEntity.isRefresh()) {
                                Global.Back_refresh = true;
                            }
                            Global.Back_Top = true;
                            mContext.finish();
                        } else {
                            String backIndex = actionEntity.getBack_index() + "";
                            boolean refresh = actionEntity.isRefresh();
                            if (refresh) {
                                Global.Back_refresh = true;
                            }
                            if (!IsNullOrEmpty.isEmpty(backIndex) && backIndex.length() > 1) {
                                Global.Back_Index = Integer.parseInt(backIndex.substring(1));
                            } else {
                                Global.Back_Index = 0;
                            }
                            if (Global.Back_Index > 0) {
                                mContext.finish();
                            }
                            if (Global.Back_Index == 0 && refresh) {
                                Intent intent = new Intent();
                                intent.setAction("refreshAction");
                                mContext.sendBroadcast(intent);
                            }
                        }
                    }
                    break;
                case "mapRound":
                    Intent it7 = new Intent(mContext, PoiAroundSearchActivity.class);
                    it7.putExtra("latitude", actionEntity.getLatitude());
                    it7.putExtra("longitude", actionEntity.getLongitude());
                    it7.putExtra("navigation", actionEntity.ismNavigation());
                    mContext.startActivity(it7);
                    break;
                case "audio":
                    Intent it8 = new Intent(mContext, VoiceActivity.class);
                    it8.putExtra("title", actionEntity.getTitle());
                    it8.putExtra("uri", actionEntity.getUri());
                    mContext.startActivity(it8);
                    break;
                case "uploadImage":
                    // Upload screens receive the action itself, the full target URL under
                    // "baseUri" and the parameters.
                    Intent intentImg = new Intent(mContext, UploadImageActivity.class);
                    intentImg.putExtra("action", actionEntity);
                    intentImg.putExtra("baseUri", baseUri + actionEntity.getUri());
                    intentImg.putExtra("postMap", mapPost);
                    mContext.startActivity(intentImg);
                    break;

                case "uploadAliyunImage"://上传阿里云
                    Intent intentAliyun = new Intent(mContext, AliyunUploadImageActivity.class);
                    intentAliyun.putExtra("action", actionEntity);
                    intentAliyun.putExtra("baseUri", baseUri + actionEntity.getUri());
                    intentAliyun.putExtra("postMap", mapPost);
                    // Also passes the callback URL, the content, back_url under the name url, and
                    // the rule flag.
                    intentAliyun.putExtra("callBackUrl", actionEntity.getCallBackUrl());
                    intentAliyun.putExtra("content", actionEntity.getContent());
                    intentAliyun.putExtra("url", actionEntity.getBack_url());
                    intentAliyun.putExtra("isRule", actionEntity.isRule());
                    mContext.startActivity(intentAliyun);
                    break;
                case "uploadVideo":
                    Intent intent = new Intent(mContext, UploadVideoActivity.class);
                    intent.putExtra("action", actionEntity);
                    intent.putExtra("real_file", actionEntity.isReal_file());
                    intent.putExtra("second", actionEntity.getDuration_control());
                    // title is forced to a fixed caption here, replacing anything set through
                    // setTitle; the "baseUri" extra is only added when the action has a uri.
                    title = "上传视频";
                    if (title != null && !"".equals(title)) {
                        intent.putExtra("title", title);
                    }
                    if (actionEntity.getUri() != null
                            && !"".equals(actionEntity.getUri())) {
                        intent.putExtra("baseUri", baseUri + actionEntity.getUri());
                    }
                    intent.putExtra("postMap", mapPost);
                    mContext.startActivity(intent);
                    break;
                case "video":
                    Intent it9 = new Intent(mContext, VideoViewActivity.class);
                    it9.putExtra("uri", actionEntity.getUri());
                    it9.putExtra("title", actionEntity.getTitle());
                    // Playback starts at 0; uri_param is only forwarded when the app name resource
                    // equals one hard-coded name.
                    it9.putExtra("time", 0);
                    it9.putExtra("pri", actionEntity.getPri());
                    it9.putExtra("house_id", actionEntity.getHouse_id());
                    if (mContext.getResources().getString(R.string.app_name)
                            .equals("演示之家")) {
                        it9.putExtra("uri_param", actionEntity.getUri_param());
                    }
                    mContext.startActivity(it9);
                    Log.i(TAG, "video uri " + actionEntity.getUri() + " pri "
                            + actionEntity.getPri());
                    break;
                case "share":
                    if (actionEntity != null) {
                        shareDialog(mContext);
                    }
                    break;
                case "capScreen":
                    // Only works on DetailActivity: its scroll view is rendered to a bitmap, saved
                    // as JPEG by savePicture, and the path posted as message 101 so the share
                    // sheet opens from the handler.
                    String className1 = mContext.getClass().getName();
                    if (className1.equals("com.dalmevio.mse.activity.DetailActivity")) {
                        StickyScrollView scrcollDetail = ((DetailActivity) mContext).scrcollDetail;
                        if (scrcollDetail != null) {
                            Bitmap bitmap = Utils.getBitmapByView(scrcollDetail);
                            if (bitmap != null) {
                                String picPath = savePicture(bitmap);
                                Message msg = new Message();
                                msg.obj = picPath;
                                msg.what = 101;
                                mHandler.sendMessage(msg);

                            }
                        }
                    }
                    break;
                case "im":
                    // Opens a chat that uses im_user as the conversation id; nothing happens
                    // without it.
                    if (!IsNullOrEmpty.isEmpty(actionEntity.getIm_user())) {
                        ConversationInfo info = new ConversationInfo();
                        info.setId(actionEntity.getIm_user());
                        TIMChatActivity.startChatActivity(mContext, info);
                    }
                    break;
                case "report":
                    Intent intentReport = new Intent(mContext, ReportActivity.class);
                    // report and searchReport pass the uri without baseUri, and the parameters
                    // under "mappost" rather than "postMap".
                    intentReport.putExtra("uri", actionEntity.getUri());
                    intentReport.putExtra("mappost", (Serializable) mapPost);
                    mContext.startActivity(intentReport);
                    break;
                case "searchReport":
                    Intent intent2 = new Intent(mContext, SearchBarReportActivity.class);
                    intent2.putExtra("uri", actionEntity.getUri());
                    intent2.putExtra("mappost", (Serializable) mapPost);
                    mContext.startActivity(intent2);
                    break;
                case "mapTrail":
                    Intent it13 = new Intent(mContext, TrackActivity.class);
                    it13.putExtra("actionUri", baseUri + actionEntity.getUri());
                    it13.putExtra("postMap", mapPost);
                    mContext.startActivity(it13);
                    break;
                case "exam":
                    // 考试
                    Intent intentExam = new Intent(mContext, ExamActivity.class);
                    intentExam.putExtra("actionUri", baseUri + actionEntity.getUri());
                    intentExam.putExtra("postMap", mapPost);
                    mContext.startActivity(intentExam);
                    break;
                case "signName":
                    // 签字
                    Intent intentSign = new Intent(mContext,
                            SignNameActivity.class);
                    intentSign.putExtra("action", actionEntity);
                    mContext.startActivity(intentSign);
                    break;
                case "office":
                    // Opens a document from a local cache in the EallFile folder on external
                    // storage, downloading it first when missing. The file name is the last path
                    // segment, so .../docs/plan.pdf is cached as EallFile/plan.pdf and two URLs
                    // ending in the same name share one cached file.
                    String httpUri = actionEntity.getUri();
                    if (!IsNullOrEmpty.isEmpty(httpUri)) {
                        String type = "";
                        String uriParam = actionEntity.getUri_param();
                        // type comes from the "type" key of uri_param when that text parses;
                        // otherwise it stays empty.
                        if (!IsNullOrEmpty.isEmpty(uriParam)) {
                            // 转类型
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(uriParam);
                                type = jsonObject.optString("type");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        String fileName = httpUri.substring(httpUri.lastIndexOf("/") + 1);
                        String rootPath = Environment.getExternalStorageDirectory()
                                + "/" + "EallFile" + "/";
                        File file = new File(rootPath + fileName);
                        if (file.exists()) {
                            openOfficeFile(mContext, file, type);
                        } else {
                            fileDownload(httpUri, rootPath, fileName, type);
                        }
                    }
                    break;
                case "mapSearch":
                    Intent intentMapHouse = new Intent(mContext, MapHouseActivity.class);
                    intentMapHouse.putExtra("actionUri", baseUri + actionEntity.getUri());
                    intentMapHouse.putExtra("postMap", mapPost);
                    mContext.startActivity(intentMapHouse);
                    break;
                case "sheet":
                    // Shows a sheet built from the data entries; item indices start at 1, so
                    // tapping item n runs data[n-1]'s action (0 is ignored) in a new instance that
                    // keeps this row's mapData, mMap and title but no anchor view.
                    try {
                        if (actionEntity.getData() != null && actionEntity.getData().size() > 0) {
                            ActionSheet actionSheet = new ActionSheet(mContext,
                                    actionEntity.getData()).builder()
                                    .setCancelable(false)
                                    .setCanceledOnTouchOutside(true)
                                    .addSheetItem(ActionSheet.SheetItemColor.Blue,
                                            which1 -> {
                                                if (which1 > 0) {
                                                    ActionEntity mAction = actionEntity.getData().get(which1 - 1).getAction();
                                                    if (mAction != null) {
                                                        new ActionUtil(mContext, mAction, null, mapData, mMap, titleName).ActionClick();
                                                    }
                                                }
                                            });
                            actionSheet.show();
                        }
                    } catch (WindowManager.BadTokenException e) {
                        // 当前窗口无效时改用父Activity显示
                        if (actionEntity.getData() != null && actionEntity.getData().size() > 0) {
                            ActionSheet actionSheet = new ActionSheet(mContext.getParent(),
                                    actionEntity.getData()).builder()
                                    .setCancelable(false)
                                    .setCanceledOnTouchOutside(true)
                                    .addSheetItem(ActionSheet.SheetItemColor.Blue,
                                            which1 -> {
                                                if (which1 > 0) {
                                                    ActionEntity mAction = actionEntity.getData().get(which1 - 1).getAction();
                                                    if (mAction != null) {
                                                        new ActionUtil(mContext, mAction, null, mapData, mMap, titleName).ActionClick();
                                                    }
                                                }
                                            });
                            actionSheet.show();
                        }
                    }
                    break;
                case "reply":
                    // Opens a comment input with place_hold as its hint; publishing is handled in
                    // onClickPublish below.
                    final String hint = actionEntity.getPlace_hold();
                    Utils.showInputComment(mContext, hint, new Utils.CommentDialogListener() {
                        @Override
                        public void onShow(int[] sp) {
                        }

                        @Override
                        public void onDismiss() {
                        }

                        @SuppressLint("ServiceCast")
                        @Override
                        public void onClickPublish(Dialog dialog, EditText tx_input, TextView bt_publish) {
                            // 点击发布按钮的动作

                            // 获取输入的内容
                            String content = tx_input.getText().toString();
                            // Blank input shows a toast and leaves the dialog open; the publish
                            // button is made clickable again in either case.
                            if (content.trim().equals("")) {
                                Toast.makeText(mContext, "输入不能为空", Toast.LENGTH_SHORT).show();
                                bt_publish.setClickable(true);//可点
                                return;
                            } else {
                                bt_publish.setClickable(true);//可点
                            }

                            // 隐藏输入法
                            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(tx_input.getWindowToken(), 0);
                            tx_input.clearFocus();//清除焦点
                            // 取消输入的Dialog
                            dialog.dismiss();

                            // The trimmed text becomes reply_content in the nested action's extra
                            // map, which dealMap merges into that action's mapPost.
                            if (actionEntity.getAction() != null) {
                                HashMap<String, String> paramsReply = new HashMap<String, String>();
                                paramsReply.put("reply_content", content.trim());
                                new ActionUtil(mContext, actionEntity.getAction(), null, null, paramsReply, null).ActionClick();
                            }
                        }
                    });
                    break;
                case "photoBrowser":
                    // Collects each photo's big_url and description into one entity; its type is
                    // set on every pass, so the last photo's description remains.
                    if (actionEntity != null && actionEntity.getPhotos() != null) {
                        PhotoNewEntity entity2 = new PhotoNewEntity();
                        ArrayList<String> mImage2 = new ArrayList<String>();// 图片
                        List<String> mTitles2 = new ArrayList<String>();// 图片描述
                        List<PhotoNewEntity> mHouseEntities2 = new ArrayList<>();// 生成跳转需要图片类
                        for (int i = 0; i < actionEntity.getPhotos().size(); i++) {
                            mImage2.add(actionEntity.getPhotos().get(i).getBig_url());// 图片
                            mTitles2.add(actionEntity.getPhotos().get(i).getDesc());// 图片描述
                            entity2.setPhoto_url(mImage2);
                            entity2.setType(actionEntity.getPhotos().get(i).getDesc());
                        }
                        mHouseEntities2.add(entity2);

                        Intent it11 = new Intent(mContext, ImagePagerActivity.class);
                        it11.putExtra("date", (Serializable) mTitles2);
                        it11.putExtra("list", (Serializable) mHouseEntities2);
                        it11.putExtra("position", 0);
                        it11.putExtra("title", actionEntity.getTitle());
                        mContext.startActivity(it11);
                    }
                    break;
                case "scan":
                    // The scan result returns to mContext's onActivityResult under request code
                    // Global.QRCODE; the isLocation flag travels with the request.
                    Intent scanIntent = new Intent(mContext, CaptureActivity.class);
                    scanIntent.putExtra("isLocation", actionEntity.isLocation());
                    mContext.startActivityForResult(scanIntent, Global.QRCODE);
                    break;
                case "popWindow":
                    // When jsonData already has a "data" key the popup is built from it through
                    // the handler and no request is made; invalid or data-less jsonData falls
                    // through to fetching the popup from the server.
                    String jsonData = actionEntity.getJsonData();
                    if (!TextUtils.isEmpty(jsonData)) {
                        try {
                            JSONObject data = new JSONObject(jsonData);
                            if (data.has("data")) {
                                Message message = new Message();
                                message.obj = jsonData;
                                message.what = POPWIND;
                                mHandler.sendMessage(message);
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    HashMap<String, String> popwindParams = URLParams.INSTANCE.getUrlParams();
                    String baseUrlPopWind = "";
                    NetworkFactory networkFactoryPopWind = OkhttpFactory.getInstance();
                    SuccessfulCallback successCallbackPopWind = new SuccessfulCallback() {
                        @Override
                        public void success(String result) {
                            mDialog.dismiss();
                            // An empty response shows nothing.
                            if (IsNullOrEmpty.isEmpty(result)) {
                                return;
                            }
                            showBottomPopView(result);
                        }

                        @Override
                        public void success(InputStream inputStream, long file) {
                        }
                    };
                    FailCallback callbackPopWind = error -> {
                        mDialog.dismiss();
                        NetTool.showExceptionDialog(mContext, mContext.getResources().getString(R.string.tip));
                    };
                    // Parameters and server are chosen as in confirm.
                    for (String key : mapPost.keySet()) {
                        popwindParams.put(key, mapPost.get(key));
                        if (key.equals("http")) {
                            baseUrlPopWind = mapPost.get(key);
                        }
                    }

                    String PopWindUrl = "";
                    if (!IsNullOrEmpty.isEmpty(baseUrlPopWind)) {
                        PopWindUrl = baseUrlPopWind + actionEntity.getUri();
                    } else {
                        PopWindUrl = baseUri + actionEntity.getUri();
                    }
                    mDialog.show();
                    try {
                        networkFactoryPopWind.start(4098, PopWindUrl, popwindParams, successCallbackPopWind, callbackPopWind, mContext);
                    } catch (DalmevioNetworkDisableException e) {
                        mDialog.dismiss();
                        ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                        e.printStackTrace();
                    }
                    break;
                case "uploadAvatar":
                    // The action is stored in Global before delegating to the screen's own
                    // uploadAvatar; only the five listed screen classes react.
                    Global.actionEntity = actionEntity;
                    String className = mContext.getClass().getName();
                    if (className
                            .equals("com.dalmevio.mse.activity.DetailActivity")
                            || className
                            .equals("com.dalmevio.mse.activity.MyListActivity")
                            || className
                            .equals("com.dalmevio.mse.activity.TabDetailActivity")
                            || className
                            .equals("com.dalmevio.mse.activity.MixedListActivity")
                            || className
                            .equals("com.dalmevio.mse.activity.InputActivity")) {
                        if (mContext instanceof DetailActivity) {
                            ((DetailActivity) mContext).uploadAvatar();
                        } else if (mContext instanceof MyListActivity) {
                            ((MyListActivity) mContext).uploadAvatar();
                        } else if (mContext instanceof TabDetailActivity) {
                            ((TabDetailActivity) mContext).uploadAvatar();
                        } else if (mContext instanceof MixedListActivity) {
                            ((MixedListActivity) mContext).uploadAvatar();
                        } else if (mContext instanceof InputActivity) {
                            ((InputActivity) mContext).uploadAvatar();
                        }
                    }
                    break;
                case "ParseContent":
                    // content is copied to the clipboard before the optional nested action runs.
                    String copyContent = actionEntity.getContent();
                    if (!TextUtils.isEmpty(copyContent)) {
                        Utils.copy(copyContent, mContext);
                    }
                    ActionEntity m = actionEntity.getAction();
                    if (m != null) {
                        new ActionUtil(mContext, m).ActionClick();
                    }
                    break;
                case "OpenWeChat":
                    IWXAPI iwxApiWechat =
                            WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                    // Sends a subscribe-message request with scene, template id and reserved data;
                    // url is saved in the "OpenWeChat" preferences before the request is sent.
                    SubscribeMessage.Req req_wechat = new SubscribeMessage.Req();
                    req_wechat.scene = actionEntity.getScene();//订阅场景值
                    req_wechat.templateID = actionEntity.getTemplate_id();//订阅消息模板ID
                    req_wechat.reserved = actionEntity.getReserved();//跳转参数
                    String wechatUrl = actionEntity.getUrl();//跳转地址
                    mContext.getSharedPreferences("OpenWeChat", 0).edit().putString("url", wechatUrl).apply();

                    iwxApiWechat.sendReq(req_wechat);
                    break;
                case "sendMessage":
                    // Every number gets a trailing semicolon. Example: [A, B] becomes A;B; and is
                    // used as the smsto: recipient list.
                    ArrayList<String> tels = actionEntity.getTels();
                    StringBuilder telBuilder = new StringBuilder();
                    if (tels.size() > 0) {
                        //拼接手机号
                        for (String tel : tels) {
                            telBuilder.append(tel).append(";");
                        }
                    }
                    sendSMS(telBuilder.toString(), actionEntity.getContent(), mContext);
                    break;
                case "pageController":
                    if (actionEntity.getData() != null) {
                        Intent intentController = new Intent(mContext, ViewPageActivity.class);
                        intentController.putExtra("pageController", actionEntity);
                        intentController.putExtra("pagepos", actionEntity.getDefaultPage());
                        mContext.startActivity(intentController);
                    }
                    break;
                case "refreshView":
                    // Only acts when a URICallBack is registered. uri_param is parsed again, which
                    // resets mapPost, so the callback sees only the uri_param entries, not the
                    // param or mMap values.
                    if (uriCallBack != null) {
                        String uri2 = actionEntity.getUri();
                        String uri_param = actionEntity.getUri_param();
                        paserURIParam(uri_param);
                        uriCallBack.call(uri2, mapPost);
                    }
                    break;
                case "editMenu":
                    Intent intentEditMenu = new Intent(mContext, CustomApplicationActivity.class);
                    mContext.startActivity(intentEditMenu);
                    break;
                case "pageDetail":
                    Intent intentPd = new Intent(mContext, PageDetailActivity.class);
                    intentPd.putExtra("postMap", mapPost);
                    intentPd.putExtra("actionUri", baseUri + actionEntity.getUri());
                    mContext.startActivity(intentPd);
                    break;
                case "downloadVideo":
                    //下载视频
                    String[] strings = actionEntity.getUri().split("/");
                    // The file name is the last path segment; type 1 starts DownloadApkThread,
                    // which saves into the download folder and asks the media scanner to index the
                    // file.
                    showDownloadDialog(actionEntity.getUri(), strings[strings.length - 1], 1);
                    break;
                case "filterList":
                    // The filter screen receives the uri without baseUri.
                    Intent intentSide = new Intent(mContext, SideBarActivity.class);
                    intentSide.putExtra("postMap", mapPost);
                    intentSide.putExtra("actionUri", actionEntity.getUri());
                    mContext.startActivity(intentSide);
                    break;
                case "js":
                    // Only DetailActivity offers a WebView to call into; see
                    // testEvaluateJavascript for how the argument is quoted.
                    String cur = mContext.getClass().getName();
                    if (cur.equals("com.dalmevio.mse.activity.DetailActivity")) {
                        WebView webView = ((DetailActivity) mContext).getWebView();
                        testEvaluateJavascript(webView, actionEntity.getFunctionName(), actionEntity.getUri_param());
                    }
                    break;
                case "kanFang3D":
                    // Logs in with the action's user name and password; on success the model list
                    // opens with house and URL data, and a user-info request follows with an empty
                    // callback. On failure the SDK message is shown.
                    KanFangSDK.getNetWorkHelper().login(actionEntity.getUser_name(), actionEntity.getPassword(), resultModel -> {
                        if (resultModel.success) {
                            KFUser kfUser = (KFUser) resultModel.value;
                            Intent intentKanFang = new Intent(mContext, KFModeListActivity_.class);
                            intentKanFang.putExtra("house_id", actionEntity.getHouse_id());
                            intentKanFang.putExtra("house_name", actionEntity.getHouse_name());
                            intentKanFang.putExtra("checkNumUrl", actionEntity.getCheckNumUrl());
                            intentKanFang.putExtra("callBackUrl", actionEntity.getCallBackUrl());
                            intentKanFang.putExtra("uri_param", actionEntity.getUri_param());
                            mContext.startActivity(intentKanFang);
                            KanFangSDK.getNetWorkHelper().getUserInfo(resultModelUserInfo -> {

                            });
                        } else {
                            Toast.makeText(mContext, "登录失败:" + resultModel.msg, Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
                case "multiSelectImages":
                    // multiSelectImages and radioSelectImages start the same screen with the
                    // action; only the action's own fields differ between them.
                    Intent intentImage = new Intent(mContext, ImageSelectActivity.class);
                    intentImage.putExtra("action", actionEntity);
                    mContext.startActivity(intentImage);
                    break;
                case "radioSelectImages":
                    Intent intentImage2 = new Intent(mContext, ImageSelectActivity.class);
                    intentImage2.putExtra("action", actionEntity);
                    mContext.startActivity(intentImage2);
                    break;
                case "chooseIntroduce":
                    Intent intentIntro = new Intent(mContext, IntroduceSelectActivity.class);
                    intentIntro.putExtra("action", actionEntity);
                    mContext.startActivity(intentIntro);
                    break;
                case "HomeSearch":
                    // jsonData is a SearchEntity: its select text is split on # into suggestion
                    // words ("a#b" gives [a, b]), and its nested action is turned back into JSON
                    // through Gson and parsed by JsonPaser so the search screen receives a full
                    // ActionEntity. A JSONException skips starting the screen.
                    Intent intentSearch = new Intent(mContext, FuzzyQueryActivity.class);
                    SearchEntity searchEntity = new Gson().fromJson(actionEntity.getJsonData(), SearchEntity.class);
                    String[] spl = searchEntity.getData().getSelect().split("#");
                    List<String> list = Arrays.asList(spl);
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(searchEntity.getData().getAction()));
                        ActionEntity entitys = JsonPaser.parseAction(jsonObject);
                        intentSearch.putExtra("fuzzyQueryData", (Serializable) list);
                        intentSearch.putExtra("flag", true);
                        intentSearch.putExtra("action", entitys);
                        intentSearch.putExtra("param_name",searchEntity.getData().getParam_name());
                        mContext.startActivity(intentSearch);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "NativeWap":
                    // Uses url, not uri, as the page address; the back settings go to Global as in
                    // the wap case.
                    Global.Back_Index = actionEntity.getBack_index();
                    Global.Back_refresh = actionEntity.isRefresh();
                    Intent intentNativeWap = new Intent(mContext, NativeWapActivity.class);

                    intentNativeWap.putExtra("uri", actionEntity.getUrl());
                    intentNativeWap.putExtra("title", actionEntity.getTitle());
                    mContext.startActivity(intentNativeWap);
                    break;

                case "SingHouse":
                    Intent intentSingHouse = new Intent(mContext, SingHouseActivity.class);
                    mContext.startActivity(intentSingHouse);
                    break;
                case "RecordScree":
                    // jsonData is read twice: Gson gives url, audio, length and the upload uri,
                    // while the raw JSON gives uploadData.uri_param as text.
                    Intent intentRecord = new Intent(mContext, RecordScreeActivity.class);
                    RecordScreeEntity recordScreeEntity = new Gson().fromJson(actionEntity.getJsonData(), RecordScreeEntity.class);
                    try {
                        JSONObject object = new JSONObject(actionEntity.getJsonData());
                        JSONObject uploadDataObj = object.optJSONObject("uploadData");
                        String uri_param = uploadDataObj.optString("uri_param");
                        intentRecord.putExtra("url", recordScreeEntity.getUrl());
                        intentRecord.putExtra("audio", recordScreeEntity.getAudio());
                        intentRecord.putExtra("length", recordScreeEntity.getLength());
                        intentRecord.putExtra("uri_param", uri_param);
                        intentRecord.putExtra("uri", recordScreeEntity.getUploadData().getUri());
                        mContext.startActivity(intentRecord);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "startRecord":
                    // Starts recording only when mContext is a RecordScreeActivity.
                    String ui = mContext.getClass().getName();
                    if (ui.equals("com.dalmevio.mse.activity.RecordScreeActivity")) {
                        if (mContext instanceof RecordScreeActivity) {
                            ((RecordScreeActivity) mContext).start();
                        }
                    }
                    break;
                // The leading slash in "/douyin.mp4" is harmless in both uses: the thread writes
                // new File(mSavePath, name) and later shares mSavePath + name, and both resolve to
                // download/douyin.mp4. Type 2 selects DownloadDouYinThread.
                case "DouYingShare":
                    //先保存本次分享的数据
                    mContext.getSharedPreferences("douYinShare", 0).edit().putString("douyin_action", actionEntity.getJsonData()).apply();
                    //下载视频
                    showDownloadDialog(actionEntity.getUri(), "/douyin.mp4", 2);
                    break;
                case "broadcast":
                    // Stores the "action" field of jsonData under this action's name in the
                    // "broadcast_action" preferences with a synchronous commit; no broadcast is
                    // sent here.
                    SharedPreferences.Editor edit = mContext.getSharedPreferences("broadcast_action", Context.MODE_PRIVATE).edit();
                    try {
                        JSONObject broadcastObj = new JSONObject(actionEntity.getJsonData());
                        String action = broadcastObj.optString("action");
                        edit.putString(actionEntity.getName(), action);
                        edit.commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "updateApp":
                    //更新
                    if (!IsNullOrEmpty.isEmpty(actionEntity.getUri())) {
                        // Only runs with a uri; isMust removes the postpone button from the
                        // prompt.
                        updateApp(actionEntity.getUri(), actionEntity.isMust());
                    }
                    break;
                case "eagleWap":
                    // Passes the navigation flag, url, and name (as title) to the web screen.
                    Intent intentEagleWap = new Intent(mContext, EagleWapActivity.class);
                    intentEagleWap.putExtra("Navigation", actionEntity.isNavigation());
                    intentEagleWap.putExtra("uri", actionEntity.getUrl());
                    intentEagleWap.putExtra("title", actionEntity.getName());
                    mContext.startActivity(intentEagleWap);
                    break;
                case "setData":

                    //先清空原数据
                    webData = new HashMap<>();
                    // Only this key survives: setData a=1 followed by setData b=2 leaves {"b":"2"}
                    // stored, and getData for a then returns null.
                    if (actionEntity.getKey() != null && actionEntity.getValue() != null) {
                        webData.put(actionEntity.getKey(), actionEntity.getValue());
                        String dataJson = new Gson().toJson(webData);
                        mContext.getSharedPreferences("eagleWap", 0).edit().putString("saveData", dataJson).apply();
                    }
                    break;
                case "getData":
                    //获取保存的数据
                    sharedPreferences = mContext.getSharedPreferences("eagleWap", 0);
                    // sharedPreferences now points at "eagleWap" for the rest of this instance.
                    // When nothing is stored, Gson returns null for the empty text, which the null
                    // check below handles.
                    String saveData = sharedPreferences.getString("saveData", "");
                    Map<String, String> map = new Gson().fromJson(saveData, new TypeToken<Map<String, String>>() {
                    }.getType());
                    Intent siData = new Intent();
                    // Results return to the web page through the refreshWapData broadcast,
                    // carrying the value and the page's callBack name; getLocation, getWifi,
                    // setNavigation and getVar reply the same way.
                    siData.setAction("refreshWapData");
                    siData.putExtra("value", map == null ? null : map.get(actionEntity.getKey()));
                    siData.putExtra("callBack", actionEntity.getCallBack());
                    mContext.sendBroadcast(siData);
                    break;
                case "getLocation":
                    Map<String, String> mapLocal = new HashMap<>();
                    // Replies with the last coordinates and address kept in Global by the location
                    // branches above; unlike the other replies, this broadcast is limited to the
                    // app's own package.
                    mapLocal.put("latitude", Global.Latitude);
                    mapLocal.put("longitude", Global.Longitude);
                    mapLocal.put("address", Global.Address);
                    Intent localData = new Intent();
                    localData.setAction("refreshWapData");
                    localData.putExtra("value", new Gson().toJson(mapLocal));
                    localData.putExtra("callBack", actionEntity.getCallBack());
                    localData.setPackage(mContext.getPackageName());
                    mContext.sendBroadcast(localData);

                    break;
                case "getWifi":
                    Intent wifiData = new Intent();
                    wifiData.setAction("refreshWapData");
                    wifiData.putExtra("value", WIFIUtil.getWIFIINFO());
                    wifiData.putExtra("callBack", actionEntity.getCallBack());
                    mContext.sendBroadcast(wifiData);
                    break;
                case "setNavigation":
                    Intent navigationData = new Intent();
                    navigationData.setAction("refreshWapData");
                    navigationData.putExtra("data", actionEntity.getJsonData());
                    mContext.sendBroadcast(navigationData);
                    break;
                case "getVar":
                    Intent varData = new Intent();
                    varData.setAction("refreshWapData");
                    String varValue = "";
                    // b_v gives the version name, token gives the saved token as a JSON string
                    // (abc becomes "abc"), and community, config, department and user read the
                    // per-server preferences file named by Utils.dealBaseUri of baseuriA. Any
                    // other key replies with an empty value.
                    if (actionEntity.getKey().equals("b_v")) {
                        //获取版本号
                        varValue = getVersionName(mContext);
                    } else if (actionEntity.getKey().equals("token")) {//token
                        // Read from whichever file sharedPreferences currently points at, which is
                        // "token" unless an earlier case in this instance reassigned the field.
                        varValue = new Gson().toJson(sharedPreferences.getString("token", ""));
                    } else if (actionEntity.getKey().equals("community")) {
                        //小区数据 区
                        String tmpBaseUri = sharedPreferences.getString("baseuriA", "");
                        String fileKey = Utils.dealBaseUri(tmpBaseUri);
                        // Reassigns the shared preferences field to the per-server file.
                        sharedPreferences = mContext.getSharedPreferences(fileKey, 0);
                        String district = sharedPreferences.getString("district", "");
                        try {
                            JSONObject jsonObject = new JSONObject(district);
                            varValue = jsonObject.optString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (actionEntity.getKey().equals("config")) {//基础数据 dic
                        String tmpBaseUri = sharedPreferences.getString("baseuriA", "");
                        String fileKey = Utils.dealBaseUri(tmpBaseUri);
                        sharedPreferences = mContext.getSharedPreferences(fileKey, 0);
                        String baseconfig = sharedPreferences.getString("baseconfig", "");
                        varValue = baseconfig;
                    } else if (actionEntity.getKey().equals("department")) {//部门
                        String tmpBaseUri = sharedPreferences.getString("baseuriA", "");
                        String fileKey = Utils.dealBaseUri(tmpBaseUri);
                        sharedPreferences = mContext.getSharedPreferences(fileKey, 0);
                        String userinfo = sharedPreferences.getString("userinfo", "");
                        try {
                            JSONObject jsonObject = new JSONObject(userinfo);
                            varValue = jsonObject.optString("department");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (actionEntity.getKey().equals("user")) {
                        //用户数据
                        String tmpBaseUri = sharedPreferences.getString("baseuriA", "");
                        String fileKey = Utils.dealBaseUri(tmpBaseUri);
                        sharedPreferences = mContext.getSharedPreferences(fileKey, 0);
                        String userinfo = sharedPreferences.getString("userinfo", "");
                        // Without saved userinfo the reply is an empty JSON list, [].
                        List userList = new ArrayList<>();
                        if (!IsNullOrEmpty.isEmpty(userinfo)) {
                            DepartmentUserEntity departmentUserEntity = JSON.parseObject(sharedPreferences.getString("userinfo", ""), DepartmentUserEntity.class);
                            userList = departmentUserEntity.getUser();
                        }
                        varValue = new Gson().toJson(userList);

                    }
                    varData.putExtra("value", varValue);
                    varData.putExtra("callBack", actionEntity.getCallBack());
                    mContext.sendBroadcast(varData);

                    break;
                case "localNotification":

                    // Creating the channel also assigns notificationManager, which
                    // sendNotification needs; nothing is posted when notifications are turned off
                    // for the app.
                    createNotificationChannel(mContext);
                    boolean isopen = NotificationPUtil.isOpenNotificationSetting(mContext);
                    if (isopen) {
                        sendNotification(mContext);
                    }

                    break;
                case "floatWindow":
                    Intent intentSetting = new Intent(mContext, SettingActivity.class);
                    mContext.startActivity(intentSetting);
                    break;
                case "hidemodal":
                    // Closes the modal that ModalView stored on one of the two screens that keep
                    // it.
                    if (mContext.getClass().getName().equals("com.dalmevio.mse.activity.DetailActivity")) {
                        if (mContext instanceof DetailActivity) {
                            ((DetailActivity) mContext).closeModel();
                        }
                    } else if (mContext.getClass().getName().equals("com.dalmevio.mse.activity.MixedListActivity")) {
                        if (mContext instanceof MixedListActivity) {
                            ((MixedListActivity) mContext).closeModel();
                        }
                    }
                    break;
                case "dyStudy":
                    // If jsonData lacks auth, getString throws, the title is skipped as well, and
                    // the player still opens with only the URL.
                    Intent intentStudy = new Intent(mContext, MSEPlayerActivity.class);
                    intentStudy.putExtra("actionUri", baseUri + actionEntity.getUri());
                    try {
                        String studyJson = actionEntity.getJsonData();
                        if (!TextUtils.isEmpty(studyJson)) {
                            intentStudy.putExtra("auth", new JSONObject(studyJson).getString("auth"));
                            intentStudy.putExtra("title", actionEntity.getTitle());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mContext.startActivity(intentStudy);
                    break;
                case "erpWap":
                    String erpData = "";
                    // erp_data is taken from jsonData when it parses; otherwise an empty string is
                    // passed.
                    if (actionEntity.getJsonData() != null) {
                        try {
                            erpData = new JSONObject(actionEntity.getJsonData()).optString("erp_data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    mContext.startActivity(new Intent(mContext, ErpWebActivity.class)
                            .putExtra("url", actionEntity.getUrl()).putExtra("jsonData", erpData));
                    break;
                case "wechatPay":
                    // Registers the app with WeChat before handing the order text to WechatPay;
                    // nothing happens without an order.
                    if (!IsNullOrEmpty.isEmpty(actionEntity.getWechatorder())) {
                        IWXAPI hjApi1 = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                        // 将应用的appId注册到微信
                        hjApi1.registerApp("YOUR_WECHAT_APP_ID");
                        new WechatPay(hjApi1).pay(actionEntity.getWechatorder());
                    }
                    break;
                case "openThirdApp":

                    // Starts an intent holding only the url as data. If that throws, one of two
                    // hard-coded scheme prefixes is swapped for an alternate scheme and the start
                    // is tried once more; a second failure is only printed.
                    String url2 = actionEntity.getUrl();

                    try {
                        Intent intent3 = new Intent();
                        intent3.setData(Uri.parse("" + url2));
                        mContext.startActivity(intent3);
                    } catch (Exception e) {
                        try {
                            if (url2.contains("kwai://")) {
                                url2 = url2.replace("kwai://", "ksnebula://");
                            } else if (url2.contains("snssdk1128://")) {
                                url2 = url2.replace("snssdk1128://", "snssdk2329://");
                            }
                            Intent intent3 = new Intent();
                            intent3.setData(Uri.parse("" + url2));
                            mContext.startActivity(intent3);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    break;

            }
        }

    }

    private void shareDouYinVideo(String localVideoPath) {
        // Builds a share request with one local video path and, when the installed DouYin version
        // supports it, asks it to open its publish page; otherwise a plain share request is sent.
        DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(mContext);
        Share.Request request = new Share.Request();
        ArrayList<String> contents = new ArrayList<>();
        contents.add(localVideoPath);
        VideoObject object = new VideoObject();
        object.mVideoPaths = contents;
        MediaContent media = new MediaContent();
        media.mMediaObject = object;
        request.mMediaContent = media;
        // 判断抖音版本是否支持跳转到抖音并且发布
        boolean isSupportShareToPublish = douyinOpenApi.isAppSupportShareToPublish();
        if (isSupportShareToPublish) {
            request.shareToPublish = true;
        }
        douyinOpenApi.share(request);
    }

    private void testEvaluateJavascript(WebView webView, String functionName, String json) {
        // Builds a call such as fn('...') with the JSON as a single-quoted string. Backslashes are
        // doubled before quotes are escaped, so the escape added for a quote is not doubled again:
        // {"a":"it's"} becomes fn('{"a":"it\'s"}'). Without JSON the call is fn().
        String call = "";
        if (json != null && !"".equals(json) && json.length() > 0) {
            call = functionName + "('" + json.replace("\\", "\\\\").replace("'", "\\'") + "')";
        } else {
            call = functionName + "()";
        }
        // evaluateJavascript has to run on the WebView's UI thread; the script's return value is
        // only logged.
        webView.evaluateJavascript(call, value -> Log.e("onReceiveValue", "onReceiveValue value=" + value));

    }

    /**
     * Posts a fixed-text notification on channel_id; createNotificationChannel must have run first
     * so notificationManager is set.
     */
    private void sendNotification(Context context) {
        // 延迟意图
        Intent intent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 需要先创建通知渠道
        Notification notification = new NotificationCompat.Builder(context, channel_id)
                .setContentTitle("测试") // 标题
                .setContentText("测试")  // 内容
                .setTicker("测试")        // 状态栏上的跑马灯
                .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)   // 通知类别
                .setWhen(System.currentTimeMillis()) // 通知日期
                .setSmallIcon(R.drawable.icon_logo) // 小图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_logo))   // 大图标
                .setDefaults(Notification.DEFAULT_ALL)  // 默认声音、震动、灯光
                .setPriority(NotificationCompat.PRIORITY_MAX)   // 优先级
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)   //设定屏幕可见性
                .setAutoCancel(true)                  // 自动取消
                .setContentIntent(pendingIntent)      // 意图
                .build();
        notificationManager.notify(notificationId, notification);
    }

    private void createNotificationChannel(Context context) {
        // On API 26 and later this registers a high-importance channel with lights, vibration and
        // Do Not Disturb bypass; registering an id that already exists is accepted by the
        // platform. Older versions only fetch the NotificationManager.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            // 1. 创建通知渠道
            String channel_name = "本地推送";
            String channelDescript = "本地推送";

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new
                    NotificationChannel(channel_id, channel_name, importance);
            channel.setDescription(channelDescript);
            // 设置是否可以绕过请勿打扰模式
            channel.setBypassDnd(true);
            // 设置是否开启指示灯
            channel.enableLights(true);
            // 设置指示灯颜色
            channel.setLightColor(Color.RED);
            // 设置通知出现时的震动
            channel.enableVibration(true);
            // 8.0后通过调用此方法设置震动模式
            long[] pattern = new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400};
            // The pattern alternates wait and vibrate durations in milliseconds, beginning with a
            // wait.
            channel.setVibrationPattern(pattern);
            // 2. 注册通道
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        } else {
            notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    private String getVersionName(Context context) {
        String versionName = "";
        try {
            // Reads the version of the hard-coded package name; on NameNotFoundException an empty
            // string is returned.
            versionName = context.getPackageManager().getPackageInfo("com.dalmevio.mse", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void showDownloadDialog(String uri, String name, int fileType) {
        // Shows a progress dialog on the current foreground Activity, then starts the download
        // thread: fileType 1 saves a file and asks the media scanner to index it, any other value
        // downloads and shares a video. If the window token is rejected, the same dialog is built
        // on that Activity's parent.
        try {
            activity = EallApplication.getInstance().getActivity();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.is_down_please_wait);

            // 给下载对话框增加进度条
            final LayoutInflater inflater1 = LayoutInflater.from(activity);
            View v = inflater1.inflate(R.layout.softupdate_progress, null);
            mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
            textView = (TextView) v.findViewById(R.id.tv_progress);
            builder.setView(v);
            // 设置取消按钮
            builder.setNegativeButton(R.string.soft_update_cancel,
                    (dialog1, which) -> {
                        // Cancelling only sets cancelUpdate; the thread stops after the chunk it
                        // is writing.
                        dialog1.dismiss();
                        // 设置取消状态
                        cancelUpdate = true;
                    });
            mDownloadDialog = builder.create();
            mDownloadDialog.show();
            mDownloadDialog.setCanceledOnTouchOutside(false);

            // 下载文件
            if (fileType == 1) {
                downloadApk(uri, name);
            } else {
                downloadAndShareVideo(uri, name);
            }

        } catch (WindowManager.BadTokenException ex1) {
            activity = EallApplication.getInstance().getActivity().getParent();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.is_down_please_wait);

            // 给下载对话框增加进度条
            final LayoutInflater inflater1 = LayoutInflater.from(activity);
            View v = inflater1.inflate(R.layout.softupdate_progress, null);
            mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
            textView = (TextView) v.findViewById(R.id.tv_progress);
            builder.setView(v);
            // 设置取消按钮
            builder.setNegativeButton(R.string.soft_update_cancel,
                    (dialog1, which) -> {
                        dialog1.dismiss();
                        // 设置取消状态
                        cancelUpdate = true;
                    });
            mDownloadDialog = builder.create();
            mDownloadDialog.show();
            mDownloadDialog.setCanceledOnTouchOutside(false);
            // 开始下载
            if (fileType == 1) {
                downloadApk(uri, name);
            } else {
                downloadAndShareVideo(uri, name);
            }
        }
    }

    private void downloadApk(String uri, String name) {
        new DownloadApkThread(uri, name).start();
    }

    private void downloadAndShareVideo(String uri, String name) {
        new DownloadDouYinThread(uri, name).start();
    }

    private void sendSMS(String tele, String content, Context context) {
        // Opens the messaging app addressed to the semicolon list with the body filled in; empty
        // content shows a toast and nothing opens.
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:" + tele));
        if (!"".equals(content)) {
            intent.putExtra("sms_body", content);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "短信内容为空!", Toast.LENGTH_LONG).show();
        }

    }

    private void share() {
        // Only http images are fetched. The bytes are decoded at half width and height
        // (inSampleSize 2, a quarter of the pixels), saved as JPEG, and the path posted as message
        // 100 so showShare runs on the handler's thread. A null stream or a failed download shares
        // without an image.
        if (actionEntity.getImage() != null && actionEntity.getImage().startsWith("http")) {
            OkhttpFactory instance = OkhttpFactory.getInstance();
            SuccessfulCallback successCallback = new SuccessfulCallback() {
                @Override
                public void success(String result) {

                }

                @Override
                public void success(InputStream inputStream, long file) {
                    String imagePath = "";
                    if (inputStream != null) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inSampleSize = 2;

                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
                        if (bitmap != null) {
                            imagePath = savePicture(bitmap);
                        }
                        Message msg = new Message();
                        msg.obj = imagePath;
                        msg.what = 100;
                        mHandler.sendMessage(msg);
                    } else {
                        showShare(mContext, actionEntity, "");
                    }
                }
            };
            FailCallback callback = error -> showShare(mContext, actionEntity, "");
            instance.downloadFile(actionEntity.getImage(), successCallback, callback);
        } else {
            showShare(mContext, actionEntity, "");
        }
    }

    private void fileDownload(String httpUri, String rootPath, String fileName, String type) {
        // Shows the loading dialog, fetches httpUri, creates rootPath when missing and streams the
        // body into rootPath + fileName. The first progress report closes the loading dialog; only
        // a report of exactly 1.0 opens the saved file through openOfficeFile.
        OkhttpFactory networkFactoryFile = OkhttpFactory.getInstance();
        SuccessfulCallback successCallbackFile = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                mDialog.dismiss();
            }

            @Override
            public void success(InputStream inputStream, long file) {
                if (inputStream != null) {
                    Log.v("ism is not null------->", file + "");
                }
                File pathFile = new File(rootPath);
                if (!pathFile.exists()) {
                    pathFile.mkdirs();
                }
                File file1 = new File(rootPath + fileName);
                OkhttpFactory.getInstance().downloadFile(inputStream, file1, progress -> {
                    mDialog.dismiss();
                    if (progress == 1.0) {
                        File myFile = new File(rootPath + fileName);
                        if (myFile.exists()) {
                            openOfficeFile(mContext, myFile, type);
                        }
                    }
                });
            }
        };

        FailCallback callbackPopWind = error -> {
            mDialog.dismiss();
            NetTool.showExceptionDialog(mContext, mContext.getResources().getString(R.string.tip));
        };
        mDialog.show();
        networkFactoryFile.downloadFile(httpUri, successCallbackFile, callbackPopWind);
    }

    // 打开 文档
    private static void openOfficeFile(Activity activity, File filePath,
                                       String mType) {
        // 定义一个Intent
        Intent viewIntent = new Intent("android.intent.action.VIEW");
        viewIntent.addCategory(Intent.CATEGORY_DEFAULT);
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(EallApplication.getInstance().getActivity(), ProjectConfig.PACKAGENAME + ".fileprovider", filePath);
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // 7.0以下
            uri = Uri.fromFile(filePath);
        }

        String fileName = filePath.getName();
        // The MIME type comes from the text after the last dot, not from mType; any other
        // extension leaves the intent without data or type.
        String end = fileName.substring(fileName.lastIndexOf(".") + 1);
        switch (end) {
            case "doc": // Word文档
                viewIntent.setDataAndType(uri,
                        "application/msword");
                break;
            case "ppt": // PowerPoint文档
                viewIntent.setDataAndType(uri,
                        "application/vnd.ms-powerpoint");
                break;
            case "xls": // Excel文档
                viewIntent.setDataAndType(uri,
                        "application/vnd.ms-excel");
                break;
            case "pptx": // ppt2007
                viewIntent.setDataAndType(uri,
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                break;
            case "xlsx": // xlsx
                viewIntent.setDataAndType(uri,
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                break;
            case "docx": // docx
                viewIntent.setDataAndType(uri,
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                break;
            case "pdf": // PDF文档
                viewIntent.setDataAndType(uri, "application/pdf");
                break;
        }
        try {
            // When no app can open the file a toast is shown instead of an exception.
            activity.startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有打开此文件的软件", Toast.LENGTH_SHORT).show();
        }
    }

    private void showShare(Activity activity, ActionEntity action,
                           String imagePath) {
        Log.d(TAG, " --- ");
        // Chooses the share platform set: a hard-coded app name or onlyWechat calls
        // ShareConfig.initRegistInfo with two false flags, anything else with one.
        if (activity.getResources().getString(R.string.app_name).toString()
                .equals("SampleApp+")) {
            ShareConfig.initRegistInfo(false, false);
        } else if (action.isOnlyWechat()) {
            ShareConfig.initRegistInfo(false, false);
        } else {

            ShareConfig.initRegistInfo(false);
        }

        // Missing url and content only produce a warning toast; the share sheet still opens.
        if (IsNullOrEmpty.isEmpty(action.getUrl()) && IsNullOrEmpty.isEmpty(action.getContent())) {
            Toast.makeText(mContext, "数据格式错误!", Toast.LENGTH_SHORT).show();
        }
        OnekeyShare oks = new OnekeyShare();
        // 在自动授权时可以禁用SSO方式
        oks.disableSSOWhenAuthorize();
        // A space is appended to the title, the title URL and the text.
        oks.setTitle(action.getTitle() + " ");
        oks.setTitleUrl(action.getUrl() + "  ");
        oks.setText(action.getContent() + " ");
        // The local image is attached only when a path was saved.
        if (!IsNullOrEmpty.isEmpty(imagePath)) {
            oks.setImagePath(imagePath);
        }
        oks.setUrl(action.getUrl());
        oks.setSite(mContext.getString(R.string.app_name));
        oks.setSiteUrl(action.getUrl());
        // Share results are delivered to OneKeyShareCallback together with this action.
        oks.setCallback(new OneKeyShareCallback(mContext, action));
        oks.show(activity);
    }

    private void shareScreen(Activity activity, String imagePath) {
        // Initialises MobSDK and records policy consent before sharing; the sheet carries only the
        // screenshot image.
        MobSDK.init(activity);
        MobSDK.submitPolicyGrantResult(true, null);

        if (actionEntity.isOnlyWechat()) {
            ShareConfig.initRegistInfo(false, false);
        } else {
            ShareConfig.initRegistInfo(false);
        }

        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setImagePath(imagePath);

        oks.show(activity);
    }

    private String savePicture(Bitmap bitmap) {
        // Writes the bitmap as quality-100 JPEG into the app's external Pictures folder, named by
        // the current time down to the second, so two saves within one second get the same name
        // and the later overwrites the earlier. The path is returned even when writing failed.
        String savePath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss", Locale.CHINA);
        Date date = new Date();
        String filename = "/" + dateFormat.format(date) + ".jpg";
        File file = new File(savePath, filename);
        savePath = file.getAbsolutePath();

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return savePath;
    }

    private void dialog(String msg, final String url, final HashMap<String, String> map, boolean isMust) {
        // Confirmation before sending: the positive button sends with files from InputActivity,
        // DetailActivity or TabDetailActivity, or as a plain request, just like the direct path in
        // confirm. With isMust there is no cancel button and back or outside taps cannot dismiss
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                (dialog, which) -> {
                    dialog.dismiss();
                    Map mapFile = null;
                    String className = mContext.getClass().getName();
                    if (className
                            .equals("com.dalmevio.mse.activity.InputActivity")
                            || className
                            .equals("com.dalmevio.mse.activity.DetailActivity")
                            || className
                            .equals("com.dalmevio.mse.activity.TabDetailActivity")) {
                        if (mContext instanceof InputActivity) {
                            mapFile = ((InputActivity) mContext)
                                    .getAllFileMap();
                        } else if (mContext instanceof DetailActivity) {
                            mapFile = ((DetailActivity) mContext)
                                    .getAllFileMap();
                        } else if (mContext instanceof TabDetailActivity) {
                            mapFile = ((TabDetailActivity) mContext)
                                    .getAllFileMap();
                        }
                    }
                    if (mapFile != null && mapFile.size() > 0) {
                        Map<String, String> mapUrl = new HashMap<String, String>();
                        if (mContext instanceof InputActivity) {
                            mapUrl = ((InputActivity) mContext).getAllUrlMap();
                        } else if (mContext instanceof DetailActivity) {
                            mapUrl = ((DetailActivity) mContext).getAllUrlMap();
                        } else if (mContext instanceof TabDetailActivity) {
                            mapUrl = ((TabDetailActivity) mContext).getAllUrlMap();
                        }
                        map.putAll(mapUrl);

                        mDialog.show();
                        OkhttpFactory.getInstance().post_mapfiles(mContext, url, map, mapFile, new SuccessfulCallback() {
                            @Override
                            public void success(String result) {
                                mDialog.dismiss();
                                CodeException.DealPost(mContext, result);
                            }

                            @Override
                            public void success(InputStream inputStream, long file) {
                                mDialog.dismiss();
                            }
                        }, error -> {
                            mDialog.dismiss();
                            NetTool.showExceptionDialog(mContext, mContext.getResources().getString(R.string.tip));
                        });
                    } else {

                        NetworkFactory networkFactory = OkhttpFactory.getInstance();
                        SuccessfulCallback successCallback = new SuccessfulCallback() {
                            @Override
                            public void success(String result) {
                                mDialog.dismiss();
                                CodeException.DealPost(mContext, result);
                            }

                            @Override
                            public void success(InputStream inputStream, long file) {
                                mDialog.dismiss();
                            }
                        };

                        FailCallback callback = error -> {
                            mDialog.dismiss();
                            NetTool.showExceptionDialog(mContext, mContext.getResources().getString(R.string.tip));
                        };
                        mDialog.show();
                        try {
                            networkFactory.start(4098, url, map, successCallback, callback, mContext);
                        } catch (DalmevioNetworkDisableException e) {
                            mDialog.dismiss();
                            ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                            e.printStackTrace();
                        }
                    }
                });
        if (!isMust) {
            builder.setNegativeButton("取消",
                    (dialog, which) -> dialog.dismiss());
        } else {
            builder.setCancelable(false);
        }
        builder.create().show();
    }

    void ModalView(Activity mContext, List<DetailDataEntity> entities,
                   int width, boolean is_click) {
        // Shows server-built detail content in a dialog whose width is width dp when positive,
        // otherwise 90% of the display width (1080 px gives 972 px); height wraps the content.
        // is_click true makes it non-cancelable. A rejected window token repeats everything on the
        // parent Activity.
        try {
            modalAlertDialog = new AlertDialog.Builder(mContext).create();
            if (modalAlertDialog.isShowing()) {
                modalAlertDialog.dismiss();
            }
            // 点击外部消失
            modalAlertDialog.setCancelable(!is_click);
            // show() comes before setContentView because AlertDialog installs its own layout into
            // the window while showing, which would replace content set earlier.
            modalAlertDialog.show();
            // 弹框展示数据
            if (mContext instanceof DetailActivity) {
                ((DetailActivity) mContext).alertDialogModel = modalAlertDialog;
            } else if (mContext instanceof MixedListActivity) {
                ((MixedListActivity) mContext).alertDialogModel = modalAlertDialog;
            }

            Window window = modalAlertDialog.getWindow();

            window.setContentView(R.layout.layout_modal);
            WindowManager m = mContext.getWindowManager();
            Display d = m.getDefaultDisplay();
            int defaultWidth = (d.getWidth());
            int defaultHeight = (d.getHeight());
            WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参数值
            if (width > 0) {
                p.width = DisplayUtil.dip2px(mContext, width);
            } else {
                p.width = (int) (defaultWidth * 0.9);    // 宽度为屏幕宽度的0.9
            }
            // 高度自适应内容
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(p);     //设置生效
            LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.ll_detail_container);
            // The container is emptied before DetailView fills it from entities, using the full
            // display width as reference.
            linearLayout.removeAllViews();
            new DetailView(mContext, entities, null, null, null, null, null, null, null, null, null, false, true, null, null, null, linearLayout, null, null, null, defaultWidth).initDetailView(linearLayout);
        } catch (WindowManager.BadTokenException e) {
            modalAlertDialog = new AlertDialog.Builder(mContext.getParent()).create();
            if (modalAlertDialog.isShowing()) {
                modalAlertDialog.dismiss();
            }
            // 点击外部消失
            modalAlertDialog.setCancelable(!is_click);
            modalAlertDialog.show();
            // 弹框展示数据
            if (mContext instanceof DetailActivity) {
                ((DetailActivity) mContext).alertDialogModel = modalAlertDialog;
            } else if (mContext instanceof MixedListActivity) {
                ((MixedListActivity) mContext).alertDialogModel = modalAlertDialog;
            }

            Window window = modalAlertDialog.getWindow();

            window.setContentView(R.layout.layout_modal);
            WindowManager m = mContext.getWindowManager();
            Display d = m.getDefaultDisplay();
            int defaultWidth = (d.getWidth());
            int defaultHeight = (d.getHeight());
            WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参数值
            if (width > 0) {
                p.width = DisplayUtil.dip2px(mContext, width);
            } else {
                p.width = (int) (defaultWidth * 0.9);    // 宽度为屏幕宽度的0.9
            }
            // 高度自适应内容
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(p);     //设置生效
            LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.ll_detail_container);
            linearLayout.removeAllViews();
            new DetailView(mContext, entities, null, null, null, null, null, null, null, null, null, false, true, null, null, null, linearLayout, null, null, null, defaultWidth).initDetailView(linearLayout);
        }

    }

    /**
     * Counts the available share sources (a link, an image list, a nested action), giving 0 to 3;
     * shareDialog uses the count to act directly, ask the user, or reject.
     */
    private int cheked(ActionEntity actionEntity) {
        int num = 0;
        if (actionEntity.getUrl() != null && actionEntity.getUrl().length() > 0) {
            num++;
        }

        if (actionEntity.getImageArray() != null && actionEntity.getImageArray().size() > 0) {
            num++;
        }
        if (actionEntity.getAction() != null) {
            num++;
        }
        Log.d("dev---", "cheked: " + num);
        return num;
    }

    private void shareDialog(Activity mContext) {
        // With one source it acts on that source directly. With two or three, a chooser shows one
        // row per available source, with checkboxes acting as a single choice; confirm prefers
        // images, then the link, then the nested action. Zero sources show an error toast.
        int num = cheked(actionEntity);
        if (num == 1) {
            if (actionEntity.getUrl() != null && actionEntity.getUrl().length() > 0) {
                share();
            }
            if (actionEntity.getImageArray() != null && actionEntity.getImageArray().size() > 0) {
                Intent intent = new Intent(mContext, ImageSelectActivity.class);
                intent.putExtra("action", actionEntity);
                mContext.startActivity(intent);
            }
            ActionEntity action = actionEntity.getAction();
            if (action != null) {
                // Built with the outer instance's Activity; the parameter shadows the field but is
                // the same screen.
                new ActionUtil(ActionUtil.this.mContext, action).ActionClick();
            }

        } else if (num >= 2) {
            ArrayList<CheckBox> boxes = new ArrayList<>();
            builder = new AlertDialog.Builder(mContext, R.style.loading_dialog_style);
            //填充自定义视图
            View view = View.inflate(mContext, R.layout.item_share_dialog, null);
            builder.setView(view);
            TextView cancelText = (TextView) view.findViewById(R.id.cancel);
            TextView confirmText = (TextView) view.findViewById(R.id.confirm);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_share);
            LinearLayout linearLayouts = (LinearLayout) view.findViewById(R.id.ll_shares);
            LinearLayout linearLayoutres = (LinearLayout) view.findViewById(R.id.ll_shareres);
            ImageView iv_title = view.findViewById(R.id.imageView);
            ImageView iv_photo = view.findViewById(R.id.imageView3);
            if (actionEntity.getUrl() != null && actionEntity.getUrl().length() > 0) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
            if (actionEntity.getImageArray() != null && actionEntity.getImageArray().size() > 0) {
                linearLayouts.setVisibility(View.VISIBLE);
            } else {
                linearLayouts.setVisibility(View.GONE);
            }
            if (actionEntity.getAction() != null) {
                linearLayoutres.setVisibility(View.VISIBLE);
            } else {
                linearLayoutres.setVisibility(View.GONE);
            }

            if (actionEntity.getModalImage() != null && actionEntity.getModalImage().length() > 0) {//图片
                ImageLoader.getInstance().displayImage(actionEntity.getModalImage(), iv_photo, imageLoaderOptions);
            }

            if (actionEntity.getImage() != null && actionEntity.getImage().length() > 0) {//图片
                ImageLoader.getInstance().displayImage(actionEntity.getImage(), iv_title, imageLoaderOptions);
            }
            TextView content = (TextView) view.findViewById(R.id.content);
            content.setText(actionEntity.getContent() + " ");
            CheckBox checkbox1 = (CheckBox) view.findViewById(R.id.checkbox1);
            CheckBox checkbox2 = (CheckBox) view.findViewById(R.id.checkbox2);
            CheckBox checkbox3 = (CheckBox) view.findViewById(R.id.checkbox3);
            boxes.add(checkbox1);
            boxes.add(checkbox2);
            boxes.add(checkbox3);
            // The link and action rows toggle their boxes through checked(); only these two rows
            // get click listeners.
            linearLayout.setOnClickListener(v -> {
                checked(boxes, checkbox1);
            });
            linearLayoutres.setOnClickListener(v -> {
                checked(boxes, checkbox3);
            });
            cancelText.setOnClickListener(v -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
            confirmText.setOnClickListener(v -> {
                // With nothing checked, a hint is shown and the dialog stays open.
                if (!checkbox1.isChecked() && !checkbox2.isChecked() && !checkbox3.isChecked()) {
                    Toast.makeText(mContext, "请选择要分享的类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (checkbox2.isChecked()) {
                    Intent intent = new Intent(mContext, ImageSelectActivity.class);
                    intent.putExtra("action", actionEntity);
                    mContext.startActivity(intent);
                } else if (checkbox1.isChecked()) {
                    share();
                } else {
                    ActionEntity action = actionEntity.getAction();
                    if (action != null) {
                        new ActionUtil(ActionUtil.this.mContext, action).ActionClick();
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }

            });
            //设置对话框属性
            builder.setCancelable(false);
            //将自定义视图显示出来
            dialog = builder.create();
            // Kept in the dialog field so the cancel and confirm handlers can dismiss it.
            dialog.show();
            //设置背景透明
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            //设置dialog宽高（宽为屏幕宽度的0.8，高自适应）
            WindowManager m = mContext.getWindowManager();
            Display d = m.getDefaultDisplay();
            int defaultWidth = (d.getWidth());
            // 80% of the display width: on a 1080 px display that is 864 px, with height wrapping
            // the content.
            window.setLayout((int) (defaultWidth * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);

        } else {
            Toast.makeText(mContext, "数据有误", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Makes the boxes behave like radio buttons that can also be cleared: the tapped box flips and
     * every other box is unchecked, so at most one stays checked.
     */
    private void checked(ArrayList<CheckBox> boxes, CheckBox box) {

        for (int i = 0; i < boxes.size(); i++) {
            CheckBox item = boxes.get(i);
            if (item == box) {
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
            } else {
                item.setChecked(false);
            }
        }
    }

    private void updateApp(String uri, boolean isMust) {
        try {
            // Dismisses any update prompt left by any instance, then asks on the current
            // foreground Activity. Confirm hands the uri to UpdateManager's download dialog;
            // isMust drops the postpone button, and the prompt cannot be cancelled by back or
            // outside taps. A rejected window token retries on the parent Activity.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            builder = new AlertDialog.Builder(EallApplication.getInstance().getActivity());
            builder.setMessage("检测到新版本，是否升级？");
            builder.setTitle("版本更新提示");

            // 点击确定更新的动作
            builder.setPositiveButton("确定", (dialog, which) -> {
                UpdateManager manager = new UpdateManager(EallApplication.getInstance().getActivity(), true, uri);
                // 显示下载对话框
                manager.showDownloadDialog(isMust);
                dialog.dismiss();
            });

            // 不更新,继续使用
            if (!isMust) {
                builder.setNegativeButton("下次再说",
                        (dialog, which) -> {
                            dialog.dismiss();
                        });
            }
            builder.setCancelable(false);
            alertDialog = builder.create();
            alertDialog.show();
        } catch (WindowManager.BadTokenException ex) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            builder = new AlertDialog.Builder(EallApplication.getInstance().getActivity().getParent());
            builder.setMessage("检测到新版本，是否升级？");
            builder.setTitle("版本更新提示");

            // 点击确定更新的动作
            builder.setPositiveButton("确定", (dialog, which) -> {
                UpdateManager manager = new UpdateManager(EallApplication.getInstance().getActivity(), true, uri);
                // 显示下载对话框
                manager.showDownloadDialog(isMust);
                dialog.dismiss();
            });

            // 不更新,继续使用
            if (!isMust) {
                builder.setNegativeButton("下次再说",
                        (dialog, which) -> {
                            dialog.dismiss();
                        });
            }
            builder.setCancelable(false);
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    // 保存单张图片
    public boolean saveImage(String url) {
        // Returns true as soon as the download has started, not when the image is saved; the
        // bitmap is decoded and written to the gallery in the success callback. A null stream
        // saves nothing, and a failure shows a network toast.
        if (url != null && url.startsWith("http")) {
            OkhttpFactory instance = OkhttpFactory.getInstance();
            SuccessfulCallback successCallback = new SuccessfulCallback() {
                @Override
                public void success(String result) throws JSONException {

                }

                @Override
                public void success(InputStream inputStream, long file) {
                    if (inputStream != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        FileUtil.saveImageToGallery(mContext, bitmap);
                    }
                }
            };

            FailCallback failCallback = new FailCallback() {
                @Override
                public void fail(String error) {
                    ToastUtils.showToast(mContext, "下载失败,请检查网络后重试");
                }
            };
            instance.downloadFile(url, successCallback, failCallback);
            return true;
        } else {
            Toast.makeText(mContext, "图片路径错误", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    // 保存多张图片
    public void saveMoreImage(String url, int count) {
        // Saves one image of a batch of count; each successful save increments downloadCount and
        // posts message 200 carrying count, and the handler reports to the server once the counter
        // reaches it. Non-http urls and failed downloads post nothing, so such a batch never
        // reports.
        if (url != null && url.startsWith("http")) {
            OkhttpFactory instance = OkhttpFactory.getInstance();

            SuccessfulCallback successCallback = new SuccessfulCallback() {
                @Override
                public void success(String result) throws JSONException {

                }

                @Override
                public void success(InputStream inputStream, long file) {
                    if (inputStream != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        FileUtil.saveImageToGalleryShowToast(mContext, bitmap, false);
                        downloadCount++;
                        // 通过handler来主线程提示图片保存是否完成
                        Message activityMsg = new Message();
                        activityMsg.obj = count;
                        activityMsg.what = 200;
                        mHandler.sendMessage(activityMsg);
                    }
                }
            };

            FailCallback failCallback = new FailCallback() {
                @Override
                public void fail(String error) {
                    ToastUtils.showToast(mContext, "下载失败,请检查网络后重试");
                }
            };
            instance.downloadFile(url, successCallback, failCallback);
        }
    }

    public void downloadImgAll(String url, int count) {
        // Same flow as saveMoreImage, but posts message 300, which only shows a toast when the
        // batch completes.
        if (url != null && (url.startsWith("http") || url.startsWith("https"))) {
            OkhttpFactory instance = OkhttpFactory.getInstance();
            SuccessfulCallback successCallback = new SuccessfulCallback() {
                @Override
                public void success(String result) throws JSONException {

                }

                @Override
                public void success(InputStream inputStream, long file) {
                    if (inputStream != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        FileUtil.saveImageToGalleryShowToast(mContext, bitmap, false);
                        downloadCount++;
                        // 通过handler来主线程提示图片保存是否完成
                        Message activityMsg = new Message();
                        activityMsg.obj = count;
                        activityMsg.what = 300;
                        mHandler.sendMessage(activityMsg);
                    }
                }
            };

            FailCallback failCallback = new FailCallback() {
                @Override
                public void fail(String error) {
                    ToastUtils.showToast(mContext, "下载失败,请检查网络后重试");
                }
            };

            instance.downloadFile(url, successCallback, failCallback);
        }
    }

    private void showBottomPopView(String result) {
        // Runs only when CodeException.DealCode accepts the response: the popup model goes into
        // Global.popEntity, the seven listed screens show it themselves, and any other Activity
        // gets a MyPopWindow anchored on view.
        if (CodeException.DealCode(mContext, result)) {
            Global.popEntity = JsonPaser.parsePopEntity(mContext, result);
            String className = mContext.getClass().getName();
            if (className
                    .equals("com.dalmevio.mse.activity.DetailActivity")
                    || className
                    .equals("com.dalmevio.mse.activity.MyListActivity")
                    || className
                    .equals("com.dalmevio.mse.activity.TabDetailActivity")
                    || className
                    .equals("com.dalmevio.mse.activity.MixedListActivity")
                    || className
                    .equals("com.dalmevio.mse.activity.InputActivity")
                    || className
                    .equals("com.dalmevio.mse.activity.NativeWapActivity")
                    || className
                    .equals("com.dalmevio.mse.activity.ViewPageActivity")) {

                if (mContext instanceof DetailActivity) {
                    ((DetailActivity) mContext).showBottomPopView();
                } else if (mContext instanceof MyListActivity) {
                    ((MyListActivity) mContext).showBottomPopView();
                } else if (mContext instanceof TabDetailActivity) {
                    ((TabDetailActivity) mContext).showBottomPopView();
                } else if (mContext instanceof MixedListActivity) {
                    ((MixedListActivity) mContext).showBottomPopView();
                } else if (mContext instanceof InputActivity) {
                    ((InputActivity) mContext).showBottomPopView();
                } else if (mContext instanceof NativeWapActivity) {
                    ((NativeWapActivity) mContext).showBottomPopView();
                } else if (mContext instanceof ViewPageActivity) {
                    ((ViewPageActivity) mContext).showBottomPopView();
                }

            } else {
                myPopWindow = new MyPopWindow(mContext);
                myPopWindow.updatePopwindow(view,
                        Global.popEntity);
            }
        }
    }

    private void actionClosePopWind() {
        // Mirrors showBottomPopView: the seven listed screens close their own popup, otherwise
        // only a MyPopWindow opened by this same instance is dismissed.
        String className = mContext.getClass().getName();
        if (className
                .equals("com.dalmevio.mse.activity.DetailActivity")
                || className
                .equals("com.dalmevio.mse.activity.MyListActivity")
                || className
                .equals("com.dalmevio.mse.activity.TabDetailActivity")
                || className
                .equals("com.dalmevio.mse.activity.MixedListActivity")
                || className
                .equals("com.dalmevio.mse.activity.InputActivity")
                || className
                .equals("com.dalmevio.mse.activity.NativeWapActivity")
                || className
                .equals("com.dalmevio.mse.activity.ViewPageActivity")) {

            if (mContext instanceof DetailActivity) {
                ((DetailActivity) mContext).closePopWind();
            } else if (mContext instanceof MyListActivity) {
                ((MyListActivity) mContext).closePopWind();
            } else if (mContext instanceof TabDetailActivity) {
                ((TabDetailActivity) mContext).closePopWind();
            } else if (mContext instanceof MixedListActivity) {
                ((MixedListActivity) mContext).closePopWind();
            } else if (mContext instanceof InputActivity) {
                ((InputActivity) mContext).closePopWind();
            } else if (mContext instanceof NativeWapActivity) {
                ((NativeWapActivity) mContext).closePopWind();
            } else if (mContext instanceof ViewPageActivity) {
                ((ViewPageActivity) mContext).closePopWind();
            }

        } else {
            if (myPopWindow != null) {
                myPopWindow.dismiss();
            }
        }
    }

    // 处理map里面存储的数据
    private void dealMap() {
        // Copies only non-empty values, so an empty entry cannot blank a value already in mapPost.
        // Example: {reply_content=hi, x=} adds only reply_content.
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            if (!IsNullOrEmpty.isEmpty(entry.getValue())) {
                mapPost.put(entry.getKey(), entry.getValue());
            }
        }
    }


    //定位
    private AMapLocationClient mLocationClient;
    /**
     * Held together with mLocationClient for the dedicated located post and set again each time
     * that path runs.
     */
    private AMapLocationClientOption mLocationOption;

    /**
     * Worker thread that downloads a video into the download folder, sends progress to mHandler,
     * and on completion hands the file to shareDouYinVideo.
     */
    private class DownloadDouYinThread extends Thread {
        String uri;
        String name;

        DownloadDouYinThread(String uri, String name) {
            this.uri = uri;
            this.name = name;
        }

        @Override
        public void run() {

            try {
                // 判断SD卡是否存在
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    String sdpath = Environment.getExternalStorageDirectory()
                            + "/";
                    // Only runs when external storage is mounted; otherwise the thread just
                    // dismisses the dialog.
                    mSavePath = sdpath + "download";
                    URL url = new URL(uri);
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();
                    File file = new File(mSavePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        // mkdir creates only the last folder, which is enough because the storage
                        // root already exists.
                        file.mkdir();
                    }
                    File apkFile = new File(mSavePath, name);
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        int numread = is.read(buf);
                        // progress is the share of Content-Length read so far: with 4096 bytes, a
                        // first read that fills the 1024-byte buffer gives 25.
                        count += numread;
                        // 计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        // A read of 0 or less ends the loop as finished: the finish message closes
                        // the dialog and the saved video is shared.
                        if (numread <= 0) {
                            // 下载完成
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            //抖音分享
                            shareDouYinVideo(mSavePath + name);
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // An IO failure shows a retry toast; the dialog is still dismissed after the try
                // block, and Dialog.dismiss may be called from this worker thread because it posts
                // the dismissal to the dialog's own thread.
                ToastUtils.showToast("下载失败,请重试");
            }
            // 取消下载对话框显示
            mDownloadDialog.dismiss();
        }
    }

    /**
     * Same download loop as DownloadDouYinThread, but on completion it asks the media scanner to
     * index the file and tells the user to look in the gallery.
     */
    private class DownloadApkThread extends Thread {
        String uri;
        String name;

        DownloadApkThread(String uri, String name) {
            this.uri = uri;
            this.name = name;
        }

        @Override
        public void run() {

            try {
                // 判断SD卡是否存在
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    String sdpath = Environment.getExternalStorageDirectory()
                            + "/";
                    mSavePath = sdpath + "download";
                    URL url = new URL(uri);
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();
                    File file = new File(mSavePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File apkFile = new File(mSavePath, name);
                    FileOutputStream fos = new FileOutputStream(apkFile);

                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        // 计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        if (numread <= 0) {
                            // 下载完成
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            // 通知图库更新
                            File loadFile = new File(apkFile.getPath());
                            Uri localUri = Uri.fromFile(loadFile);
                            Intent localIntent = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    localUri);
                            EallApplication.getInstance().sendBroadcast(
                                    localIntent);

                            ToastUtils.showToast("下载完成,请到相册中查看");
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showToast("下载失败,请重试");
            }
            // 取消下载对话框显示
            mDownloadDialog.dismiss();
        }
    }
}
