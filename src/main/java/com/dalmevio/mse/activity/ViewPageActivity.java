/*
 * An ActivityGroup that shows one page as a row of tabs, each tab hosting its own child activity.
 * It builds those tabs from the ActionEntity the launching intent carries. onCreate splits each
 * data item into a title and an action, and setActivityName maps every action type to an activity
 * class name in the same order. initTabItem then turns each index into a tab and selects the
 * starting one. Child pages report title-bar data through the InterfaceUtil callback, which is
 * cached per tab tag and replayed when the tab changes. The class also owns a bottom popup that
 * updatePopwindow fills, and a QR-code lookup that sends a scanned code to the server and runs the
 * action it returns.
 */
package com.dalmevio.mse.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.EallApplication;
import com.dalmevio.mse.R;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.entity.ActionDataEntity;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.entity.PopEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.ui.dialog.LoadingDialog;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.DrawableUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.InterfaceUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.DetailView;
import com.dalmevio.mse.view.ListViewCompat;
import com.dalmevio.mse.view.aliyunvideo.utils.ThreadUtils;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewPageActivity extends ActivityGroup {

    @BindView(R.id.ll_back_page)
    LinearLayout ll_back_page;

    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.line_array_img_left)
    LinearLayout linArrayImgTitleLeft;

    @BindView(R.id.line_array_img_right)
    LinearLayout linArrayImgTitleright;
    @BindView(R.id.rl_title_bar_page)
    RelativeLayout rl_title_bar_page;
    @BindView(R.id.tv_line_page)
    TextView tv_line_page;

    LoadingDialog dialog;
    private LinearLayout llBottombar;

    @BindView(R.id.view_page_host)
    TabHost viewTabHost;
    Drawable drawable;

    /**
     * Tab titles, index-aligned with actionEntityArrayList: index i of both lists describes tab i.
     */
    private ArrayList<String> itemTitle = new ArrayList<String>();
    private ArrayList<ActionEntity> actionEntityArrayList = new ArrayList<>();
    /**
     * Title-bar data keyed by tab tag ("Tag0", "Tag1"… or "mainTag0"…). The child page callback
     * fills it and the tab-change listener reads it.
     */
    private HashMap<String,NavigationEntity> navigationEntityHashMap = new HashMap<>();
    /**
     * Label views of the tabs, keyed by the same tags as navigationEntityHashMap, so
     * setTextBackground can restyle every label at once.
     */
    private HashMap<String,TextView> textViewMap = new HashMap<>();
    /**
     * Simple activity class names in item order. initTabItem prefixes them with the activity
     * package before putting them in each tab's intent.
     */
    private ArrayList<String> activities = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this activity. onCreate and onRestart each
     * replace it, and the callback and tab listener use whichever instance was set last.
     */
    static InitNavigation initNavigation;
    private UrlManager urlManager;
    /**
     * Tag of the selected tab, rewritten by the tab-change listener.
     */
    private String pageTag = "Tag0";
    private boolean isLong = false;
    /**
     * Index of the tab to open first, taken from the "pagepos" extra and defaulting to 0.
     */
    private int mIntPagePos = 0;

    /**
     * When true, tab tags use the "mainTag" prefix instead of "Tag", and the title bar is told
     * this is the main page.
     */
    private boolean isMainPage = false;

    //页面点击弹出的弹框

    public PopupWindow popupWindow;
    /**
     * Views inside the popup content inflated by initPopWindow. layout_pop is the visible panel
     * and ll_pop_empty_top is the strip above it.
     */
    public LinearLayout layout_pop;
    public ImageView image_delete;
    public LinearLayout ll_pop_empty_top;
    public LinearLayout layout_pop_top;
    public LinearLayout layout_pop_data;
    public LinearLayout layout_pop_bottom;
    public LinearLayout layout_pop_container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_page);
        llBottombar = (LinearLayout) findViewById(R.id.ll_bottombar);
        // initPopWindow only touches views from its own inflated layout, so it can run before
        // ButterKnife.bind.
        initPopWindow();
        // actionEntity is dereferenced below without a null check, so the launching intent must
        // carry a "pageController" ActionEntity.
        ActionEntity actionEntity = (ActionEntity) getIntent().getSerializableExtra("pageController");
        urlManager = new UrlManager(this);
        mIntPagePos = getIntent().getIntExtra("pagepos", 0);
        isMainPage = getIntent().getBooleanExtra("isMainPage",false);
        // Binding has to come before InitNavigation is built, because that constructor receives
        // the bound title-bar views.
        ButterKnife.bind(this);
        initNavigation = new InitNavigation(this,ll_back_page,linArrayImgTitleLeft,null,tv_right,iv_right,linArrayImgTitleright,null,null,rl_title_bar_page,tv_line_page);
        initNavigation.upNavigationEntity(null,isMainPage,"");
        drawable = DrawableUtil.toColorDrawable(getResources(), R.drawable.circle_recf);
        navigationEntityHashMap = new HashMap<>();
        // The title bar is updated on every report, but the cache only takes the first entity for
        // a tag, or replaces a cached one whose title is "". Example: "Tag1" reported with title
        // "" and then "Orders" caches "Orders", and any later report for "Tag1" no longer changes
        // the cache.
        InterfaceUtil.setViewPageCallBack(new InterfaceUtil.ViewPageCallBack() {
            @Override
            public void viewPageCallBack(NavigationEntity navigationEntity, String tag) {
                initNavigation.upNavigationEntity(navigationEntity,tag);
                NavigationEntity navigationEntity1 = navigationEntityHashMap.get(tag);
                if(navigationEntity1 == null||"".equals(navigationEntity1.getTitle())){
                    navigationEntityHashMap.put(tag,navigationEntity);
                }

            }
        });
        // Inside another ActivityGroup the dialog is built on the parent, since this activity's
        // window is embedded in it.
        if (getParent() != null) {
            dialog = new LoadingDialog(getParent());
        } else {
            dialog = new LoadingDialog(this);
        }

        // The dialog stays up until initTabItem has added every tab and dismisses it.
        dialog.show();
        List<ActionDataEntity> actionDataEntityList = actionEntity.getData();
        for (int i = 0; i < actionDataEntityList.size(); i++) {
            itemTitle.add(actionDataEntityList.get(i).getTitle());
            actionEntityArrayList.add(actionDataEntityList.get(i).getAction());
        }
        // activities must be filled before initTabItem, which reads activities.get(i) for each
        // tab.
        setActivityName();
        initTabItem(itemTitle, viewTabHost, mIntPagePos);
    }


    /**
     * 根据每个item的类型确定对应的Activity名称
     */
    private void setActivityName() {
        // A type that matches no case adds nothing, so activities can end up shorter than
        // actionEntityArrayList. initTabItem checks activities.size() before reading index i.
        for (ActionEntity action : actionEntityArrayList) {
            // Type strings are matched exactly and case-sensitively ("MixedList" but "list"). The
            // string first becomes a numeric code, and the code then picks the class name.
            int i = switch (action.getType()) {
                case "MixedList" -> 2;
                case "list" -> 1;
                case "detail" -> 3;
                case "input" -> 0;
                case "eagleWap" -> 4;
                case "erpWap" -> 5;
                default -> -1;
            };
            switch (i) {
                case 0:
                    activities.add("InputActivity");
                    break;
                case 1:
                    activities.add("MyListActivity");
                    break;
                case 2:
                    activities.add("MixedListActivity");
                    break;
                case 3:
                    activities.add("DetailActivity");
                    break;
                case 4:
                    activities.add("EagleWapActivity");
                    break;
                case 5:
                    activities.add("ErpWebActivity");
                    break;
                default:
                    break;
            }
        }
    }
    private void initPopWindow() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop, null);
        // The popup fills the whole window. The translucent ll_pop_empty_top strip sits above the
        // layout_pop panel, so a tap above the panel lands on the popup itself.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout_pop_container = contentView.findViewById(R.id.ll_pop_container);
        layout_pop_top = contentView.findViewById(R.id.ll_pop_top);
        layout_pop_data = contentView.findViewById(R.id.ll_pop_data);
        ll_pop_empty_top = contentView.findViewById(R.id.ll_pop_empty_top);
        layout_pop_bottom = contentView.findViewById(R.id.ll_pop_bottom);
        layout_pop = contentView.findViewById(R.id.ll_pop);
        image_delete = contentView.findViewById(R.id.iv_pop_delete);
        image_delete.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.setFocusable(true);
        // A non-null background is what lets PopupWindow react to outside touches and the back
        // key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.setOutsideTouchable(true);
        // Returning true consumes every touch that reaches the content view. A release above the
        // panel's top edge closes the popup: with top 600 and a release at y 250, 250 < 600
        // dismisses it.
        popupWindow.getContentView().setOnTouchListener((v, event) -> {
            //获取第一栏距离顶部的距离
            int top = layout_pop.getTop();
            //获取点击的位置
            int h = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //控制超出列表内容只要是点击的时候就消失
                if (h < top) {
                    popupWindow.dismiss();
                }
            }
            return true;
        });
    }

    /**
     * Shows the popup at the bottom of the window holding view, or, if it is already showing,
     * rebuilds it in place. Each of the three sections (top, data, bottom) is cleared and redrawn
     * by a DetailView at the full display width.
     */
    public void updatePopwindow(View view, PopEntity popEntity) {
        ll_pop_empty_top.setAlpha(0.3f);
        if (popupWindow != null) {
            int height = popEntity.getHeight();
            // getHeight is in dp and goes through DisplayUtil.dip2px. A height of 0 or less keeps
            // the panel's current layout params.
            if (height > 0) {
                LinearLayout.LayoutParams layoutParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParameters.height = DisplayUtil.dip2px(this, height);
                layout_pop.setLayoutParams(layoutParameters);
            }
            // One map is shared by all three DetailViews built in this call.
            HashMap<String, String> hashMap = new HashMap<>();
            // The two branches differ in one check: while showing, a section is built whenever its
            // list is non-null, even if empty, while on first show the list must also be
            // non-empty.
            if (popupWindow.isShowing()) {
                //先清空布局,在更新数据
                layout_pop_top.removeAllViews();
                layout_pop_data.removeAllViews();
                layout_pop_bottom.removeAllViews();
                if (popEntity.getTopDetail() != null) {
                    DetailView detailView = new DetailView(this, popEntity.getTopDetail(), getWindowManager().getDefaultDisplay().getWidth(), hashMap);
                    detailView.initDetailView(layout_pop_top);
                }
                if (popEntity.getData() != null) {
                    DetailView detailView = new DetailView(this, popEntity.getData(), getWindowManager().getDefaultDisplay().getWidth(), hashMap);
                    detailView.initDetailView(layout_pop_data);
                }
                if (popEntity.getBottomDetail() != null) {
                    DetailView detailView = new DetailView(this, popEntity.getBottomDetail(), getWindowManager().getDefaultDisplay().getWidth(), hashMap);
                    detailView.initDetailView(layout_pop_bottom);
                }

            } else {
                //进行赋值,展示弹窗
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                layout_pop_top.removeAllViews();
                layout_pop_data.removeAllViews();
                layout_pop_bottom.removeAllViews();

                if (popEntity.getTopDetail() != null && popEntity.getTopDetail().size() > 0) {
                    DetailView detailView = new DetailView(this, popEntity.getTopDetail(), getWindowManager().getDefaultDisplay().getWidth(), hashMap);
                    detailView.initDetailView(layout_pop_top);
                }
                if (popEntity.getData() != null && popEntity.getData().size() > 0) {
                    DetailView detailView = new DetailView(this, popEntity.getData(), getWindowManager().getDefaultDisplay().getWidth(), hashMap);
                    detailView.initDetailView(layout_pop_data);
                }
                if (popEntity.getBottomDetail() != null && popEntity.getBottomDetail().size() > 0) {
                    DetailView detailView = new DetailView(this, popEntity.getBottomDetail(), getWindowManager().getDefaultDisplay().getWidth(), hashMap);
                    detailView.initDetailView(layout_pop_bottom);
                }
            }
        }
    }

    /**
     * Dismisses only if the popup exists and is showing, so calling this repeatedly does nothing
     * extra.
     */
    public void closePopWind() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A scan result that is not empty goes to the server via QrCode at the urlManager.Qrcode()
        // address. A present but empty result only shows a toast.
        if (requestCode == Global.QRCODE && resultCode == Global.QRCODE_RESULT) {
            if (intent != null) {
                String qrCodeResult = intent.getStringExtra("qrcode_result");
                boolean isLocation = intent.getBooleanExtra("isLocation", false);
                if (!IsNullOrEmpty.isEmpty(qrCodeResult)) {
                    QrCode(urlManager.Qrcode(), qrCodeResult, isLocation);
                } else {
                    Toast.makeText(this, "没有扫描出结果", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (intent != null && requestCode == Global.INTENT_SEND) {
            // Results with either of these codes for INTENT_SEND are forwarded 100 ms later on the
            // UI thread to the application's current activity, but only if it implements
            // OnTabActivityResultListener.
            if (resultCode == Global.COMMUNITY_SELECT_RESULT||resultCode==Global.BOUND_RESULT) {
                ThreadUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Activity activity = EallApplication.getInstance().getActivity();
                        if (activity instanceof OnTabActivityResultListener) {
                            ((OnTabActivityResultListener) activity).onTabActivityResult(requestCode, resultCode, intent);
                        }
                    }
                }, 100);
            }
        }
    }

    public void showBottomPopView() {
        // Uses the shared Global.popEntity and anchors the popup on the bottom bar.
        updatePopwindow(llBottombar, Global.popEntity);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The title bar is rebuilt in its default state with no entity. Cached per-tab data is
        // only applied again on the next tab change.
        initNavigation = new InitNavigation(this,ll_back_page,linArrayImgTitleLeft,null,tv_right,iv_right,linArrayImgTitleright,null,null,rl_title_bar_page,tv_line_page);
        initNavigation.upNavigationEntity(null,isMainPage,"");
    }

    /**
     * Returns the widest line's pixel width plus 40 px (20 on each side). Example: "Ab\nLonger"
     * measures both lines and keeps the larger one. Returns 0 for a null view.
     */
    public float getTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        String content = textView.getText().toString();
        float width = 0;
        boolean isContainsLineFeed = content.contains("\n");
        if (isContainsLineFeed) {
            String[] splitArray = content.split("\n");
            List<Float> floatList = new ArrayList<>(splitArray.length);
            for (String str : splitArray) {
                floatList.add(textView.getPaint().measureText(str));
            }
            width = Collections.max(floatList);
        } else {
            // This branch sets colour and typeface on the view's own TextPaint before measuring,
            // so the label itself is restyled too. The multi-line branch measures with the paint
            // unchanged.
            TextPaint paint = textView.getPaint();
            paint.setColor(getResources().getColor(R.color.titleColor));
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            width = paint.measureText(content);
        }
        width = width + 20 * 2;
        return width;
    }

    private float dpToPx(Context context, Integer dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Not rounded: 30 dp at density 3.0 gives 90.0 px, and 30 dp at 1.5 gives 45.0 px.
        float fpixels = metrics.density * dp;
        return fpixels;
    }



    /**
     * 初始化TabItem
     */
    @SuppressLint("WrongConstant")
    private void initTabItem(final ArrayList<String> url, final TabHost viewTabHost, final int currentPosition) {

        // With more than one title, the tabs are sized to their labels, the current index is set
        // by reflection, and the row is left-aligned past three tabs. Otherwise a plain single tab
        // is built. In both cases each tab gets an item_page indicator and an intent to its child
        // activity with the item's extras.
        Field field = null;

        if (url.size() > 1) {
            viewTabHost.setup(this.getLocalActivityManager());
            try {
                //通过反射获取私有变量
                field = viewTabHost.getClass().getDeclaredField(
                        "mCurrentTab");
                field.setAccessible(true);
                field.setInt(viewTabHost, -2);
            } catch (SecurityException | IllegalArgumentException | NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < url.size(); i++) {
                @SuppressLint("InflateParams") final View view = View.inflate(this, R.layout.item_page, null);
                final TextView tv_page = view.findViewById(R.id.tv_page_text);
                tv_page.setText(url.get(i));
                ViewGroup.LayoutParams layoutParams = tv_page.getLayoutParams(); //获取当前控件的布局对象
                // The label's width comes from its text, so the tabs in one row can have different
                // widths.
                layoutParams.width = (int)getTextWidth(tv_page);//设置宽度
                tv_page.setLayoutParams(layoutParams);//将设置好的布局参数应用到控件中
                tv_page.setTextColor(getResources().getColor(R.color.titleColor));
                tv_page.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                TabHost.TabSpec tabSpec;
                if(isMainPage){
                    // The same tag names the tab spec, keys textViewMap and travels as the
                    // "PageTag" extra. That is how a child page's callback report reaches this
                    // tab's cache entry.
                    tabSpec = viewTabHost.newTabSpec("mainTag" + i);
                    textViewMap.put("mainTag"+i,tv_page);
                }else {
                    tabSpec = viewTabHost.newTabSpec("Tag" + i);
                    textViewMap.put("Tag"+i,tv_page);
                }

                tabSpec.setIndicator(view);

                Intent intent = new Intent();
                // The class is set only when a name exists for index i. Otherwise the intent
                // carries extras but no component.
                if (activities != null && activities.size() > i) {
                    intent.setClassName(this, "com.dalmevio.mse.activity." + activities.get(i));
                }
                //post 加参数在此
                String uri_param = actionEntityArrayList.get(i).getUri_param();
                if (uri_param != null) {
                    HashMap<String, String> params = new HashMap<>();
                    if (!IsNullOrEmpty.isEmpty(uri_param) && !"{}".equals(uri_param)){
                        try {
                            JSONObject object = new JSONObject(uri_param);
                            Iterator<String> iterator = object.keys();
                            while (iterator.hasNext()){
                                String key = iterator.next();
                                params.put(key, object.getString(key));
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("postMap", params);
                }
                intent.putExtra("actionUri", actionEntityArrayList.get(i).getUri());
                intent.putExtra("isPage",true);
                if(isMainPage){
                    intent.putExtra("PageTag","mainTag"+i);
                }else {
                    intent.putExtra("PageTag","Tag"+i);
                }
                // getType() is dereferenced here, so every action needs a non-null type.
                // "eagleWap" pages also receive url, title and the navigation and cookie flags.
                if(actionEntityArrayList.get(i).getType().equals("eagleWap")){
                    intent.putExtra("Navigation",actionEntityArrayList.get(i).isNavigation());
                    intent.putExtra("uri",actionEntityArrayList.get(i).getUrl());
                    intent.putExtra("title",actionEntityArrayList.get(i).getTitle());
                    intent.putExtra("cookie",actionEntityArrayList.get(i).isCookie());
                }
                //erpwap传参
                if(actionEntityArrayList.get(i).getType().equals("erpWap")){
                    intent.putExtra("url",actionEntityArrayList.get(i).getUrl());
                    intent.putExtra("title",actionEntityArrayList.get(i).getTitle());
                    intent.putExtra("isHideNav",true);
                }
                tabSpec.setContent(intent);
                viewTabHost.addTab(tabSpec);
                // The tab's width is the label width plus 30 dp. A 100 px text gives a 140 px
                // label and, at density 3.0, a 230 px tab.
                viewTabHost.getTabWidget().getChildAt(i).getLayoutParams().width = (int) getTextWidth(tv_page)+(int)dpToPx(this,30);
            }
            // TabHost.setCurrentTab ignores an index equal to mCurrentTab, so the field is set to
            // an index other than currentPosition first. Example: position 0 sets 1, so
            // setCurrentTab(0) really switches and launches the page. If the field lookup failed,
            // field is null and the resulting exception is caught below.
            try {
                if(currentPosition==0){
                    field.setInt(viewTabHost, 1);
                }else{
                    field.setInt(viewTabHost, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs before the listener is attached, so the later setCurrentTabByTag selects
            // the same tab and fires no change. That is why setTextBackground is called explicitly
            // afterwards.
            viewTabHost.setCurrentTab(currentPosition);
            TabWidget tabWidget = viewTabHost.getTabWidget();
            // Each switch records pageTag, replays the cached title-bar data for the new tab if
            // any, and moves the underline. On the main page the third argument is "main" prefixed
            // to the tab id.
            viewTabHost.setOnTabChangedListener(tabId -> {
                ListViewCompat listViewCompat = new ListViewCompat(this);
                listViewCompat.setResultSize(999);
                pageTag = tabId;
                NavigationEntity navigationEntity = navigationEntityHashMap.get(tabId);
                if(navigationEntity!=null){
                    if(isMainPage){
                        initNavigation.upNavigationEntity(navigationEntity,true,"main"+tabId);
                    }else {
                        initNavigation.upNavigationEntity(navigationEntity,tabId);
                    }

                }
                setTextBackground(tabId);
            });

            // Closes the loading dialog shown in onCreate, now that every tab is added.
            dialog.dismiss();
            if(isMainPage){
                viewTabHost.setCurrentTabByTag("mainTag"+currentPosition);
                setTextBackground("mainTag"+currentPosition);
            }else {
                viewTabHost.setCurrentTabByTag("Tag"+currentPosition);
                setTextBackground("Tag"+currentPosition);
            }

            // With four or more tabs the row is aligned to the start edge. With two or three it
            // keeps the layout's own gravity.
            if (url.size() > 3) {  //设置当页面大于3时 页面居左显示
                FrameLayout.LayoutParams layParams = (FrameLayout.LayoutParams) tabWidget.getLayoutParams();
                layParams.gravity = Gravity.START;
                tabWidget.setLayoutParams(layParams);
            }
        } else {
            // No reflection here, so addTab selects tab 0 itself. This setCurrentTab runs while no
            // tabs exist, and TabHost ignores an out-of-range index.
            viewTabHost.setup(this.getLocalActivityManager());
            viewTabHost.setCurrentTab(currentPosition);
            for (int i = 0; i < url.size(); i++) {
                @SuppressLint("InflateParams") final View view = View.inflate(this, R.layout.item_page, null);
                final TextView tv_page = view.findViewById(R.id.tv_page_text);
                tv_page.setText(url.get(i));
                tv_page.setTextColor(getResources().getColor(R.color.titleColor));
                tv_page.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                TabHost.TabSpec tabSpec ;
                if(isMainPage){
                    tabSpec = viewTabHost.newTabSpec("mainTag" + i);
                    textViewMap.put("mainTag"+i,tv_page);
                }else {
                    tabSpec = viewTabHost.newTabSpec("Tag" + i);
                    textViewMap.put("Tag"+i,tv_page);
                }
                tabSpec.setIndicator(view);
                Intent intent = new Intent();
                if (activities != null && activities.size() > i) {
                    intent.setClassName(this, "com.dalmevio.mse.activity." + activities.get(i));
                }
                //post 加参数在此
                String uri_param = actionEntityArrayList.get(i).getUri_param();
                if (uri_param != null) {
                    HashMap<String, String> params = new HashMap<>();
                    if (!IsNullOrEmpty.isEmpty(uri_param) && !"{}".equals(uri_param)) {
                        try {
                            JSONObject object = new JSONObject(uri_param);
                            Iterator<String> iterator = object.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                params.put(key, object.getString(key));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("postMap", params);
                }
                intent.putExtra("actionUri", actionEntityArrayList.get(i).getUri());
                intent.putExtra("isPage",true);
                if(isMainPage){
                    intent.putExtra("PageTag","mainTag"+i);
                }else {
                    intent.putExtra("PageTag","Tag"+i);
                }

                if(actionEntityArrayList.get(i).getType().equals("eagleWap")){
                    intent.putExtra("Navigation",actionEntityArrayList.get(i).isNavigation());
                    intent.putExtra("uri",actionEntityArrayList.get(i).getUrl());
                    intent.putExtra("title",actionEntityArrayList.get(i).getTitle());
                    intent.putExtra("cookie",actionEntityArrayList.get(i).isCookie());
                }
                //erpwap传参
                if(actionEntityArrayList.get(i).getType().equals("erpWap")){
                    intent.putExtra("url",actionEntityArrayList.get(i).getUrl());
                    intent.putExtra("title",actionEntityArrayList.get(i).getTitle());
                    intent.putExtra("isHideNav",true);
                }
                tabSpec.setContent(intent);
                viewTabHost.addTab(tabSpec);
            }
            viewTabHost.getTabWidget();
            // Same switching logic as the multi-tab branch, but labels keep their layout width and
            // the row's gravity is unchanged.
            viewTabHost.setOnTabChangedListener(tabId -> {

                ListViewCompat listViewCompat = new ListViewCompat(this);
                listViewCompat.setResultSize(999);
                pageTag = tabId;
                NavigationEntity navigationEntity = navigationEntityHashMap.get(tabId);
                if(navigationEntity!=null){
                    if(isMainPage){
                        initNavigation.upNavigationEntity(navigationEntity,true,"main"+tabId);
                    }else {
                        initNavigation.upNavigationEntity(navigationEntity,tabId);
                        initNavigation.upNavigationEntity(navigationEntity,tabId);
                    }

                }
                setTextBackground(tabId);
            });

            // Closes the loading dialog from onCreate once the tab exists.
            dialog.dismiss();
            if(isMainPage){
                viewTabHost.setCurrentTabByTag("mainTag"+currentPosition);
                setTextBackground("mainTag"+currentPosition);
            }else {
                viewTabHost.setCurrentTabByTag("Tag"+currentPosition);
                setTextBackground("Tag"+currentPosition);
            }

        }

    }

    /**
     * The label whose key equals tabId gets the selected underline (60×10 px bounds), black bold
     * text. Every other label gets the white underline, titleColor normal text. On API levels
     * below 16 the selected label keeps its previous style.
     */
    private void setTextBackground(String tabId){
        for (String key:textViewMap.keySet()) {
            TextView currentView = textViewMap.get(key);
            if(currentView!=null && key.equals(tabId)){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Drawable drawable = getResources().getDrawable(R.drawable.bg_border_maincolor_select);
                    drawable.setBounds(0,0,60,10);
                    currentView.setCompoundDrawables(null,null,null,drawable);
                    currentView.setTextColor(getResources().getColor(R.color.black));
                    currentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }else{
                Drawable drawable = getResources().getDrawable(R.drawable.bg_border_maincolor_white);
                drawable.setBounds(0,0,60,10);
                currentView.setCompoundDrawables(null,null, null,drawable);
                currentView.setTextColor(getResources().getColor(R.color.titleColor));
                currentView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Posts the scanned code, plus the global coordinates when isLocation is true, together with
     * the common URL params. On a reply with code 0 and a non-empty data.action object, that
     * action is parsed and run through ActionUtil.
     */
    public void QrCode(String url, String code, boolean isLocation) {
        dialog.show();
        NetworkFactory worker = OkhttpFactory.getInstance();
        SuccessfulCallback successCallback = new SuccessfulCallback() {

            @Override
            public void success(String result) {
                dialog.dismiss();
                if (result == null) return;

                // The reply is parsed only when CodeException.DealCode returns true for the raw
                // text.
                if (CodeException.DealCode(ViewPageActivity.this, result)) {
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        if (resultObject.optInt("code") == 0) {
                            JSONObject data = resultObject.optJSONObject("data");
                            if (data != null && data.length() > 0) {
                                JSONObject action = data.optJSONObject("action");
                                if (action != null && action.length() > 0) {
                                    ActionEntity actionEntity = JsonPaser.parseAction(action);
                                    ActionUtil actionUtil = new ActionUtil(ViewPageActivity.this, actionEntity);
                                    actionUtil.ActionClick();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is shown in the exception dialog as raw
                        // text.
                        NetTool.showExceptionDialog(ViewPageActivity.this, result);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void success(InputStream inputStream, long progress) {
            }

        };

        // On failure the loading dialog is closed and nothing else happens.
        FailCallback failCallback = s -> dialog.dismiss();
        HashMap<String, String> param = URLParams.INSTANCE.getUrlParams();
        param.put("code", code);
        if (isLocation) {
            param.put("longitude", Global.Longitude);
            param.put("latitude", Global.Latitude);
        }

        try {
            // If the network is disabled, the request never starts, so the dialog is closed here
            // and the tip string is shown.
            worker.start(4098, url, param, successCallback, failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }
}
