/*
 * Shows a tabbed detail screen built from one server response. onCreate binds views, reads the
 * request URI and optional post parameters from the launching Intent, starts the request, and
 * registers a "choosehouse" receiver. The success callback passes the raw text to a Handler as
 * message 1. The Handler parses tabs, navigation, version, bottom bar, bottom list bar and tool
 * bar into the static NewTabDetailEntity, then builds each screen area. Picker results and
 * broadcasts write display text into views registered in mMapView and JSON into map, then push map
 * to InitNavigation. A "refreshAction" receiver lives between onResume and onPause and refetches
 * the same URI.
 */
package com.dalmevio.mse.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.TabpagerAdapter;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.broadcastReceiver.MapObject;
import com.dalmevio.mse.controlview.SupperVideoView;
import com.dalmevio.mse.controlview.UpImageView;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.BottomListBarEntity;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.entity.InputImageEntity;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.entity.NewTabDetailEntity;
import com.dalmevio.mse.entity.TempleEntity;
import com.dalmevio.mse.entity.VersionEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.tabviewpager.TabPageIndicator;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.ImageUtils;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.BottombarView;
import com.dalmevio.mse.view.ItemView;
import com.dalmevio.mse.view.ToolBarView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener so that a touch on the detail container, hooked up in initView,
 * slides the floating tool bar closed.
 */
