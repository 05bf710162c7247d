/*
 * Shows the signed-in user's profile screen: name, phone, department, company, photo, a menu list
 * and a card tab, all filled from one network request. onCreate binds the views, then calls init,
 * getMeData and initRefresh in that order, since getMeData needs the UrlManager that init creates.
 * getMeData parses the reply into the shared entity field, and initView copies that field into the
 * views. Later reloads come from swipe-to-refresh, from a broadcast that is registered only while
 * the screen is resumed, or from flags in Global that onResume checks. The click and key handlers
 * cover logout, QR scanning and a double-press Back exit.
 */
package com.dalmevio.mse.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.MineAdapter;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.data.LDPreferences;
import com.dalmevio.mse.entity.MeEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.service.FxService;
import com.dalmevio.mse.service.LocationService;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.DrawableUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.SharedPreferencesUtils;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.CircularImageView;
import com.dalmevio.mse.view.NoScrollListView;
import com.dalmevio.mse.view.Watermark;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.imsdk.TIMManager;

import java.io.InputStream;

public class MeActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "MeActivity";

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    TextView tvRight;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.ll_quit)
    LinearLayout llQuit;
    @BindView(R.id.bt_quit)
    Button btQuit;
    @BindView(R.id.ll_meheader)
    LinearLayout llMeheader;
    @BindView(R.id.ll_listContainer)
    LinearLayout llListContainer;
    @BindView(R.id.app_name)
    TextView app_name;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    /**
     * ButterKnife does not bind this view; onCreate looks it up with findViewById before init
     * reads it.
     */
    private TextView app_copyright;
    @BindView(R.id.lv_mine)
    NoScrollListView lvMine;
    @BindView(R.id.iv_photo)
    CircularImageView ivPhoto;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.iv_mine_card)
    ImageView iv_mine_card;
    @BindView(R.id.iv_mine_scan)
    ImageView iv_mine_scan;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.refresh_me)
    SwipeRefreshLayout refreshMe;

    /**
     * Built in init. An empty URI and a failed load both show the default photo, and loaded images
     * are cached in memory and on disc.
     */
    private DisplayImageOptions options;

    private UrlManager urlManager;

    private LDPreferences ldPrid;

    /**
     * Holds the last parsed profile reply. It stays null until the first successful request, so
     * the click handlers check it before use.
     */
    MeEntity entity;

    /**
     * Set once in onCreate when the app_name resource equals a fixed name; initView then recolours
     * the header text.
     */
    private Boolean isXinYu = false;

    /**
     * Reloads the profile on the "refreshAction" broadcast and clears Global.Back_refresh, so the
     * next onResume does not reload a second time for the same request.
     */
    BroadcastReceiver myRevicer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refreshAction".equals(intent.getAction())) {
                RefreshUI();
                Global.Back_refresh = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        // The watermark is drawn only when a non-empty text is stored under "water_txt".
        if (!IsNullOrEmpty.isEmpty(SharedPreferencesUtils.getString(MeActivity.this, "water_txt"))) {
            Watermark.getInstance().show(MeActivity.this, SharedPreferencesUtils.getString(MeActivity.this, "water_txt"));
        }
        ldPrid = new LDPreferences(this);
        app_copyright = (TextView) findViewById(R.id.app_copyright);
        tvName = (TextView) findViewById(R.id.tv_name);
        // Binding after setContentView fills the @BindView fields, and tvName is assigned again
        // here from the same id.
        ButterKnife.bind(this);
        if (getResources().getString(R.string.app_name).equals("Contoso")) {
            isXinYu = true;
        }
        // init must run before getMeData, because getMeData reads the urlManager that init
        // creates.
        init();
        getMeData();
        initRefresh();
    }

    private void initRefresh(){
        // Each pull re-runs the full request, and every callback path stops the spinner again.
        refreshMe.setOnRefreshListener(()->{
            getMeData();
        });
    }

    private void init() {
        // Each Global flag that is off hides its view as INVISIBLE, so the view keeps its layout
        // space.
        if (!Global.APPNAME) {
            app_name.setVisibility(View.INVISIBLE);
        }
        if (!Global.APPVERSION) {
            tvAppVersion.setVisibility(View.INVISIBLE);
        }
        if (!Global.APPCOPYRIGHT) {
            app_copyright.setVisibility(View.INVISIBLE);
        }

        DrawableUtil.tintDrawable(iv_mine_card);
        DrawableUtil.tintDrawable(iv_mine_scan);

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.mine_default_photo)
                .showImageOnFail(R.drawable.mine_default_photo).cacheInMemory(true)
                .cacheOnDisc(true).build();
        llCard.setOnClickListener(this);
        llQuit.setOnClickListener(this);
        llScan.setOnClickListener(this);
        btQuit.setOnClickListener(this);

        // getMeData and loginout both build their request URLs through this manager.
        urlManager = new UrlManager(this);

        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        // If the lookup fails, packageInfo stays null and the version view keeps its layout text.
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            // For example, versionName "2.1" is passed as the single argument of the app_version
            // format string.
            tvAppVersion.setText(String.format(getString(R.string.app_version), packageInfo.versionName));
        }
    }

    /**
     * Called from every onResume and paired with unregisterReceiver in onPause, so the receiver is
     * registered only while the screen is in front.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refreshAction");
        //注册广播
        registerReceiver(myRevicer, myIntentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTop = true;

        registerBoradcastReceiver();

        // Either Global flag triggers one reload on return and is reset right after. Back_refresh
        // counts only when Back_Index is 0.
        if (Global.Back_Top) {
            RefreshUI();
            Global.Back_Top = false;
        }
        if(Global.Back_refresh&&(Global.Back_Index == 0)){
            RefreshUI();
            Global.Back_refresh = false;
        }
    }

    public void RefreshUI() {
        getMeData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (myRevicer != null) {
            unregisterReceiver(myRevicer);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getMeData() {
        // Shows the progress dialog before the request. The success, failure and disabled-network
        // paths each dismiss it and stop the refresh spinner, but a null string reply returns
        // before doing either.
        dialog.show();
        NetworkFactory inst = OkhttpFactory.getInstance();
        try {
            inst.start(4098, urlManager.getMeData(), URLParams.INSTANCE.getUrlParams(), new SuccessfulCallback() {
                @Override
                public void success(String httpCallback) {
                    if (httpCallback == null) {
                        return;
                    }
                    dialog.dismiss();
                    refreshMe.setRefreshing(false);
                    // The reply is parsed into entity and pushed into the views only when
                    // CodeException.DealCode returns true.
                    if (CodeException.DealCode(MeActivity.this, httpCallback)) {
                        entity = JsonPaser.parseMeData(MeActivity.this, httpCallback);
                        initView();
                    }

                }

                // The stream overload is left empty; only the string reply is used.
                @Override
                public void success(InputStream inputStream, long contentLength) {
                }

            }, httpCallback -> {
                // The failure path dismisses the dialog only if it is still showing, and it always
                // stops the spinner.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                refreshMe.setRefreshing(false);
            }, this);
            Log.i(TAG, urlManager.getMeData());
        } catch (DalmevioNetworkDisableException e) {
            // A disabled network clears both progress indicators and shows the tip dialog instead
            // of a reply.
            dialog.dismiss();
            refreshMe.setRefreshing(false);
            NetTool.showExceptionDialog(this, getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    /**
     * Precondition: entity and its left tab are non-null. getMeData calls this only after a
     * successful parse.
     */
    private void initView() {
        tvCompany.setText(entity.getCompany());
        tvDepartment.setText(entity.getDepartment());
        tvName.setText(entity.getUsername());
        tvTel.setText(entity.getTel());

        // A null or empty head-image URI falls back to the default photo set in options.
        ImageLoader.getInstance().displayImage(entity.getHead_image(), ivPhoto, options);
        // A new adapter replaces the list contents on every reload.
        lvMine.setAdapter(new MineAdapter(MeActivity.this, entity.getMenu()));
        tvCard.setText(entity.getLeft_tab().getTitle());

        if (isXinYu) {
            tvName.setTextColor(getResources().getColor(R.color.titleColor));
            tvTel.setTextColor(getResources().getColor(R.color.titleColor));
            tvDepartment.setTextColor(getResources().getColor(R.color.titleColor));
            tvCompany.setTextColor(getResources().getColor(R.color.titleColor));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_card:
                // Nothing happens before the profile has loaded, or when the left tab has no
                // action.
                if (entity != null && entity.getLeft_tab().getAction() != null) {
                    new ActionUtil(MeActivity.this, entity.getLeft_tab().getAction(), llCard, null, null, null).ActionClick();
                }
                break;

            case R.id.ll_scan:
                // Without camera permission, camera and storage are requested together under
                // request code 2, and the scan continues in onRequestPermissionsResult.
                if (ActivityCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},2);
                }else {
                    Intent intent = new Intent(MeActivity.this, CaptureActivity.class);
                    // isLocation falls back to false when no profile has loaded yet.
                    intent.putExtra("isLocation", entity != null && entity.isLocation());
                    startActivityForResult(intent, Global.QRCODE);
                    Log.e(TAG, "isLocation  " + (entity != null && entity.isLocation()));
                }
                break;
            case R.id.bt_quit:
                // loginOut calls finish, but the branch below still runs because finish only
                // schedules the close.
                loginOut();
                if (getResources().getString(R.string.app_name).equals("Fabrikam")) {
                    sharedPreferences = getSharedPreferences("logininfo", 0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isBall", false);
                    editor.apply();
                    //关闭悬浮球
                    stopService(new Intent(MeActivity.this, FxService.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Logs out of TIMManager, sends the server logout request, calls clearToken and stopLocation,
     * and stops LocationService. It then opens one of two login screens depending on the app_name
     * resource, clears LDPreferences and closes this screen.
     */
    private void loginOut() {
        TIMManager.getInstance().logout(null);
        loginout();
        clearToken();
        stopLocation();
        stopService(new Intent(this, LocationService.class));
        if (getResources().getString(R.string.app_name).equals("Northwind")){
            Intent intent = new Intent(MeActivity.this, VideoLoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MeActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        ldPrid.clear();
        finish();
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // The first Back press shows a toast and records the time; a second press within 2000
            // ms stops location and finishes. For example, presses at 10000 and 11500 ms exit,
            // while presses at 10000 and 12500 ms only show the toast again and reset the timer.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                stopService(new Intent(this, LocationService.class));
                stopLocation();
                finish();
            }
            // Returning true consumes Back, so the default handling never runs for this key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] decides the outcome; it matches CAMERA, the first permission
        // requested in onClick.
        if (requestCode == 2){
            Log.e(TAG, "isLocation  onRequestPermissionsResult  requestCode == 2 ");
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Log.e(TAG, "isLocation  onRequestPermissionsResult  >0");
                startActivityForResult(new Intent(this, CaptureActivity.class), Global.QRCODE);
            } else {
                ToastUtils.showToast("必须允许相机权限才能正常使用此功能!");
            }
        }
    }

    private void loginout() {
        // The server logout does not wait for its result. Each callback only closes the dialog,
        // and a disabled network just prints the stack trace.
        dialog.show();
        OkhttpFactory inst = OkhttpFactory.getInstance();
        try {
            inst.start(4098, urlManager.loginOut(), URLParams.INSTANCE.getUrlParams(), new SuccessfulCallback() {
                @Override
                public void success(String httpCallback) {
                    dialog.dismiss();
                }

                @Override
                public void success(InputStream inputStream, long contentLength) {
                    dialog.dismiss();
                }
            }, httpCallback -> dialog.dismiss(), this);
        } catch (DalmevioNetworkDisableException e) {
            e.printStackTrace();
        }
    }

}
