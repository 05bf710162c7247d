/*
 * Serves as the shared base for the app's screens: on creation it loads the stored server
 * addresses and tokens from the "token" preferences, locks portrait orientation, keeps the screen
 * on, and sets up the global image loader, a full-screen bottom popup sheet and a loading dialog.
 * Each onResume swaps the active "baseuri" and "token" between an A pair and a B pair according to
 * isMainAPP, then uses Global.Back_Top and Global.Back_Index to unwind the activity stack. Helpers
 * cover the popup, the title bar, location, version-stamped caching of community, config and
 * department data, and QR code submission. The image flow keeps its state in fields: the choose
 * methods store saveId, isImgCut, uploadAvatarUrl, the target view or grid, and the callback.
 * onActivityResult later reads that state to route a picked, shot or cropped image to
 * uploadAvatarFile.
 */
package com.dalmevio.mse.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.GridViewAdapter;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.BaseConfigEntity;
import com.dalmevio.mse.entity.BaseConfigListEntity;
import com.dalmevio.mse.entity.DepartmentUserEntity;
import com.dalmevio.mse.entity.DistrictEntity;
import com.dalmevio.mse.entity.PopEntity;
import com.dalmevio.mse.mInterface.PutUrlCallBack;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.ui.dialog.LoadingDialog;
import com.dalmevio.mse.update.UpdateManager;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.AuthImageDownloader;
import com.dalmevio.mse.util.CameraUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.ImageUtils;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.LocationManager;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.NetWorkUtil;
import com.dalmevio.mse.util.StorageUtils;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.util.Utils;
import com.dalmevio.mse.view.DetailView;
import com.dalmevio.mse.view.TakePhotoPopWin;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must let super.onCreate run before they touch urlManager, dialog, popupWindow or the
 * pop layout fields, because all of them are created there.
 */
public abstract class BaseActivity extends FragmentActivity {
    private String TAG = "BaseActivity";
    /**
     * Built in onCreate with this activity. It supplies the endpoints for getArea, getDarment,
     * getBaseConfig and Qrcode used below.
     */
    public UrlManager urlManager;
    /**
     * Shown by QrCode and uploadAvatarFile, and dismissed by their network callbacks and again in
     * onDestroy.
     */
    protected LoadingDialog dialog;
    /**
     * Stored under "baseuriA". Passed through Utils.dealBaseUri, it also names the preferences
     * file that holds the cached community, config and department data.
     */
    protected String baseUriA;
    /**
     * Stored under "baseuriB". It becomes the active "baseuri" whenever onResume runs with
     * isMainAPP false.
     */
    protected String baseUriB;
    SharedPreferences sharedPreferences;
    /**
     * baseUri and token mirror the "baseuri" and "token" keys, which onResume rewrites from the A
     * or B pair before reloading. baseUri is the prefix of every upload URL built below.
     */
    String tokenA, tokenB, baseUri, token;
    /**
     * Recreated on each choose or upload call. Its click handler dismisses it after starting the
     * camera or the album.
     */
    private TakePhotoPopWin takePhotoPopWin;
    /**
     * A singleton shared by all activities, so a start or stop here affects every screen.
     */
    private LocationManager locationManager = LocationManager.getInstance();
    public TextView tv_title, tv_right;
    /**
     * Full-screen sheet built once per activity by initPopWindow and filled by updatePopwindow.
     */
    public PopupWindow popupWindow;
    public LinearLayout layout_pop_top, layout_pop_data, layout_pop, layout_pop_bottom, ll_pop_empty_top, layout_pop_container;
    public ImageView image_delete;
    private ImageView ivRight;
    private LinearLayout ll_back;

    /**
     * When Global.Back_Top is set, onResume finishes every activity whose isTop is still false.
     * The screen that should survive must set this to true.
     */
    public boolean isTop = false;
    /**
     * Starts true and becomes false in onCreate if Global.isChangeApp is set. onResume uses it to
     * pick the A or B pair and writes it back into Global.isChangeApp.
     */
    public boolean isMainAPP = true;

    /**
     * This field and the three below are returned as-is by getBaseConfig, getBaseCommunity and
     * getBaseDepartment, so they are null until something assigns them.
     */
    BaseConfigListEntity listEntity;
    List<BaseConfigEntity> entity_base;
    DistrictEntity entity_community;
    DepartmentUserEntity entity_department;

    private NetWorkUtil netWorkUtil;
    /**
     * Width in pixels of the default display, read once in onCreate. It is passed to every
     * DetailView that the popup builds.
     */
    public int screenWidth;

