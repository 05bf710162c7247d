/*
 * Loads a server-described detail page and builds it from JSON. getDetailData posts the URL
 * parameters, merged with any posted map, to actionUri, and hands the response to a Handler that
 * parses it into a DetailEntity. If that entity carries JS code, the code is first run in an
 * off-screen WebView whose JavaScript interface returns the real page data; otherwise init builds
 * the page at once. A scroll listener cross-fades two follow headers and keeps a sticky TabLayout
 * in step with the content sections, using paired flags so tab selection and scrolling do not
 * trigger each other. Values from pickers, image uploads and broadcasts go into the shared map and
 * are pushed to InitNavigation with updateMap.
 */
package com.dalmevio.mse.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.URICallBack;
import com.dalmevio.mse.adapter.GridViewAdapter;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.broadcastReceiver.MapObject;
import com.dalmevio.mse.controlview.SupperVideoView;
import com.dalmevio.mse.controlview.UpImageView;
import com.dalmevio.mse.definewidget.WidgetProgress;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.entity.DetailEntity;
import com.dalmevio.mse.entity.DetailTabHead;
import com.dalmevio.mse.entity.InputImageEntity;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.entity.PopEntity;
import com.dalmevio.mse.entity.TempleEntity;
import com.dalmevio.mse.mInterface.PutUrlCallBack;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.ImageUtils;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.SharedPreferencesUtils;
import com.dalmevio.mse.view.AvatarImageView;
import com.dalmevio.mse.view.BottombarView;
import com.dalmevio.mse.view.DetailView;
import com.dalmevio.mse.view.ItemView;
import com.dalmevio.mse.view.Single_NetImageView;
import com.dalmevio.mse.view.StickyScrollView;
import com.dalmevio.mse.view.ToolBarView;
import com.dalmevio.mse.view.Watermark;
import com.dalmevio.mse.webview.WapJavascriptInterface;
import com.dalmevio.mse.webview.WapKey;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Touches on the content container, the right title text and the bottom bar reach onTouch, which
 * collapses the side toolbar; PutUrlCallBack delivers uploaded image URLs through getPicUrl.
 */