public class TabDetailActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.indicator)
    TabPageIndicator indicator;
    @BindView(R.id.line_array_img_left)
    LinearLayout linArrayImgTitleLeft;
    @BindView(R.id.ll_detail_container)
    LinearLayout llDetailContainer;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.line_array_img_right)
    LinearLayout linArrayImgTitleright;
    @BindView(R.id.ll_bottombar_bar)
    LinearLayout llBottombarBar;
    @BindView(R.id.ll_bottombar_list)
    LinearLayout llBottombarList;
    @BindView(R.id.ll_toolbar_container)
    LinearLayout llToolbarContainer;
    @BindView(R.id.ll_textcontainer)
    LinearLayout llTextcontainer;
    @BindView(R.id.fl_toolbar)
    FrameLayout flToolbar;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_line)
    TextView tvLine;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;

    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Not bound by ButterKnife but looked up in initView; the Handler paints its background with
     * the navigation main color.
     */
    public static RelativeLayout rlTabdetail;

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    /**
     * Never assigned in this class; onResume and onPause skip their playback work while it is
     * null.
     */
    public static SupperVideoView supperVideoView;
    /**
     * Replaced by a new entity in initView and filled by the Handler from each response; onKeyDown
     * reads its navigation to choose how the back key behaves.
     */
    public static NewTabDetailEntity newTabDetailEntity;
    /**
     * Recreated by the Handler after each parsed response; the picker and broadcast paths call
     * updateMap on it, so they expect a response to have been handled first.
     */
    public static InitNavigation initNavigation;
    /**
     * Made with new in initView and used as a holder: the two map getters delegate to it and the
     * camera path reads its mImagePath.
     */
    public static InputActivity inputActivity;

    /**
     * True while the floating tool bar is shown; closeToolbar and openToolbar check it so an
     * animation plays only on a real change of state.
     */
    private boolean toolFlag = true;

    public static RelativeLayout rlTopcontainer;


    /**
     * Kept at the same indexes as tablist; initTab clears and refills both together before handing
     * them to the pager adapter.
     */
    private ArrayList<String> titleList;


    private ArrayList<TabFragment> tablist;


    private String TAG = "TabDetailActivity";


    /**
     * Created at the end of onCreate; receives message 1 carrying the raw response string and does
     * all parsing and view building on the thread that created it.
     */
    private Handler handler;
    /**
     * Extra request parameters from the Intent's "postMap" extra; may be null, in which case only
     * the common URL parameters are sent.
     */
    private HashMap<String, String> mapPost;
    /**
     * Navigation from the latest response, or null when it has no "Navigation" text; it also goes
     * into every tab fragment's arguments.
     */
    private NavigationEntity navigationEntity;
    /**
     * 选择图片吊起的Activity的requestCode
     */
    public final int SELECT_IMAGE_RESULT_CODE = 200;
    /**
     * A result code, not a request code: onActivityResult expects it together with request code
     * SELECT_IMAGE_RESULT_CODE when the album returns a "selectedimages" list.
     */
    public final int ALBUM = 202;

    /**
     * Id-to-JSON values gathered from picker results and broadcasts; passed to InitNavigation and
     * ActionUtil.
     */
    public static Map map;
    /**
     * Views registered by id; entries are cast to TextView or UpImageView when a result arrives,
     * so an id must map to a view of the matching kind.
     */
    public static Map<String, MapObject> mMapView;
    public static LinearLayout llToolbar;
    public static LinearLayout llBottombar;

    /**
     * Playback position saved in onPause and replayed through seekToPlay in onResume; being static
     * it is shared by every instance of this screen.
     */
    public static int mPlayTime = 0;

    /**
     * Action reported with the play time when the user backs out; never assigned in this class.
     */
    public static ActionEntity actionVideo;

    /**
     * Read from the Intent's "actionUri" extra and reused for the first load and every refetch.
     */
    private String actionUri;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_tabdetail);
        // Binds the @BindView fields; initView touches several of them, so binding must come
        // first.
        ButterKnife.bind(this);
        titleList = new ArrayList<String>();
        tablist = new ArrayList<TabFragment>();
        initView();
        // Sends the first request with the URI read in initView; its success callback posts to the
        // Handler created below.
        getImageData(actionUri);
        /*初始化广播接收器 接收选择房源信息*/
        registerChooseHouseBoradcastReceiver();
        // A Handler made without a Looper binds to the thread running onCreate, the main thread,
        // so the view work in handleMessage runs on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message 1 is handled; getImageData sends it after CodeException.DealCode
                // accepts the response.
                if (msg.what == 1) {
                    String response = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Any code other than 0 leaves the screen unchanged; a body that is not
                        // JSON lands in the JSONException handler instead.
                        if (jsonObject.optInt("code") == 0) {
                            // "data.tab" must exist, since getJSONObject and getJSONArray throw
                            // otherwise. Each element yields one title and one parsed content list
                            // at the same index.
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("tab");
                            List<String> tabTitlelist = new ArrayList<>();
                            List<List<DetailDataEntity>> tabDetailEntityList = new ArrayList<List<DetailDataEntity>>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                tabTitlelist.add(jsonArray.getJSONObject(i).getString("title"));
                                tabDetailEntityList.add(JsonPaser.paseTabContent(TabDetailActivity.this, jsonArray.getJSONObject(i)));
                            }
                            newTabDetailEntity.setTablist(tabDetailEntityList);
                            newTabDetailEntity.setTabTitle(tabTitlelist);


                            // optString returns the value's text whether it was sent as a string
                            // or an object; empty text clears the navigation.
                            String naviString = jsonObject.optString("Navigation");
                            if (!IsNullOrEmpty.isEmpty(naviString)) {
                                JSONObject naviJson = new JSONObject(naviString);
                                navigationEntity = JsonPaser.parseNavigation(TabDetailActivity.this, naviJson.toString());

                            } else {
                                navigationEntity = null;
                            }
                            newTabDetailEntity.setNavigation(navigationEntity);

                            // The text form is tested first, then the value is read as an object;
                            // a non-object version throws and shows the exception dialog.
                            if (!IsNullOrEmpty.isEmpty(jsonObject.optString("version"))) {
                                JSONObject jsonVersion = jsonObject.getJSONObject("version");
                                VersionEntity version = JsonPaser.parseVersion(TabDetailActivity.this, jsonVersion.toString());
                                newTabDetailEntity.setVersion(version);
                            } else {
                                newTabDetailEntity.setVersion(null);
                            }

                            // Unlike the parts above, the bottom bar and tool bar parsers get the
                            // whole response string.
                            newTabDetailEntity.setBottomBar(JsonPaser.parseBottomBar(TabDetailActivity.this, response));
                            newTabDetailEntity.setToolBar(JsonPaser.parseToolBar(TabDetailActivity.this, response));

                            BottomListBarEntity bottomListBar = new BottomListBarEntity();
                            if (jsonObject.optString("BottomListBar") != null) {
                                // optJSONObject gives null when the key is missing or not an
                                // object; the entity then keeps no data or templates.
                                JSONObject jsonBottomBar = jsonObject.optJSONObject("BottomListBar");
                                if (jsonBottomBar != null) {
                                    List<List<TempleEntity>> templeList = JsonPaser.dealTemple(TabDetailActivity.this, jsonBottomBar);
                                    String data = jsonBottomBar.optString("data");
                                    bottomListBar.setData(data);
                                    bottomListBar.setTemples(templeList);
                                }


                            } else {
                                bottomListBar = null;
                            }


                            newTabDetailEntity.setBottomListBar(bottomListBar);
                            if (newTabDetailEntity != null) {
                                // Rebuilt on every response with the new navigation, the shared
                                // selection map and the title bar views.
                                initNavigation = new InitNavigation(
                                        TabDetailActivity.this,
                                        llBack,
                                        linArrayImgTitleLeft,
                                        tvTitle,
                                        tvRight,
                                        ivRight,
                                        linArrayImgTitleright,
                                        newTabDetailEntity.getNavigation(),
                                        map,
                                        rlTopcontainer,
                                        tvLine
                                );
                                initNavigation.initTitleBar();
                                initNavigation.setMulDetail(true);
                                if (navigationEntity != null) {
                                    String mainColor = navigationEntity.getMain_color();
                                    // Only "#"-prefixed text longer than six characters is parsed,
                                    // e.g. "#1A2B3C" (7 chars) passes while "#FFF" (4) is skipped;
                                    // Color.parseColor throws on text it cannot read.
                                    if (!IsNullOrEmpty.isEmpty(mainColor) && mainColor.startsWith("#") && mainColor.length() > 6) {
                                        rlTabdetail.setBackgroundColor(Color.parseColor(mainColor));
                                    }
                                    // Hides the on-screen back control; onKeyDown consumes the
                                    // hardware back key for the same flag.
                                    if (navigationEntity.isLimit_back()) {
                                        llBack.setVisibility(View.GONE);
                                    }

                                }

                                // Tabs are built before the bars; each fragment gets its content
                                // list and the navigation.
                                initTab(newTabDetailEntity);

                                // Shown only with at least one entry; clearing first keeps a
                                // refetch from stacking a second bar.
                                if (newTabDetailEntity.getBottomBar() != null && newTabDetailEntity.getBottomBar().size() > 0) {
                                    llBottombarBar.setVisibility(View.VISIBLE);
                                    llBottombarBar.removeAllViews();
                                    BottombarView bottombarView = new BottombarView(TabDetailActivity.this, newTabDetailEntity.getBottomBar());
                                    llBottombarBar.addView(bottombarView.initBottomView());
                                } else {
                                    llBottombarBar.setVisibility(View.GONE);
                                }

                                if (newTabDetailEntity.getBottomListBar() != null) {
                                    llBottombarList.setVisibility(View.VISIBLE);
                                    llBottombarList.removeAllViews();
                                    LinearLayout linearLayout = new LinearLayout(TabDetailActivity.this);
                                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                                    linearLayout.removeAllViews();
                                    String dataJson = newTabDetailEntity.getBottomListBar().getData();
                                    // Items are built only when the data text is bracketed like a
                                    // JSON array, e.g. "[{...}]"; other text leaves the list bar
                                    // visible but empty.
                                    if (!IsNullOrEmpty.isEmpty(dataJson)) {
                                        if (dataJson.startsWith("[") && dataJson.endsWith("]")) {
                                            try {
                                                JSONArray templeJson = new JSONArray(dataJson);
                                                List<List<TempleEntity>> templeList = newTabDetailEntity.getBottomListBar().getTemples();
                                                // The keys named by the templates and the click
                                                // setting choose which fields parseListMap keeps
                                                // from each array element.
                                                List<String> keyList = JsonPaser.getKeys(templeList, newTabDetailEntity.getBottomListBar().getClick());
                                                List<Map<String, Object>> listMap = JsonPaser.parseListMap(TabDetailActivity.this, templeJson, keyList);
                                                if (listMap != null && listMap.size() > 0) {
                                                    for (int i = 0; i < listMap.size(); i++) {
                                                        // One ItemView per array element, sized with
                                                        // screenWidth, which this class does not declare;
                                                        // all rows stack in the vertical container.
                                                        ItemView itemView = new ItemView(TabDetailActivity.this, listMap.get(i), templeList, screenWidth);
                                                        linearLayout.addView(itemView.initItemView(listMap.get(i), templeList));
                                                    }
                                                    // the container holding all items is attached only once
                                                    llBottombarList.addView(linearLayout);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } else {
                                    llBottombarList.setVisibility(View.GONE);
                                }

                                // Tool bar content goes into two containers, icons in
                                // llToolbarContainer and labels in llTextcontainer, each from its
                                // own ToolBarView over the same entries.
                                if (newTabDetailEntity.getToolBar() != null && newTabDetailEntity.getToolBar().size() > 0) {
                                    llToolbar.setVisibility(View.VISIBLE);
                                    llToolbarContainer.removeAllViews();
                                    ToolBarView toolBarView = new ToolBarView(TabDetailActivity.this, newTabDetailEntity.getToolBar());
                                    llToolbarContainer.addView(toolBarView.initToolBar());
                                    llTextcontainer.removeAllViews();
                                    ToolBarView toolBarText = new ToolBarView(TabDetailActivity.this, newTabDetailEntity.getToolBar());
                                    llTextcontainer.addView(toolBarText.initTextView());
                                    // The menu icon toggles the sliding tool bar according to
                                    // toolFlag.
                                    ivMenu.setOnClickListener(v -> {
                                        if (toolFlag) {
                                            closeToolbar();
                                        } else {
                                            openToolbar();
                                        }
                                    });
                                } else {
                                    llToolbar.setVisibility(View.GONE);
                                }

                            }

                        }
                    } catch (JSONException e) {
                        // Parse failures show the raw response text in the exception dialog.
                        NetTool.showExceptionDialog(TabDetailActivity.this, response);
                        e.printStackTrace();
                    }
                }
            }
        };

    }

    private void initView() {
        // Views not bound by ButterKnife are looked up here and stored in the static fields.
        rlTopcontainer = findViewById(R.id.rl_topcontainer);
        llBottombar = findViewById(R.id.ll_bottombar);
        llToolbar = findViewById(R.id.ll_toolbar);
        rlTabdetail = findViewById(R.id.rl_tabdetail);
        actionUri = getIntent().getStringExtra("actionUri");
        // Unchecked cast: the extra must be a HashMap of strings or absent, which gives null.
        mapPost = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        // Each creation resets the static entity, maps and holder, so values left by an earlier
        // instance are dropped.
        newTabDetailEntity = new NewTabDetailEntity();
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvTitle.setText("");
        llBack.setOnClickListener(view -> finish());
        map = new HashMap<>();
        mMapView = new HashMap<>();
        inputActivity = new InputActivity();
        // Touching the detail area closes the tool bar through onTouch.
        llDetailContainer.setOnTouchListener(this);

    }

    /**
     * 初始化tab
     */
    private void initTab(NewTabDetailEntity detailEntity) {
        // Clearing first keeps titles and fragments aligned on a refetch. The loop runs over the
        // content list size, so the title list needs at least as many entries; the Handler adds
        // both together.
        titleList.clear();
        tablist.clear();
        for (int i = 0; i < detailEntity.getTablist().size(); i++) {
            titleList.add(detailEntity.getTabTitle().get(i));
            TabFragment callFragment = new TabFragment();
            Bundle bunle = new Bundle();
            // The content list is cast to Serializable, so the parser must return a serializable
            // list type such as ArrayList or the cast fails.
            bunle.putSerializable("data", (Serializable) detailEntity.getTablist().get(i));
            bunle.putSerializable("navigation", navigationEntity);
            callFragment.setArguments(bunle);
            tablist.add(callFragment);
        }

        TabpagerAdapter pagerAdapter = new TabpagerAdapter(getSupportFragmentManager(), tablist, titleList);
        pager.setAdapter(pagerAdapter);
        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(pager);
        // Page changes trigger no extra work here.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Opens on the first tab, also after a refetch.
        indicator.setCurrentItem(0);
    }

    /**
     * 底部按钮弹框
     */
    public void showBottomPopView() {
        // Hands the bottom bar view and Global.popEntity to updatePopwindow, which this class does
        // not declare.
        updatePopwindow(llBottombar, Global.popEntity);

    }

    /**
     * 上传裁剪后的头像
     */
    public void uploadAvatar() {
        // Hands the bottom bar view and Global.actionEntity to UploadCropAvatar, which this class
        // does not declare.
        UploadCropAvatar(llBottombar, Global.actionEntity);
    }


    /**
     * Starts the slide-out animation, then marks the bar INVISIBLE, which keeps its layout space;
     * repeated touches do nothing once toolFlag is false.
     */
    private void closeToolbar() {
        if (toolFlag) {
            Animation rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
            flToolbar.startAnimation(rightOutAnimation);
            flToolbar.setVisibility(View.INVISIBLE);
            toolFlag = false;
        }
    }

    /**
     * Mirror of closeToolbar: slides the bar back in and sets toolFlag so the menu icon's next tap
     * closes it.
     */
    private void openToolbar() {
        if (!toolFlag) {
            Animation rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
            flToolbar.startAnimation(rightInAnimation);
            flToolbar.setVisibility(View.VISIBLE);
            toolFlag = true;
        }
    }

    /**
     * Shows the progress dialog, merges parameters and starts the request; success, failure and a
     * throw from start each dismiss the dialog.
     */
    private void getImageData(String actionUri) {
        dialog.show();
        NetworkFactory request = OkhttpFactory.getInstance();
        SuccessfulCallback callback = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                dialog.dismiss();
                // A null body ends here with no parsing and no version check.
                if (response == null) {
                    return;
                }

                // DealCode decides whether the response is parsed; the version check below runs in
                // both cases.
                if (CodeException.DealCode(TabDetailActivity.this, response)) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = response;
                    handler.sendMessage(msg);
                }
                /*
                 * 判断App版本
                 * */
                checkVersion(response);
            }

            @Override
            public void success(InputStream inputStream, long contentLength) {

            }
        };

        FailCallback failCallback = e -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(this, e);
        };


        // Intent parameters are added after the common ones, so a shared key takes the Intent's
        // value.
        HashMap<String,String> apibef = URLParams.INSTANCE.getUrlParams();
        if(mapPost != null){
            apibef.putAll(mapPost);
        }
        try {
            // The callbacks above receive the outcome; a throw from start shows the tip toast
            // instead.
            request.start(4098,actionUri,apibef,callback,failCallback,this);
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the refresh receiver each time the screen shows; onPause unregisters it,
        // keeping the pair balanced.
        registerBoradcastReceiver();
        // With Global.Back_Top set, both the refetch and the video resume are skipped. A refetch
        // needs Back_refresh and Back_Index 0, and clearing the flag makes it happen once.
        if (!Global.Back_Top) {
            if (Global.Back_refresh) {
                if (Global.Back_Index == 0) {
                    getImageData(actionUri);
                    Global.Back_refresh = false;
                }
            }
            if (supperVideoView != null) {
                supperVideoView.seekToPlay(mPlayTime);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (supperVideoView != null) {
            supperVideoView.onPause();
            // Taken after pausing so onResume can seek back to the same point.
            mPlayTime = supperVideoView.getCurrntTime();
        }
        // The receiver field is set when the instance is built, so this unregister depends on
        // onResume having registered it first.
        if (myRevicer != null) {
            unregisterReceiver(myRevicer);
        }


    }

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        // Registered with RECEIVER_NOT_EXPORTED, so only this app can deliver "refreshAction".
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refreshAction");
        //注册广播
        registerReceiver(myRevicer, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 广播接收器
     */
    BroadcastReceiver myRevicer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refetches the same URI and clears Back_refresh so the next onResume does not fetch
            // again.
            if (intent.getAction().equals("refreshAction")) {

                getImageData(actionUri);

                Global.Back_refresh = false;
            }
        }
    };


    /**
     * When actionVideo is set, reports the end position in whole seconds, e.g. 95400 ms becomes
     * "95", then finishes the screen either way. The local map hides the static field, which is
     * therefore named with the class prefix.
     */
    public void sendPlayTime() {
        if (actionVideo != null) {
            Map map = new HashMap<>();
            map.put("end", "" + supperVideoView.getCurrntTime() / 1000);
            new ActionUtil(TabDetailActivity.this, actionVideo, null, map, TabDetailActivity.map, null).ActionClick();
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This receiver is registered once in onCreate, so it is removed here rather than in
        // onPause.
        if (chooseHouseRevicer != null) {
            unregisterReceiver(chooseHouseRevicer);
        }
    }

    /**
     * 按钮监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With limit_back set the key is swallowed; with a back_action that action runs and the
        // key is swallowed; otherwise sendPlayTime finishes the screen and the event also reaches
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (newTabDetailEntity.getNavigation() != null && newTabDetailEntity.getNavigation().isLimit_back()) {
                return false;
            } else {
                if (newTabDetailEntity.getNavigation() != null && newTabDetailEntity.getNavigation().getBack_action() != null) {
                    ActionUtil actionUtil = new ActionUtil(TabDetailActivity.this, newTabDetailEntity.getNavigation().getBack_action(), llBack, null, map, null);
                    actionUtil.ActionClick();
                    return false;
                } else {
                    sendPlayTime();
                }

            }

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touch continue to the container's normal handling.
        closeToolbar();
        return false;
    }

    BroadcastReceiver chooseHouseRevicer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras carry display text, a JSON payload and the target view id. Text is shown
            // in main_color only when non-empty and registered, but the JSON is stored under the
            // id in every case.
            if (intent.getAction().equals("choosehouse")) {
                String value = intent.getStringExtra("value");
                String json = intent.getStringExtra("json");
                String id = intent.getStringExtra("id");
                if (mMapView != null) {
                    if (!IsNullOrEmpty.isEmpty(value)) {
                        if (mMapView.get(id) != null) {
                            ((TextView) mMapView.get(id)).setText(value);
                            ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.main_color));
                        }
                    }
                }
                map.put(id, json);
                // initNavigation is created by the Handler, so a broadcast arriving before the
                // first parsed response reaches a null field.
                initNavigation.updateMap(map);
            }
        }
    };


    /**
     * Called once from onCreate and paired with the unregister in onDestroy.
     */
    public void registerChooseHouseBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("choosehouse");
        //注册广播
        registerReceiver(chooseHouseRevicer, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Both getters delegate to the holder made in initView.
     */
    public Map<String, String> getAllUrlMap() {
        return inputActivity.getAllUrlMap();
    }

    public Map<String, File[]> getAllFileMap() {
        return inputActivity.getAllFileMap();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 with RESULT_OK gives one image, wrapped in a one-item list of type 1 and
        // applied to the UpImageView whose id is in Global.UpImageId; an empty id skips the
        // update.
        if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            String filelPath;
            if (data == null || data.getData() == null) {
                // 如果没有获取到图片，那么将图片路径设置为拍照的图片的路径
                filelPath = inputActivity.mImagePath;
            } else {
                // 否则，将图片路径设置为选择的相册图片的路径
                filelPath = ImageUtils.getFilePathByFileUri(this, data.getData());
            }
            InputImageEntity item = new InputImageEntity();
            item.setType(1);
            item.setValue(filelPath);
            List<InputImageEntity> list = new ArrayList<>();
            list.add(item);
            if (!IsNullOrEmpty.isEmpty(Global.UpImageId)) {
                ((UpImageView) mMapView.get(Global.UpImageId)).updateView(list);
            }
        } else if (data != null) {
            // The album result carries many paths; each becomes a type 1 entry, kept in the same
            // order.
            if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == ALBUM) {
                List<String> selectlist = data.getStringArrayListExtra("selectedimages");
                if (selectlist != null && selectlist.size() > 0) {
                    List<InputImageEntity> list = new ArrayList<>();
                    for (int i = 0; i < selectlist.size(); i++) {
                        InputImageEntity item = new InputImageEntity();
                        item.setType(1);
                        item.setValue(selectlist.get(i));
                        list.add(item);
                    }
                    if (!IsNullOrEmpty.isEmpty(Global.UpImageId)) {
                        ((UpImageView) mMapView.get(Global.UpImageId)).updateView(list);
                    }
                }
            } else {
                // Any other result with data is a field picker reply: a non-empty value shows in
                // main_color, else name in font_text, else placeHolder in font_text2. The JSON is
                // then stored under the id and pushed to InitNavigation.
                String value = data.getStringExtra("value");
                String id = data.getStringExtra("id");
                String json = data.getStringExtra("json");
                String name = data.getStringExtra("name");
                String placeHolder = data.getStringExtra("placeHolder");
                if (!IsNullOrEmpty.isEmpty(id)) {
                    if (mMapView != null) {
                        if (!IsNullOrEmpty.isEmpty(value)) {
                            ((TextView) mMapView.get(id)).setText(value);
                            ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.main_color));
                        } else {
                            if (!IsNullOrEmpty.isEmpty(name)) {
                                ((TextView) mMapView.get(id)).setText(name);
                                ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.font_text));
                            } else {
                                ((TextView) mMapView.get(id)).setText(placeHolder);
                                ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.font_text2));
                            }

                        }
                        map.put(id, json);
                        initNavigation.updateMap(map);
                    }
                }
            }
        }
    }


}
