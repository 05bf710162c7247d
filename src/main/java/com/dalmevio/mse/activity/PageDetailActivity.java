/*
 * Loads a page description from the URL passed in the launching intent and builds the screen from
 * it: a title bar, top and bottom detail sections, and a tabbed middle section whose content
 * changes when a tab is tapped. The request goes through the network factory. Its string response
 * is handed to the handler, which parses it and builds the views. Two tab strips hold the same
 * titles: one scrolls with the content, and a copy is shown pinned once the first scrolls above
 * the line view. The shared position field and setSelected keep the text colours of both strips in
 * step.
 */
package com.dalmevio.mse.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.PageDetailEntity;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.ColorFlipPagerTitleView;
import com.dalmevio.mse.view.DetailView;
import com.dalmevio.mse.view.JudgeNestedScrollView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PageDetailActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.line_array_img_left)
    LinearLayout linArrayImgTitleLeft;
    @BindView(R.id.line_array_img_right)
    LinearLayout linArrayImgTitleright;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.ll_topbar)
    LinearLayout ll_topbar;
    @BindView(R.id.ll_bottombar)
    LinearLayout ll_bottombar;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.magic_indicator_title)
    MagicIndicator magicIndicatorTitle;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    /**
     * Passed to InitNavigation and to every DetailView built here. It is created empty in
     * initView, so initView must run before any of those are built.
     */
    public Map map;
    private ArrayList<View> views;
    /**
     * Tab titles, one per page entry, in response order. Both tab adapters take their count and
     * text from this list, so it must be filled before the indicators are set up.
     */
    private ArrayList<String> mDataList = new ArrayList<String>();
    InitNavigation initNavigation;
    PageDetailEntity pageDetailEntity;
    String actionUri;
    HashMap<String, String> mapPost;
    List<PageDetailEntity.PageDetail> pageDetail;
    /**
     * Screen Y of tvLine. It is refreshed on every scroll event and used as the threshold for
     * showing the pinned tab strip.
     */
    int toolBarPositionY = 0;
    /**
     * Scroll offset capped at the 170dp header height, updated by the scroll listener.
     */
    private int mScrollY = 0;
    /**
     * Title views of the pinned strip, appended by its adapter in index order.
     */
    ArrayList<SimplePagerTitleView> simplePagerTitleViews = new ArrayList<>();
    /**
     * Title views of the in-content strip, appended in index order. setSelected pairs them with
     * simplePagerTitleViews by index.
     */
    ArrayList<SimplePagerTitleView> simplePagers = new ArrayList<>();
    /**
     * Index of the tab shown in ll_page. It starts at 0, the page the handler renders by default.
     */
    int position = 0;
    /**
     * Created as a field, so it is bound to the thread that creates the activity. The network
     * callback posts here so that parsing and view building run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String response = (String) msg.obj;
                pageDetailEntity = JsonPaser.parsePageDetail(PageDetailActivity.this, response);
                // A null result from the parser leaves the screen without any built content.
                if (pageDetailEntity != null) {
                    //设置navigation
                    initNavigation = new InitNavigation(PageDetailActivity.this, llBack, linArrayImgTitleLeft, tvTitle, tvRight, ivRight, linArrayImgTitleright,
                            pageDetailEntity.getNavigation(), map, rlTopcontainer, tvLine);
                    initNavigation.initTitleBar();
                    DetailView topDetailView = new DetailView(PageDetailActivity.this, pageDetailEntity.getTopDetail(), screenWidth, map);
                    topDetailView.initDetailView(ll_topbar);
                    DetailView bottomDetailView = new DetailView(PageDetailActivity.this, pageDetailEntity.getBottomDetail(), screenWidth, map);
                    bottomDetailView.initDetailView(ll_bottombar);

                    pageDetail = pageDetailEntity.getPageDetail();
                    // Titles are collected before the indicators are created, because their
                    // adapters size themselves from mDataList.
                    for (int i = 0; i < pageDetail.size(); i++) {
                        PageDetailEntity.PageDetail page = pageDetail.get(i);
                        mDataList.add(page.getTitle());
                    }
                    // Only the first page is rendered up front, which matches position 0. An empty
                    // list leaves ll_page blank and gives both strips no tabs.
                    if (!pageDetail.isEmpty()) {
                        DetailView pageDetailView = new DetailView(PageDetailActivity.this, pageDetail.get(0).getData(), screenWidth, map);
                        pageDetailView.initDetailView(ll_page);
                    }
                    initMagicIndicator();
                    initMagicIndicatorTitle();
                    // Colours the selected tab in both strips. It only affects indices where both
                    // strips have already created their title views.
                    setSelected(position, simplePagerTitleViews, simplePagers);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView and come before initView, which reads the bound
        // views. initView in turn sets actionUri and mapPost, which getImageData sends.
        setContentView(R.layout.activity_page_detail);
        ButterKnife.bind(this);
        initView();
        getImageData();
    }


    private void initView() {
        actionUri = getIntent().getStringExtra("actionUri");
        // May be null when the extra is absent; getImageData checks for that before merging it.
        mapPost = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        llBack.setOnClickListener(view -> {
            finish();
        });
        views = new ArrayList<>();
        map = new HashMap<>();


        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int lastScrollY = 0;
            // Header height of 170dp in pixels; at density 3 this is 510.
            int h = DisplayUtil.dip2px(PageDetailActivity.this, 170);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //tvLine 在屏幕上的纵向位置
                int[] localtion = new int[2];
                tvLine.getLocationOnScreen(localtion);
                toolBarPositionY = localtion[1];

                int[] localtion2 = new int[2];
                magicIndicator.getLocationOnScreen(localtion2);

                // When the top of the in-content strip passes above tvLine on screen, the pinned
                // copy is shown and setNeedScroll(false) is applied. Otherwise the copy is hidden
                // and setNeedScroll(true) is restored.
                if (localtion2[1] < toolBarPositionY) {
                    setSelected(position, simplePagerTitleViews, simplePagers);
                    magicIndicatorTitle.setVisibility(View.VISIBLE);
                    scrollView.setNeedScroll(false);
                } else {
                    magicIndicatorTitle.setVisibility(View.GONE);
                    scrollView.setNeedScroll(true);
                }
                // While the previous offset was still inside the header, mScrollY takes the
                // current offset capped at h. With h at 510, a move from 400 to 600 stores 510.
                // Once lastScrollY reaches h, mScrollY keeps its last value.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                }
                lastScrollY = scrollY;
            }
        });
    }


    private void getImageData() {
        DetailView.clearMapView();
        dialog.show();
        NetworkFactory netWork = OkhttpFactory.getInstance();
        SuccessfulCallback successful = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                dialog.dismiss();
                // The dialog is dismissed first, so a null response still clears it before
                // returning.
                if (response == null) {
                    return;
                }
                // The response is handed to the handler rather than parsed here, so view building
                // runs on the handler's thread.
                Message message = new Message();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
                checkVersion(response);
            }

            // Stream responses are ignored; this screen only uses the string form.
            @Override
            public void success(InputStream is, long contentLength) {
            }
        };

        // On failure the progress dialog is dismissed and the exception is shown in a dialog.
        FailCallback fail = (e) -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(PageDetailActivity.this, e);
        };
        HashMap<String, String> urlParams = URLParams.INSTANCE.getUrlParams();
        // Intent parameters are merged over the common ones, so a key present in both takes the
        // value from the intent.
        if (mapPost!=null) {
            urlParams.putAll(mapPost);
        }
        // If starting the request throws, the dialog is dismissed and a generic tip is shown
        // instead of leaving the dialog up.
        try {
            netWork.start(4098, actionUri, urlParams, successful, fail, this);
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }

    }


    /**
     * Sets up the strip inside the scrolling content. Its adapter creates one title per entry in
     * mDataList and records each one in simplePagers.
     */
    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(PageDetailActivity.this, R.color.black));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(PageDetailActivity.this, R.color.actionsheet_blue));
                simplePagerTitleView.setTextSize(16);
                // Tapping a tab replaces the content of ll_page with that page's data, stores the
                // index and recolours both strips so the pinned copy matches.
                simplePagerTitleView.setOnClickListener(view -> {
                    ll_page.removeAllViews();
                    DetailView pageDetailView = new DetailView(PageDetailActivity.this, pageDetail.get(index).getData(), screenWidth, map);
                    pageDetailView.initDetailView(ll_page);
                    position = index;
                    setSelected(position, simplePagerTitleViews, simplePagers);
                });
                // Recording the view before setSelected lets the current position be coloured as
                // soon as both strips have a view at that index.
                simplePagers.add(simplePagerTitleView);
                setSelected(position, simplePagerTitleViews, simplePagers);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Exact mode draws the indicator at the fixed 20dp width with 3dp rounded corners,
                // independent of the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(ContextCompat.getColor(PageDetailActivity.this, R.color.red));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }


    /**
     * Sets up the pinned copy with the same titles and tap behaviour on a white background. Its
     * views go to simplePagerTitleViews.
     */
    private void initMagicIndicatorTitle() {
        magicIndicatorTitle.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                // A solid-colour drawable is attached below each title's text as its bottom
                // compound drawable.
                ColorDrawable colorDrawable = new ColorDrawable();
                colorDrawable.setColor(Color.parseColor("#FF0000"));
                simplePagerTitleView.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, null, colorDrawable);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(PageDetailActivity.this, R.color.black));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(PageDetailActivity.this, R.color.actionsheet_blue));
                simplePagerTitleView.setTextSize(16);
                // Performs the same tab switch as the in-content strip, so either strip changes
                // the page and keeps the other in step.
                simplePagerTitleView.setOnClickListener(view -> {
                    position = index;
                    ll_page.removeAllViews();
                    DetailView pageDetailView = new DetailView(PageDetailActivity.this, pageDetail.get(index).getData(), screenWidth, map);
                    pageDetailView.initDetailView(ll_page);
                    setSelected(position, simplePagerTitleViews, simplePagers);
                });
                simplePagerTitleViews.add(simplePagerTitleView);
                setSelected(position, simplePagerTitleViews, simplePagers);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(ContextCompat.getColor(PageDetailActivity.this, R.color.red));
                return linePagerIndicator;
            }
        });
        magicIndicatorTitle.setNavigator(commonNavigator);
    }

    /**
     * The parameters shadow the fields of the same names. The loop stops at the shorter list: with
     * 3 views in one strip and 1 in the other, only index 0 is recoloured. The selected tab turns
     * blue and the rest turn black.
     */
    private void setSelected(int position, ArrayList<SimplePagerTitleView> simplePagerTitleViews, ArrayList<SimplePagerTitleView> simplePagers) {
        for (int i = 0; i < simplePagers.size() && i < simplePagerTitleViews.size(); i++) {
            if (i == position) {
                simplePagers.get(i).setTextColor(ContextCompat.getColor(PageDetailActivity.this, R.color.actionsheet_blue));
                simplePagerTitleViews.get(i).setTextColor(ContextCompat.getColor(PageDetailActivity.this, R.color.actionsheet_blue));
            } else {
                simplePagers.get(i).setTextColor(ContextCompat.getColor(PageDetailActivity.this, R.color.black));
                simplePagerTitleViews.get(i).setTextColor(ContextCompat.getColor(PageDetailActivity.this, R.color.black));
            }
        }
    }

}
