/*
 * Collects photos from the camera, a VR camera or the album into dataList, lets each get an image
 * type, then uploads each entry. Upload runs in steps: an optional server check (getState, then
 * checkUpload for some company codes), then getUploadUrl asks firstUrl for a target address and
 * form fields, then uploadImage posts the file. Each result reaches the main-thread handler, which
 * records it in codes and refreshes the list. Once every slot in codes is 1, the collected image
 * keys go to callBackUrl and the screen either sets Global's back flags or calls the action's
 * callback. The isOnce flag blocks a second start while a round is running.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.AliyunUploadImageAdapter;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.AliyunUploadImageEntity;
import com.dalmevio.mse.entity.ParamEntity;
import com.dalmevio.mse.entity.ResultEntity;
import com.dalmevio.mse.entity.UploadImageEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.CameraUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.FileUploadUtil;
import com.dalmevio.mse.util.ImageUtils;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.google.gson.Gson;
import com.telveza.vrhouse.vrkanfang.KanFangSDK;
import com.telveza.vrhouse.vrkanfang.outmodel.KFCapturePoint;
import com.telveza.vrhouse.vrkanfang.outmodel.KFProperty;
import com.telveza.vrhouse.vrkanfang.outmodel.KFRoom;
import com.telveza.vrhouse.vrkanfang.utils.WifiUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the camera, album and start-upload views all route through
 * onClick.
 */
