/*
 * An abstract base activity that screens extend to share session setup, a bottom popup, photo
 * upload and QR handling. On creation it reads the saved base URIs and tokens, locks portrait,
 * keeps the screen on, configures the global image loader, and builds a reusable full-screen
 * popup, a loading dialog and a URL manager. Each resume copies either the A or the B slot of base
 * URI and token into the active keys and may finish the activity according to global
 * back-navigation flags. For photos, a choose or upload method stores the target URL and where the
 * result goes, opens the photo popup, and onActivityResult routes camera, album and crop results
 * to uploadAvatarFile. checkVersion compares server data versions with a per-server cache and
 * refetches community, config or department data that is stale.
 */
package com.dalmevio.mse.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基类Activity
 * 包含：初始化数据、数据缓存、相机调用，上传图片、扫码
 */
public abstract class NoLocationBaseActivity extends FragmentActivity {
    private String TAG = "BaseActivity";
    /**
     * Shown by QrCode and uploadAvatarFile and dismissed from the network callbacks; onCreate
     * builds it against the parent activity when this one is hosted inside another.
     */
    protected LoadingDialog dialog;
    /**
     * Inflated once in initPopWindow and refilled by updatePopwindow each time a PopEntity is
     * shown.
     */
    public PopupWindow popupWindow;
    public TextView tv_title, tv_right;
    public LinearLayout layout_pop;
    private LinearLayout ll_back;
    private ImageView ivRight;
    /**
     * Read in onResume: while Global.Back_Top is set, any resumed activity whose isTop is false
     * finishes itself.
     */
    public boolean isTop = false;
    /**
     * Chooses which slot onResume promotes to the active "baseuri" and "token" keys; true promotes
     * A, false promotes B.
     */
    public boolean isMainAPP = true;
    /**
     * url关联定义的变量
     **/
    String baseUri;
    /**
     * Slot values read from "baseuriA" and "baseuriB"; baseUriA, passed through Utils.dealBaseUri,
     * also names the preferences file that caches community, config and department data.
     */
    protected String baseUriA, baseUriB;