    /**
     * Request code for AlbumsActivity. Its OK result is handled as a single picked or shot image.
     */
    private final int SELECT_IMAGE_RESULT_CODE = 200;
    /**
     * Sent to AlbumsActivity as the "album" extra, and matched as the result code that returns the
     * "selectedimages" list.
     */
    private final int ALBUM = 302;
    /**
     * Request code for CropImageActivity. CROPRESULT is the result code expected to carry the
     * "croppath" extra.
     */
    private final int CROPIMAGE = 220;
    private final int CROPRESULT = 221;
    /**
     * Refreshed from CameraUtil.getImagePath on every onActivityResult. It is the fallback path
     * when an OK result has no data Uri.
     */
    private String mImagePath;
    /**
     * Full upload address, built as baseUri plus a relative path. Every upload is skipped while
     * this is empty.
     */
    private String uploadAvatarUrl;
    /**
     * Grid target for multi-image uploads. It is used only when imageView is null and picList is
     * also set.
     */
    private GridViewAdapter adapter;
    private List<String> picList;
    /**
     * Echoed back to callBack with each uploaded URL. It is also passed through the album and crop
     * Intents and restored from their result extras.
     */
    private String saveId = "";
    /**
     * When true, a picked image goes through CropImageActivity before upload, unless
     * Global.actionEntity forces cropping anyway.
     */
    private boolean isImgCut = false;
    private PutUrlCallBack callBack;
    /**
     * When non-null, an upload result is loaded into this view. This branch is checked before the
     * adapter branch.
     */
    private ImageView imageView;

    /**
     * The order of steps matters. Preferences load first so Global.TOKEN is set, then the image
     * loader and popup are built, then urlManager and the dialog that later network calls rely on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("zll--", "当前启动的Activity名称为: " + this.getClass().getSimpleName());

        // Carries the global app-switch flag into this activity, so a screen opened while the B
        // side is active stays on the B side when it resumes.
        if (Global.isChangeApp) {
            isMainAPP = false;
        }
        // Read once. Portrait is forced just below, so the value is not refreshed on rotation.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // 初始化
        initSharePrefrence();

        // 设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Keeps the display awake for as long as this activity's window is visible.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Runs on every activity creation, with this activity as the context for
        // AuthImageDownloader.
        initImageLoader(this);

        // 初始化弹窗
        Global.popEntity = null;
        // Clearing both globals means onActivityResult sees a null actionEntity, and so follows
        // isImgCut alone, unless something sets it again after this screen was created.
        Global.actionEntity = null;
        initPopWindow();

        // 初始化urlManager
        urlManager = new UrlManager(this);
        // 初始化
        if (getParent() != null) {
            // A non-null parent means this activity is embedded in another activity, so the dialog
            // is attached to the parent's window instead.
            dialog = new LoadingDialog(getParent());
        } else {
            dialog = new LoadingDialog(this);
        }
        netWorkUtil = new NetWorkUtil(this);
    }

    /**
     * Inflates layout_pop once and keeps references to its containers. updatePopwindow later
     * clears and refills ll_pop_top, ll_pop_data and ll_pop_bottom.
     */
    private void initPopWindow() {
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_pop, null);
        // The popup covers the whole screen. The area above ll_pop acts as a backdrop, and a tap
        // there closes the sheet.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        layout_pop_container = view.findViewById(R.id.ll_pop_container);
        layout_pop_top = view.findViewById(R.id.ll_pop_top);
        layout_pop_data = view.findViewById(R.id.ll_pop_data);
        ll_pop_empty_top = view.findViewById(R.id.ll_pop_empty_top);
        layout_pop_bottom = view.findViewById(R.id.ll_pop_bottom);

        layout_pop = view.findViewById(R.id.ll_pop);
        image_delete = view.findViewById(R.id.iv_pop_delete);

        // The delete icon inside the sheet closes it without touching its contents.
        image_delete.setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        popupWindow.setFocusable(true);
        // A non-null background, together with focusable and outside-touchable, lets the window
        // close on an outside touch or the back key on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.setOutsideTouchable(true);
        popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The check compares the touch y with the top of ll_pop. Example: with top 600, a
                // release at y 250 closes the sheet and a release at y 700 does not.
                int top = layout_pop.getTop();
                int y = (int) event.getY();