public class DetailActivity extends BaseActivity implements View.OnTouchListener, PutUrlCallBack{
	private String TAG = "DetailActivity";
	/**
	 * Forwards saved state to the embedded map view so it can restore itself after recreation;
	 * nothing is forwarded before the page has been built.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (detailView != null && detailView.getMapView() != null) {
			detailView.getMapView().onSaveInstanceState(outState);
		}
	}
	@BindView(R.id.ll_detail_container)
	LinearLayout llDetailContainer;
	@BindView(R.id.rl_detail)
	RelativeLayout rlDetail;
	/**
	 * topDetail的布局
	 */
	@BindView(R.id.topDetail)
	LinearLayout topDetail;
	/**
	 * 关注信息切换布局
	 */
	@BindView(R.id.topDetailBar)
	LinearLayout topDetailBar;
	/**
	 * 关注信息
	 */
	@BindView(R.id.topDetail_follow)
	LinearLayout lineFollowDetail;
	/**
	 * 基础信息布局
	 */
	@BindView(R.id.ll_detail_topFollowDetail)
	LinearLayout topFollowDetail;
	@BindView(R.id.ll_back)
	LinearLayout llBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_line)
	TextView tvLine;
	@BindView(R.id.ll_bottombar_bar)
	LinearLayout llBottombarBar;
	@BindView(R.id.ll_bottombar_list)
	LinearLayout llBottombarList;
	@BindView(R.id.fl_container)
	RelativeLayout flContainer;
	/**
	 * 浮动显示的topDetail
	 */
	@BindView(R.id.lind_fixedData)
    LinearLayout llFixedData;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.ll_right)
	LinearLayout llRight;
	/**
	 * 自定义的返回键
	 */
	@BindView(R.id.ll_custom_back)
	ImageView llCustomCack;
	/**
	 * Unlike the fields around it, this one is not bound by ButterKnife; initView looks it up, so
	 * it stays null until initView runs.
	 */
	public RelativeLayout rlTopcontainer;
	@BindView(R.id.line_array_img_left)
	LinearLayout linArrayImgTitleLeft;
	@BindView(R.id.line_array_img_right)
	LinearLayout linArrayImgTitleright;
	@BindView(R.id.fll_right)
	LinearLayout fll_right;
	/**
	 * Title overlay used instead of rlTopcontainer when the navigation asks to hide the standard
	 * title.
	 */
	private FrameLayout fl_title;
	public LinearLayout llBottombar;
	public LinearLayout llToolbar;
	public LinearLayout llTopbar;
	private InitNavigation initNavigation;
	private String actionUri;
	public AlertDialog alertDialogModel;
	/**
	 * Widget list of the main content, taken from the parsed entity on every init.
	 */
	List<DetailDataEntity> dataEntities;
	/**
	 * Main content view; the tab and scroll code ask it for section positions, and the lifecycle
	 * methods reach the map view through it.
	 */
	DetailView detailView;
	DetailView topdetailView;
	@BindView(R.id.refresh_detail)
	SwipeRefreshLayout refreshDetail;
	@BindView(R.id.fl_toolbar)
	FrameLayout flToolbar;
	@BindView(R.id.iv_menu)
	ImageView ivMenu;
	@BindView(R.id.ll_toolbar_container)
	LinearLayout llToolbarContainer;
	@BindView(R.id.ll_textcontainer)
	LinearLayout llTextcontainer;
	@BindView(R.id.scrcoll_detail)
	public StickyScrollView scrcollDetail;
	/**
	 * True while the side toolbar is shown; closeToolbar and openToolbar only animate when the
	 * state actually changes.
	 */
	private boolean toolFlag = true;
	/**
	 * Video position saved in onPause and passed to seekToPlay in onResume.
	 */
	private int mPlayTime = 0;
	/**
	 * Static, so it is shared by every instance of this activity; onKeyDown and sendPlayTime use
	 * it without a null check.
	 */
	public static SupperVideoView supperVideoView;
	/**
	 * While false, the back key only shrinks the video and does not leave the page.
	 */
	public static boolean isProtrait = true;
	/**
	 * Widget views registered by widget id; picker results and broadcasts look up the view to
	 * update by that id.
	 */
	private Map<String, MapObject> mMapView;
	private InputActivity inputActivity;
	/**
	 * Uploaded image URLs; each change writes the whole list into map as a JSON array.
	 */
	private List<String> pic = new ArrayList<>();
	/**
	 * Request code for the image chooser; ALBUM below is compared against the result code, not the
	 * request code.
	 */
	private final int SELECT_IMAGE_RESULT_CODE = 200;
	private final int ALBUM = 202;
	private Handler handler;
	DetailEntity entity;
	public WebView webView = null;
	/**
	 * Extra request parameters, taken from the "postMap" intent extra or from the URI callback,
	 * laid over the default URL parameters.
	 */
	private HashMap<String, String> mapPost;
	/**
	 * Form values keyed by widget id; they are shared with every DetailView and passed to
	 * InitNavigation after each change.
	 */
	public Map<String, String> map;
	public static ActionEntity actionVideo;
	/**
	 * Image count set by getPicCount; a value of 1 makes getPicUrl start a fresh list.
	 */
	private int num;
	private WidgetProgress widgetProgres;
	private String[] widgetIds;
	private boolean isPage;
	private String uri_param;
	public static final int SELECT_GD_ADDRESS = 210;
	private int iFlag;
	private boolean isMainPage;
	/**
	 * Set from the navigation's page_name; onResume uses it as the key for a pending action stored
	 * in preferences.
	 */
	private String pageName = "";
	/**
	 * Page tag from the intent, passed to InitNavigation with the navigation data.
	 */
	private String strTag = "";
	String httpUri = "";
	/**
	 * Order matters: views must be bound before initView reads them, and initView creates map and
	 * mMapView, which every DetailView built later uses.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_detail);
		ButterKnife.bind(this);
		// A watermark appears only when a non-empty "water_txt" is stored in preferences.
		if (!IsNullOrEmpty.isEmpty(SharedPreferencesUtils.getString(this,"water_txt"))){
			Watermark.getInstance().show(this,SharedPreferencesUtils.getString(this,"water_txt"));
		}
		isMainPage = getIntent().getBooleanExtra("isMainPage", false);
		strTag = getIntent().getStringExtra("PageTag");
		initView();
		initMyPopWindow();
		getDetailData();
		initRefresh();
		registerChooseHouseBoradcastReceiver();
		// Only message 1 is handled, and its payload is the raw response body. A null payload
		// skips parsing and rebuilds from the previous entity if there is one.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==1){
					if(msg.obj != null) {
						refreshDetail.setRefreshing(false);
						entity = JsonPaser.parseDetail(DetailActivity.this, (String) msg.obj);
					}
					if(entity!=null){
						// Pages with JS code are not built directly. The code runs as HTML in a
						// WebView that is never added to the layout, and the interface callback
						// supplies the page data. A JSON array string goes through dealDetailData;
						// any other string falls back to parseDetailData. Either way init is
						// posted to the UI thread, because the callback may come from a non-UI
						// thread.
						if(entity.getJSCode()!=null&&!"".equals(entity.getJSCode())){
							webView = new WebView(DetailActivity.this);
							webView.getSettings().setJavaScriptEnabled(true);  //支持js
							webView.getSettings().setDomStorageEnabled(true);
							webView.getSettings().setLoadsImagesAutomatically(true);
							// Mixed content mode exists only from API 21, so older devices keep
							// the WebView default.
							if (Build.VERSION.SDK_INT >= 21) {
								webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
							}
							webView.loadDataWithBaseURL(null,entity.getJSCode(),"text/html","utf-8",null);
							WapJavascriptInterface wji = new WapJavascriptInterface(DetailActivity.this);
							wji.setDetailCallBack((str)->{
								try {
									JSONArray data = new JSONArray(str);
									List<DetailDataEntity > list = JsonPaser.dealDetailData(DetailActivity.this,data);
									entity.setData(list);
									DetailActivity.this.runOnUiThread(()->{
										init(savedInstanceState);
									});
								} catch (JSONException e) {
									List<DetailDataEntity > list = JsonPaser.parseDetailData(DetailActivity.this,str);
									entity.setData(list);
									DetailActivity.this.runOnUiThread(()->{
										init(savedInstanceState);
									});
								}
							});
							webView.addJavascriptInterface(wji,WapKey.wapKey);//添加js监听
						}else{
							// Without JS code the parsed data is already complete, so the page is
							// built at once.
							init(savedInstanceState);
						}
					}
				}
			}

		};
	}
	public WebView getWebView(){
		return webView;
	}
	/**
	 * Rebuilds the whole page from entity. It runs after every successful load, so each region
	 * clears its container before it adds views; the bundle is the one given to onCreate and is
	 * passed on for the map view.
	 */
	private void init(Bundle bundle){
		dataEntities = entity.getData();
		initNavigation = new InitNavigation(DetailActivity.this, llBack,linArrayImgTitleLeft, tvTitle,tvRight,ivRight,linArrayImgTitleright, entity.getNavigation(), map
		, rlTopcontainer,tvLine);
		// A hidden title forces page mode on the navigation; otherwise the intent's isPage flag
		// decides.
		if (entity!=null&&entity.getNavigation()!=null){
			if (entity.getNavigation().isHideTitle()){
				initNavigation.setIsPage(true);
			}else {
				initNavigation.setIsPage(isPage);
			}
		}else {
			initNavigation.setIsPage(isPage);
		}
		NavigationEntity navigation = entity.getNavigation();
		// pageName keeps its earlier value when the new navigation has no page name.
		if (!IsNullOrEmpty.isEmpty(navigation.getPage_name())){
			pageName = navigation.getPage_name();
		}
		// Swipe-to-refresh is turned off when the navigation sets limitRefresh.
		refreshDetail.setEnabled((navigation.isLimitRefresh()==false));
		// With the title hidden, fl_title, which holds the custom back button, replaces the top
		// container, and the right-side actions move into fll_right.
		if (navigation!=null && navigation.isHideTitle()){
			rlTopcontainer.setVisibility(View.GONE);
			fl_title.setVisibility(View.VISIBLE);
			initNavigation.setLLRight(fll_right);
		}else {
			rlTopcontainer.setVisibility(View.VISIBLE);
			fl_title.setVisibility(View.GONE);
		}
		initNavigation.setMulDetail(false);
		initNavigation.upNavigationEntity(navigation,isMainPage,strTag);
		if(entity.getNavigation()!=null){
			String main_color = entity.getNavigation().getMain_color();
			// The colour is applied only when it starts with "#" and is longer than six
			// characters: "#1A2B3C" is used, "#FFF" is ignored.
			if (IsNullOrEmpty.isEmpty(main_color)==false&&main_color.startsWith("#")&&main_color.length()>6) {					
				rlDetail.setBackgroundColor(Color.parseColor(main_color));
			}
			// Hiding the back button pairs with onKeyDown, which also ignores the back key when
			// limit_back is set.
			if(entity.getNavigation().isLimit_back()){
				llBack.setVisibility(View.GONE);
			}
		}
		llDetailContainer.removeAllViews();
		// The final true argument applies only to the main content view; the top-bar and fixed
		// views below are built without it.
		detailView = new DetailView(this,dataEntities, bundle, llBack, tvTitle,tvRight,ivRight, entity.getNavigation(), map
				, rlTopcontainer,tvLine, false, false, llBottombar, llToolbar,rlDetail,llDetailContainer,initNavigation,mMapView,inputActivity,screenWidth,true);
		// The audio widget is kept so onResume, onPause and onDestroy can start, pause and stop
		// it.
		detailView.setPayerAudioListener((widget)-> {
				this.widgetProgres = widget;
		});
		// Runs when the content contains a tab header. It stores tabHead for the scroll code,
		// converts the height from dp, parses the colour strings, and rebuilds the tabs with each
		// id as the tag. Listeners are cleared first so a refresh does not stack them.
		detailView.setOnTabLayoutDataCallBalck(((tabHead, contentLayout) -> {
			this.tabHead = tabHead;
			ViewGroup.LayoutParams layoutParams = detail_tab_layout.getLayoutParams();
			if (tabHead.getHeight()>0){
				layoutParams.height = DisplayUtil.dip2px(this,tabHead.getHeight());
			}
			detail_tab_layout.setLayoutParams(layoutParams);
			detail_tab_layout.setOverScrollMode( TabLayout.OVER_SCROLL_NEVER );
			detail_tab_layout.setSelectedTabIndicatorColor(Color.parseColor(tabHead.getLine_color()));
			detail_tab_layout.setSelectedTabIndicatorHeight(tabHead.getLine_height());
			detail_tab_layout.setTabTextColors(Color.parseColor(tabHead.getFont_color()), Color.parseColor(tabHead.getFont_on_color()));
			detail_tab_layout.setBackgroundColor(Color.parseColor(tabHead.getBackground_color()));
			detail_tab_layout.removeAllTabs();
			detail_tab_layout.clearOnTabSelectedListeners();
			if (tabHead.getData() != null){
				for (DetailTabHead.TabHeadData tabHeadData : tabHead.getData()){
					TabLayout.Tab tab = detail_tab_layout.newTab();
					tab.setText(tabHeadData.getTitle());
					tab.setTag(tabHeadData.getId());
					detail_tab_layout.addTab(tab);
				}
			}
			detail_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					// 由滚动触发的选中不再滚动内容
					if (detail_tab_select) {
						detail_tab_select = false;
						return;
					}
					// A tab tapped by the user scrolls its section to just below the tab bar. For
					// example, a section top of 900 px with a 44 dp bar at density 2 (88 px)
					// scrolls to 812. scrollStop makes the resulting scroll event skip tab
					// syncing.
					View tabLocationView = detailView.getTabLocationView(tab.getPosition());
					if (tabLocationView != null) {
						scrollStop = true;
						scrcollDetail.scrollTo(0, tabLocationView.getTop() - DisplayUtil.dip2px(DetailActivity.this, tabHead.getHeight()));
					}
				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab) {
				}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {
				}
			});
		}));
		// Content asks for a tab. tab_select swallows this callback once; otherwise
		// detail_tab_select stops onTabSelected from scrolling a second time, and this method
		// scrolls to targetY less the bar height.
		detailView.setOnTabLayoutSelectedListener(((targetY, tagIndex) -> {
			if (tab_select){
				tab_select = false;
				return;
			}
			scrollStop = true;
			detail_tab_select = true;
			lastTagIndex = tagIndex;
			detail_tab_layout.getTabAt(tagIndex).select();
			scrcollDetail.scrollTo(0,targetY - DisplayUtil.dip2px(this,tabHead.getHeight()));
		}));
		// Sets up the main content and attaches it to the container.
		llDetailContainer.setHorizontalScrollBarEnabled(false);
		detailView.initNewDetailView(llDetailContainer,this);
		// When follow data exists, two headers are built: a compact bar from topDetail and a full
		// block from the follow data. measure(0,0) measures them unconstrained so the scroll
		// listener can compute the fade distance, and the compact bar starts hidden whenever the
		// full block has height.
		if (entity.getTopFollowDetailEntity()!=null&&entity.getTopFollowDetailEntity().size()>0){
			DetailView detailViewLine = new DetailView(
					this,
					entity.getTopDetail(),
					screenWidth,
					map);
			lineFollowDetail.removeAllViews();
			detailViewLine.initDetailView(lineFollowDetail);

			DetailView followDetailView = new DetailView(
					this,
					entity.getTopFollowDetailEntity(),
					screenWidth,
					map);
			topFollowDetail.removeAllViews();
			followDetailView.initDetailView(topFollowDetail);
			lineFollowDetail.measure(0,0);
			topFollowDetail.measure(0,0);
			topHeight = lineFollowDetail.getMeasuredHeight();
			topFollowDetailHeight = topFollowDetail.getMeasuredHeight();
			if(topFollowDetailHeight>0) {
				lineFollowDetail.setAlpha(0f);
				lineFollowDetail.setVisibility(View.GONE);
			} else {
				lineFollowDetail.setAlpha(1f);
			}
		}else{
			// Without follow data the plain top detail is built only on the first load;
			// topdetailView is kept, so later refreshes leave it as it is.
			if (topdetailView == null) {
				topdetailView = new DetailView(
						this,
						entity.getTopDetail(),
						screenWidth,
						map);
				topDetail.removeAllViews();
				topdetailView.initDetailView(topDetail);
			}
		}
		// The fixed strip is cleared once, and then one DetailView per group is appended to it.
		if (entity.getFixedData() != null && entity.getFixedData().size() > 0){
			llFixedData.removeAllViews();
			for (int i = 0; i < entity.getFixedData().size(); i++){
				drawTopDetailView(entity.getFixedData().get(i).getData());
			}
		}
		if(entity.getTopBar()!=null){
			llTopbar.setVisibility(View.VISIBLE);
			llTopbar.removeAllViews();
			DetailView topBarView = new DetailView(
					this,
					entity.getTopBar(),
					bundle,
					llBack, tvTitle, tvRight, ivRight, entity.getNavigation(), map
					, rlTopcontainer, tvLine, false, false, llBottombar, llToolbar, rlDetail, llDetailContainer, initNavigation, mMapView, inputActivity, screenWidth);
			topBarView.initDetailView(llTopbar);
		}else{
			llTopbar.setVisibility(View.GONE);
		}
		// Bottom detail widgets go into llBottombar; the bottomBar check that follows decides the
		// final visibility of llBottombarBar.
		if(entity.getDetailDataEntities()!=null&&entity.getDetailDataEntities().size()>0){
			llBottombarBar.setVisibility(View.VISIBLE);
			llBottombarBar.removeAllViews();
			llBottombar.removeAllViews();
			DetailView bottomDetailView = new DetailView(
					this,
					entity.getDetailDataEntities(),
					screenWidth,
					map);
			bottomDetailView.initDetailView(llBottombar);
		}else{
			llBottombarBar.setVisibility(View.GONE);
		}
		if(entity.getBottomBar() != null && entity.getBottomBar().size() > 0) {
			llBottombarBar.setVisibility(View.VISIBLE);
			llBottombarBar.removeAllViews();
			BottombarView bottombarView = new BottombarView(this, entity.getBottomBar());
			llBottombarBar.addView(bottombarView.initBottomView());
		} else {
			llBottombarBar.setVisibility(View.GONE);
		}
		// The list data must be a JSON array string such as "[...]". Each element becomes a map
		// keyed by the template and click keys and is drawn as one ItemView row. A parse error is
		// only logged, and the list container stays visible but empty.
		if(entity.getBottomListBar() != null) {
			llBottombarList.setVisibility(View.VISIBLE);
			llBottombarList.removeAllViews();
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.removeAllViews();
			String data = entity.getBottomListBar().getData();
			if (!IsNullOrEmpty.isEmpty(data)&&data.startsWith("[")&&data.endsWith("]")){
				try {
					JSONArray jsonArray = new JSONArray(data);
					List<List<TempleEntity>> entityList = entity.getBottomListBar().getTemples();
					List<Map<String, Object>> mapData = JsonPaser.parseListMap(DetailActivity.this, jsonArray, JsonPaser.getKeys(entityList,entity.getBottomListBar().getClick()));
					if(mapData != null && mapData.size() > 0) {
						for(int i=0;i<mapData.size();i++) {
							ItemView itemView = new ItemView(this,mapData.get(i),entityList ,screenWidth);
							linearLayout.addView(itemView.initItemView(mapData.get(i),entityList));
						}
						llBottombarList.addView(linearLayout);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} else {
			llBottombarList.setVisibility(View.GONE);
		}

		// Two ToolBarViews are built from the same list, one for the icons and one for the text
		// labels; the menu icon toggles the slide-out panel.
		if(entity.getToolBar()==null||entity.getToolBar().size()<=0){
			llToolbar.setVisibility(View.GONE);
		}else{
			llToolbar.setVisibility(View.VISIBLE);
			llToolbarContainer.removeAllViews();
			ToolBarView toolBarView = new ToolBarView(this, entity.getToolBar());
			llToolbarContainer.addView(toolBarView.initToolBar());
			llTextcontainer.removeAllViews();
			ToolBarView toolNameBarView = new ToolBarView(this, entity.getToolBar());
			llTextcontainer.addView(toolNameBarView.initTextView());
			ivMenu.setOnClickListener(view -> {
				if(toolFlag) {
					closeToolbar();
				} else {
					openToolbar();
				}
			});
		}
	}
	/**
	 * Sticky tab bar, shown only after the first tabbed section is scrolled past.
	 */
	@BindView(R.id.detail_tab_layout)
	TabLayout detail_tab_layout;
	/**
	 * Measured in init; the header fade runs only while both are positive.
	 */
	float topHeight = 0,topFollowDetailHeight = 0;
	/**
	 * Wires the views that are not bound, attaches the toolbar-collapsing touch listener, and
	 * reads the actionUri, isPage and postMap extras. It must run before getDetailData, which
	 * needs actionUri and mapPost.
	 */
	private void initView() {
		rlTopcontainer = (RelativeLayout) findViewById(R.id.rl_topcontainer);
		llBottombar = (LinearLayout) findViewById(R.id.ll_bottombar);
		llToolbar = (LinearLayout) findViewById(R.id.ll_toolbar);
		llTopbar = (LinearLayout) findViewById(R.id.ll_topbar);
		fl_title = (FrameLayout) findViewById(R.id.fl_title);
		llDetailContainer.setOnTouchListener(this);
		tvRight.setOnTouchListener(this);
		llBottombar.setOnTouchListener(this);
		actionUri = getIntent().getStringExtra("actionUri");
		isPage = getIntent().getBooleanExtra("isPage",false);
		if (isPage){
			rlTopcontainer.setVisibility(View.GONE);
		}
		llCustomCack.setOnClickListener((v)->{
			finish();
		});
		mapPost = (HashMap<String, String>) getIntent().getSerializableExtra(
				"postMap");
		map = new HashMap<String, String>();
		tvRight.setVisibility(View.GONE);
		ivRight.setVisibility(View.GONE);
		tvTitle.setText("");
		llBack.setOnClickListener((v) -> {
			finish();
		});
		mMapView = new HashMap<>();
		// Helper instance that holds image paths and upload maps; used by getAllUrlMap,
		// getAllFileMap and onActivityResult.
		inputActivity = new InputActivity();
		// 设置给数组赋值的回调
		ActionUtil.setURICallBack(callBack);
		// On finger release a message is posted 5 ms later so the position is read after the
		// scroll settles. If it lies within the fade distance, handleStop may snap back. Returning
		// false leaves normal scrolling intact.
		scrcollDetail.setOnTouchListener(new View.OnTouchListener() {
			private int lastY = 0;
			// Used only as the message's what value.
			private int touchEventId = -9983761;
			Handler handler = new Handler() {

				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					View scrlObject = (View) msg.obj;
					lastY = scrlObject.getScrollY();
					if (lastY <= followTopY){
						handleStop(lastY);
					}
				}

			};
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					handler.sendMessageDelayed(handler.obtainMessage(touchEventId, view), 5);
				}
				return false;
			}

			private void handleStop(int scrllayDistance) {//关注框的位置动态更改
				// Stopping partway into the first half of the fade snaps to the top. With
				// followTopY 200, a stop between 1 and 99 returns to the top and hides the compact
				// bar.
				if (scrllayDistance > 0 && scrllayDistance < followTopY / 2) {//当关注框在第一个条目看一半的位置时，滑动时让它自动回滚到初始位置
					scrcollDetail.fullScroll(View.FOCUS_UP);
					lineFollowDetail.setVisibility(View.GONE);
				}
			}

		});
		// Handles two jobs: cross-fading the follow headers, and keeping the selected tab in step
		// with the scroll position.
		scrcollDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				if (topHeight>0&&topFollowDetailHeight>0){
					// The fade distance is the full block height less the compact bar height and
					// 10 px; 400 and 120 give 270. At scrollY 135 the alpha is 0.5, so both
					// headers sit at half opacity; past 270 both are fully opaque.
					followTopY = topFollowDetailHeight - (topHeight+10);
					if(scrollY<0){
						lineFollowDetail.setAlpha(0f);
						lineFollowDetail.setVisibility(View.GONE);
						topFollowDetail.setAlpha(1f);
					}else if(scrollY>followTopY){
						topFollowDetail.setAlpha(1f);
						lineFollowDetail.setAlpha(1f);
					}else{
						lineFollowDetail.setVisibility(View.VISIBLE);
						topFollowDetail.setVisibility(View.VISIBLE);
						double alpha = scrollY / followTopY;
						topFollowDetail.setAlpha((float) (1-alpha));
						if (alpha<=0){
							lineFollowDetail.setVisibility(View.GONE);
						}
						lineFollowDetail.setAlpha((float) alpha);
					}
				}
				// After a programmatic scroll (scrollStop) syncing is skipped once and the flag is
				// cleared at the end. Otherwise both suppression flags are reset before deciding.
				if (v != null && !scrollStop) { //只依赖于ScrollView的高度
					tab_select = false;
					detail_tab_select = false;
					View view = detailView.getTabLocationView(0);
					if (view == null){
						return;
					}
					int top = view.getTop() - DisplayUtil.dip2px(DetailActivity.this,tabHead.getHeight());
					// Above the first section the tab bar is hidden, and the first tab is
					// reselected with both flags set so neither listener scrolls.
					if (scrollY<=top){
						if (detail_tab_layout.getSelectedTabPosition() != 0) {
							detail_tab_select = true;
							tab_select = true;
							detail_tab_layout.getTabAt(0).select();
						}
						detail_tab_layout.setVisibility(View.GONE);
						return;
					}
					detail_tab_layout.setVisibility(View.VISIBLE);
					if (tabHead.getData() != null && tabHead.getData().size() != 0){
						// Scans from the last section backwards for the first whose top, less the
						// bar height, is at or above scrollY. With tops 500, 1200 and 2000, a
						// scrollY of 1300 selects tab 1. A missing section view ends the scan.
						for (int i = tabHead.getData().size() - 1;i >= 0;i--){
							View tabView = detailView.getTabLocationView(i);
							if (tabView == null){
								return;
							}
							int tabTop = tabView.getTop() - DisplayUtil.dip2px(DetailActivity.this,tabHead.getHeight());
							if (scrollY >= tabTop){
								refreshContent2NavigationFlag(i);
								return;
							}
						}
					}
					return;
				}
				scrollStop = false;
			}
		});
	}
	/**
	 * Set before a programmatic scroll so the next scroll event does not reselect a tab.
	 */
	boolean scrollStop = false;
	/**
	 * 选中的标签
	 */
	int lastTagIndex = 0;
	/**
	 * Keeps repeated scroll events from reselecting the same tab; it is cleared whenever the index
	 * changes.
	 */
	private boolean content2NavigateFlagInnerLock = false;
	/**
	 * 根据滚动位置选中对应的标签
	 * @param tagIndex 标签索引
	 */
	private void refreshContent2NavigationFlag(int tagIndex){
		if (lastTagIndex != tagIndex){
			content2NavigateFlagInnerLock = false;
		}
		if (!content2NavigateFlagInnerLock){
			content2NavigateFlagInnerLock = true;
			detail_tab_select = true;
			if (tagIndex == 0 ){
				tab_select = true;
			}
			detail_tab_layout.getTabAt(tagIndex).select();
		}
		lastTagIndex = tagIndex;
	}

	/**
	 * detail_tab_select makes onTabSelected return once without scrolling; tab_select makes the
	 * content selection callback return once.
	 */
	boolean detail_tab_select = false,tab_select = false;
	/**
	 * A pull clears the widget map held by the content view, reloads, and jumps back to the top.
	 */
	private void initRefresh() {
		refreshDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				if (detailView!=null){
					detailView.clearMap();
				}
				getDetailData();
				scrcollDetail.fullScroll(View.FOCUS_UP);
			}
		});
}

	/**
	 * Scroll distance over which the headers cross-fade; it stays 0 until the scroll listener
	 * first runs with both heights known.
	 */
	private float followTopY;
	/**
	 * Builds the full-screen popup once. A background drawable is set so outside touches reach the
	 * window. The content listener consumes every touch and dismisses on a release above the
	 * visible panel: with the panel top at 1200 px, a release at y 800 dismisses it and one at
	 * 1500 does not.
	 */
	private void initMyPopWindow(){
		View view = LayoutInflater.from(this).inflate(R.layout.layout_pop,null);
		popupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout_pop_container = (LinearLayout) view.findViewById(R.id.ll_pop_container);
		layout_pop_top = (LinearLayout) view.findViewById(R.id.ll_pop_top);
		layout_pop_data = (LinearLayout) view.findViewById(R.id.ll_pop_data);
		ll_pop_empty_top = (LinearLayout) view.findViewById(R.id.ll_pop_empty_top);
		layout_pop_bottom = (LinearLayout) view.findViewById(R.id.ll_pop_bottom);
		layout_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
		image_delete = (ImageView) view.findViewById(R.id.iv_pop_delete);
		image_delete.setOnClickListener((v)->{
			popupWindow.dismiss();
		});
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow
				.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.take_photo_anim);
		popupWindow.setOutsideTouchable(true);
		popupWindow.getContentView().setOnTouchListener((v, event)->{
			int height = layout_pop.getTop();
			int y = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (y < height) {
					popupWindow.dismiss();
				}
			}
			return true;
		});
	}

	/**
	 * Shows the popup described by Global.popEntity, anchored to the bottom bar.
	 */
	public void showBottomPopView() {
		openPopwindow(llBottombar, Global.popEntity);
	}

	/**
	 * Sets the panel height from dp when it is positive. An open popup only has its three regions
	 * redrawn; a closed one is redrawn and then shown at the bottom. Each call uses a fresh map,
	 * so popup widgets do not write into the page map.
	 */
	private void openPopwindow(LinearLayout linearLayout,PopEntity popEntity){
		ll_pop_empty_top.setAlpha(0.3f);
		if (popupWindow!=null){
			int height = popEntity.getHeight();
			if (height > 0){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,-1);
						layoutParams.height = DisplayUtil.dip2px(DetailActivity.this,height);
						layout_pop.setLayoutParams(layoutParams);
					}
				});
			}
			Map<String,String> mMap=new HashMap();
			if (popupWindow.isShowing()){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						layout_pop_top.removeAllViews();
						layout_pop_data.removeAllViews();
						layout_pop_bottom.removeAllViews();
						if (popEntity.getTopDetail()!=null){
							new DetailView(DetailActivity.this,popEntity.getTopDetail(),screenWidth,mMap).initDetailView(layout_pop_top);
						}
						if (popEntity.getData() != null){
							new DetailView(DetailActivity.this,popEntity.getData(),screenWidth,mMap).initDetailView(layout_pop_data);
						}
						if (popEntity.getBottomDetail()!=null){
							new DetailView(DetailActivity.this,popEntity.getBottomDetail(),screenWidth,mMap).initDetailView(layout_pop_bottom);
						}
					}
				});
			}else {
				// Showing a window is skipped while the activity is finishing.
				if (!isFinishing()){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							layout_pop_top.removeAllViews();
							layout_pop_data.removeAllViews();
							layout_pop_bottom.removeAllViews();
							if (popEntity.getTopDetail() != null && popEntity.getTopDetail().size()>0){
								new DetailView(DetailActivity.this,popEntity.getTopDetail(),screenWidth,mMap).initDetailView(layout_pop_top);
							}
							if (popEntity.getData() != null && popEntity.getData().size()>0){
								new DetailView(DetailActivity.this,popEntity.getData(),screenWidth,mMap).initDetailView(layout_pop_data);
							}
							if (popEntity.getBottomDetail() != null && popEntity.getBottomDetail().size()>0){
								new DetailView(DetailActivity.this,popEntity.getBottomDetail(),screenWidth,mMap).initDetailView(layout_pop_bottom);
							}
							popupWindow.showAtLocation(linearLayout, Gravity.BOTTOM, 0, 0);
						}
					});
				}
			}
		}
	}
	/**
	 * These upload helpers all delegate to choosers in the base activity, with the bottom bar as
	 * the anchor view.
	 */
	public void uploadAvatar() {
		UploadCropAvatar(llBottombar, Global.actionEntity);
	}
	public void uploadAvatar(String key, boolean isSigbleChoose) {
		chooseCropAvatar(llBottombar, key, isSigbleChoose);
	}
	/**
	 * 多图片上传
	 */
	public void uploadMulAvatar(String key, boolean isSigbleChoose, String string,ImageView imageView) {
		chooseMulCropAvatar(llBottombar,key,isSigbleChoose,string,imageView,this);
	}
	public void uploadMulAvatar(String key, boolean isSigbleChoose, String string,List<String> pic,GridViewAdapter gridViewAdapter) {
		chooseMulMoreCropAvatar(llBottombar,key,isSigbleChoose,string,pic,gridViewAdapter,this);
	}
	/**
	 * Removes entries equal to the given value and rewrites the JSON list under the key; an empty
	 * list leaves map unchanged.
	 */
	public void deletePicUrl(String key,String valued){
		if (pic!=null&&pic.size()>0){
			for (int i = 0; i < pic.size(); i++) {
				if (pic.get(i).equals(valued)){
					pic.remove(i);
				}
			}
			map.put(key, new Gson().toJson(pic));
			initNavigation.updateMap(map);
		}
	}
	/**
	 * Replaces the list with a copy of the given URLs and publishes it under the key.
	 */
	public void savePicUrl(String key,List<String> picList){
		pic = new ArrayList<>();
		pic.addAll(picList);
		map.put(key, new Gson().toJson(pic));
		initNavigation.updateMap(map);
	}
	/**
	 * 可以多图上传
	 */
	@Override
	public void getPicUrl(String uri,String valued) {
		if(num==1){
			pic = new ArrayList<>();
		}
		pic.add(valued);
		map.put(uri, new Gson().toJson(pic));
		initNavigation.updateMap(map);
	}
	public void getPicCount(int num){
		this.num = num;
	}
	
	/**
	 * Pairs with onPause and onStop: the URI callback and the refresh receiver are registered here
	 * on each resume and removed there. A pending action stored under pageName in
	 * "broadcast_action" is deleted before it runs, so it fires only once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ActionUtil.setURICallBack(callBack);
		registerBoradcastReceiver();
		if (pageName.length()>0){
			SharedPreferences preferences = getSharedPreferences("broadcast_action", Context.MODE_PRIVATE);
			String action = preferences.getString(pageName, "");
			if (!IsNullOrEmpty.isEmpty(action)){
				SharedPreferences.Editor editor = preferences.edit();
				editor.remove(pageName);
				editor.commit();
				try {
					JSONObject object = new JSONObject(action);
					ActionEntity actionEntity = JsonPaser.parseAction(object);
					new ActionUtil(this, actionEntity).ActionClick();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if(widgetProgres != null) {
			widgetProgres.start();
		}
		if(webView != null){
			webView.onResume();
		}
		if (detailView != null && detailView.getMapView() != null) {
			detailView.getMapView().onResume();
		}
		// A reload requested through Global flags happens once, only when Back_Top is off and
		// Back_Index is 0; the video then resumes from the saved time.
		if(!Global.Back_Top) {
			if(Global.Back_refresh && Global.Back_Index == 0) {
				getDetailData();
				Global.Back_refresh = false;
			}
			if(supperVideoView != null) {
				supperVideoView.seekToPlay(mPlayTime);
			}
		}
	}
	/**
	 * Saves the video position and unregisters the refresh receiver that onResume registered.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (widgetProgres != null) {
			widgetProgres.pause();
		}
		if (supperVideoView != null) {
			supperVideoView.onPause();
			mPlayTime = supperVideoView.getCurrntTime();
		}
		if(webView != null){
			webView.onPause();
		}
		if(myRevicer != null) {
			unregisterReceiver(myRevicer);
		}
		if (detailView != null && detailView.getMapView() != null) {
			detailView.getMapView().onPause();
		}
	}
	private void closeToolbar() {
		if(toolFlag) {
			Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
			flToolbar.startAnimation(loadAnimation);
			flToolbar.setVisibility(View.INVISIBLE);
			toolFlag = false;
		}
	}
	
	private void openToolbar() {
		if(!toolFlag) {
			Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
			flToolbar.startAnimation(loadAnimation);
			flToolbar.setVisibility(View.VISIBLE);
			toolFlag = true;
		}
	}
	/**
	 * Dismisses the model dialog, clears the static map-view registry, and sends the request. A
	 * relative actionUri is prefixed with baseUri and stored, so later calls see it as absolute.
	 * Any exception while starting the request, including a null actionUri, shows the tip dialog.
	 */
	private void getDetailData(){
		if (alertDialogModel != null) {
			alertDialogModel.dismiss();
		}
		DetailView.clearMapView();
		/**
		 * 网络请求		 */
		NetworkFactory workThread = OkhttpFactory.getInstance();
		SuccessfulCallback oks = new SuccessfulCallback() {
			@Override
			public void success(String code) {
				// A null body is ignored; a body that CodeException.DealCode accepts is sent to
				// the handler, and checkVersion sees every non-null body.
				if(code == null)return;
				if(CodeException.DealCode(DetailActivity.this,code)){
					/**
					 *发送消息
					 */
					Message mes = new Message();
					mes.what = 1;
					mes.obj = code;
					handler.sendMessage(mes);
				}
				checkVersion(code);
			}

			@Override
			public void success(InputStream is, long contentLength) {

			}
		};
		// Failures are ignored once the activity is finishing or destroyed; otherwise the spinner
		// and dialog close and an error dialog is shown.
		FailCallback error = (code)->{

					if(this.isDestroyed() || this.isFinishing()) return;
					refreshDetail.setRefreshing(false);
					dialog.dismiss();
					NetTool.showExceptionDialog(this,code);

		};
		// mapPost entries are added last, so they override default parameters with the same name.
		HashMap hsMap = URLParams.INSTANCE.getUrlParams();
		if(mapPost != null){
			hsMap.putAll(mapPost);
		}
		try {
			if(!actionUri.startsWith("http")){
				actionUri = baseUri+actionUri;
			}
			workThread.start(4098,actionUri,hsMap,oks,error,this);
		} catch (Exception e) {
			dialog.dismiss();
			NetTool.showExceptionDialog(this,getResources().getString(R.string.tip));
			e.printStackTrace();
		}
	} 
	/**
	 * Reloads this page with a new address or post map; an empty uri or a null map keeps the
	 * current value.
	 */
	URICallBack callBack = new URICallBack() {
		
		@Override
		public void call(String uri, HashMap<String,String> post) {
			if(!TextUtils.isEmpty(uri)){
				actionUri = uri;
			}
			if(post  != null){
				mapPost = post;
			}
			getDetailData();
		}
	};
	/**
	 * Reloads on "refreshAction" and clears Back_refresh so onResume does not reload a second
	 * time.
	 */
	BroadcastReceiver myRevicer = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("refreshAction")) {
				getDetailData();

				Global.Back_refresh = false;
			}
		}
	};
	/**
	 * Registered as not exported, so broadcasts from other apps are not delivered.
	 */
	public void registerBoradcastReceiver() {  
        IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("refreshAction");

        //注册广播    
        registerReceiver(myRevicer, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);  
    }
	/**
	 * Before finishing, reports the video end position in whole seconds (83500 ms becomes "83")
	 * through the video action, together with the form map.
	 */
	public void sendPlayTime() {
		if (actionVideo != null) {
			HashMap<String, String> mapData = new HashMap<>();
			mapData.put("end", "" + supperVideoView.getCurrntTime() / 1000);
			new ActionUtil(this, actionVideo, null, mapData, map, null)
					.ActionClick();
		}
		finish();
	}
	/**
	 * Clearing the callback stops other screens' actions from reloading this page while it is
	 * hidden.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		ActionUtil.clearURICallBack();
	}
	/**
	 * Unregisters the receiver registered in onCreate and tears down the JS WebView, blanking its
	 * content and deleting all web storage.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (chooseHouseRevicer != null) {
			unregisterReceiver(chooseHouseRevicer);
		}
		if(widgetProgres != null) {
			widgetProgres.stop();
		}
		if(popupWindow != null) {
			if(popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
		if(webView != null) {
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearCache(true);
			webView.destroy();
			webView.removeAllViews();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			WebStorage.getInstance().deleteAllData();
			webView = null;
		}
		if (detailView != null) {
			detailView.clearMap();
		}

	}
	
	/**
	 * Back key handling, in order: limit_back swallows it; a configured back_action runs instead
	 * of leaving; landscape video shrinks; otherwise the play time is reported and the page
	 * finishes. Before the entity loads, the default handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {	
			if(entity != null && entity.getNavigation() != null) {
				if(entity.getNavigation().isLimit_back()){
					return false;
				}
				if(entity.getNavigation().getBack_action()!=null){
					new ActionUtil(this,entity.getNavigation().getBack_action(),llBack,null,map,null).ActionClick();
					return false;
				}
				if (!isProtrait) {
					supperVideoView.toSmall();
					return true;
				}
				sendPlayTime();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Any touch on the registered views collapses the side toolbar without consuming the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		closeToolbar();	
		return false;
	}
	/**
	 * 注册选房 BroadcastReceiver
	 */
	public void registerChooseHouseBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("choosehouse");
		// 注册广播
		registerReceiver(chooseHouseRevicer, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Shows the chosen name in the main colour on the widget with the given id, if that view
	 * exists. The JSON is stored under the id in every case.
	 */
	BroadcastReceiver chooseHouseRevicer = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("choosehouse")) {
				String choose_name = intent.getStringExtra("value");
				String json = intent.getStringExtra("json");
				String idString = intent.getStringExtra("id");
				if (mMapView != null && !IsNullOrEmpty.isEmpty(choose_name) && mMapView.get(idString) != null) {
					((TextView) (mMapView.get(idString))).setText(choose_name);
					((TextView) (mMapView.get(idString))).setTextColor(getResources().getColor(R.color.main_color));
				}
				map.put(idString, json);
				initNavigation.updateMap(map);
			}
		}
	};
	/**
	 * Both getters delegate to the helper created in initView.
	 */
	public Map<String, String> getAllUrlMap(){
		return inputActivity.getAllUrlMap();
	}
	public Map<String, File[]> getAllFileMap(){
		return inputActivity.getAllFileMap();
	}

	/**
	 * Receives the audio progress widget from the content so the lifecycle methods can control it.
	 */
	public interface PayerAudio{
		void payerAudioCallBack(WidgetProgress widgetProgress);
	}

    public NestedScrollView getScroolView(){
        return scrcollDetail;
    }

	/**
	 * A successful chooser result gives one image: the path is resolved from the returned URI, or
	 * taken from the camera path when there is none. The ALBUM result code carries a list in
	 * "selectedimages". Both go to the UpImageView registered under Global.UpImageId.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 结果码为成功时
		if (requestCode == SELECT_IMAGE_RESULT_CODE&&resultCode==RESULT_OK)
		{
			// 得到图片的路径
			String picPath = null;
			if(data != null && data.getData() != null){
				Uri uri = data.getData();
				picPath =  ImageUtils.getFilePathByFileUri(this, uri);
			}else{
				// 拍照返回
				picPath = inputActivity.mImagePath;
			}
			InputImageEntity imageEntity = new InputImageEntity();
			imageEntity.setType(1);
			imageEntity.setValue(picPath);
			List<InputImageEntity> listImg = new ArrayList<InputImageEntity>();
			listImg.add(imageEntity);
			if(!IsNullOrEmpty.isEmpty(Global.UpImageId)){
				((UpImageView) (mMapView.get(Global.UpImageId))).updateView(listImg);
			}
		} else {
			//结果不为空
			if(data != null){
				if (requestCode == SELECT_IMAGE_RESULT_CODE&&resultCode==ALBUM) {
					List<String> imageList = data.getStringArrayListExtra("selectedimages");

					if (imageList != null && imageList.size() > 0) {
						List<InputImageEntity> listImg = new ArrayList<InputImageEntity>();
						for (int i = 0; i < imageList.size(); i++) {
							InputImageEntity imageEntity = new InputImageEntity();
							imageEntity.setType(1);
							imageEntity.setValue(imageList.get(i));
							listImg.add(imageEntity);
						}
						if (!IsNullOrEmpty.isEmpty(Global.UpImageId)) {
							((UpImageView) (mMapView.get(Global.UpImageId))).updateView(listImg);
						}
					}
				} else if(requestCode == Single_NetImageView.RequestCode && resultCode == Single_NetImageView.ResultCode){
					String imagePath = data.getStringExtra("value");
					String id = data.getStringExtra("id");
					String json = data.getStringExtra("json");
					((Single_NetImageView)mMapView.get(id)).setSingleView(imagePath);
					map.put(id,json);
				}else{
					String valued = data.getStringExtra("value");
					String path = data.getStringExtra("ImgPath");
					String id = data.getStringExtra("id");
					String json = data.getStringExtra("json");
					String title = data.getStringExtra("name");
					String placeHolder = data.getStringExtra("placeHolder");
					if (!IsNullOrEmpty.isEmpty(id)) {
						if (mMapView != null) {
							if (IsNullOrEmpty.isEmpty(valued) == false) {
								((TextView) (mMapView.get(id))).setText(valued);
								((TextView) (mMapView.get(id))).setTextColor(getResources().getColor(R.color.main_color));
							} else if (!IsNullOrEmpty.isEmpty(title)) {
								((TextView) (mMapView.get(id))).setText(title);
								((TextView) (mMapView.get(id))).setTextColor(getResources().getColor(R.color.font_text));
							} else if (!IsNullOrEmpty.isEmpty(path)) {
								((AvatarImageView) (mMapView.get(id))).setImgView(path);
							} else {
								((TextView) (mMapView.get(id))).setText(placeHolder);
								((TextView) (mMapView.get(id))).setTextColor(getResources().getColor(R.color.font_text2));
							}

							map.put(id, json);
							initNavigation.updateMap(map);
						}
					}
				}
			}
		}
	}
	/**
	 * Set by the tab header callback; read by the tab and scroll code for the bar height and tab
	 * count.
	 */
	DetailTabHead tabHead;
	/**
	 * Appends one group to the fixed strip. A null list does nothing, and an empty list hides
	 * llFixedData.
	 */
	private void drawTopDetailView(List<DetailDataEntity> entities) {
		if(entities != null) {
			if (entities != null && entities.size() > 0){
				llFixedData.setVisibility(View.VISIBLE);
				DetailView fixedDetailView = new DetailView(
						this,
						entities,
						null,
						llBack,
						tvTitle,
						tvRight, ivRight, null, map
						, rlTopcontainer,tvLine,
						false,
						false,
						null,
						null,
						null,
						null,initNavigation,mMapView,inputActivity,screenWidth);
				fixedDetailView.initDetailView(llFixedData);
			}else{
				llFixedData.setVisibility(View.GONE);
			}
		}

	}
	/**
	 * Dismisses the model dialog if one has been created.
	 */
	public void closeModel(){
		if (alertDialogModel != null) {
			alertDialogModel.dismiss();
		}
	}

}