    /**
     * Read from the "token" preferences file; token is also mirrored into Global.TOKEN on each
     * reload.
     */
    String token, tokenA, tokenB;
    /**
     * Sections of the shared popup: the dimmed top strip, the top, data and bottom detail areas,
     * and layout_pop as the visible panel.
     */
    public LinearLayout layout_pop_top, layout_pop_container, layout_pop_data, ll_pop_empty_top, layout_pop_bottom;
    public ImageView image_delete;
    /**
     * Refreshed from CameraUtil on every activity result and used as the photo path when a picker
     * result has no data URI.
     */
    private String mImagePath;
    /**
     * 屏幕宽度
     **/
    public int screenWidth;
    /**
     * Request code for AlbumsActivity; onActivityResult handles it with RESULT_OK (direct path)
     * and with the ALBUM result code (a list of selected images).
     */
    private final int SELECT_IMAGE_RESULT_CODE = 200;
    /**
     * Sent to the album as the "album" extra; the same value is expected back as the result code
     * that carries "selectedimages".
     */
    private final int ALBUM = 302;
    /**
     * Request code for CropImageActivity; a result code of CROPRESULT means the intent carries a
     * "croppath" to upload.
     */
    private final int CROPIMAGE = 220;
    private final int CROPRESULT = 221;
    /**
     * Handle to the "token" preferences file; initSharePrefrence, clearToken and onResume each
     * reopen it.
     */
    SharedPreferences sharedPreferences;
    public UrlManager urlManager;
    /**
     * These cached entities are only read here, through the getBase* getters.
     */
    DepartmentUserEntity entity_department;
    DistrictEntity entity_community;
    List<BaseConfigEntity> entity_base;
    BaseConfigListEntity listEntity;
    /**
     * Opaque id returned to PutUrlCallBack together with the uploaded URL; it also travels as an
     * extra through the album and crop screens so onActivityResult can restore it.
     */
    private String saveId = ""; //图片上传Id标志
    /**
     * When true, and no global action entity forces cropping, a picked image goes through
     * CropImageActivity before upload.
     */
    private boolean isImgCut = false; // 是否剪切
    private TakePhotoPopWin takePhotoPopWin;
    /**
     * Full upload endpoint, baseUri plus a relative path; onActivityResult uploads only when this
     * is non-empty.
     */
    private String uploadAvatarUrl;
    private NetWorkUtil netWorkUtil;
    /**
     * Together with adapter, picList and callBack, this decides where an upload result goes: the
     * image view is checked first, then the adapter and list pair, and otherwise the response is
     * run as an action.
     */
    private ImageView imageView;
    private PutUrlCallBack callBack;
    private GridViewAdapter adapter;
    private List<String> picList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("zll--", "当前启动的Activity名称为: " + this.getClass().getSimpleName());
        // Global.isChangeApp carries the slot choice from the previous screen, so a new activity
        // starts in the same mode and onResume writes it back.
        if (Global.isChangeApp) {
            isMainAPP = false;
        }
        Display display = getWindowManager().getDefaultDisplay();
        // Width in pixels, later passed to each DetailView that fills the popup.
        screenWidth = display.getWidth();
        // Loads baseUri and the tokens before UrlManager and any request below can use them.
        initSharePrefrence();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Reinitialises the global ImageLoader singleton every time any subclass is created.
        initImageLoader(this);
        // Clears the global popup and action entities, so the crop decision in onActivityResult,
        // which reads Global.actionEntity, starts from null on each new screen.
        Global.popEntity = null;
        Global.actionEntity = null;
        initPopWindow();
        urlManager = new UrlManager(this);
        // getParent is non-null when this activity is embedded in another; the parent is then used
        // as the dialog's context.
        if (this.getParent() != null) {
            dialog = new LoadingDialog(this.getParent());
        } else {
            dialog = new LoadingDialog(this);
        }
        netWorkUtil = new NetWorkUtil(this);
    }

    private void initPopWindow() {
        // Inflated without a parent; the popup window itself supplies the full-screen size.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout_pop_container = (LinearLayout) view
                .findViewById(R.id.ll_pop_container);
        layout_pop_top = (LinearLayout) view.findViewById(R.id.ll_pop_top);
        layout_pop_data = (LinearLayout) view.findViewById(R.id.ll_pop_data);
        ll_pop_empty_top = (LinearLayout) view
                .findViewById(R.id.ll_pop_empty_top);
        layout_pop_bottom = (LinearLayout) view
                .findViewById(R.id.ll_pop_bottom);
        layout_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
        image_delete = (ImageView) view
                .findViewById(R.id.iv_pop_delete);
        // The close icon only dismisses; the content stays in the containers until the next
        // updatePopwindow clears it.
        image_delete.setOnClickListener(v -> popupWindow.dismiss());
        // 允许获取焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.setOutsideTouchable(true);
        // 点击其他部分关闭
        popupWindow.getContentView().setOnTouchListener((v, event) -> {
            int top = layout_pop.getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < top) {
                    popupWindow.dismiss();
                }
            }
            return true;
        });
    }

    /**
     * 半透明
     *
     * @param bgAlpha
     */
    public void darkenBackground(Float bgAlpha) {
        // Sets the whole window's alpha, for example 0.5f, and adds FLAG_DIM_BEHIND; this method
        // only adds the flag, so restoring takes a later call with 1.0f.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(lp);
    }

    /**
     * 更新弹出层
     *
     */
    public void updatePopwindow(View popParentView, PopEntity entity) {
        // The empty strip above the panel is always drawn at 30% opacity.
        ll_pop_empty_top.setAlpha(0.3f);
        if (null != popupWindow) {
            // Height is given in dp and applied only when positive, so 0 keeps the current panel
            // size; for example 300dp on a density-2 screen becomes 600px.
            int height = entity.getHeight();
            if (height > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                height = DisplayUtil.dip2px(this, height);
                params.height = height;
                layout_pop.setLayoutParams(params);
            }
            // One map is shared by all three DetailView sections of this popup.
            final HashMap<String, String> data = new HashMap<String, String>();
            // When the popup is already open, the sections are rebuilt in place and any non-null
            // list is rendered, even an empty one; when it opens fresh, only non-empty lists are
            // rendered.
            if (popupWindow.isShowing()) {
                layout_pop_top.removeAllViews();
                layout_pop_data.removeAllViews();
                layout_pop_bottom.removeAllViews();
                if (null != entity.getTopDetail()) {
                    new DetailView(this, entity.getTopDetail(), screenWidth,
                            data).initDetailView(layout_pop_top);
                }
                if (null != entity.getData()) {
                    new DetailView(this, entity.getData(), screenWidth, data)
                            .initDetailView(layout_pop_data);
                }
                if (null != entity.getBottomDetail()) {
                    new DetailView(this, entity.getBottomDetail(), screenWidth,
                            data).initDetailView(layout_pop_bottom);
                }
            } else {
                // Shown first and filled afterwards, anchored to the bottom of popParentView's
                // window with no offset.
                popupWindow.showAtLocation(popParentView, Gravity.BOTTOM, 0, 0);
                layout_pop_top.removeAllViews();
                layout_pop_data.removeAllViews();
                layout_pop_bottom.removeAllViews();
                if (null != entity.getTopDetail() && entity.getTopDetail().size() > 0) {
                    new DetailView(this, entity.getTopDetail(), screenWidth,
                            data).initDetailView(layout_pop_top);
                }
                if (null != entity.getData() && entity.getData().size() > 0) {
                    new DetailView(this, entity.getData(), screenWidth, data)
                            .initDetailView(layout_pop_data);
                }
                if (null != entity.getBottomDetail() && entity.getBottomDetail().size() > 0) {
                    new DetailView(this, entity.getBottomDetail(),
                            screenWidth, data).initDetailView(layout_pop_bottom);
                }
            }
        }
    }

    public void closePopWind() {
        // Does nothing when the popup was never shown or is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    //初始化sharepreference
    public void initSharePrefrence() {
        // Every value defaults to "" when absent; the active token is also copied into
        // Global.TOKEN for code that reads it globally.
        sharedPreferences = getSharedPreferences("token", MODE_PRIVATE);
        baseUri = sharedPreferences.getString("baseuri", "");
        baseUriA = sharedPreferences.getString("baseuriA", "");
        baseUriB = sharedPreferences.getString("baseuriB", "");
        token = sharedPreferences.getString("token", "");
        tokenA = sharedPreferences.getString("tokenA", "");
        tokenB = sharedPreferences.getString("tokenB", "");
        Global.TOKEN = token;
    }

    //清除token
    public void clearToken() {
        // Blanks the three token slots and the stored IM keys but leaves the base URIs; the
        // in-memory token fields and Global.TOKEN keep their values until initSharePrefrence runs
        // again, and apply writes asynchronously.
        sharedPreferences = getSharedPreferences("token", MODE_PRIVATE);
        sharedPreferences.edit().putString("token", "")
                .putString("tokenA", "").putString("tokenB", "")
                .putString("imKey", "").putString("imUser", "")
                .putString("userSig", "").apply();
    }

    public void initTitleBar(final String name) {
        // Expects the layout to contain ll_back, tv_title, tv_right and iv_right, so it must run
        // after setContentView; both right-side views start hidden for subclasses to show.
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
        tv_right.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tv_title.setText(name);
        // Back goes through finish, so the reverse slide animation plays.
        ll_back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        sharedPreferences = getSharedPreferences("token", MODE_PRIVATE);
        baseUri = sharedPreferences.getString("baseuri", "");
        token = sharedPreferences.getString("token", "");

        // Slot A falls back to the current active values, so a device that only ever saved
        // "baseuri" and "token" keeps them when promoted; slot B falls back to "".
        String str_baseuriA = sharedPreferences.getString("baseuriA", baseUri);
        String str_baseuriB = sharedPreferences.getString("baseuriB", "");
        String str_tokenA = sharedPreferences.getString("tokenA", token);
        String str_tokenB = sharedPreferences.getString("tokenB", "");
        // Main mode writes slot A into the active keys; otherwise slot B's URI is written, and its
        // token only if non-empty, so an empty B token leaves the previous active token in place.
        if (isMainAPP) {
            Global.isChangeApp = false;
            sharedPreferences.edit().putString("baseuri", str_baseuriA)
                    .apply();
            sharedPreferences.edit().putString("token", str_tokenA).apply();
        } else {
            Global.isChangeApp = true;
            sharedPreferences.edit().putString("baseuri", str_baseuriB)
                    .apply();
            if (!IsNullOrEmpty.isEmpty(str_tokenB)) {
                sharedPreferences.edit().putString("token", str_tokenB).apply();
            }
        }
        // Reloads the fields from the keys just rewritten.
        initSharePrefrence();
        // Back_Top unwinds the stack by finishing every resumed non-top screen. Otherwise
        // Back_Index is decremented on each resume and the screen finishes while it stays
        // positive: starting at 3, resumes go to 2 and 1 and finish, and the next reaches 0 and
        // stays.
        if (Global.Back_Top && !isTop) {
            this.finish();
        } else {
            Global.Back_Index--;
            if (Global.Back_Index > 0) {
                this.finish();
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

    /**
     * These getters only return the cached entity fields.
     */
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
     * 从网络是否有版本更新指令
     *
     * @param response
     */
    public void checkVersion(String response) {
        // In main mode, when the active URI equals slot B, no version check is made.
        if (isMainAPP && baseUri.equals(baseUriB)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            // Each of the three version strings is compared with the value cached in the
            // per-server file; a missing or different value triggers a refetch. For example, a
            // cached config "5" against a server "6" calls getConfigData("6"), which stores "6"
            // only after a successful response.
            JSONObject versionObj = object.optJSONObject("version");
            if (null != versionObj && versionObj.length() > 0) {
                String community = versionObj.optString("community");
                String config = versionObj.optString("config");
                String department = versionObj.optString("department");
                SharedPreferences sp = getSharedPreferences(Utils.dealBaseUri(baseUriA), MODE_PRIVATE);
                String community_spv = sp.getString("community", null);
                String config_spv = sp.getString("config", null);
                String department_spv = sp.getString("department", null);
                if (IsNullOrEmpty.isEmpty(community_spv)
                        || !community_spv.equals(community)) {
                    getCommunity(community);
                }
                if (IsNullOrEmpty.isEmpty(config_spv)
                        || !config_spv.equals(config)) {
                    getConfigData(config);
                }
                if (IsNullOrEmpty.isEmpty(department_spv)
                        || !department_spv.equals(department)) {
                    getDepartment(department);
                }
            }

        } catch (JSONException e) {
            // A response that is not valid JSON is shown raw in the exception dialog.
            NetTool.showExceptionDialog(this, response);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the popup and dialog before super.onDestroy so no window outlives the activity.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 获取小区数据
     *
     * @param version
     */
    private void getCommunity(final String version) {
        // Fetches area data and stores the response's "data" string under "district", plus the
        // version under "community", in the slot-A cache file.
        NetworkFactory instance = OkhttpFactory.getInstance();
        SuccessfulCallback successCallback = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                dialog.dismiss();
                if (response == null) {
                    return;
                }
                // Unlike the department and config fetches, this response is stored without the
                // CodeException.DealCode check.
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    String district = json.optString("data");
                    SharedPreferences sp = getSharedPreferences(Utils.dealBaseUri(baseUriA), MODE_PRIVATE);
                    SharedPreferences.Editor sp_ed = sp.edit();
                    sp_ed.putString("district", district);
                    sp_ed.putString("community", version);
                    // commit writes synchronously, so the new version is on disk before the
                    // callback returns.
                    sp_ed.commit();
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void success(InputStream inputStream, long length) {
                dialog.dismiss();
            }

        };
        // Any request failure shows the generic tip in the exception dialog; the old cached
        // version stays, so the next checkVersion retries.
        FailCallback failCallback = errorMsg -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(this, getResources().getString(R.string.tip));

        };

        // start can throw DalmevioNetworkDisableException; it is handled by dismissing the dialog
        // and toasting the same tip.
        try {
            instance.start(4098, urlManager.getArea(), URLParams.INSTANCE.getUrlParams(), successCallback, failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    /**
     * 获取部门数据
     *
     * @param version
     */
    private void getDepartment(final String version) {
        // Fetches department data; only a response accepted by CodeException.DealCode is stored,
        // as "userinfo" with the version under "department".
        NetworkFactory instance = OkhttpFactory.getInstance();
        SuccessfulCallback successCallback = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                dialog.dismiss();
                if (response == null) {
                    return;
                }
                if (CodeException.DealCode(NoLocationBaseActivity.this, response)) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(response);
                        String userinfo = json.optString("data");
                        SharedPreferences sp = getSharedPreferences(Utils.dealBaseUri(baseUriA), MODE_PRIVATE);
                        SharedPreferences.Editor sEditor = sp.edit();
                        sEditor.putString("userinfo", userinfo);
                        sEditor.putString("department", version);
                        sEditor.commit();
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

            }

            @Override
            public void success(InputStream inputStream, long length) {
                dialog.dismiss();

            }

        };
        FailCallback failCallback = errorMsg -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(this, getResources().getString(R.string.tip));

        };

        try {
            instance.start(4098, urlManager.getDarment(), URLParams.INSTANCE.getUrlParams(), successCallback, failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }


    }

    /**
     * 更新基础数据接口
     *
     * @param version
     */
    private void getConfigData(final String version) {
        // Fetches base configuration; a response accepted by CodeException.DealCode is stored as
        // "baseconfig" with the version under "config".
        NetworkFactory instance = OkhttpFactory.getInstance();
        SuccessfulCallback successCallback = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                dialog.dismiss();
                if (response == null) {
                    return;
                }
                if (CodeException.DealCode(NoLocationBaseActivity.this, response)) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(response);
                        String baseconfig = json.optString("data");
                        SharedPreferences sp = getSharedPreferences(Utils.dealBaseUri(baseUriA), MODE_PRIVATE);
                        SharedPreferences.Editor sEditor = sp.edit();
                        sEditor.putString("baseconfig", baseconfig);
                        sEditor.putString("config", version);
                        sEditor.commit();
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

            }

            @Override
            public void success(InputStream inputStream, long length) {
                dialog.dismiss();

            }

        };
        FailCallback failCallback = errorMsg -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(this, getResources().getString(R.string.tip));
        };

        try {
            instance.start(4098, urlManager.getBaseConfig(), URLParams.INSTANCE.getUrlParams(), successCallback, failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }


    }


    /**
     * 初始化图片加载框架
     *
     * @param context
     */
    public void initImageLoader(Context context) {
        // Displays fade in over 1000ms, are not kept in the memory cache and are cached on disk;
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(1000)).cacheInMemory(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
        // Decoded images are limited to 480x800 for memory and loaded on 2 threads, newest request
        // first (LIFO); the disk cache keeps at most 60 files with MD5-hashed names under the
        // app's own cache directory, and downloads go through AuthImageDownloader.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).defaultDisplayImageOptions(options)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache()).memoryCacheSize(1048576)
                .memoryCacheSizePercentage(13)
                .memoryCacheExtraOptions(480, 800).threadPoolSize(2)
                .discCache(
                        new FileCountLimitedDiscCache(StorageUtils
                                .getOwnCacheDirectory(context,
                                        "Dalmevio/JingJiRen"), 60))
                .imageDownloader(new AuthImageDownloader(this))
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }


    /**
     * 扫码回来调用的接口
     *
     * @param url
     * @param path
     * @param isLoca 定位是否开启
     */
    public void QrCode(String url, String path, final boolean isLoca) {
        // Sends the scanned code as the "code" parameter, plus the coordinates held in Global when
        // isLoca is true, and shows the loading dialog until a callback dismisses it.
        dialog.show();
        NetworkFactory instance = OkhttpFactory.getInstance();
        SuccessfulCallback successCallback = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                dialog.dismiss();
                if (response == null) {
                    return;
                }
                if (CodeException.DealCode(NoLocationBaseActivity.this, response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int code = json.optInt("code");
                        // Only code 0 is acted on here: a non-empty data.action object is parsed
                        // into an ActionEntity and run through ActionUtil; every other code falls
                        // to default and does nothing further.
                        switch (code) {
                            default:
                                break;
                            //处理正常的逻辑data
                            case 0:
                                JSONObject dataObj = json.optJSONObject("data");
                                if (null != dataObj && dataObj.length() > 0) {
                                    JSONObject actionObj = dataObj.optJSONObject("action");
                                    if (null != actionObj && actionObj.length() > 0) {
                                        ActionEntity entity = JsonPaser.parseAction(actionObj);
                                        new ActionUtil(NoLocationBaseActivity.this, entity).ActionClick();
                                    }
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        // A parse failure shows the raw response in the exception dialog.
                        NetTool.showExceptionDialog(NoLocationBaseActivity.this, response);
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void success(InputStream inputStream, long length) {
            }
        };
        FailCallback failCallback = errorMsg -> dialog.dismiss();


        HashMap<String, String> map = URLParams.INSTANCE.getUrlParams();
        map.put("code", path);
        if (isLoca) {
            map.put("longitude", Global.Longitude);
            map.put("latitude", Global.Latitude);
        }
        try {
            instance.start(4098, url, map, successCallback, failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    /**
     * 用户自定义图像上传
     *
     * @param view
     * @param item
     */
    public void UploadCropAvatar(View view, ActionEntity item) {
        // Endpoint is baseUri plus the action's uri; clearing imageView, adapter and picList sends
        // the upload response to the action branch of uploadAvatarFile. The action's
        // isForbid_album flag is passed to the photo popup.
        this.uploadAvatarUrl = this.baseUri + item.getUri();
        this.imageView = null;
        this.adapter = null;
        this.picList = null;
        takePhotoPopWin = new TakePhotoPopWin(this, v -> {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // The camera route passes no saveId or isImgCut; those come from the fields or
                    // from the result bundle.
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
        }, item.isForbid_album());
        // 显示窗口
        takePhotoPopWin.showAtLocation(view, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置

        // The window is dimmed to 0.9 alpha while the popup is open, and the dismiss listener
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
     * 单图裁剪上传，判断是否固定尺寸
     *
     * @param view
     * @param isImgCut
     */
    public void chooseCropAvatar(View view, final String saveId, boolean isImgCut) {
        // Sets only saveId and isImgCut; uploadAvatarUrl and the result fields keep whatever an
        // earlier call left, and with no URL set onActivityResult skips the upload.
        this.saveId = saveId;
        this.isImgCut = isImgCut;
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
        // 显示窗口
        takePhotoPopWin.showAtLocation(view, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置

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
     * 多图连续裁剪上传
     *
     * @param view
     * @param saveId
     * @param isImgCut
     * @param item
     * @param imageView
     * @param callBack
     */
    public void chooseMulCropAvatar(View view, final String saveId, boolean isImgCut,
                                    String item, ImageView imageView, PutUrlCallBack callBack) {
        // Routes the uploaded URL into the given ImageView and callBack; since imageView is
        // checked first in uploadAvatarFile, it takes precedence over any adapter set earlier.
        this.saveId = saveId;
        this.isImgCut = isImgCut;
        this.imageView = imageView;
        this.callBack = callBack;
        uploadAvatarUrl = baseUri + item;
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
        // 显示窗口
        takePhotoPopWin.showAtLocation(view, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置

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
     * 多图连续上传. Gridview上传
     *
     * @param view
     * @param saveId
     * @param isImgCut
     * @param item
     * @param list
     * @param adapter
     * @param callBack
     */
    public void chooseMulMoreCropAvatar(View view, final String saveId, boolean isImgCut,
                                        String item, List<String> list, GridViewAdapter adapter,
                                        PutUrlCallBack callBack) {
        // Routes each uploaded URL into the list, refreshes the grid adapter and reports it
        // through callBack; every upload appends one entry.
        this.saveId = saveId;
        this.isImgCut = isImgCut;
        this.picList = list;
        this.adapter = adapter;
        this.callBack = callBack;
        uploadAvatarUrl = baseUri + item;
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
        // 显示窗口
        takePhotoPopWin.showAtLocation(view, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置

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
     * 拍照
     */
    public void takeAvatarPhoto() {
        // The captured file's path is read back later through CameraUtil.getImagePath in
        // onActivityResult.
        CameraUtil.takePhoto(NoLocationBaseActivity.this);
    }

    /**
     * 运行时权限处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 retries the camera when the first permission result is granted; only
        // grantResults[0] is checked, and a denial or an empty result shows the toast.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CameraUtil.takePhoto(NoLocationBaseActivity.this);
                } else {
                    ToastUtils.showToast("必须拥有拍照和存储权限才能正常使用该功能!");
                }
                break;
            default:
        }
    }

    /**
     * 从相册选择
     */
    private void pickAvatarPhoto() {
        // Asks the album for one image and passes ALBUM so a multi-select result comes back under
        // that result code; no saveId or isImgCut extras are sent.
        Intent intent = new Intent(NoLocationBaseActivity.this, AlbumsActivity.class);
        intent.putExtra("num", "1");
        intent.putExtra("album", ALBUM);
        this.startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
    }

    /**
     * 从本地选择
     *
     * @param isImgCut
     */
    private void pickAvatarPhoto(String saveId, boolean isImgCut) {
        // saveId and isImgCut are stored and also sent as extras so they can come back in the
        // result bundle.
        this.saveId = saveId;
        this.isImgCut = isImgCut;
        Intent intent = new Intent(NoLocationBaseActivity.this, AlbumsActivity.class);
        intent.putExtra("num", "1");
        intent.putExtra("album", ALBUM);
        intent.putExtra("saveId", saveId);
        intent.putExtra("isImgCut", isImgCut);
        this.startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
    }

    /**
     * 文件上传接口
     *
     * @param url
     * @param file
     */
    private void uploadAvatarFile(final String url, File file) {
        // Posts the file as the multipart field "image_file" with the common URL parameters; the
        // dialog is dismissed from every callback path.
        dialog.show();
        NetworkFactory instance = null;
        try {
            instance = OkhttpFactory.getInstance();
            instance.post_file(this, url, URLParams.INSTANCE.getUrlParams(), file, new SuccessfulCallback() {

                @Override
                public void success(String response) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // An empty response just closes the dialog with no message.
                    if (IsNullOrEmpty.isEmpty(response)) {
                        return;
                    }
                    Log.i("返回值：-------------", response);
                    if (CodeException.DealCode(NoLocationBaseActivity.this, response)) {
                        // Result routing: an image view gets the URL loaded by Glide, an adapter
                        // and list pair gets it appended, and otherwise a code-0 response is
                        // treated as an action.
                        if (imageView != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.optInt("code") == 0) {
                                    JSONObject dataJson = jsonObject.optJSONObject("data");
                                    if (dataJson != null) {
                                        // getString throws when "url" is missing; the exception is
                                        // only printed, so the view and callback are left
                                        // unchanged.
                                        String url = dataJson.getString("url");
                                        Glide.with(NoLocationBaseActivity.this)
                                                .load(url)
                                                .into(imageView);
                                        callBack.getPicUrl(saveId, url);
                                    }
                                }
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        } else if (adapter != null && picList != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.optInt("code") == 0) {
                                    JSONObject dataJson = jsonObject.optJSONObject("data");
                                    if (dataJson != null) {
                                        String url = dataJson.getString("url");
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
                                JSONObject json = new JSONObject(response);
                                int code = json.optInt("code");
                                if (code == 0) {
                                    String data = json.optString("data");
                                    // The action branch runs only when "data" is a non-empty JSON
                                    // object; "[]", "{}" or a plain string are skipped.
                                    if (!IsNullOrEmpty.isEmpty(data) && !data.equals("[]") && !data.equals("{}") && json.optJSONObject("data") != null) {
                                        String desc = json.optJSONObject("data").optString("desc");
                                        if (!IsNullOrEmpty.isEmpty(desc)) {
                                            // An optional "desc" text is toasted before the action
                                            // runs.
                                            Toast.makeText(NoLocationBaseActivity.this, desc, Toast.LENGTH_SHORT).show();
                                        }
                                        ActionEntity action = new ActionEntity();
                                        action = JsonPaser.parseAction(json.optJSONObject("data").optJSONObject("action"));
                                        new ActionUtil(NoLocationBaseActivity.this, action).ActionClick();
                                    }
                                }
                            } catch (JSONException e) {
                                NetTool.showExceptionDialog(NoLocationBaseActivity.this, response);
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void success(InputStream inputStream, long length) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

            }, errorMsg -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The failure message from the network layer is shown as-is in the exception
                // dialog.
                NetTool.showExceptionDialog(this, errorMsg);
            }, "image_file");
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read on every result, even unrelated ones, so it always holds the latest camera path.
        mImagePath = CameraUtil.getImagePath();
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // When a result bundle exists, these overwrite the fields; a bundle without the
                // keys sets saveId to null and isImgCut to false.
                saveId = bundle.getString("saveId");
                isImgCut = bundle.getBoolean("isImgCut");
            }
        }

        //判断拍照后是否自定义裁剪
        if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == RESULT_OK) {
            String photopath = null;
            // A data URI, when present, is resolved to a file path; otherwise the camera's saved
            // path is used.
            if (data != null && data.getData() != null) {
                photopath = ImageUtils.getFilePathByFileUri(this, data
                        .getData()); // 获取拍照后照片路径
            } else {
                photopath = mImagePath;
            }
            if (Global.actionEntity != null && !Global.actionEntity.isNo_cut()) {
                if (!IsNullOrEmpty.isEmpty(photopath)) {
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("imagepath", photopath);
                    intent.putExtra("isImgCut", isImgCut);
                    intent.putExtra("saveId", saveId);
                    startActivityForResult(intent, CROPIMAGE);
                }
            } else {
                //根据特定相片需求进行裁剪
                if (isImgCut) {
                    if (!IsNullOrEmpty.isEmpty(photopath)) {
                        Intent intent = new Intent(this, CropImageActivity.class);
                        intent.putExtra("imagepath", photopath);
                        intent.putExtra("isImgCut", isImgCut);
                        intent.putExtra("saveId", saveId);
                        startActivityForResult(intent, CROPIMAGE);
                    }
                } else {
                    if (!IsNullOrEmpty.isEmpty(photopath)) {
                        File file = new File(photopath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        if (!IsNullOrEmpty.isEmpty(uploadAvatarUrl)) {
                            uploadAvatarFile(uploadAvatarUrl, file);
                        }
                    }
                }
            }
            //安装apk
        } else if (requestCode == 9999) {
            // Request code 9999 comes back after the update installer step and hands control to
            // UpdateManager.installApk.
            UpdateManager.installApk();
        }
        // Checked separately from the block above; each case here needs a non-null result intent.
        if (data != null) {
            if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == ALBUM) {
                List<String> imagePaths = data
                        .getStringArrayListExtra("selectedimages");
                if (null != imagePaths && imagePaths.size() > 0) {
                    // Only the first selected image is used, with the same crop rules as the
                    // direct-path case above.
                    String imagepath = imagePaths.get(0);
                    if (!IsNullOrEmpty.isEmpty(imagepath)) {
                        if (Global.actionEntity != null
                                && !Global.actionEntity.isNo_cut()) {
                            Intent intent = new Intent(this,
                                    CropImageActivity.class);
                            intent.putExtra("imagepath", imagepath);
                            intent.putExtra("isImgCut", isImgCut);
                            intent.putExtra("saveId", saveId);
                            startActivityForResult(intent, CROPIMAGE);
                        } else {
                            //根据相册特定相片进行裁剪
                            if (isImgCut) {
                                Intent intent = new Intent(this, CropImageActivity.class);
                                intent.putExtra("imagepath", imagepath);
                                intent.putExtra("isImgCut", isImgCut);
                                intent.putExtra("saveId", saveId);
                                startActivityForResult(intent, CROPIMAGE);
                            } else {
                                if (!IsNullOrEmpty.isEmpty(imagepath)) {
                                    File file = new File(imagepath);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    if (!IsNullOrEmpty.isEmpty(uploadAvatarUrl)) {
                                        uploadAvatarFile(uploadAvatarUrl, file);
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (requestCode == CROPIMAGE && resultCode == CROPRESULT) {
                // The cropped file path is uploaded to the URL set by the last choose or upload
                // call.
                String croppath = data.getStringExtra("croppath");
                if (!IsNullOrEmpty.isEmpty(croppath)) {
                    File file = new File(croppath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (!IsNullOrEmpty.isEmpty(uploadAvatarUrl)) {
                        uploadAvatarFile(uploadAvatarUrl, file);
                    }
                }
            } else if (requestCode == Global.QRCODE &&
                    resultCode == Global.QRCODE_RESULT) {
                // A non-empty scan result is posted to the QR endpoint, with location when the
                // scanner set "isLocation"; an empty one shows a toast.
                String result = data.getStringExtra("qrcode_result");
                boolean isLoca = data.getBooleanExtra("isLocation", false);
                if (!IsNullOrEmpty.isEmpty(result)) {
                    QrCode(urlManager.Qrcode(), result, isLoca);
                } else {
                    Toast.makeText(this, "没有扫描出结果", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every forward navigation through this overload slides right-in and left-out; launches
        // through startActivityForResult, such as the album and crop screens, do not pass through
        // it.
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        // finish plays the reverse slide, including when called from onResume or the title bar
        // back button.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }

    /**
     * 点击输入框以外区域时隐藏键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on, so the tap still reaches
        // its target after the keyboard hides.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText counts; its window position is compared with the event's
        // coordinates.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The inequalities are strict, so a touch exactly on an edge counts as outside. For
            // example, with left 100 and width 200, right is 300: x=150 inside the vertical range
            // keeps the keyboard, while x=300 hides it.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view with no window token is skipped; HIDE_NOT_ALWAYS leaves a keyboard the user
        // opened explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