                // 点击弹窗内容上方区域时关闭
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        popupWindow.dismiss();
                    }
                }
                // The listener returns true so the DOWN event is claimed, which is needed for the
                // matching UP to reach it.
                return true;
            }
        });
    }

    /**
     * The argument is unboxed, so it must be non-null. For example, 0.5f fades the activity window
     * and 1f restores full opacity. FLAG_DIM_BEHIND is added on each call.
     */
    public void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Fills the sheet from a PopEntity and shows it at the bottom of rootView if hidden. All three
     * sections share one items map, so their DetailViews write into the same map.
     */
    public void updatePopwindow(View rootView, PopEntity entity) {
        // Dims the empty strip above the sheet to 30% opacity, which gives the backdrop effect.
        ll_pop_empty_top.setAlpha(0.3f);
        HashMap<String, String> items = new HashMap<>();
        if (popupWindow != null) {
            int height = entity.getHeight();
            // A positive entity height, in dp, is converted with DisplayUtil.dip2px and fixes the
            // sheet height. Zero or a negative value keeps the current layout height.
            if (height > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.height = DisplayUtil.dip2px(this, height);
                layout_pop.setLayoutParams(params);
            }

            // When the sheet is already open, it is rebuilt in place. Here a section is built
            // whenever its list is non-null, even if the list is empty.
            if (popupWindow.isShowing()) {
                layout_pop_top.removeAllViews();
                layout_pop_data.removeAllViews();
                layout_pop_bottom.removeAllViews();
                if (entity.getTopDetail() != null) {
                    DetailView detailView = new DetailView(this, entity.getTopDetail(), screenWidth, items);
                    detailView.initDetailView(layout_pop_top);
                }
                if (entity.getData() != null) {
                    DetailView detailView1 = new DetailView(this, entity.getData(), screenWidth, items);
                    detailView1.initDetailView(layout_pop_data);
                }
                if (entity.getBottomDetail() != null) {
                    DetailView detailView2 = new DetailView(this, entity.getBottomDetail(), screenWidth, items);
                    detailView2.initDetailView(layout_pop_bottom);
                }
            } else {
                // When hidden, the sheet is shown first and then filled. In this branch a section
                // is built only when its list is non-null and non-empty.
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

                layout_pop_top.removeAllViews();
                layout_pop_data.removeAllViews();
                layout_pop_bottom.removeAllViews();
                if (entity.getTopDetail() != null && entity.getTopDetail().size() > 0) {
                    DetailView detailView = new DetailView(this, entity.getTopDetail(), screenWidth, items);
                    detailView.initDetailView(layout_pop_top);
                }

                if (entity.getData() != null && entity.getData().size() > 0) {
                    DetailView detailView = new DetailView(this, entity.getData(), screenWidth, items);
                    detailView.initDetailView(layout_pop_data);
                }

                if (entity.getBottomDetail() != null && entity.getBottomDetail().size() > 0) {
                    DetailView detailView = new DetailView(this, entity.getBottomDetail(), screenWidth, items);
                    detailView.initDetailView(layout_pop_bottom);
                }
            }
        }
    }

    /**
     * Does nothing when the popup is missing or already closed, so it can be called at any time.
     */
    public void closePopWind() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Reads six keys from the "token" preferences, with an empty string as the default for each.
     * It then publishes the active token as Global.TOKEN for the rest of the app.
     */
    public void initSharePrefrence() {
        sharedPreferences = getSharedPreferences("token", MODE_PRIVATE);

        baseUri = sharedPreferences.getString("baseuri", "");
        baseUriA = sharedPreferences.getString("baseuriA", "");
        baseUriB = sharedPreferences.getString("baseuriB", "");

        token = sharedPreferences.getString("token", "");
        tokenA = sharedPreferences.getString("tokenA", "");
        tokenB = sharedPreferences.getString("tokenB", "");

        Global.TOKEN = token;
    }

    /**
     * Blanks all three tokens plus imKey, imUser and userSig, but keeps the base URIs. apply
     * writes asynchronously, and the in-memory fields and Global.TOKEN keep their old values until
     * initSharePrefrence runs again.
     */
    public void clearToken() {
        sharedPreferences = getSharedPreferences("token", MODE_PRIVATE);
        sharedPreferences.edit().putString("token", "").putString("tokenA", "").putString("tokenB", "").
                putString("imKey", "").putString("imUser", "").putString("userSig", "").apply();
    }

    /**
     * Must be called after setContentView with a layout that contains ll_back, tv_title, tv_right
     * and iv_right, otherwise a lookup returns null. Both right-side views start hidden, and back
     * finishes the activity.
     */
    public void initTitleBar(String title) {
        ll_back = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);

        tv_right.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);

        tv_title.setText(title);
        ll_back.setOnClickListener(v -> finish());

    }

    /**
     * Location calls delegate to the shared singleton, and the coordinates come back as strings.
     */
    public void startLocation() {
        locationManager.startLocation();
    }

    public void stopLocation() {
        locationManager.stopLocation();
    }

    public String getLatitude() {
        return locationManager.getLatitude();
    }

    public String getLongitude() {
        return locationManager.getLongitude();
    }


    /**
     * Re-selects the active server and token on each resume, and then decides whether this screen
     * should close as part of a back-navigation sweep.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sharedPreferences = getSharedPreferences("token", MODE_PRIVATE);

        baseUri = sharedPreferences.getString("baseuri", "");
        token = sharedPreferences.getString("token", "");

        // These are local copies. A missing "baseuriA" falls back to the current "baseuri", and a
        // missing "tokenA" falls back to the current "token", so an install that has only the
        // plain keys keeps them.
        String baseUriA = sharedPreferences.getString("baseuriA", baseUri);
        String baseUriB = sharedPreferences.getString("baseuriB", "");

        String tokenA = sharedPreferences.getString("tokenA", token);
        String tokenB = sharedPreferences.getString("tokenB", "");

        // The main side always copies the A pair into the active keys. The other side copies
        // baseuriB, but replaces the token only when tokenB is non-empty. For example, an empty
        // tokenB leaves the previous token active.
        if (isMainAPP) {
            Global.isChangeApp = false;
            sharedPreferences.edit().putString("baseuri", baseUriA).apply();
            sharedPreferences.edit().putString("token", tokenA).apply();
        } else {
            Global.isChangeApp = true;
            sharedPreferences.edit().putString("baseuri", baseUriB).apply();
            if (!IsNullOrEmpty.isEmpty(tokenB)) {
                sharedPreferences.edit().putString("token", tokenB).apply();
            }
        }
        // Reloads the fields and Global.TOKEN from the keys just written.
        initSharePrefrence();

        // 需要回到顶部时关闭非顶部页面，否则按 Back_Index 逐层关闭
        if (Global.Back_Top && !isTop) {
            finish();
        } else {
            Global.Back_Index--;
            if (Global.Back_Index > 0) {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public DistrictEntity getBaseCommunity() {
        return entity_community;
    }

    public DepartmentUserEntity getBaseDepartment() {
        return entity_department;
    }

    public BaseConfigListEntity getBaseConfig() {
        return listEntity;
    }

    /**
     * Takes a response carrying a "version" object with community, config and department stamps.
     * It refetches each dataset whose stamp differs from the one cached for server A.
     */
    public void checkVersion(String data) {
        // Returns without doing anything when the main side is flagged but the active URI is B's
        // address.
        if (isMainAPP && this.baseUri.equals(baseUriB)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            JSONObject version = json.optJSONObject("version");
            if (version != null && version.length() > 0) {
                String community2 = version.optString("community");
                String config2 = version.optString("config");
                String department2 = version.optString("department");

                // Cached data lives in a preferences file named from baseUriA, so each A server
                // keeps its own cache.
                SharedPreferences sharedPreferences = getSharedPreferences(Utils.dealBaseUri(baseUriA), Context.MODE_PRIVATE);
                String community = sharedPreferences.getString("community", null);
                String config = sharedPreferences.getString("config", null);
                String department = sharedPreferences.getString("department", null);
                // A missing or different stamp triggers a refetch. For example, stored config "5"
                // with server config "6" calls getConfigData("6"). optString returns an empty
                // string for an absent key, which compares unequal to any stored stamp.
                if (IsNullOrEmpty.isEmpty(community) || !community.equals(community2)) {
                    getCommunity(community2);
                }
                if (IsNullOrEmpty.isEmpty(config) || !config.equals(config2)) {
                    getConfigData(config2);
                }
                if (IsNullOrEmpty.isEmpty(department) || !department.equals(department2)) {
                    getDepartment(department2);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON shows the raw response in the exception dialog.
            NetTool.showExceptionDialog(BaseActivity.this, data);
        }
    }

    /**
     * Both windows are closed before super.onDestroy, so neither outlives the activity and raises
     * a leaked-window error.
     */
    @Override
    protected void onDestroy() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onDestroy();
    }

    // 获取小区数据
    private void getCommunity(final String community) {


        // Fetches the area data from urlManager.getArea with the common URL parameters. The stamp
        // is saved only after the data itself has been stored.
        NetworkFactory instance = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String json) {
                dialog.dismiss();
                if (json == null) return;
                // When DealCode rejects the response, nothing is written. The old stamp stays, so
                // the next checkVersion tries again.
                if (!CodeException.DealCode(BaseActivity.this, json)) return;
                try {
                    JSONObject respJson = new JSONObject(json);
                    String community_json = respJson.optString("data");

                    // The body's "data" is stored as "district" and the new stamp as "community".
                    // commit writes both synchronously in one edit.
                    SharedPreferences.Editor edit = getSharedPreferences(Utils.dealBaseUri(baseUriA),
                            Context.MODE_PRIVATE).edit();
                    edit.putString("district", community_json);
                    edit.putString("community", community);
                    edit.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success(InputStream inputStream, long contentLength) {
                dialog.dismiss();
            }
        };

        // A transport failure closes the dialog and shows the R.string.tip text in the exception
        // dialog. No stamp is saved.
        FailCallback failCallback = (error) -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(this, getResources().getString(R.string.tip));
        };
        try {
            instance.start(4098, urlManager.getArea(), URLParams.INSTANCE.getUrlParams(),
                    successfulCallback, failCallback, BaseActivity.this);
        } catch (DalmevioNetworkDisableException e) {

            // The network-disabled exception from start ends in a toast instead of the dialog.
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    // 获取部门人员数据
    private void getDepartment(final String department) {

        // Fetches department user data from urlManager.getDarment, using the same store-then-stamp
        // pattern as getCommunity.
        NetworkFactory instance = OkhttpFactory.getInstance();
        SuccessfulCallback successCallback = new SuccessfulCallback() {
            @Override
            public void success(String data) {
                dialog.dismiss();
                if (null == data) return;
                if (CodeException.DealCode(BaseActivity.this, data)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String json_department = json.optString("data");
                        SharedPreferences.Editor edit = getSharedPreferences(Utils.dealBaseUri(baseUriA),
                                Context.MODE_PRIVATE).edit();
                        // The data is stored as "userinfo" and the stamp as "department", both in
                        // the file for server A.
                        edit.putString("userinfo", json_department);
                        edit.putString("department", department);
                        edit.commit();

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void success(InputStream inputStream, long contentLength) {
                dialog.dismiss();
            }
        };
        FailCallback failCallback = (error) -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(this, getResources().getString(R.string.tip));
        };

        try {
            instance.start(4098, urlManager.getDarment(), URLParams.INSTANCE.getUrlParams(),
                    successCallback, failCallback, BaseActivity.this);
        } catch (DalmevioNetworkDisableException e) {

            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    // 获取配置文件
    private void getConfigData(final String config) {

        // Fetches base configuration from urlManager.getBaseConfig, using the same
        // store-then-stamp pattern as getCommunity.
        NetworkFactory instance = OkhttpFactory.getInstance();

        SuccessfulCallback successCallback = new SuccessfulCallback() {
            @Override
            public void success(String data) {
                dialog.dismiss();
                if (null == data) return;
                if (CodeException.DealCode(BaseActivity.this, data)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String basedata = json.optString("data");
                        SharedPreferences.Editor edit = getSharedPreferences(Utils.dealBaseUri(baseUriA),
                                Context.MODE_PRIVATE).edit();
                        // The data is stored as "baseconfig" and the stamp as "config". commit
                        // makes both visible before the callback returns.
                        edit.putString("baseconfig", basedata);
                        edit.putString("config", config);
                        edit.commit();

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void success(InputStream inputStream, long contentLength) {
                dialog.dismiss();
            }
        };
        FailCallback failCallback = (error -> {

            dialog.dismiss();
            NetTool.showExceptionDialog(BaseActivity.this, getResources().getString(R.string.tip));
        });
        try {
            instance.start(4098, urlManager.getBaseConfig(), URLParams.INSTANCE.getUrlParams(),
                    successCallback, failCallback, BaseActivity.this);
        } catch (DalmevioNetworkDisableException e) {

            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    /**
     * Configures the process-wide Universal Image Loader instance used by every activity.
     */
    public void initImageLoader(Context context) {

        // Defaults: a 1000 ms fade-in, no memory caching, disk caching on, and RGB_565 decoding at
        // two bytes per pixel, which halves bitmap memory compared with ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new FadeInBitmapDisplayer(1000)).cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片缩放比例方式
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .cacheOnDisc(true)// 设置下载图片是否缓存到SD卡中
                .build(); // 构建完成

        // Disk cache holds at most 60 files under the own cache directory "Dalmevio/JingJiRen",
        // named by MD5. Downloads go through AuthImageDownloader on 2 threads, and LIFO order
        // loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options).denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache()).memoryCacheSize(1024 * 1024) // 设置缓存的大小
                .memoryCacheSizePercentage(13).memoryCacheExtraOptions(480, 800).threadPoolSize(2)
                .discCache(new FileCountLimitedDiscCache(StorageUtils.getOwnCacheDirectory(context, "Dalmevio/JingJiRen"), 60))
                .imageDownloader(new AuthImageDownloader(this))
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Posts a scanned code to url, with optional coordinates. A code-0 reply whose data.action is
     * non-empty is parsed into an ActionEntity and executed through ActionUtil.
     */
    public void QrCode(String url, String result, boolean isLocation) {
        dialog.show();
        NetworkFactory instance = OkhttpFactory.getInstance();
        SuccessfulCallback successCallback = new SuccessfulCallback() {
            @Override
            public void success(String data) {
                dialog.dismiss();
                if (null == data) return;
                if (CodeException.DealCode(BaseActivity.this, data)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        int code = json.optInt("code");
                        if (code == 0) {
                            JSONObject json_data = json.optJSONObject("data");
                            if (json_data != null && json_data.length() > 0) {
                                JSONObject json_action = json_data.optJSONObject("action");

                                if (json_action != null && json_action.length() > 0) {
                                    ActionEntity entity = JsonPaser.parseAction(json_action);
                                    ActionUtil actionUtil = new ActionUtil(BaseActivity.this, entity);
                                    actionUtil.ActionClick();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(BaseActivity.this, data);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void success(InputStream inputStream, long contentLength) {
            }
        };
        // A failure only closes the dialog and shows no message.
        FailCallback failCallback = (error) -> {
            dialog.dismiss();
        };

        // The scanned text goes in as "code".
        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
        params.put("code", result);
        // The coordinates come from Global.Longitude and Global.Latitude, not from
        // locationManager.
        if (isLocation) {
            params.put("longitude", Global.Longitude);
            params.put("latitude", Global.Latitude);
        }

        try {
            instance.start(4098, url, params, successCallback,
                    failCallback, BaseActivity.this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    /**
     * Starts a single-image upload whose reply is handled as an action. Clearing imageView,
     * adapter and picList sends uploadAvatarFile into its third branch.
     */
    public void UploadCropAvatar(View view, ActionEntity entity) {
        uploadAvatarUrl = this.baseUri + entity.getUri();
        imageView = null;
        adapter = null;
        picList = null;
        // The album button here uses the argument-free pickAvatarPhoto, so saveId and isImgCut are
        // not sent to the album. The forbid_album flag is passed to TakePhotoPopWin.
        takePhotoPopWin = new TakePhotoPopWin(this, v -> {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takeAvatarPhoto();
                    takePhotoPopWin.dismiss();
                    break;
                case R.id.btn_pick_photo:
                    pickAvatarPhoto();
                    takePhotoPopWin.dismiss();
                    break;
                default:
                    break;
            }
        }, entity.isForbid_album());

        takePhotoPopWin.showAtLocation(view, Gravity.CENTER, 0, 0);

        // Fades the activity to 90% opacity while the chooser is open. The dismiss listener below
        // restores it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        takePhotoPopWin.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().setAttributes(lp1);
        });

    }

    /**
     * Records saveId and isImgCut for the next result. uploadAvatarUrl, imageView, adapter,
     * picList and callBack keep whatever earlier calls set.
     */
    public void chooseCropAvatar(View parent, String saveId, boolean isImgCut) {
        this.saveId = saveId;
        this.isImgCut = isImgCut;
        // Unlike UploadCropAvatar, the album button forwards saveId and isImgCut, so the album can
        // echo them back.
        takePhotoPopWin = new TakePhotoPopWin(this, v -> {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takeAvatarPhoto();
                    takePhotoPopWin.dismiss();
                    break;
                case R.id.btn_pick_photo:
                    pickAvatarPhoto(saveId, isImgCut);
                    takePhotoPopWin.dismiss();
                    break;
                default:
                    break;
            }
        }, false);

        takePhotoPopWin.showAtLocation(parent, Gravity.CENTER, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        takePhotoPopWin.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp12 = getWindow().getAttributes();
            lp12.alpha = 1f;
            getWindow().setAttributes(lp12);
        });
    }


    /**
     * Single-image upload into a given ImageView. On success the URL is loaded into imageView and
     * passed to call together with saveId.
     */
    public void chooseMulCropAvatar(View parent, String saveId, boolean isImgCut, String urls, ImageView imageView, PutUrlCallBack call) {
        this.saveId = saveId;
        this.isImgCut = isImgCut;
        this.imageView = imageView;
        this.callBack = call;

        // The relative path urls is appended to the current baseUri, so a later server switch does
        // not affect an upload already set up.
        this.uploadAvatarUrl = this.baseUri + urls;

        takePhotoPopWin = new TakePhotoPopWin(this, v -> {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takeAvatarPhoto();
                    takePhotoPopWin.dismiss();
                    break;
                case R.id.btn_pick_photo:
                    pickAvatarPhoto(saveId, isImgCut);
                    takePhotoPopWin.dismiss();
                    break;
                default:
                    break;
            }
        }, false);

        takePhotoPopWin.showAtLocation(parent, Gravity.CENTER, 0, 0);


        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        takePhotoPopWin.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().setAttributes(lp1);
        });
    }

    /**
     * Multi-image upload into a grid. On success the URL is appended to picList, the adapter is
     * refreshed, and call receives it.
     */
    public void chooseMulMoreCropAvatar(View parent, String saveId, boolean isImgCut, String urls, List<String> picList, GridViewAdapter adapter, PutUrlCallBack call) {
        this.saveId = saveId;
        this.isImgCut = isImgCut;
        this.picList = picList;
        this.adapter = adapter;
        this.callBack = call;

        this.uploadAvatarUrl = this.baseUri + urls;

        takePhotoPopWin = new TakePhotoPopWin(this, v -> {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takeAvatarPhoto();
                    takePhotoPopWin.dismiss();
                    break;
                case R.id.btn_pick_photo:
                    pickAvatarPhoto(saveId, isImgCut);
                    takePhotoPopWin.dismiss();
                    break;
                default:
                    break;
            }
        }, false);

        takePhotoPopWin.showAtLocation(parent, Gravity.CENTER, 0, 0);


        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        takePhotoPopWin.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().setAttributes(lp1);
        });
    }

    // 拍照获取图片
    public void takeAvatarPhoto() {

        // Delegates to CameraUtil. onActivityResult falls back to CameraUtil.getImagePath when an
        // OK result carries no data Uri.
        CameraUtil.takePhoto(this);
    }

    /**
     * Request code 1 retries the camera once it is granted. Code 2 handles a denied call
     * permission, which applies only from API 23 on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求码 1 为相机权限，2 为拨号权限
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CameraUtil.takePhoto(BaseActivity.this);
            } else {
                ToastUtils.showToast("必须拥有拍照和存储权限才能正常使用该功能!");
            }
        } else if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED
                && Build.VERSION.SDK_INT >= 23) {
            // After a denial, a false rationale means the system will not ask again, so the dialog
            // sends the user to this app's settings page instead.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                new AlertDialog.Builder(BaseActivity.this).setTitle("提示").setMessage("缺少拨号权限，该功能无法使用，若需要，请按【确定】前往应用信息进行权限授权").
                        setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                }).show();
            } else {
                Toast.makeText(BaseActivity.this, "已拒绝权限，无法使用该功能，若需要，请重新操作并允许获取权限", Toast.LENGTH_LONG).show();
            }
        }

    }

    // 从相册选取图片
    private void pickAvatarPhoto() {

        // Opens AlbumsActivity for one image. The count is passed as the string "1".
        Intent intent = new Intent(this, AlbumsActivity.class);
        intent.putExtra("num", "1");
        intent.putExtra("album", ALBUM);
        startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
    }

    /**
     * Also forwards saveId and isImgCut as extras, so the album result can carry them back to
     * onActivityResult.
     */
    private void pickAvatarPhoto(String saveId, boolean isImgCut) {
        this.saveId = saveId;
        this.isImgCut = isImgCut;
        Intent intent = new Intent(this, AlbumsActivity.class);
        intent.putExtra("num", "1");
        intent.putExtra("album", ALBUM);
        intent.putExtra("saveId", saveId);
        intent.putExtra("isImgCut", isImgCut);
        startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
    }

    // 上传图片
    private void uploadAvatarFile(String url, File imageFile) {
        // Sends imageFile as the multipart part "image_file" to url. The reply is routed by which
        // target fields the choose methods left set.
        dialog.show();

        try {
            NetworkFactory instance = OkhttpFactory.getInstance();
            instance.post_file(BaseActivity.this, url, URLParams.INSTANCE.getUrlParams(), imageFile, new SuccessfulCallback() {
                @Override
                public void success(String data) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // An empty reply only closes the dialog.
                    if (IsNullOrEmpty.isEmpty(data)) {
                        return;
                    }
                    Log.i("返回值：-------------", data);
                    if (CodeException.DealCode(BaseActivity.this, data)) {
                        // ImageView target: a code-0 reply must contain data.url. getString throws
                        // when url is absent, and that is caught below. callBack must have been
                        // set by a chooseMul method.
                        if (imageView != null) {
                            try {
                                JSONObject json = new JSONObject(data);
                                int code = json.optInt("code");
                                if (code == 0) {
                                    JSONObject json_obj = json.optJSONObject("data");
                                    if (json_obj != null) {
                                        String url = json_obj.getString("url");
                                        Glide.with(BaseActivity.this).load(url).into(imageView);
                                        callBack.getPicUrl(saveId, url);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (adapter != null && picList != null) {
                            try {
                                JSONObject json = new JSONObject(data);
                                int code = json.optInt("code");
                                if (code == 0) {
                                    JSONObject json_obj = json.optJSONObject("data");
                                    if (json_obj != null) {
                                        String url = json_obj.getString("url");
                                        picList.add(url);
                                        adapter.notifyDataSetChanged();

                                        callBack.getPicUrl(saveId, url);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                JSONObject json = new JSONObject(data);
                                int code = json.optInt("code");
                                if (code == 0) {
                                    String jsonData = json.optString("data");
                                    // No target: the reply must hold a non-empty data object, and
                                    // a bare "[]" or "{}" is ignored. Its optional desc is shown
                                    // as a toast before data.action runs.
                                    if (!IsNullOrEmpty.isEmpty(jsonData) && !jsonData.equals("[]") && !jsonData.equals("{}") && json.optJSONObject("data") != null) {
                                        JSONObject json2 = json.optJSONObject("data");
                                        String desc = json2.optString("desc");
                                        if (!IsNullOrEmpty.isEmpty(desc)) {
                                            Toast.makeText(BaseActivity.this, desc, Toast.LENGTH_SHORT).show();
                                        }

                                        ActionEntity entity = new ActionEntity();
                                        JSONObject json_action = json.optJSONObject("data").optJSONObject("action");
                                        entity = JsonPaser.parseAction(json_action);
                                        ActionUtil actionUtil = new ActionUtil(BaseActivity.this, entity);
                                        actionUtil.ActionClick();
                                    }
                                }
                            } catch (JSONException e) {
                                NetTool.showExceptionDialog(BaseActivity.this, data);
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void success(InputStream inputStream, long contentLength) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }, (error) -> {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Transport failures show the error in the exception dialog.
                NetTool.showExceptionDialog(BaseActivity.this, error);
            }, "image_file");
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    /**
     * Handles camera or album picks, multi-select album results, crop results, the update
     * installer and QR scans. The two if-chains below are independent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshed on every result, so the camera fallback path is always the latest one
        // CameraUtil reports.
        mImagePath = CameraUtil.getImagePath();
        String cropPath = null;
        // Any result with extras overwrites both flags. A missing "saveId" becomes null and a
        // missing "isImgCut" becomes false.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                saveId = bundle.getString("saveId");
                isImgCut = bundle.getBoolean("isImgCut");
            }
        }
        // OK result: the path comes from the data Uri through ImageUtils, or else from the camera
        // path.
        if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == Activity.RESULT_OK) {

            if (data != null && data.getData() != null) {
                cropPath = ImageUtils.getFilePathByFileUri(BaseActivity.this, data.getData());
            } else {
                cropPath = mImagePath;
            }
            // Crop routing: an actionEntity without no_cut always crops. With no_cut, or with no
            // actionEntity at all, cropping happens only when isImgCut is true. Otherwise the file
            // is uploaded directly.
            if (Global.actionEntity != null) {
                if (!Global.actionEntity.isNo_cut()) {
                    if (!IsNullOrEmpty.isEmpty(cropPath)) {
                        Intent intent = new Intent(BaseActivity.this, CropImageActivity.class);
                        intent.putExtra("imagepath", cropPath);
                        intent.putExtra("isImgCut", isImgCut);
                        intent.putExtra("saveId", saveId);
                        startActivityForResult(intent, CROPIMAGE);
                    }

                } else {
                    if (isImgCut) {
                        if (!IsNullOrEmpty.isEmpty(cropPath)) {
                            Intent intent = new Intent(BaseActivity.this, CropImageActivity.class);
                            intent.putExtra("imagepath", cropPath);
                            intent.putExtra("isImgCut", isImgCut);
                            intent.putExtra("saveId", saveId);
                            startActivityForResult(intent, CROPIMAGE);
                        }
                    } else {
                        if (!IsNullOrEmpty.isEmpty(cropPath)) {

                            File imageFile = new File(cropPath);
                            if (!imageFile.exists()) {
                                imageFile.mkdirs();
                            }
                            // Direct uploads happen only once an upload URL has been set up.
                            if (!IsNullOrEmpty.isEmpty(uploadAvatarUrl)) {
                                uploadAvatarFile(uploadAvatarUrl, imageFile);
                            }
                        }
                    }
                }
            } else {
                if (isImgCut) {
                    if (!IsNullOrEmpty.isEmpty(cropPath)) {
                        Intent intent = new Intent(BaseActivity.this, CropImageActivity.class);
                        intent.putExtra("imagepath", cropPath);
                        intent.putExtra("isImgCut", isImgCut);
                        intent.putExtra("saveId", saveId);
                        startActivityForResult(intent, CROPIMAGE);
                    }
                } else {
                    if (!IsNullOrEmpty.isEmpty(cropPath)) {

                        File imageFile = new File(cropPath);
                        if (!imageFile.exists()) {
                            imageFile.mkdirs();
                        }
                        if (!IsNullOrEmpty.isEmpty(uploadAvatarUrl)) {
                            uploadAvatarFile(uploadAvatarUrl, imageFile);
                        }
                    }
                }
            }

        } else if (requestCode == 9999) {
            // Result code 9999 triggers UpdateManager.installApk, whatever the result code.
            UpdateManager.installApk();
        }

        if (data != null) {

            //从相册中选择的图片
            if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == ALBUM) {
                ArrayList<String> paths = data.getStringArrayListExtra("selectedimages");
                if (paths != null && paths.size() > 0) {
                    // Only the first selected path is used, because the album was opened with num
                    // "1".
                    String selectedPath = paths.get(0);
                    if (!IsNullOrEmpty.isEmpty(selectedPath)) {
                        if (Global.actionEntity != null) {
                            if (!Global.actionEntity.isNo_cut()) {
                                // The same crop routing as the OK branch above is applied to the
                                // album path.
                                Intent intent = new Intent(BaseActivity.this, CropImageActivity.class);
                                intent.putExtra("imagepath", selectedPath);
                                intent.putExtra("isImgCut", isImgCut);
                                intent.putExtra("saveId", saveId);
                                startActivityForResult(intent, CROPIMAGE);
                            } else {
                                if (isImgCut) {
                                    Intent intent = new Intent(BaseActivity.this, CropImageActivity.class);
                                    intent.putExtra("imagepath", selectedPath);
                                    intent.putExtra("isImgCut", isImgCut);
                                    intent.putExtra("saveId", saveId);
                                    startActivityForResult(intent, CROPIMAGE);
                                } else {
                                    if (!IsNullOrEmpty.isEmpty(selectedPath)) {

                                        File imageFile = new File(selectedPath);
                                        if (!imageFile.exists()) {
                                            imageFile.mkdirs();
                                        }
                                        if (!IsNullOrEmpty.isEmpty(uploadAvatarUrl)) {
                                            uploadAvatarFile(uploadAvatarUrl, imageFile);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (isImgCut) {
                                Intent intent = new Intent(BaseActivity.this, CropImageActivity.class);
                                intent.putExtra("imagepath", selectedPath);
                                intent.putExtra("isImgCut", isImgCut);
                                intent.putExtra("saveId", saveId);
                                startActivityForResult(intent, CROPIMAGE);
                            } else {
                                if (!IsNullOrEmpty.isEmpty(selectedPath)) {

                                    File imageFile = new File(selectedPath);
                                    if (!imageFile.exists()) {
                                        imageFile.mkdirs();
                                    }
                                    if (!IsNullOrEmpty.isEmpty(uploadAvatarUrl)) {
                                        uploadAvatarFile(uploadAvatarUrl, imageFile);
                                    }
                                }
                            }
                        }

                    }
                }
            } else if (requestCode == CROPIMAGE && resultCode == CROPRESULT) {
                // The cropped file is uploaded directly, with no further routing.
                String imagepath = data.getStringExtra("croppath");

                if (!IsNullOrEmpty.isEmpty(imagepath)) {

                    File imageFile = new File(imagepath);
                    if (!imageFile.exists()) {
                        imageFile.mkdirs();
                    }
                    if (!IsNullOrEmpty.isEmpty(uploadAvatarUrl)) {
                        uploadAvatarFile(uploadAvatarUrl, imageFile);
                    }

                }

            } else if(requestCode == Global.QRCODE && resultCode == Global.QRCODE_RESULT) {

                // The scan is submitted through QrCode to urlManager.Qrcode. "isLocation" defaults
                // to false, and an empty result shows a "nothing scanned" toast.
                String qrcode_result = data.getStringExtra("qrcode_result");
                boolean isLocation = data.getBooleanExtra("isLocation", false);
                if (!IsNullOrEmpty.isEmpty(qrcode_result)) {
                    QrCode(urlManager.Qrcode(), qrcode_result, isLocation);
                } else {

                    Toast.makeText(this, "没有扫描出结果", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Only calls to the one-argument startActivity get this slide-in. startActivityForResult does
     * not pass through this override.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        this.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    /**
     * Every finish gets the reverse slide, including the finishes triggered by the back-navigation
     * sweep in onResume.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }

    /**
     * On each touch-down outside the focused EditText the soft keyboard is hidden. The event is
     * still dispatched normally afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Window-relative bounds match the touch coordinates seen here. Example: an EditText at
        // (40, 300) sized 200×60 spans x 40–240 and y 300–360, so a tap at (100, 500) returns
        // true. The comparisons are strict, so a tap exactly on an edge also counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token, meaning no focused view, does nothing. HIDE_NOT_ALWAYS leaves the keyboard
        // up if the user explicitly forced it open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
