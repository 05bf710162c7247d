/*
 * Turns one server-described action into app behaviour. ActionClick builds a request address from
 * the action's URI, the token, parameter names resolved through mapData, fixed URI parameters and
 * extra mMap entries, then switches on the action type. Depending on the type it opens an
 * activity, makes a network call, shows a dialog, shares content or goes back. Network replies
 * reach the caller's handler as messages tagged with Global codes: CONFIRM, POST or MODAL for a
 * body, and DEFAULT for a null body or a failure. mapPost and postStr are shared state filled
 * during ActionClick and dealMap, so dealMap relies on ActionClick having created mapPost first.
 */
package com.dalmevio.testcontrol.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.activity.ChatActivity;
import com.dalmevio.testcontrol.activity.DetailActivity;
import com.dalmevio.testcontrol.activity.InputActivity;
import com.dalmevio.testcontrol.activity.MainTabActivity;
import com.dalmevio.testcontrol.activity.MyListActivity;
import com.dalmevio.testcontrol.activity.NearByMapActivity;
import com.dalmevio.testcontrol.activity.PoiAroundSearchActivity;
import com.dalmevio.testcontrol.activity.ReportActivity;
import com.dalmevio.testcontrol.activity.TrackActivity;
import com.dalmevio.testcontrol.activity.UploadImageActivity;
import com.dalmevio.testcontrol.activity.VoiceActivity;
import com.dalmevio.testcontrol.activity.WapActivity;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.entity.DetailDataEntity;
import com.dalmevio.testcontrol.entity.ParamEntity;
import com.dalmevio.testcontrol.module.EallIp;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.update.UpdateManager;
import com.dalmevio.testcontrol.view.DetailView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionUtil {
    
    /**
     * Activity used to start intents, send broadcasts and build dialogs; the choose and back cases
     * also finish it.
     */
    private Activity mContext;
    private ActionEntity actionEntity;
    /**
     * Only the confirm case reads this view; when it is not clickable, confirm does nothing.
     */
    private View view;
    /**
     * Caller-supplied handler that receives the reply of every network request as a Message whose
     * what is a Global code and whose obj is the reply text.
     */
    private Handler handler;
    /**
     * Source of the values for the names listed in the action's param string; a name with no entry
     * becomes the literal text "null" through the "" + concatenation.
     */
    private Map<String, Object> mapData;
    private String titleName;
    /**
     * Created in the constructor; handles only what == 100, which the share worker thread sends.
     */
    private Handler mHandler;
    /**
     * Holds the "&key=value" pairs that dealMap builds; it is reset only when dealMap runs.
     */
    private String postStr;// 前台传来的被搜集的参数

    public ActionUtil() {
    }

    /**
     * mMap is a raw map of extra key/value strings. The no-argument Handler binds to the looper of
     * the constructing thread, so this must be built on a thread with a Looper, normally the UI
     * thread, for the share sheet to open there.
     */
    public ActionUtil(Activity mContext, final ActionEntity actionEntity, View view, Handler handler, Map<String, Object> mapData, Map mMap, String titleName) {
        this.actionEntity = actionEntity;
        this.mContext = mContext;
        this.view = view;
        this.handler = handler;
        this.mapData = mapData;
        this.mMap = mMap;
        this.titleName = titleName;
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // The download thread in the share case sends this code, with the saved local
                    // image path in obj.
                    case 100:
                        String imagePath = (String) msg.obj;
                        showShare(mContext, actionEntity.getContent(), actionEntity.getTitle(), imagePath, actionEntity.getUrl());
                        break;
                }
            }
        };
    }

    /**
     * Builds the full request address and then dispatches on the action type; only the cases that
     * use newUri or finalUri see the appended parameters.
     */
    public void ActionClick() {
        // Without a token the whole action is ignored.
        if (!IsNullOrEmpty.isEmpty(EallIp.token)) {
            mapPost = new HashMap<String, String>();
            // The base ends with "&", so the first appended pair is written without a separator.
            String newUri = EallIp.Ip1 + actionEntity.getUri() + "?token=" + EallIp.token + "&";
            List<ParamEntity> listParam = new ArrayList<ParamEntity>();
            if (!IsNullOrEmpty.isEmpty(actionEntity.getParam()) && !actionEntity.getParam().equals("[]")) {
                // The param string is treated as a JSON-like array of names: for ["id","name"],
                // substring(2, len-2) leaves id","name, and splitting on "," yields id and name.
                String[] params = actionEntity.getParam().substring(2, actionEntity.getParam().length() - 2).split("\",\"");
                for (int i = 0; i < params.length; i++) {
                    ParamEntity paramEntity = new ParamEntity();
                    paramEntity.setKey(params[i]);
                    paramEntity.setValue("" + mapData.get(params[i]));
                    listParam.add(paramEntity);
                }
                for (int i = 0; i < listParam.size(); i++) {
                    mapPost.put(listParam.get(i).getKey(), listParam.get(i).getValue());
                    try {
                        // Index 0 gets no "&" because the base address already ends with one.
                        if (i == 0) {
                            newUri = newUri + listParam.get(i).getKey() + "=" + URLEncoder.encode(listParam.get(i).getValue(), "UTF-8");
                        } else {
                            newUri = newUri + "&" + listParam.get(i).getKey() + "=" + URLEncoder.encode(listParam.get(i).getValue(), "UTF-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java platform must support, so this branch is
                        // not reached in practice.
                        e.printStackTrace();
                    }
                }
            } else {
                // A null list tells the choose case that the action had no parameters.
                listParam = null;
            }
            // 拼接URI的Param
            List<ParamEntity> uriParam = new ArrayList<ParamEntity>();
            if (!IsNullOrEmpty.isEmpty(actionEntity.getUri_param()) && !actionEntity.getUri_param().equals("{}")) {
                JSONObject jsonObject;
                try {
                    // uri_param is a JSON object of fixed pairs; each value is read as a string
                    // with getString.
                    jsonObject = new JSONObject(actionEntity.getUri_param());
                    @SuppressWarnings("unchecked")
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        ParamEntity keyValueEntity = new ParamEntity();
                        String key = iterator.next();
                        String value = jsonObject.getString(key);
                        keyValueEntity.setKey(key);
                        keyValueEntity.setValue(value);
                        uriParam.add(keyValueEntity);
                    }
                } catch (JSONException e) {
                    // Pairs read before a parse error are still kept and used below.
                    e.printStackTrace();
                }
                // These pairs also go into mapPost, which is the map the post case sends.
                for (int i = 0; i < uriParam.size(); i++) {
                    mapPost.put(uriParam.get(i).getKey(), uriParam.get(i).getValue());
                    if (i == 0) {
                        try {
                            newUri = newUri + uriParam.get(i).getKey() + "=" + URLEncoder.encode(uriParam.get(i).getValue(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            newUri = newUri + "&" + uriParam.get(i).getKey() + "=" + URLEncoder.encode(uriParam.get(i).getValue(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Extra entries from mMap are added to mapPost and turned into postStr by dealMap.
            if (mMap != null && mMap.size() > 0) {
                dealMap();
            }
            // postStr already starts with "&" for each pair, so it is appended as it is.
            if (!IsNullOrEmpty.isEmpty(postStr)) {
                newUri = newUri + postStr;
            }
            // Holds the same string as newUri; the cases that need the complete address use either
            // name.
            final String finalUri = newUri;

            // Switches on the type string; a type with no case here does nothing, and div does
            // nothing on purpose.
            switch (actionEntity.getType()) {
                case "input":
                    Intent intent = new Intent(mContext, InputActivity.class);
                    intent.putExtra("uri", newUri);
                    mContext.startActivity(intent);
                    break;
                case "confirm":
                    // With a message, the user must confirm in a dialog before the request is
                    // sent; without one, the request is sent at once.
                    if (view.isClickable()) {
                        if (actionEntity.getMsg() != null) {
                            dialog(actionEntity.getMsg(), newUri);
                        } else {
                            // DEFAULT is sent before the request starts as well as on an empty or
                            // failed reply.
                            handler.sendEmptyMessage(Global.DEFAULT);
                            NetworkFactory factory = OkhttpFactory.getInstance();
                            SuccessfulCallback successfulCallback = new SuccessfulCallback() {
                                @Override
                                public void success(String str) {
                                    if (str == null) {
                                        handler.sendEmptyMessage(Global.DEFAULT);
                                    } else {
                                        Message msg = new Message();
                                        msg.obj = str;
                                        msg.what = Global.CONFIRM;
                                        handler.sendMessage(msg);
                                    }
                                }

                                @Override
                                public void success(InputStream ism, long conentLength) {

                                }
                            };
                            FailCallback failCallback = new FailCallback() {
                                @Override
                                public void fail(String str) {
                                    handler.sendEmptyMessage(Global.DEFAULT);
                                }
                            };
                            // Sends the full query address with no parameter map; a non-null reply
                            // reaches the handler as CONFIRM.
                            factory.start(4097, newUri, null, successfulCallback, failCallback);
                        }
                    }
                    break;
                // Sends to the address without a query string; the parameters travel in the map
                // with the token instead.
                case "post":
                    NetworkFactory factory = OkhttpFactory.getInstance();
                    SuccessfulCallback successfulCallback = new SuccessfulCallback() {
                        @Override
                        public void success(String str) {
                            if (str == null) {
                                handler.sendEmptyMessage(Global.DEFAULT);
                            } else {
                                Message msg = new Message();
                                msg.obj = str;
                                msg.what = Global.POST;
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void success(InputStream ism, long conentLength) {

                        }
                    };
                    FailCallback failCallback = new FailCallback() {
                        @Override
                        public void fail(String str) {
                            handler.sendEmptyMessage(Global.DEFAULT);
                        }
                    };
                    // Copying into a new map keeps the token out of mapPost.
                    HashMap<String, String> params = new HashMap<String, String>();
                    for (String key : mapPost.keySet()) {
                        params.put(key, mapPost.get(key));
                    }
                    params.put("token", EallIp.token);
                    factory.start(4098, EallIp.Ip1 + actionEntity.getUri(), params, successfulCallback, failCallback);
                    break;
                // Requests the full query address like confirm, with no dialog, and reports the
                // reply as MODAL.
                case "modal":
                    NetworkFactory factory1 = OkhttpFactory.getInstance();
                    SuccessfulCallback successfulCallback1 = new SuccessfulCallback() {
                        @Override
                        public void success(String str) {
                            if (str == null) {
                                handler.sendEmptyMessage(Global.DEFAULT);
                            } else {
                                Message msg = new Message();
                                msg.obj = str;
                                msg.what = Global.MODAL;
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void success(InputStream ism, long conentLength) {

                        }
                    };
                    FailCallback failCallback1 = new FailCallback() {
                        @Override
                        public void fail(String str) {
                            handler.sendEmptyMessage(Global.DEFAULT);
                        }
                    };
                    factory1.start(4097, finalUri, null, successfulCallback1, failCallback1);
                    break;
                case "phone":
                    if (actionEntity.getUri() != null && !actionEntity.getUri().equals("")) {
                        // ACTION_CALL dials straight away, which Android allows only when the
                        // CALL_PHONE permission is granted; an empty URI shows a toast instead.
                        Intent intents = new Intent("android.intent.action.CALL", Uri.parse("tel:" + actionEntity.getUri()));
                        mContext.startActivity(intents);
                    } else {
                        Toast.makeText(mContext, "经纪人没有留下电话", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "list":
                    Intent intent_list = new Intent(mContext, MyListActivity.class);
                    intent_list.putExtra("uri", finalUri);
                    mContext.startActivity(intent_list);
                    break;
                // Reports the chosen item back through a "choosehouse" broadcast and closes the
                // current screen.
                case "choose":
                    String value = "";
                    if (listParam != null) {
                        for (int i = 0; i < listParam.size(); i++) {
                            // The value of the last parameter whose key equals show_value is used;
                            // if no key matches, an empty string is broadcast.
                            if (listParam.get(i).getKey().equals(actionEntity.getShow_value())) {
                                value = listParam.get(i).getValue();
                            }
                        }
                        Intent intents = new Intent();
                        intents.setAction("choosehouse");
                        intents.putExtra("values", value);
                        mContext.sendBroadcast(intents);
                        mContext.finish();
                    } else {
                        // With no parameters, the static MyListActivity.parmas is cleared instead
                        // of broadcasting.
                        MyListActivity.parmas = "";
                    }
                    // The activity is finished on both branches.
                    mContext.finish();
                    break;
                case "detail":
                    Intent intent_detail = new Intent(mContext, DetailActivity.class);
                    intent_detail.putExtra("uri", finalUri);
                    mContext.startActivity(intent_detail);
                    break;
                case "wap":
                    // wap, outer and audio pass the raw action URI, so they carry no token or
                    // parameters.
                    Intent intent_wap = new Intent(mContext, WapActivity.class);
                    intent_wap.putExtra("title", actionEntity.getTitle());
                    intent_wap.putExtra("uri", actionEntity.getUri());
                    mContext.startActivity(intent_wap);
                    break;
                case "outer":
                    Uri uri = Uri.parse(actionEntity.getUri());
                    Intent intent_outer = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent_outer);
                    break;
                case "map":
                    Intent intent_map = new Intent(mContext, NearByMapActivity.class);
                    intent_map.putExtra("title", titleName);
                    intent_map.putExtra("uri", finalUri);
                    mContext.startActivity(intent_map);
                    break;
                case "back":
                    if (!IsNullOrEmpty.isEmpty(actionEntity.getBack_index() + "")) {
                        // -999 means go back to the main tab screen.
                        if (actionEntity.getBack_index() == -999) {
                            Intent intent_back = new Intent(mContext, MainTabActivity.class);
                            mContext.startActivity(intent_back);
                            mContext.finish();
                        } else {
                            String str_back = actionEntity.getBack_index() + "";
                            boolean refresh = actionEntity.isRefresh();
                            if (refresh == true) {
                                Global.Back_refresh = true;
                            }
                            // The first character is dropped before parsing: a back_index of -2
                            // gives "-2", so Back_Index becomes 2. Any single-character value,
                            // such as 3, gives 0.
                            if (!IsNullOrEmpty.isEmpty(str_back) && str_back.length() > 1) {
                                Global.Back_Index = Integer.parseInt(str_back.substring(1));
                            } else {
                                Global.Back_Index = 0;
                            }
                            // A positive count closes this screen. A count of 0 with refresh set
                            // instead broadcasts refreshAction and leaves the screen open.
                            if (Global.Back_Index > 0) {
                                mContext.finish();
                            }
                            if (Global.Back_Index == 0 && refresh) {
                                Intent intents = new Intent();
                                intents.setAction("refreshAction");
                                mContext.sendBroadcast(intents);
                            }
                        }
                    }
                    break;
                case "mapRound":
                    // 跳转到周边搜索
                    Intent intent_mapround = new Intent(mContext, PoiAroundSearchActivity.class);
                    // Only the action's coordinates are passed; the built address is not used.
                    intent_mapround.putExtra("latitude", actionEntity.getLatitude());
                    intent_mapround.putExtra("longitude", actionEntity.getLongitude());
                    mContext.startActivity(intent_mapround);
                    break;
                case "div":
                    break;
                case "audio":
                    Intent intent_audio = new Intent(mContext, VoiceActivity.class);
                    intent_audio.putExtra("title", actionEntity.getTitle());
                    intent_audio.putExtra("uri", actionEntity.getUri());
                    mContext.startActivity(intent_audio);
                    break;
                case "uploadImage":
                    Intent intent_upload = new Intent(mContext, UploadImageActivity.class);
                    // The whole action entity is passed as an extra, which putExtra accepts only
                    // for Serializable or Parcelable objects.
                    intent_upload.putExtra("action", actionEntity);
                    intent_upload.putExtra("uri", finalUri);
                    mContext.startActivity(intent_upload);

                    break;
                case "share":
                    // Only addresses starting with "http:" take the download path; any other image
                    // value, including an https address, shares with an empty image path.
                    if (actionEntity.getImage() != null && actionEntity.getImage().startsWith("http:")) {
                        // The image is fetched off the UI thread, since Android rejects network
                        // access on the main thread. The path is then handed back through mHandler
                        // so the share sheet opens on the handler's thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                Bitmap bitmap = NetTool.getHttpBitmap(actionEntity.getImage());
                                String imagePath = savePicture(bitmap);
                                Message msg = new Message();
                                msg.obj = imagePath;
                                msg.what = 100;
                                mHandler.sendMessage(msg);
                            }
                        }.start();
                    } else {
                        showShare(mContext, actionEntity.getContent(), actionEntity.getTitle(), "", actionEntity.getUrl());
                    }
                    break;
                case "im":
                    // Opens a chat only when the action names a user.
                    if (!IsNullOrEmpty.isEmpty(actionEntity.getIm_user())) {
                        Intent intent_chat = new Intent(mContext, ChatActivity.class);
                        intent_chat.putExtra("userId", actionEntity.getIm_user());
                        mContext.startActivity(intent_chat);
                    }
                    break;
                case "update":
                    // Asks the user first through updateApp; nothing happens without a download
                    // URI.
                    if (!IsNullOrEmpty.isEmpty(actionEntity.getUri())) {
                        updateApp(mContext, actionEntity.getUri());
                    }
                    break;
                case "report":
                    Intent intent_report = new Intent(mContext, ReportActivity.class);
                    // report and mapTrail pass the complete address with the token and all
                    // parameters.
                    intent_report.putExtra("uri", finalUri);
                    mContext.startActivity(intent_report);
                    break;
                case "mapTrail":
                    Intent inetnt_trail = new Intent(mContext, TrackActivity.class);
                    inetnt_trail.putExtra("uri", finalUri);
                    mContext.startActivity(inetnt_trail);
                    break;
            }
        }
    }

    /**
     * Created fresh by each ActionClick; filled by the param, uri_param and dealMap steps and sent
     * by the post case.
     */
    private Map<String, String> mapPost;
    /**
     * Set only by updateApp.
     */
    private AlertDialog.Builder builder;
    /**
     * Raw map whose entries dealMap reads as String keys and values.
     */
    private Map mMap;

    /** 分享功能 */
    private void showShare(Activity activity, String content, String title, String imagePath, String url) {
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // 文本
        oks.setText(content);
        // imagePath是图片的本地路径
        oks.setImagePath(imagePath);
        // 链接
        oks.setUrl(url);
        // site是分享此内容的网站名称
        oks.setSite(mContext.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(activity);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the app's external Pictures folder, named by
     * the current time to the second. Two saves within the same second share one file name. The
     * path is returned even when writing failed and the exception was only printed.
     */
    public String savePicture(Bitmap bitmap) {
        String imageFilePath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String timestamp = "/" + formatter.format(new Date()) + ".jpg";
        File imageFile = new File(imageFilePath, timestamp);
        String newImagePath = imageFile.getAbsolutePath();
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newImagePath;
    }

    /**
     * Asks the user to confirm, then fetches the address on a background thread and sends the
     * parsed reply to handler as CONFIRM.
     */
    private void dialog(String msg, String uri) {
        final String finalUri = uri;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        InputStream inputStream = NetTool.DoGet(finalUri);
                        // When no stream comes back, no message is sent, so the handler is not
                        // told about the failure.
                        if (inputStream != null) {
                            String jsonObject = JsonPaser.intostring(inputStream);
                            Message msg = new Message();
                            msg.obj = jsonObject;
                            msg.what = Global.CONFIRM;
                            handler.sendMessage(msg);
                        }
                    }
                }.start();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 模态窗口显示详情页面
     */
    public void ModalView(Activity activity, List<DetailDataEntity> dataEntities) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        // 判断对话框是否显示
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // The content view is set after show(), because AlertDialog installs its own layout when
        // first shown and would replace one set earlier.
        alertDialog.show();
        // 设置窗口里显示的布局
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.layout_modal);
        LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.ll_detail_container);
        // Clears the container before adding the freshly built detail view.
        linearLayout.removeAllViews();
        DetailView detailView = new DetailView(activity, dataEntities, EallIp.Ip1, null);
        linearLayout.addView(detailView.initDetailView(dataEntities));

    }

    /**
     * Shows a non-cancelable upgrade prompt; confirming starts UpdateManager's download dialog for
     * the given url, and declining only closes the prompt.
     */
    public void updateApp(Activity activity, String url) {
        builder = new AlertDialog.Builder(activity);
        builder.setMessage("检测到新版本，是否升级？");
        builder.setTitle("版本更新提示");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The manager is built with the mContext field, not the activity passed to this
                // method.
                UpdateManager updateManager = new UpdateManager(mContext, true, url);
                updateManager.showDownloadDialog();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 点击空白也不关闭
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Rebuilds postStr from mMap and copies each kept pair into mapPost, so mapPost must already
     * exist, as ActionClick ensures.
     */
    public void dealMap() {
        postStr = "";
        if (mMap != null && mMap.size() > 0) {
            Iterator<Map.Entry<String, String>> it = mMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                // Values wrapped in braces are treated as JSON objects and skipped only when
                // exactly "{}". For example, area={"a":1} is kept and encoded into postStr as
                // &area=%7B%22a%22%3A1%7D.
                if (entry.getValue().startsWith("{") && entry.getValue().endsWith("}")) {
                    if (!entry.getValue().equals("{}")) {
                        try {
                            mapPost.put(entry.getKey(), entry.getValue());
                            postStr = postStr + "&" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Other values are kept only when not empty, so an entry such as q="" adds
                    // nothing.
                    if (!IsNullOrEmpty.isEmpty(entry.getValue())) {
                        try {
                            mapPost.put(entry.getKey(), entry.getValue());
                            postStr = postStr + "&" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