public class AliyunUploadImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "action" intent extra in init. It supplies the watermark settings, type
     * options, default type, back index and callback address; getUploadUrl can overwrite its
     * callback_uri and callback_uri_param from a server response.
     */
    private ActionEntity actionEntity;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;//拍照

    @BindView(R.id.iv_album)
    ImageView ivAlbum;//相册
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lv_uploadimage)
    ListView lvUploadimage;
    @BindView(R.id.bt_startupload)
    Button btUpload;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_album)
    LinearLayout llAlbum;
    @BindView(R.id.ll_takephoto)
    LinearLayout llTakephoto;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Built in init from the action's select string split on '#', so "a#b" gives [a, b]. Every new
     * list entry gets this same list as its type options.
     */
    List<String> selectDatas; //可选的图片类型
    /**
     * Form fields from the "postMap" intent extra. They are merged into every request this screen
     * sends; house_id and sk-photo are read from it directly.
     */
    HashMap<String, String> postMap;//传递的参数
    private String TAG = "UploadImageActivity";
    private AliyunUploadImageAdapter adapter;
    /**
     * One entry per picked image. An entry's index is the position used by codes, the adapter and
     * the upload callbacks, so entries must not be reordered during a round.
     */
    public List<UploadImageEntity> dataList = new ArrayList<>();
    /**
     * Per-position result of the current round: 1 for uploaded, 0 otherwise. resetCodes rebuilds
     * it at the size of dataList, and isBackRefresh sums it.
     */
    public int[] codes;
    /**
     * firstUrl is the address-request endpoint from the "baseUri" extra. default_type preselects
     * an entry's type. waterLoc is the action's water_pos as a string, and watermakerUrl is where
     * the watermark image is loaded from.
     */
    private String firstUrl, default_type, waterTitle, waterLoc, watermakerUrl;
    /**
     * Watermark bitmap loaded on a background thread in init. It stays null when the action has no
     * watermark URL, and it is passed to FileUploadUtil.getimage for each non-VR file.
     */
    private Bitmap mBitmap;
    /**
     * Parsed from the action's water_tm string when present, otherwise 0; passed on to getimage.
     */
    private double water_tm = 0;
    /**
     * Path of the type-check endpoint from the "url" extra. getState appends it to baseUri.
     */
    private String url; //图片类型校验接口
    /**
     * Counts successful uploads; incremented in the handler.
     */
    private int uploadedSize = 0;
    private UrlManager urlManager;
    /**
     * From the "isRule" extra: when true, the start button first sends the types to getState
     * before any upload.
     */
    private boolean isRule; //是否先校验图片类型
    /**
     * Created in onCreate on the main thread, so uploadImage's network callback can hand results
     * over for UI updates.
     */
    private Handler handler;
    /**
     * Set to true only after a successful /Dzcon/setTimeUploadImage call in initTimeData. For
     * company code 26 it decides whether checkUpload runs or desc is shown instead.
     */
    private boolean isGDImages = false;
    private boolean isGdProject = false;
    /**
     * Server message kept when setTimeUploadImage is rejected; shown as a toast when the
     * company-26 check is blocked.
     */
    private String desc;
    private boolean isCompanyCode_SanHeHengJi = false;
    private boolean isCompanyCode_JiaHe = false;
    /**
     * One type/key pair per image, added in getUploadUrl when the server returns a param key. It
     * is sent as the "images" JSON to callBackUrl.
     */
    private List<AliyunUploadImageEntity> imgArray = new ArrayList<>();
    private String callBackUrl = "";
    private String[] uploadResults;
    /**
     * Created in init only when the action carries an lg value. The room creates a capture point
     * for each VR shot, and onDestroy deletes the property's floor.
     */
    KFProperty kfProperty;
    private KFRoom room = null;
    /**
     * Target width from the action, passed to getimage when the upload file is prepared.
     */
    private int image_width;
    boolean isVR = false;
    /**
     * Guard against starting two upload rounds. onClick clears it. It is set back to true when a
     * check, the flag test in getState or the final upload response rejects the round, or when an
     * entry lacks a type.
     */
    private boolean isOnce = true;

    /**
     * Builds the screen, then decides the company-specific check mode from the stored company code
     * and creates the result handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickphoto);
        // Views must be bound before init, which sets listeners and visibility on them.
        ButterKnife.bind(this);
        initTitleBar(getString(R.string.uploadImage));
        init();
        // Read after init because initTimeData uses postMap and btUpload, which init and
        // ButterKnife have just set.
        SharedPreferences sharedPreferences = getSharedPreferences("logininfo", MODE_PRIVATE);
        String companycode = sharedPreferences.getString("companycode", "");
        if (companycode.equals("26")) {
            isGdProject = true;
            initTimeData();
        }

        // Any of these three codes selects the /Dzcon/checkUploadImageShhj check.
        if (companycode.equals("56978366") || companycode.equals("5697836666") || companycode.equals("569783666666")) {
            isCompanyCode_SanHeHengJi = true;
        }
        if (companycode.equals("75950389")) {
            isCompanyCode_JiaHe = true;
        }
        // Only what 0 and what 2 are handled. uploadImage sends what 2 with a ResultEntity holding
        // the server response, image path and list position.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        dialog.dismiss();
                        Toast.makeText(AliyunUploadImageActivity.this, getString(R.string.uploadurifailed), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        dialog.dismiss();
                        ResultEntity resultEntity = (ResultEntity) msg.obj;
                        String content = resultEntity.getContent();
                        int position = resultEntity.getPosition();
                        String imagePath = resultEntity.getImagePath();
                        try {
                            if (!IsNullOrEmpty.isEmpty(content)) {
                                JSONObject jsonObject = new JSONObject(content);
                                // Code 0 means the file was accepted. A data object with a
                                // non-empty desc is shown as a toast, and empty data, "[]" or "{}"
                                // are accepted silently.
                                if (jsonObject.optInt("code") == 0) {
                                    String data = jsonObject.optString("data");
                                    Log.e(TAG, " handler data  " + data);
                                    if (IsNullOrEmpty.isEmpty(data) || data.equals("[]") || data.equals("{}")) {

                                    } else if (data.startsWith("{") && data.endsWith("}")) {
                                        JSONObject jsonObject1 = new JSONObject(data);
                                        String descs = jsonObject1.optString("desc");
                                        Log.e(TAG, " handler desc  " + descs);
                                        if (!IsNullOrEmpty.isEmpty(descs)) {
                                            Toast.makeText(AliyunUploadImageActivity.this, descs, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    // The entry is replaced by a fresh one in state 1 that can no
                                    // longer be deleted. resetCodes and the upload loops skip
                                    // state 1 entries, so a retry resends only the others.
                                    codes[position] = 1;
                                    UploadImageEntity entity = new UploadImageEntity();
                                    entity.setImagepath(imagePath);
                                    entity.setImagetype(selectDatas);
                                    entity.setIfDelate(false);
                                    entity.setState(1);
                                    dataList.set(position, entity);
                                    adapter.notifyDataSetChanged();
                                    uploadedSize++;
                                } else {
                                    // A rejected file gets state 2 and becomes deletable again.
                                    // Its code stays 0, so isBackRefresh cannot succeed this
                                    // round.
                                    codes[position] = 0;
                                    Toast.makeText(AliyunUploadImageActivity.this, jsonObject.optString("desc"), Toast.LENGTH_SHORT).show();
                                    Log.e(TAG, " handler codes0   desc " + jsonObject.optString("desc"));
                                    UploadImageEntity entity = new UploadImageEntity();
                                    entity.setImagepath(imagePath);
                                    entity.setImagetype(selectDatas);
                                    entity.setIfDelate(true);
                                    entity.setState(2);
                                    dataList.set(position, entity);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A response with no content is treated like a rejection, and the
                                // raw content goes to the exception dialog.
                                codes[position] = 0;
                                NetTool.showExceptionDialog(AliyunUploadImageActivity.this, content);
                                Log.e(TAG, " handler codes0   desc " + content);
                                UploadImageEntity entity = new UploadImageEntity();
                                entity.setImagepath(imagePath);
                                entity.setImagetype(selectDatas);
                                entity.setIfDelate(true);
                                entity.setState(2);
                                dataList.set(position, entity);
                                adapter.notifyDataSetChanged();
                            }
                            // True only when every slot is 1. For example, with three entries and
                            // codes [1,1,0] the sum is 2, not 3, so nothing is sent yet.
                            if (isBackRefresh(codes)) {
                                Gson gson = new Gson();
                                String json = gson.toJson(imgArray);
                                String json2 = gson.toJson(postMap);
                                Log.e("my_data", json + "-----" + json2);
                                Log.e(TAG, " handler codes   desc " + codes);
                                // The image key list goes to the extra callback address from the
                                // intent before the screen decides how to close.
                                if (!IsNullOrEmpty.isEmpty(callBackUrl)) {
                                    setDataToUrl(callBackUrl);
                                }
                                // Without an action callback, Global gets the back index and
                                // refresh flag, and the activity finishes only for a positive back
                                // index. Otherwise getCallback makes that decision after its own
                                // request.
                                if (actionEntity == null || TextUtils.isEmpty(actionEntity.getCallback_uri())) {
                                    Global.Back_Index = back_index;
                                    Global.Back_refresh = true;
                                    if (Global.Back_Index > 0) {
                                        finish();
                                    }
                                } else {
                                    getCallback();
                                }
                            }
                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(AliyunUploadImageActivity.this, content);
                        }
                        break;
                }
            }
        };

    }

    /**
     * Posts imgArray as the "images" JSON plus every postMap field to baseUri + callBackUrl. A
     * non-zero code shows the server desc; a zero code with data.flag true shows data.content.
     */
    private void setDataToUrl(final String callBackUrl) {
        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback successCallback = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                if (IsNullOrEmpty.isEmpty(response)) return;
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    if (json.optInt("code") != 0) {
                        ToastUtils.showToast(AliyunUploadImageActivity.this, json.optString("desc"));
                    } else {
                        if (data != null && data.optBoolean("flag")) {
                            ToastUtils.showToast(AliyunUploadImageActivity.this, data.optString("content"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success(InputStream inputStream, long length) {

            }
        };
        FailCallback failCallback = msg -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(this, this.getResources().getString(R.string.tip));
        };

        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
        Gson gson = new Gson();
        String jsonArr = gson.toJson(imgArray);
        params.put("images", jsonArr);
        // putAll runs after "images" is set, so a postMap key named "images" would replace the
        // list.
        params.putAll(postMap);
        try {
            factory.start(4098, baseUri + callBackUrl, params, successCallback, failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(this.getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    /**
     * Value of the "sk-photo" field from postMap; "1" relabels the upload button.
     */
    private String sk_phone;

    /**
     * Runs only for company code 26. It relabels the button, then registers the house with
     * /Dzcon/setTimeUploadImage, and its answer sets isGDImages or desc.
     */
    private void initTimeData() {
        sk_phone = postMap.get("sk-photo");
        if (sk_phone != null) {
            if (sk_phone.equals("1")) {
                btUpload.setText("完成实勘");
            }
        }
        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback successCallback = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                if (IsNullOrEmpty.isEmpty(response)) return;
                // A response that CodeException rejects keeps its desc for the later toast and
                // leaves isGDImages false.
                if (!CodeException.DealCode(AliyunUploadImageActivity.this, response)) {
                    dialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(response);
                        desc = json.optString("desc");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject string = json.optJSONObject("data");
                    // Both branches set the same value, so any accepted response whose data parses
                    // unlocks the check.
                    if (string.optInt("code") == 0) {
                        isGDImages = true;
                    } else {
                        isGDImages = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success(InputStream inputStream, long length) {

            }
        };
        FailCallback failCallback = msg -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(this, this.getResources().getString(R.string.tip));
        };

        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
        // The house id comes from postMap, so postMap must already be set by init.
        params.put("id", postMap.get("house_id"));
        try {
            factory.start(4098, baseUri + "/Dzcon/setTimeUploadImage", params, successCallback, failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(this.getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    /**
     * Calls the action's callback_uri after all images are uploaded. Global's back flags are set,
     * and the activity may finish, only when CodeException accepts the response; a failed request
     * does nothing.
     */
    private void getCallback() {
        OkhttpFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback successCallback = new SuccessfulCallback() {
            @Override
            public void success(String response) throws JSONException {
                if (CodeException.DealCode(AliyunUploadImageActivity.this, response)) {
                    Global.Back_Index = back_index;
                    Global.Back_refresh = true;
                    if (Global.Back_Index > 0) {
                        finish();
                    }
                }
            }

            @Override
            public void success(InputStream inputStream, long length) {

            }
        };
        FailCallback failCallback = msg -> {

        };


        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();

        List<ParamEntity> paramEntities = new ArrayList<>();
        // The callback params are an optional JSON object string. Empty or "{}" adds nothing, and
        // getUploadUrl sets it to "" when the server omits it.
        if (!IsNullOrEmpty.isEmpty(actionEntity.getCallback_uri_param()) && !actionEntity.getCallback_uri_param().equals("{}")) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(actionEntity.getCallback_uri_param());

                Iterator it = jsonObject.keys();
                // 遍历jsonObject数据，添加到参数列表
                while (it.hasNext()) {
                    ParamEntity paramEntity = new ParamEntity();
                    String key = (String) it.next();
                    String value = jsonObject.getString(key);
                    paramEntity.setKey(key);
                    paramEntity.setValue(value);
                    paramEntities.add(paramEntity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A key named "http" replaces baseUri for this request and for every later one, since
            // baseUri is the activity's shared field. It is also sent as a normal form field by
            // the next loop.
            for (int i = 0; i < paramEntities.size(); i++) {
                if (paramEntities.get(i).getKey().equals("http")) {
                    baseUri = paramEntities.get(i).getValue();
                }
            }
            for (int i = 0; i < paramEntities.size(); i++) {
                params.put(paramEntities.get(i).getKey(), paramEntities.get(i).getValue());
            }
        }


        try {
            // baseUri here may already be the value taken from the "http" parameter above.
            factory.start(4098, baseUri + actionEntity.getCallback_uri(), params, successCallback, failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every intent extra this screen uses, prepares the VR session and watermark, and wires
     * the adapter to dataList. It runs once from onCreate, before the company-code checks.
     */
    private void init() {
        ivCamera.setOnClickListener(this);
        ivAlbum.setOnClickListener(this);
        btUpload.setOnClickListener(this);
        dataList.clear();
        Intent intent = getIntent();
        actionEntity = ((ActionEntity) intent.getSerializableExtra("action"));
        if (!IsNullOrEmpty.isEmpty(intent.getStringExtra("url"))) {
            url = intent.getStringExtra("url");
        }
        isRule = intent.getBooleanExtra("isRule", false);
        if (!IsNullOrEmpty.isEmpty(intent.getStringExtra("content"))) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(intent.getStringExtra("content"));
        } else {
            tvContent.setVisibility(View.GONE);
        }
        if (!IsNullOrEmpty.isEmpty(intent.getStringExtra("callBackUrl"))) {
            callBackUrl = intent.getStringExtra("callBackUrl");
        }
        if (actionEntity != null) {
            if (!TextUtils.isEmpty(actionEntity.getLg())) {
                isVR = true;
                // lg must hold two values separated by ':'; the first and second parts are passed
                // to the VR SDK login.
                String[] lgs = actionEntity.getLg().split(":");
                KanFangSDK.getNetWorkHelper().login(lgs[0], lgs[1], model -> {
                });

                // A VR property with one floor and one room is created up front so takePhoto can
                // add capture points to the room.
                kfProperty = KanFangSDK.getPropertyHelper().createKFProperty("test", "test", 0, -1);
                room = kfProperty.createKFFloor("sdf").createKFRoom("sdf");
            } else {
                isVR = false;
            }

            watermakerUrl = actionEntity.getWater_url();
            waterTitle = "";
            waterLoc = actionEntity.getWater_pos() + "";
            image_width = actionEntity.getImage_width();
            Log.e(TAG, "  image_width " + image_width);
            if (!IsNullOrEmpty.isEmpty(actionEntity.getWater_tm()))
                water_tm = Double.parseDouble(actionEntity.getWater_tm());
            // forbid_album hides the album entry so only the camera can add images.
            if (actionEntity.isForbid_album()) {
                llAlbum.setVisibility(View.GONE);
            } else {
                llAlbum.setVisibility(View.VISIBLE);
            }
        }
        default_type = actionEntity != null ? actionEntity.getDefaults() : null;
        // The watermark is fetched off the main thread because it is a network download; it is
        // assigned to mBitmap when the download finishes.
        if (!IsNullOrEmpty.isEmpty(watermakerUrl)) {//上传图片加水印
            //加载水印
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    mBitmap = ImageUtils.getBitmap(watermakerUrl);
                }
            }.start();

        } else {
            mBitmap = null;
        }
        String select = actionEntity != null ? actionEntity.getSelect() : null;
        if (actionEntity != null) {
            back_index = actionEntity.getBack_index();
        }
        // back_index is always non-empty as text, so any non-zero value loses its first character.
        // For example 23 becomes "3", giving 3, and -2 becomes "2", giving 2.
        if (!IsNullOrEmpty.isEmpty(back_index + "") && back_index != 0) {
            back_index = Integer.parseInt((back_index + "").substring(1));
        }
        firstUrl = getIntent().getStringExtra("baseUri");
        postMap = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");

        // The adapter holds the same dataList instance, so every change to dataList must be
        // followed by notifyDataSetChanged.
        adapter = new AliyunUploadImageAdapter(AliyunUploadImageActivity.this, dataList, firstUrl, default_type);
        lvUploadimage.setAdapter(adapter);
        // dataList was cleared above, so this array starts empty. resetCodes resizes it when a
        // round starts.
        codes = new int[dataList.size()];

        selectDatas = new ArrayList<String>();
        if (!IsNullOrEmpty.isEmpty(select)) {
            if (select.contains("#")) {
                // Arrays.asList returns a fixed-size list, so later code must not add to
                // selectDatas after a '#' split.
                selectDatas = Arrays.asList(select.split("#"));

            } else {
                selectDatas.add(select);
            }
        } else {
            selectDatas = new ArrayList<>();
        }

        urlManager = new UrlManager(this);
    }

    /**
     * Hides the start-upload button; updateListView shows it again when an image is added.
     */
    public void setButtonGone() {
        btUpload.setVisibility(View.GONE);
    }

    /**
     * 上传步骤2：获取上传地址
     */
    private void getUploadUrl(String url, final String imagepath, final int position, final File file) {
        // Runs on the worker thread started by UploadImage. It asks the server where to put one
        // prepared file, stores the returned callback settings and image key, then passes the
        // address and form fields to uploadImage.
        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback successCallback = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                if (IsNullOrEmpty.isEmpty(response)) return;
                // When CodeException rejects the response, the dialog closes and no file is sent
                // for this position, so its code stays 0.
                if (!CodeException.DealCode(AliyunUploadImageActivity.this, response)) {
                    dialog.dismiss();
                    return;
                }
                checkVersion(response);
                String uri = null;
                Map<String, String> param = URLParams.INSTANCE.getUrlParams();
                // A "{}" response leaves uri null and param holding only the base URL params, and
                // uploadImage is still called with them.
                if (IsNullOrEmpty.isEmpty(response) || response.equals("{}")) {
                    uri = null;
                } else {
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONObject optJSONObject = json.optJSONObject("data");
                        uri = optJSONObject.optString("uri");
                        JSONObject paramStr = optJSONObject.optJSONObject("param");
                        String callback_uri = optJSONObject.optString("callback_uri");
                        // callback_uri is replaced only by a non-empty value. optString returns ""
                        // for a missing callback_uri_param, and getCallback treats "" as no extra
                        // params.
                        if (callback_uri != null && actionEntity != null && callback_uri.length() > 0) {
                            actionEntity.setCallback_uri(callback_uri);
                        }
                        String callback_uri_param = optJSONObject.optString("callback_uri_param");
                        if (callback_uri_param != null && actionEntity != null) {
                            actionEntity.setCallback_uri_param(callback_uri_param);
                        }
                        // The key returned for the file is what callBackUrl later receives, paired
                        // with the entry's chosen type.
                        if (paramStr != null && !IsNullOrEmpty.isEmpty(paramStr.optString("key"))) {
                            imgArray.add(new AliyunUploadImageEntity(dataList.get(position).getType(), paramStr.optString("key")));
                        }
                        // With no param object, an empty object's iterator is used, so the loop
                        // adds nothing.
                        Iterator it = paramStr != null ? paramStr.keys() : new JSONObject().keys();
                        // 遍历jsonObject数据，添加到Map对象
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            String value = paramStr.getString(key);
                            param.put(key, value);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                uploadImage(uri, param, file, imagepath, position);
            }

            @Override
            public void success(InputStream inputStream, long length) {

            }
        };
        FailCallback failCallback = msg -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(this, this.getResources().getString(R.string.tip));
        };


        // Size of the prepared file, not the original; it stays 0 if reading it fails.
        long videoSize = 0;
        try {
            videoSize = FileUploadUtil.getFileSizes(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
        Iterator it = postMap.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            params.put(key, postMap.get(key));

        }
        // 获得图片的宽度高度
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read, so no pixels are decoded to report the original image's width
        // and height.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagepath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        params.put("file_width", width + "");
        params.put("file_height", height + "");
        params.put("token", token);
        params.put("type", dataList.get(position).getType());
        // The original local path is sent as file_name; the file actually posted is the prepared
        // copy.
        params.put("file_name", imagepath);
        params.put("file_size", videoSize + "");
        try {
            factory.start(4098, url, params, successCallback, failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(this.getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    /**
     * Sends every entry's type, together with postMap and each image's size, to the check endpoint
     * in url before uploading. A non-zero code shows the desc. data.flag true blocks the round
     * with data.content, and false starts the same dispatch as a start without isRule.
     */
    private void getState(List<String> stringList) {
        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback successCallback = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                if (IsNullOrEmpty.isEmpty(response)) return;
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    if (json.optInt("code") != 0) {
                        ToastUtils.showToast(AliyunUploadImageActivity.this, json.optString("desc"));
                    } else {
                        if (data != null) {
                            if (data.optBoolean("flag")) {
                                // The server refused the set, so the guard is reopened to allow
                                // another try after changes.
                                isOnce = true;
                                ToastUtils.showToast(AliyunUploadImageActivity.this, data.optString("content"));
                            } else {
                                resetCodes();
                                uploadResults = new String[dataList.size()];
                                // Dispatch order: the SanHeHengJi codes, then company 26, then an
                                // app_name match, then JiaHe, and only if none applies a direct
                                // upload of each unfinished entry.
                                if (isCompanyCode_SanHeHengJi) {
                                    checkUpload("/Dzcon/checkUploadImageShhj");
                                } else if (isGdProject) {
                                    if (isGDImages) {
                                        checkUpload("/Dzcon/checkUploadImage");
                                    } else {
                                        ToastUtils.showToast(desc);
                                    }
                                } else if (getResources().getString(R.string.app_name).equals("易房科技")) {
                                    checkUpload("/Dzcon/checkUploadImageWJ");
                                } else if (isCompanyCode_JiaHe) {
                                    checkUpload("/Dzcon/checkUploadImageJH");
                                } else {
                                    for (int i = 0; i < dataList.size(); i++) {
                                        if (dataList.get(i).getState() != 1 && !IsNullOrEmpty.isEmpty(dataList.get(i).getType()))
                                            UploadImage(dataList.get(i), i);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success(InputStream inputStream, long length) {

            }
        };
        FailCallback failCallback = msg -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(this, this.getResources().getString(R.string.tip));
        };


        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
        Gson gson = new Gson();
        String jsonArr = gson.toJson(stringList);
        // imgType is a JSON array of the types in list order, for example ["front","room"].
        params.put("imgType", jsonArr);
        params.putAll(postMap);
        List<HashMap<String, String>> hashMaps = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            UploadImageEntity uploadImageEntity = dataList.get(i);
            HashMap<String, String> gsonMap = new HashMap<>();
            // 获得图片的宽度高度
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uploadImageEntity.getImagepath(), options);
            int height = options.outHeight;
            int width = options.outWidth;
            gsonMap.put("width", width + "");
            gsonMap.put("height", height + "");
            gsonMap.put("type", uploadImageEntity.getType());
            hashMaps.add(gsonMap);
        }
        // imgWidth is a JSON array of objects with width, height and type per entry, each read
        // from the file's bounds only.
        params.put("imgWidth", new Gson().toJson(hashMaps));
        try {
            factory.start(4098, baseUri + url, params, successCallback, failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(this.getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    /**
     * 上传步骤3：上传文件
     */
    private void uploadImage(String url, Map<String, String> param, File file, final String imagepath, final int position) {
        // Posts the prepared file as the "file" part with the server's form fields. On success
        // CodeException decides whether the result goes to the handler; a rejected response
        // reopens isOnce, and network failure shows the message.
        try {
            OkhttpFactory.getInstance().post_file(this, url, param, file, new SuccessfulCallback() {
                @Override
                public void success(String response) {
                    // The dialog is closed on any success callback, including an empty response,
                    // which returns without a handler message.
                    dialog.dismiss();
                    if (IsNullOrEmpty.isEmpty(response)) return;
                    if (CodeException.DealCode(AliyunUploadImageActivity.this, response)) {
                        ResultEntity resultEntity = new ResultEntity();
                        resultEntity.setContent(response);
                        resultEntity.setImagePath(imagepath);
                        resultEntity.setPosition(position);
                        // The result is handed to the main-thread handler because this callback
                        // updates dataList, codes and the adapter there.
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = resultEntity;
                        handler.sendMessage(msg);
                        try {
                            // The posted file is deleted once it is accepted. For VR entries the
                            // posted file is the captured image itself, not a copy.
                            boolean delete = file.delete();
                            Log.e(TAG, "handleMessage: 删除成功 " + delete);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        isOnce = true;
                    }
                }

                @Override
                public void success(InputStream inputStream, long length) {
                    dialog.dismiss();
                }
            }, msg -> {
                dialog.dismiss();
                NetTool.showExceptionDialog(this, msg);
            }, "file");
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(this.getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    /**
     * 开始一轮上传：已上传成功的图片算作完成
     */
    public void resetCodes() {
        // Entries already uploaded in an earlier round start as 1, so isBackRefresh can reach the
        // total with only the new uploads. For example, states [1,0,2] give codes [1,0,0].
        codes = new int[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getState() == 1) codes[i] = 1;
        }
    }

    /**
     * The start button runs at most one round at a time through isOnce. An empty list returns with
     * the guard still open, and any unfinished entry without a type cancels the round with a
     * toast.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_camera:
                takePhoto();
                break;
            case R.id.iv_album:

                pickPhoto();
                break;
            case R.id.bt_startupload:
                if (isOnce) {
                    if (dataList == null || dataList.size() <= 0) {
                        return;
                    } else {
                        isOnce = false;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getState() != 1 && IsNullOrEmpty.isEmpty(dataList.get(i).getType())) {
                                isOnce = true;
                                Toast.makeText(this, getString(R.string.imagetypeEmpty), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    // With isRule, the types are checked by getState first, and that method's
                    // response starts the round.
                    if (isRule) {
                        List<String> typeList = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            typeList.add(dataList.get(i).getType());
                        }
                        getState(typeList);
                    } else {
                        // Codes and the results array are rebuilt before any upload so the
                        // handler's positions index arrays of the current size.
                        resetCodes();
                        uploadResults = new String[dataList.size()];
                        if (isCompanyCode_SanHeHengJi) {
                            checkUpload("/Dzcon/checkUploadImageShhj");
                        } else if (isGdProject) {
                            if (isGDImages) {
                                checkUpload("/Dzcon/checkUploadImage");
                            } else {
                                ToastUtils.showToast(desc);
                            }
                        } else if (getResources().getString(R.string.app_name).equals("易房科技")) {
                            checkUpload("/Dzcon/checkUploadImageWJ");
                        } else if (isCompanyCode_JiaHe) {
                            checkUpload("/Dzcon/checkUploadImageJH");
                        } else {
                            // Each unfinished typed entry starts its own upload thread and shows
                            // the dialog, and positions match dataList indexes.
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getState() != 1 && !IsNullOrEmpty.isEmpty(dataList.get(i).getType()))
                                    UploadImage(dataList.get(i), i);
                            }
                        }
                    }
                }
        }

    }

    /**
     * Sends the house id, a house or duty kind and the per-image types and sizes to baseUri +
     * endpage. If CodeException accepts the response, every unfinished typed entry is uploaded; an
     * empty response, a rejection or a network failure reopens isOnce.
     */
    private void checkUpload(String endpage) {
        // 获得图片的宽度高度
        BitmapFactory.Options options = new BitmapFactory.Options();
        // One options object serves every image in the loop; each decodeFile call overwrites
        // outWidth and outHeight with that file's bounds.
        options.inJustDecodeBounds = true;

        List<HashMap<String, String>> gsonList = new ArrayList<>();
        List<HashMap<String, String>> hashMaps = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            HashMap<String, String> gsonMap = new HashMap<>();
            HashMap<String, String> gsonMap2 = new HashMap<>();
            gsonMap.put("image_type", dataList.get(i).getSelectedType());

            gsonMap2.put("image_type", dataList.get(i).getSelectedType());
            gsonList.add(gsonMap2);

            BitmapFactory.decodeFile(dataList.get(i).getImagepath(), options);
            int height = options.outHeight;
            int width = options.outWidth;
            gsonMap.put("width", width + "");
            gsonMap.put("height", height + "");
            hashMaps.add(gsonMap);

        }
        HashMap<String, String> hashMap = URLParams.INSTANCE.getUrlParams();
        hashMap.put("id", postMap.get("house_id"));
        // The kind is "house" when firstUrl contains "New" and "duty" otherwise.
        hashMap.put("type", firstUrl.indexOf("New") != -1 ? "house" : "duty");
        // files uses Java's List and HashMap toString, giving text like [{image_type=front}],
        // while file_list is Gson JSON such as
        // [{"image_type":"front","width":"800","height":"600"}].
        hashMap.put("files", gsonList.toString());
        hashMap.put("file_list", new Gson().toJson(hashMaps));
        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback successCallback = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                if (IsNullOrEmpty.isEmpty(response)) {
                    isOnce = true;
                    return;
                }
                if (!CodeException.DealCode(AliyunUploadImageActivity.this, response)) {
                    dialog.dismiss();
                    isOnce = true;
                    return;
                }

                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getState() != 1 && !IsNullOrEmpty.isEmpty(dataList.get(i).getType()))
                        UploadImage(dataList.get(i), i);
                }

            }


            @Override
            public void success(InputStream inputStream, long length) {

            }
        };
        FailCallback failCallback = msg -> {
            isOnce = true;
            dialog.dismiss();
            NetTool.showExceptionDialog(this, this.getResources().getString(R.string.tip));
        };

        try {
            factory.start(4098, baseUri + endpage, hashMap, successCallback, failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(this.getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }


    /**
     * In VR mode a capture point named with a random number from 0 to 499 goes to the VR activity,
     * and its result comes back with result code 90099. Otherwise CameraUtil starts the normal
     * camera.
     */
    private void takePhoto() {
        if (isVR) {
            // The VR camera is opened only when WifiUtil.checkWifiConnect returns 3; any other
            // value shows a toast.
            if (WifiUtil.checkWifiConnect() == 3) {
                KFCapturePoint capturePoint = room.createKFCapturePoint(new Random().nextInt(500) + "");
                Intent intent = new Intent(this, KFThetaActivity.class);
                intent.putExtra("capturepoint", capturePoint);
                intent.putExtra("isVR", isVR);
                startActivityForResult(intent, 0);
            } else {
                ToastUtils.showToast("请连接相机后尝试");
            }
        } else {
            CameraUtil.takePhoto(this);
        }
    }


    /**
     * Opens the album picker with the remaining slots out of 20, sent as text: with 5 images in
     * the list it asks for "15".
     */
    private void pickPhoto() {
        Intent imageIntent = new Intent(this, AlbumsActivity.class);
        imageIntent.putExtra("num", 20 - dataList.size() + "");
        imageIntent.putExtra("album", ALBUM);
        imageIntent.putExtra("saveId", "");
        startActivityForResult(imageIntent, SELECT_IMAGE_RESULT_CODE);

    }

    public static final int CARMER = 201;
    /**
     * Sent to the album picker and checked as its result code in onActivityResult.
     */
    public static final int ALBUM = 202;

    /**
     * Appends one entry in state 0 that can still be deleted. Both its type and selected type are
     * default_type, or "" without one. The upload button is then shown.
     */
    private void updateListView(String imagepath, boolean isVR) {//本地相机不传isVR
        UploadImageEntity uploadItem = new UploadImageEntity();
        uploadItem.setImagepath(imagepath);
        uploadItem.setImagetype(selectDatas);
        uploadItem.setIfDelate(true);
        uploadItem.setVR(isVR);
        if (!IsNullOrEmpty.isEmpty(default_type)) {
            uploadItem.setType(default_type);
        } else {
            uploadItem.setType("");
        }

        uploadItem.setState(0);
        if (!IsNullOrEmpty.isEmpty(default_type)) {
            uploadItem.setSelectedType(default_type);
        } else {
            uploadItem.setSelectedType("");
        }
        dataList.add(uploadItem);
        adapter.notifyDataSetChanged();
        btUpload.setVisibility(View.VISIBLE);
    }

    /**
     * Album and normal camera images are added as non-VR entries.
     */
    private void updateListView(String imagepath) {
        updateListView(imagepath, false);
    }

    /**
     * 上传步骤1：生成待上传文件并开始上传
     */
    public synchronized void UploadImage(UploadImageEntity entity, int position) {

        // Prepares one entry's upload file and starts step 2 on a new thread. Non-VR images are
        // written as a new JPEG under external storage with the watermark settings applied; VR
        // images are sent as they are.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Eall/upload/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        Random random = new Random();
        // This first value is drawn and discarded; only the second random int goes into the name.
        random.nextInt();
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyyMMddHHmmss", Locale.CHINA);
        String date = format.format(new Date());
        // The name is a 14-digit timestamp followed by a signed random int, so it can contain a
        // minus sign, for example a timestamp then "-1234567.jpg".
        String name = date + random.nextInt() + ".jpg";
        final String targetPath= dir + name;
        // getimage runs on the calling thread, so the watermark and resize work happen before the
        // dialog appears.
        final File file2 = entity.isVR() ? new File(entity.getImagepath()) : FileUploadUtil.getimage(entity.getImagepath(), targetPath, mBitmap, waterTitle, waterLoc, water_tm, image_width);
        dialog.show();
        // The network request starts off the main thread; the dialog shown above is closed by the
        // upload callbacks.
        new Thread() {

            public void run() {
                super.run();
                getUploadUrl(firstUrl, entity.getImagepath(), position, file2);
            }
        }.start();
    }

    /**
     * Back index taken from the action and adjusted in init. It is copied to Global when the
     * screen closes after a full upload.
     */
    public int back_index;

    /**
     * Sums the codes and compares the total with the list size. A null or empty array sums to 0,
     * which matches only an empty list. For example [1,0,1] against 3 entries gives 2 and false.
     */
    public boolean isBackRefresh(int[] intArrays) {
        int isResult = 0;
        if (intArrays != null && intArrays.length > 0) {
            for (int j = 0; j < intArrays.length; j++) {
                isResult += intArrays[j];
            }
        }
        return isResult == dataList.size() ? true : false;
    }

    public static final int SELECT_IMAGE_RESULT_CODE = 200;
    public String mImagePath;

    /**
     * Handles four results: a photo path read from CameraUtil, album selections, a type chosen for
     * one entry, and a VR capture.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera path is read on every result, even when another branch then uses a different
        // path.
        mImagePath = CameraUtil.getImagePath();
        if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == RESULT_OK) {
            Log.d(TAG, "tupian1: " + mImagePath);
            int degree = readPictureDegree(mImagePath); //获取角度
            Log.d(TAG, "tupian2: ");
            // A photo with an EXIF rotation is turned upright and written over its own file before
            // it is listed.
            if (degree != 0) {
                //把图片旋转为正的方向
                Bitmap newbitmap = rotateBitmap(degree, BitmapFactory.decodeFile(mImagePath));
                Log.d(TAG, "tupian3: ");
                //保存
                saveBitmap(mImagePath, newbitmap);
                Log.d(TAG, "tupian4: " + mImagePath);
            }
            updateListView(mImagePath);
        } else if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == ALBUM) {
            if (data == null) {
                return;
            }
            List<String> selectList = data.getStringArrayListExtra("selectedimages");

            if (selectList != null && selectList.size() > 0) {
                for (int i = 0; i < selectList.size(); i++) {
                    String imagePath = selectList.get(i);
                    int degree = readPictureDegree(imagePath); //获取角度
                    // Each picked file with an EXIF rotation is rewritten in place, so the album's
                    // file on the device is changed.
                    if (degree != 0) {
                        //把图片旋转为正的方向
                        Bitmap newbitmap = rotateBitmap(degree, BitmapFactory.decodeFile(imagePath));
                        //保存
                        saveBitmap(imagePath, newbitmap);
                    }
                    updateListView(imagePath);
                }
            }
        } else if (requestCode == Global.INTENT_SEND && resultCode == Global.IMAGESELECT_RESULT) {
            if (data == null) {
                return;
            }
            // The type screen returns the chosen type and the entry's index as text. A missing
            // positionId falls back to the first entry, and "2" selects the third.
            String imagetype = data.getStringExtra("imagetype");
            int position = 0;
            String positionId = data.getStringExtra("positionId");
            if (!IsNullOrEmpty.isEmpty(positionId)) { //照片位置
                position = Integer.parseInt(positionId);
            } else {
                position = 0;
            }
            dataList.get(position).setType(imagetype);
            // Resetting the state to 0 makes the entry count as unfinished, so the next round
            // uploads it again with the new type.
            dataList.get(position).setState(0);
            dataList.get(position).setSelectedType(imagetype);
            adapter.notifyDataSetChanged();
        } else if (resultCode == 90099) { //vr相机回调
            String imagePath = data.getStringExtra("ImagePath");
            if (!imagePath.isEmpty()) {
                updateListView(imagePath, true);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a VR session has a property; its id is passed to deleteKFFloor when the screen
        // closes.
        if (kfProperty != null) {
            kfProperty.deleteKFFloor(kfProperty.propertyId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the progress dialog when the screen leaves the foreground; the upload callbacks
        // also dismiss it later.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 获取相机的角度
     *
     * @param path
     * @return
     */
    public int getCameraPhotoOrientation(String path) {
        // Maps the EXIF orientation to clockwise degrees in the same way as readPictureDegree. Any
        // exception and any other orientation, including mirrored ones, give 0.
        int rotate = 0;
        try {
            File imageFile = new File(path);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }


        } catch (Exception e) {

        }
        return rotate;
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public int readPictureDegree(String path) {
        // Returns 90, 180 or 270 for the matching EXIF orientation tag. A normal, missing or
        // mirrored orientation gives 0, and an unreadable file logs the IOException and also gives
        // 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d(TAG, "readPictureDegree: readPictureDegree : orientation = " + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     *
     * @param angle  旋转角度
     * @param bitmap 图片对象
     * @return Bitmap
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        // Builds a new filtered bitmap turned by the given degrees. For 90 or 270 the sides swap,
        // so 4000x3000 becomes 3000x4000.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * 保存图片
     *
     * @param path   保存路径
     * @param bitmap 保存的图片
     */
    public void saveBitmap(String path, Bitmap bitmap) {
        // Replaces the file at path with the bitmap as a JPEG at quality 90. Bitmap.compress
        // writes no EXIF orientation tag, so a later readPictureDegree on the file returns 0 and
        // the image is not rotated twice.
        File file = new File(path);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
