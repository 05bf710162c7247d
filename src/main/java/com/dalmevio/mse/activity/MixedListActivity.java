/*
 * Drives a server-configured list screen, in two network phases. getListData fetches a page
 * description from actionUri, which supplies the navigation bar, an optional search bar or search
 * menu of filter widgets, sort options, a top detail block, paging settings and the row endpoint.
 * The LIST_DATA_SUCCESS message then builds the navigation and search bar and calls getData for
 * the first page of rows. Rows reach the handler as DATA_SUCCESS (replace the list) or what 1
 * (append a page). Filter values collect in map and extra request parameters in mapPost; every
 * widget callback and result path writes there, then calls refreshData to re-request page 1.
 * Because the "More" popup and most request paths dereference entity and navigationEntity, they
 * only work after the description has loaded.
 */
package com.dalmevio.mse.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dalmevio.mse.R;
import com.dalmevio.mse.URICallBack;
import com.dalmevio.mse.adapter.MixedListAdapter;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.broadcastReceiver.MapObject;
import com.dalmevio.mse.controlview.KeyWordSearchView;
import com.dalmevio.mse.controlview.MoreView;
import com.dalmevio.mse.definewidget.DefineBoundView;
import com.dalmevio.mse.definewidget.DefineCalendarView;
import com.dalmevio.mse.definewidget.DefineCascader;
import com.dalmevio.mse.definewidget.DefineCommunitySelectView;
import com.dalmevio.mse.definewidget.DefineDepartmentSelectView;
import com.dalmevio.mse.definewidget.DefineKeyWordSelect;
import com.dalmevio.mse.definewidget.DefineMultiSelect;
import com.dalmevio.mse.definewidget.DefineRegionSelectView;
import com.dalmevio.mse.definewidget.DefineSinglePicker;
import com.dalmevio.mse.definewidget.DefineSingleSelect;
import com.dalmevio.mse.definewidget.DefineUserSelectView;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.entity.DetailEntity;
import com.dalmevio.mse.entity.ListOtherEntity;
import com.dalmevio.mse.entity.ListSort;
import com.dalmevio.mse.entity.MessageItem;
import com.dalmevio.mse.entity.MixedListDataEntity;
import com.dalmevio.mse.entity.MixedListEntity;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.entity.ParamEntity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.popup.PopConfig;
import com.dalmevio.mse.popup.bound.SendValueListener;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.SharedPreferencesUtils;
import com.dalmevio.mse.view.DetailView;
import com.dalmevio.mse.view.ListViewCompat;
import com.dalmevio.mse.view.SlideView;
import com.dalmevio.mse.view.Watermark;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four callbacks. The SlideView listener keeps only one swiped row open. The load
 * listener fetches the next page. SendValueListener receives values from filter widgets built in
 * search-menu mode. Tab-hosted results go through the same onResult path as ordinary activity
 * results.
 */
public class MixedListActivity extends BaseActivity implements
        SlideView.OnSlideListener, ListViewCompat.OnLoadListener, SendValueListener,OnTabActivityResultListener {

    private String TAG = "MixedListActivity";
    /**
     * Rows behind the adapter. initListView replaces this list on each description load,
     * DATA_SUCCESS clears and refills it, and message 1 appends to it.
     */
    private List<MessageItem> messageItems;
    /**
     * Rebuilt on every non-empty DATA_SUCCESS. The append path only calls notifyDataSetChanged, so
     * it needs an adapter from an earlier first page.
     */
    private MixedListAdapter adapter;
    @BindView(R.id.fl_mixed_list)
    FrameLayout flMixedList;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.ll_top_title)
    RelativeLayout ll_top_title;
    @BindView(R.id.line_array_img_left)
    LinearLayout linArrayImgTitleLeft;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.tv_title_select)
    TextView tv_title_select;
    @BindView(R.id.sortControlRootRL)
    RelativeLayout sortControlRootRL;
    @BindView(R.id.list_sortLL)
    LinearLayout list_sortLL;
    @BindView(R.id.line_array_img_right)
    LinearLayout linArrayImgTitleright;
    /**
     * Parsed form for the "More" popup. Once it is non-null, getPopupData skips the network and
     * initMorePopup rebuilds the form from the cached raw response in mStr.
     */
    private DetailEntity mDetailEntity;
    /**
     * Indexed by search-bar position, with only KeywordSearch slots filled; onResult reads the
     * slot given by the result's "position" extra.
     */
    private KeyWordSearchView[] keyWordSearchViews;
    /**
     * Indexed by search-bar position like keyWordSearchViews, with only the "More" widget slots
     * filled.
     */
    private MoreView[] moreViews;
    /**
     * Widget id to search-bar view, so results can relabel the view that started them.
     * initSearchBar recreates it, and it is also handed to every DetailView.
     */
    private Map<String, MapObject> mMapView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.listView)
    ListViewCompat listView;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;
    @BindView(R.id.ll_searchbar)
    LinearLayout llSearchbar;
    @BindView(R.id.listSortControlTV)
    TextView listSortControlTV;
    @BindView(R.id.view_detail)
    LinearLayout viewDetail;
    @BindView(R.id.view_top_detail)
    LinearLayout rlTopDetail;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.tv_no_data_desc)
    TextView tvNoDataDesc;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    /**
     * Screen width in pixels, read once in onCreate and shared evenly among search-bar cells.
     */
    private int width=0;
    private Bundle savedInstance;
    private MixedListDataEntity entity;
    private InitNavigation initNavigation;
    /**
     * Filter values keyed by widget id, merged into every row request by getData. initSearchBar
     * replaces it with a fresh map, so widgets built there and later callbacks share that new
     * instance. Each path that changes it calls initNavigation.updateMap afterwards.
     */
    private HashMap<String, String> map;
    /**
     * Extra request parameters from the launching intent's "postMap" extra, or from the URI
     * callback. getUriParam and getPopupData add to it, and it is merged after map in getData, so
     * its keys win there.
     */
    private HashMap<String, String> mapPost;
    private ListOtherEntity otherEntity;
    /**
     * One-based page number sent as "page". The description's entity.getPage() seeds it, refresh
     * paths reset it to 1, and onLoad increments it.
     */
    private int page = 1;
    /**
     * Alternate base address taken from the "http" key of uri_param. While it is empty, row
     * requests are built from baseUri instead.
     */
    private String httpUri;
    private NavigationEntity navigationEntity;
    private SlideView mLastSlideViewWithStatusOn;
    private MixedListEntity mixedListEntity;
    List<WidgetEntity> searchbarentities;
    /**
     * Passed to every SlideView built in ListMessageItem. It is set before LIST_DATA_SUCCESS is
     * posted, so rows from the first page onward carry it.
     */
    private boolean swipeFlag = false;
    private int padding = 0;
    /**
     * Rows per page, sent as "page_size". Defaults to 20 until the description supplies
     * entity.getPage_size(). DATA_SUCCESS compares the returned row count with it to detect the
     * last page.
     */
    private int pagesize = 20;
    /**
     * Never reassigned in this class, so the centered gravity branches in initSearchBar are the
     * ones that run.
     */
    private boolean isGravity = true;
    private boolean isPage;
    /**
     * Description endpoint. getListData stores back the baseUri-prefixed form of a relative path,
     * so later reloads do not prefix it twice.
     */
    private String actionUri;
    /**
     * True when the description has a searchMenu. Filter widgets are then built with constructor
     * variants that report through send() or refreshData, and "More" cells open the popup form.
     */
    private boolean isMenu = false;
    /**
     * moreMap holds values edited in the "More" popup that have not been confirmed yet.
     * moreShowMap holds confirmed values, used to prefill the form when it is reopened.
     */
    private HashMap<String, String> moreMap,moreShowMap;
    /**
     * Raw response of the "More" form request. It is reparsed each time the popup opens and when
     * it is cleared, so every showing starts from the server's form.
     */
    private String mStr;
    private UrlManager urlManager;
    /**
     * Set to null when the popup is dismissed, so the next open builds a fresh MorePopupWindow
     * around the freshly parsed form.
     */
    private MorePopupWindow popupWindow;
    /**
     * Every network callback posts its outcome here. getListData starts its request before this is
     * assigned in onCreate, so the handler must exist before any response is delivered.
     */
    Handler handler;
    private InputActivity inputActivity;
    /**
     * Size of the most recent batch. onResume hands it back to listView together with pagesize.
     */
    private int resultSize=0;
    /**
     * Intent flag "refresh". When true, every onResume reloads the whole description, not just the
     * rows.
     */
    private boolean isRefresh;
    /**
     * Dismissed before each row request and by closeModel.
     */
    public AlertDialog alertDialogModel;
    /**
     * isMainPage and strTag are used only when the navigation hides its title, and are passed to
     * upNavigationEntity.
     */
    private boolean isMainPage;
    private String strTag;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The layout must be inflated before ButterKnife.bind, which looks the bound views up in
        // it.
        setContentView(R.layout.activity_mixedlist);
        urlManager=new UrlManager(this);
        ButterKnife.bind(this);
        // A watermark is drawn only when the stored "water_txt" preference is non-empty.
        if(!IsNullOrEmpty.isEmpty(SharedPreferencesUtils.getString(MixedListActivity.this, "water_txt"))){
            Watermark.getInstance().show(MixedListActivity.this,SharedPreferencesUtils.getString(MixedListActivity.this, "water_txt"));
        }
        this.savedInstance = savedInstance;
        WindowManager wm = this.getWindowManager();
         width = wm.getDefaultDisplay().getWidth();
        // Launch parameters: description endpoint, embedded-page flag, main-page flag,
        // reload-on-resume flag, page tag and extra post parameters.
        actionUri = getIntent().getStringExtra("actionUri");
        isPage = getIntent().getBooleanExtra("isPage", false);
        isMainPage=getIntent().getBooleanExtra("isMainPage",false);
        isRefresh = getIntent().getBooleanExtra("refresh", false);
        strTag=getIntent().getStringExtra("PageTag");
        mapPost = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        // An embedded page hides the whole top container; LIST_DATA_SUCCESS shows it again only
        // when the navigation hides its title.
        if (isPage) {
            rlTopcontainer.setVisibility(View.GONE);
        }
        // Starts with an empty base title bar; the real navigation is built when LIST_DATA_SUCCESS
        // arrives.
        initTitleBar("");
        // The maps are created before getListData so the request code and later widgets never see
        // null filter stores.
        map = new HashMap<String, String>();
        moreMap = new HashMap<String, String>();
        moreShowMap = new HashMap<String, String>();
        inputActivity = new InputActivity();
        // Lets actions handled elsewhere redirect this screen to another endpoint through
        // callBack. onResume registers it again and onStop clears it.
        ActionUtil.setURICallBack(callBack);
        getListData();
        initRefresh();
        // Opens the picker for the navigation's own select widget. navigationEntity is null until
        // the description loads, so a tap before then throws.
        tv_title_select.setOnClickListener((v) -> {
            try {
                initSelect(navigationEntity.getWidgetEntity(), tv_title_select);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // Clears the title-bar filter: its widget id leaves map, page 1 is re-requested, and the
        // label falls back to the placeholder.
        tv_cancel.setOnClickListener((v) -> {
            map.remove(navigationEntity.getWidgetEntity().getId());
            refreshData();
            tv_title_select.setText(navigationEntity.getWidgetEntity().getPlaceholder());
        });

        handler = new Handler() {
            
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Starts empty, so the DATA_COMPLETE case below records a result size of 0.
                List<MessageItem> messagess = new ArrayList<>();
                switch (msg.what) {
                    // Load-more result, posted by getData when onLoad passed state 1. The parsed
                    // rows are appended and the batch size is handed to listView so it can tell
                    // whether more pages remain.
                    case 1:
                            listView.setVisibility(View.VISIBLE);                       
                            List<List<DetailDataEntity>> list = null;
                            String str = (String) msg.obj;
                            list = JsonPaser.parseMixedListData(MixedListActivity.this, str);
                            messagess = ListMessageItem(list);
                            listView.onLoadComplete();
                            messageItems.addAll(messagess);
                            listView.setResultSize(messagess.size());
                            resultSize = messagess.size();
                            adapter.notifyDataSetChanged();
                        break;
                    // Posted by getData when the response string is null.
                    case 5://请求失败
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                        Toast.makeText(MixedListActivity.this, getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
                        break;
                    // Posted when actionUri is empty, when getData gets an empty uri, or when the
                    // parsed description is null.
                    case DATA_FAILED:// 缺少参数
                        dialog.dismiss();
                        listView.setVisibility(View.VISIBLE);
                        Toast.makeText(MixedListActivity.this, getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
                        break;
                    // Description parsed. The branch builds the navigation, then the search bar,
                    // then requests the first row page; that order matters because search-bar
                    // widgets receive initNavigation.
                    case LIST_DATA_SUCCESS:
                        dialog.dismiss();
                        listView.setVisibility(View.VISIBLE);
                        // A hidden-title navigation shows the top container again and lets
                        // upNavigationEntity arrange it for the main-page flag and page tag.
                        if (navigationEntity.isHideTitle()) {
                            rlTopcontainer.setVisibility(View.VISIBLE);
                            initNavigation = new InitNavigation(MixedListActivity.this,
                                    llBack, linArrayImgTitleLeft, tvTitle,tvRight, ivRight, linArrayImgTitleright,
                                    navigationEntity, map, rlTopcontainer, tvLine);
                            initNavigation.setIsPage(isPage);
                            initNavigation.upNavigationEntity(navigationEntity,isMainPage,strTag);
                        } else {
                            initNavigation = new InitNavigation(MixedListActivity.this,
                                    llBack, linArrayImgTitleLeft, tvTitle,
                                    tvRight, ivRight, linArrayImgTitleright,
                                    navigationEntity, map, rlTopcontainer, tvLine);
                            initNavigation.setIsPage(isPage);
                            if(navigationEntity.getWidgetEntity()!=null){
                                ll_top_title.setVisibility(View.VISIBLE);
                                tvTitle.setVisibility(View.GONE);
                                tv_title_select.setText(navigationEntity.getWidgetEntity().getPlaceholder());
                            }
                            initNavigation.initTitleBar();
                            if (navigationEntity != null) {
                                String main_color = navigationEntity.getMain_color();
                                if(!IsNullOrEmpty.isEmpty(main_color)){
                                    // Only values that start with '#' and are longer than six
                                    // characters reach Color.parseColor. For example "#FF8800" (7
                                    // chars) is applied and "#F80" (4 chars) is skipped;
                                    // parseColor throws IllegalArgumentException for formats it
                                    // does not know.
                                    if(main_color.startsWith("#")&&main_color.length()>6){
                                        llMain.setBackgroundColor(Color.parseColor(main_color));
                                        listView.setBackgroundColor(Color.parseColor(main_color));
                                    }
                                }
                            }

                        }
                        // With no search entities the bar is hidden and map keeps the instance
                        // created in onCreate.
                        try {
                            if (searchbarentities != null&&searchbarentities.size()>0) {
                                initSearchBar();
                            }else{
                                llSearchbar.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // uri_param is parsed before the base address is chosen because it may set
                        // httpUri and fills mapPost. For example {"http":H,"k":"v"} makes the
                        // request go to H + entity.getUri() with k=v.
                        try {
                            //如果uri的param不为空
                            if (entity!=null&&!IsNullOrEmpty.isEmpty(entity.getUri_param())) {
                                getUriParam(entity.getUri_param());
                            }
                            if (IsNullOrEmpty.isEmpty(httpUri)) {
                                getData(baseUri + entity.getUri(), DATA_SUCCESS,
                                        page);
                            } else {
                                getData(httpUri + entity.getUri(), DATA_SUCCESS,
                                        page);
                            }
                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(MixedListActivity.this,e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                    // First-page or refresh result: stops both refresh indicators, then replaces
                    // the rows wholesale instead of appending.
                    case DATA_SUCCESS:
                        dialog.dismiss();
                        listView.setVisibility(View.VISIBLE);
                        refresh.setRefreshing(false);
                        listView.onRefreshComplete();
                        messageItems.clear();
                        List<List<DetailDataEntity>> list1 = null;
                        String str1 = (String) msg.obj;
                        list1 = JsonPaser.parseMixedListData(MixedListActivity.this, str1);
                        messagess = ListMessageItem(list1);
                        messageItems.addAll(messagess);
                        // Parses the response's extra section (header detail and no-data text).
                        // When that parse returns null, the rest of this case, including the
                        // adapter update, is skipped.
                        otherEntity=JsonPaser.parseListOther(MixedListActivity.this,str1);
                        if(otherEntity==null){
                            return;
                        }
                        drawHeaderView(otherEntity);
                        // With no rows, the no-data panel stays hidden only when the top detail
                        // block has content, so a page showing only top details shows no
                        // placeholder.
                        if (messageItems.size() == 0) {
                            if (topDetail != null) {
                                if (topDetail.size() > 0) {
                                    llNodata.setVisibility(View.GONE);
                                } else {
                                    llNodata.setVisibility(View.VISIBLE);
                                }
                            } else {
                                llNodata.setVisibility(View.VISIBLE);
                            }
                            listView.setVisibility(View.GONE);
                            // The server's no_data_desc text wins; otherwise the string resource
                            // is shown.
                            if(!IsNullOrEmpty.isEmpty(otherEntity.getNo_data_desc())){
                                tvNoDataDesc.setText(otherEntity.getNo_data_desc());
                            }else{
                                tvNoDataDesc.setText(getString(R.string.no_data_desc));
                            }
                            listView.onRefreshComplete();
                        } else {
                            listView.onRefreshComplete();
                            llNodata.setVisibility(View.GONE);
                            // A new adapter is created for each first page; appended pages reuse
                            // it through notifyDataSetChanged.
                            adapter =new MixedListAdapter(MixedListActivity.this,messageItems,entity);
                            listView.setAdapter(adapter);
                        }
                        // Fewer rows than a full page marks the last page. For example 12 rows
                        // with pagesize 20 calls onLoadComplete; 20 rows calls onRefreshComplete
                        // so loading can continue.
                        if(list1!=null){
                            if(list1.size()<pagesize){
                                listView.onLoadComplete();
                                listView.setResultSize(messagess.size());
                            }else{
                                listView.onRefreshComplete();
                                listView.setResultSize(messagess.size());
                            }
                            resultSize = messagess.size();
                        }
                        break;
                    // Reports an empty batch, because messagess is still the empty list, and tells
                    // the user everything is loaded.
                    case DATA_COMPLETE:
                        listView.onLoadComplete();
                        listView.setResultSize(messagess.size());
                        resultSize = messagess.size();
                        adapter.notifyDataSetChanged();
                        Toast.makeText(MixedListActivity.this,getResources().getString(R.string.load_full),Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * Pull-to-refresh re-requests page 1. It does nothing until the description has set entity.
     */
    private void initRefresh() {
        refresh.setOnRefreshListener(() -> {
            if (entity != null) {
                page = 1;
                try {
                    dialog.show();
                    if (entity!=null&&!IsNullOrEmpty.isEmpty(entity.getUri_param())) {
                        getUriParam(entity.getUri_param());
                    }
                    if (IsNullOrEmpty.isEmpty(httpUri)) {
                        getData(baseUri + entity.getUri(), DATA_SUCCESS,
                                page);
                    } else {
                        getData(httpUri + entity.getUri(), DATA_SUCCESS,
                                page);
                    }
                    // Resets the list footer from a possible "all loaded" state so paging can
                    // start again after the refresh.
                    listView.isLoadFull=false;
                    listView.more.setVisibility(View.VISIBLE);
                    listView.loadFull.setVisibility(View.GONE);
                    listView.loading.setVisibility(View.GONE);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the shared bottom popup described by Global.popEntity, anchored on the root frame.
     */
    public void showBottomPopView() {
        updatePopwindow(flMixedList, Global.popEntity);

    }

    /**
     * Starts the avatar crop-and-upload flow for Global.actionEntity, anchored on the root frame.
     */
    public void uploadAvatar() {
        UploadCropAvatar(flMixedList, Global.actionEntity);
    }

    /**
     * Redirect hook. A non-empty url replaces actionUri and a non-null map replaces mapPost, then
     * the whole description reloads. With an empty url the same endpoint reloads with the new
     * parameters.
     */
    URICallBack callBack = new URICallBack() {
        @Override
        public void call(String mUrl, HashMap<String, String> mPostMap) {
            if (!TextUtils.isEmpty(mUrl)) {
                actionUri = mUrl;
            }
            if (mPostMap != null) {
                mapPost = mPostMap;
            }

            getListData();

        }
    };

    /**
     * Loads the page description. A response passes only if CodeException.DealCode accepts it and
     * its "code" is 0. The sort list, entities, top detail and paging values are then applied, and
     * LIST_DATA_SUCCESS is posted to build the rest.
     */
    private void getListData() {
        try {
            if(!TextUtils.isEmpty(actionUri)){
                NetworkFactory networkFactory = OkhttpFactory.getInstance();
                SuccessfulCallback successfulCallback = new SuccessfulCallback() {
                    @Override
                    public void success(String result) {
                        if(result == null){
                            return;
                        }
                        // DealCode screens the raw response first; when it returns false nothing
                        // here runs and no handler message is sent.
                        if(CodeException.DealCode(MixedListActivity.this,result)){
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if(jsonObject.optInt("code")==0){
                                    JSONObject dataObj = jsonObject.getJSONObject("data");
                                    // optString yields an empty string when "sort" is absent, so a
                                    // missing or empty sort array hides the sort control.
                                    String sort = dataObj.optString("sort");
                                    if(!IsNullOrEmpty.isEmpty(sort)){
                                        listsort = JSON.parseArray(sort, ListSort.class);
                                        if(listsort==null||listsort.size()==0){
                                            listSortControlTV.setVisibility(View.GONE);
                                        }else{
                                            listSortControlTV.setVisibility(View.VISIBLE);
                                            addSortList();
                                        }
                                    }else{
                                        listSortControlTV.setVisibility(View.GONE);
                                    }

                                    // searchMenu takes precedence over searchBar and switches
                                    // isMenu on; otherwise the plain search bar is used with
                                    // isMenu false.
                                    mixedListEntity = JsonPaser.parseMixedList(MixedListActivity.this,result);
                                    entity = mixedListEntity.getData();
                                    navigationEntity = mixedListEntity.getNavigation();
                                    searchbarentities = mixedListEntity.getSearchBar();
                                    if (entity.getSearchMenu() != null) {
                                        isMenu = true;
                                        searchbarentities = entity.getSearchMenu();
                                    } else {
                                        if (mixedListEntity.getSearchBar() != null) {
                                            searchbarentities = mixedListEntity.getSearchBar();
                                            isMenu = false;
                                        }
                                    }
                                    // The top detail block is drawn here, before LIST_DATA_SUCCESS
                                    // builds a new InitNavigation, so it receives whatever
                                    // initNavigation currently holds.
                                    topDetail = mixedListEntity.getTopDeatilEntity();
                                    drawTopDetailView(topDetail);
                                    // Server paging values override the defaults before
                                    // initListView publishes pagesize to ListViewCompat.
                                    pagesize = entity.getPage_size();
                                    page = entity.getPage();
                                    initListView();
                                    // Pull-to-refresh stays enabled unless the navigation limits
                                    // refreshing.
                                    refresh.setEnabled(!navigationEntity.isLimitRefresh());
                                    if (mixedListEntity != null) {
                                        //判断 滑动删除就走下面这段
                                        if (entity.getSwipe() != null) {
                                            // Decided before LIST_DATA_SUCCESS is posted, so the
                                            // rows built from the first page get the right swipe
                                            // mode.
                                            swipeFlag = true;
                                        } else {
                                            swipeFlag = false;
                                        }
                                        handler.sendEmptyMessage(LIST_DATA_SUCCESS);
                                    } else {
                                        handler.sendEmptyMessage(DATA_FAILED);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    @Override
                    public void success(InputStream result, long timestamp) {

                    }
                };
                // Responses that arrive after the activity is finishing or destroyed are dropped,
                // so no dialog is shown on a window that is going away.
                FailCallback failCallback=( msg)-> {
                    if (MixedListActivity.this.isDestroyed()||
                            MixedListActivity.this.isFinishing()) {
                        return;
                    }
                    NetTool.showExceptionDialog(MixedListActivity.this, msg);
                    dialog.dismiss();
                };
                try {
                    // Shared URL parameters come first, and mapPost is merged over them, so its
                    // values replace shared ones with the same key.
                    HashMap<String, String> paramMap = URLParams.INSTANCE.getUrlParams();
                    if (mapPost != null) {
                        paramMap.putAll(mapPost);
                    }
                    // A relative endpoint such as "list/a" becomes baseUri + "list/a" and is
                    // stored back. The next call then sees an address starting with "http" and
                    // leaves it unchanged.
                    if(!actionUri.startsWith("http")){
                        actionUri = baseUri+actionUri;
                    }
                    networkFactory.start(4098,actionUri,paramMap,successfulCallback,failCallback,this);
                } catch (Exception e) {
                    dialog.dismiss();
                    NetTool.showExceptionDialog(MixedListActivity.this, getResources().getString(R.string.tip));
                    e.printStackTrace();
                }
            }else{
                // No endpoint supplied: the handler reports missing parameters.
                handler.sendEmptyMessage(DATA_FAILED);
            }
        } catch (Exception e) {
            NetTool.showExceptionDialog(MixedListActivity.this,e.getMessage());
            e.printStackTrace();
        }
    }
     /**
      * Sort options from the description, each with a title shown and a value sent as "sort".
      */
     List<ListSort> listsort;
    /**
     * Sent as the "sort" parameter on every row request; it stays empty until an option is tapped.
     */
    String selectSort="";
    /**
     * Index of the highlighted option. It starts at 0, so the first option is highlighted before
     * any choice is made.
     */
    int selectPositin=0;
    /**
     * Rebuilds the option rows each time the sort panel opens, so the highlight follows
     * selectPositin. Tapping a row hides the panel, stores its value and index, and re-requests
     * with the current page value as DATA_SUCCESS, so the result replaces the list.
     */
    private void addSortList() {
        list_sortLL.removeAllViews();
        for (int i = 0; i < listsort.size(); i++) {
            final int position = i;
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setText(listsort.get(i).getTitle());
            textView.setTextSize(18);
            textView.setPadding(15, 15, 15, 15);
            // Option rows use MATCH_PARENT width and WRAP_CONTENT height; the divider added next
            // is one pixel tall.
            textView.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            list_sortLL.addView(textView);
            View divideView = new View(this);
            divideView.setBackgroundColor(Color.parseColor("#eaeaea"));
            divideView.setLayoutParams(new LinearLayout.LayoutParams(-1,1));
            list_sortLL.addView(divideView);
            textView.setOnClickListener(v -> {
                sortControlRootRL.setVisibility(View.GONE);
                listSortControlTV.setVisibility(View.VISIBLE);
                selectSort = listsort.get(position).getValue();
                selectPositin = position;
                if (IsNullOrEmpty.isEmpty(httpUri)) {
                    getData(baseUri + entity.getUri(), DATA_SUCCESS,
                            page);
                } else {
                    getData(httpUri + entity.getUri(), DATA_SUCCESS,
                            page);
                }
            });
            if(i==selectPositin){
                textView.setTextColor(getResources().getColor(R.color.main_color));
            }else{
                textView.setTextColor(getResources().getColor(R.color.textBlackColor));
            }

        }

    }

    private List<DetailDataEntity> topDetail;
    /**
     * A null list leaves the block's visibility unchanged, while an empty list hides it; content
     * is rebuilt from scratch each time.
     */
    private void drawTopDetailView(List<DetailDataEntity> topDetail) {
        if(topDetail!=null){
            if(topDetail!=null&&topDetail.size()>0){
                rlTopDetail.setVisibility(View.VISIBLE);
                rlTopDetail.removeAllViews();
                DetailView detailView =new DetailView(MixedListActivity.this,topDetail,
                        savedInstance,llBack,tvTitle,tvRight,
                        ivRight,navigationEntity, map,rlTopcontainer,tvLine,false,
                        false, null, null, null, null, initNavigation, mMapView, inputActivity, screenWidth);
                detailView.initDetailView(rlTopDetail);
            }else{
                rlTopDetail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the detail section that comes with each row response above the list, or hides it when
     * that section has no rows; a null entity changes nothing.
     */
    private void drawHeaderView(ListOtherEntity otherEntity) {
        if (otherEntity != null) {
            List<DetailDataEntity> detail = otherEntity.getDetail();
            if (detail!=null&&detail.size() > 0) {
                viewDetail.setVisibility(View.VISIBLE);
                viewDetail.removeAllViews();
                DetailView detailView =new DetailView(MixedListActivity.this,detail,
                        savedInstance,llBack,tvTitle,tvRight,
                        ivRight,navigationEntity, map,rlTopcontainer,tvLine,false,
                        false, null, null, null, null, initNavigation, mMapView,inputActivity,screenWidth);
                detailView.initDetailView(viewDetail);
            } else {
                viewDetail.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Wraps each row's detail list in a MessageItem with its own SlideView. Null or empty input
     * yields an empty list, which the handler treats as no new rows.
     */
    private List<MessageItem> ListMessageItem(List<List<DetailDataEntity>> details) {
        List<MessageItem> lists = new ArrayList<>();
        if (details != null && details.size() > 0) {
            for (int i = 0; i < details.size(); i++) {
                MessageItem item = new MessageItem();
                item.setDetail(details.get(i));
                // swipeFlag is captured when the SlideView is built, so changing it later does not
                // affect rows already in the list.
                SlideView slideView = new SlideView(MixedListActivity.this, swipeFlag);
                item.setSlideView(slideView);
                lists.add(item);
            }
        }
        return lists;
    }

    /**
     * Copies the JSON object in uri_param into mapPost, every value read with getString, and picks
     * up an "http" key as httpUri. An empty string, "{}" or "[]" changes nothing, and malformed
     * JSON throws to the caller.
     */
    private void getUriParam(String param) throws JSONException{
        List<ParamEntity> list = new ArrayList<>();
        if (!IsNullOrEmpty.isEmpty(param)&&(!param.equals("{}"))&&(!param.equals("[]"))) {
            JSONObject jsonObjectList = new JSONObject(param);
            Iterator<String> iterableKey = jsonObjectList.keys();
            while (iterableKey.hasNext()) {
                ParamEntity paramEntity = new ParamEntity();
                String key = iterableKey.next();
                // JSONObject.getString converts non-string values to text, so a number such as 5
                // arrives as "5".
                String value = jsonObjectList.getString(key);
                paramEntity.setKey(key);
                paramEntity.setValue(value);
                list.add(paramEntity);
            }
            // httpUri keeps its previous value when a later uri_param has no "http" key.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getKey().equals("http")) {
                    httpUri = list.get(i).getValue();
                }
            }
            // The "http" entry is copied into mapPost like every other key.
            for (int i = 0; i < list.size(); i++) {
                mapPost.put(list.get(i).getKey(), list.get(i).getValue());
            }
            // Filter values are copied last, so they win over uri_param on the same key. For
            // example uri_param {"type":"1"} with map {"type":"2"} leaves type=2 in mapPost.
            if (map != null) {
                mapPost.putAll(map);
            }
        }
    }

    /**
     * Builds one equal-width cell per search entity and dispatches on the widget type string; a
     * type not listed leaves its cell empty. Most widgets are registered in mMapView by id so
     * results can relabel them. SinglePicker, More and KeywordSearch cells are not registered.
     */
    private void initSearchBar() throws JSONException {
        llSearchbar.removeAllViews();
        // Fresh filter and view maps: selections from a previous description load are dropped, and
        // every widget built below shares these new instances.
        map = new HashMap<>();
        mMapView = new HashMap<>();
        // Sized to the entity count so the position index used by onResult lines up with the array
        // slot.
        moreViews = new MoreView[searchbarentities.size()];
        keyWordSearchViews = new KeyWordSearchView[searchbarentities.size()];
        if (searchbarentities.size() > 0) {
            llSearchbar.setVisibility(View.VISIBLE);
            // Each cell gets an equal share of the screen width; for example 1080 px with 4
            // entities gives 270 px per widget.
            int itemWdth = width / searchbarentities.size();
            for (int i = 0; i < searchbarentities.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(MixedListActivity.this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER);
                // Zero width with weight 1 lets the cells split the bar evenly, while the minimum
                // width keeps each at least one share wide.
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
                linearLayout.setMinimumWidth((width / searchbarentities.size()));
                linearLayout.removeAllViews();
                final WidgetEntity widgets = searchbarentities.get(i);

                // Each selector shares the same setup: centered text, a down-arrow drawable on the
                // right, padding from the padding field, and registration under its widget id.
                if (widgets.getWidget().equals("CommunitySelect")) {
                    DefineCommunitySelectView defineCommunitySelectView = new DefineCommunitySelectView(MixedListActivity.this, widgets, itemWdth, false, "", "", map, initNavigation,0,true);
                    if (isGravity) {
                        defineCommunitySelectView.setGravity(Gravity.CENTER);
                    } else {
                        defineCommunitySelectView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    }
                    // setCompoundDrawables draws a drawable using its own bounds, so the 50x50
                    // bounds must be set before attaching it.
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_down_arrow);
                    drawable.setBounds(0, 0, 50, 50);
                    defineCommunitySelectView.setCompoundDrawables(null, null, drawable, null);
                    defineCommunitySelectView.setCompoundDrawablePadding(padding);
                    linearLayout.addView(defineCommunitySelectView);
                    mMapView.put(widgets.getId(), defineCommunitySelectView);
                } else if ((searchbarentities.get(i)).getWidget().equals("DepartmentSelect")) {
                    DefineDepartmentSelectView defineDepartmentSelectView = new DefineDepartmentSelectView(MixedListActivity.this, widgets, itemWdth, false, "", "", map,initNavigation,0,true);
                    if (isGravity) {
                        defineDepartmentSelectView.setGravity(Gravity.CENTER);
                    } else {
                        defineDepartmentSelectView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_down_arrow);
                    drawable.setBounds(0, 0, 50, 50);
                    defineDepartmentSelectView.setCompoundDrawables(null, null, drawable, null);
                    defineDepartmentSelectView.setCompoundDrawablePadding(padding);
                    linearLayout.addView(defineDepartmentSelectView);
                    mMapView.put(widgets.getId(), defineDepartmentSelectView);
                } else if ((searchbarentities.get(i)).getWidget().equals("UserSelect")) {
                    DefineUserSelectView defineUserSelectView = new DefineUserSelectView(MixedListActivity.this, widgets, itemWdth, false, "", "", map,
                            initNavigation,0,true);
                    if (isGravity) {
                        defineUserSelectView.setGravity(Gravity.CENTER);
                    } else {
                        defineUserSelectView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_down_arrow);
                    drawable.setBounds(0, 0, 50, 50);
                    defineUserSelectView.setCompoundDrawables(null, null, drawable, null);
                    defineUserSelectView.setCompoundDrawablePadding(padding);
                    linearLayout.addView(defineUserSelectView);
                    mMapView.put(widgets.getId(), defineUserSelectView);
                } else if ((searchbarentities.get(i)).getWidget().equals("KeywordSelect")) {
                    DefineKeyWordSelect defineKeyWordSelect = new DefineKeyWordSelect(MixedListActivity.this, widgets, itemWdth, false, "", "", map,
                            initNavigation,0,true);
                    if (isGravity) {
                        defineKeyWordSelect.setGravity(Gravity.CENTER);
                    } else {
                        defineKeyWordSelect.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_down_arrow);
                    drawable.setBounds(0, 0, 50, 50);
                    defineKeyWordSelect.setCompoundDrawables(null, null, drawable, null);
                    defineKeyWordSelect.setCompoundDrawablePadding(padding);
                    linearLayout.addView(defineKeyWordSelect);
                    mMapView.put(widgets.getId(), defineKeyWordSelect);
                } else if ((searchbarentities.get(i)).getWidget().equals("SingleSelect")) {
                    DefineSingleSelect defineSingleSelect = new DefineSingleSelect(MixedListActivity.this, widgets, itemWdth, false, "", "", map, initNavigation,0,true);
                    if (isGravity) {
                        defineSingleSelect.setGravity(Gravity.CENTER);
                    } else {
                        defineSingleSelect.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_down_arrow);
                    drawable.setBounds(0, 0, 50, 50);
                    defineSingleSelect.setCompoundDrawables(null, null, drawable, null);
                    defineSingleSelect.setCompoundDrawablePadding(padding);
                    linearLayout.addView(defineSingleSelect);
                    mMapView.put(widgets.getId(), defineSingleSelect);
                } else if ((searchbarentities.get(i)).getWidget().equals("MultiSelect")) {
                    DefineMultiSelect defineMultiSelect;
                    // In menu mode the extra last argument makes this activity the
                    // SendValueListener, so the widget reports through send().
                    if (isMenu) {
                        defineMultiSelect = new DefineMultiSelect(MixedListActivity.this, widgets, itemWdth, false,
                                "", "", map, initNavigation,0,true,this);
                    } else {
                        defineMultiSelect = new DefineMultiSelect(MixedListActivity.this, widgets, itemWdth, false,
                                "", "", map, initNavigation,0,true);
                    }
                    if (isGravity) {
                        defineMultiSelect.setGravity(Gravity.CENTER);
                    } else {
                        defineMultiSelect.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_down_arrow);
                    drawable.setBounds(0, 0, 50, 50);
                    defineMultiSelect.setCompoundDrawables(null, null, drawable, null);
                    defineMultiSelect.setCompoundDrawablePadding(padding);
                    linearLayout.addView(defineMultiSelect);
                    mMapView.put(widgets.getId(), defineMultiSelect);
                } else if ((searchbarentities.get(i)).getWidget().equals("RegionSelect")) {
                    DefineRegionSelectView defineRegionSelectView = new DefineRegionSelectView(MixedListActivity.this, widgets, itemWdth, false, "", "", map, initNavigation,0,true);
                    if (isGravity) {
                        defineRegionSelectView.setGravity(Gravity.CENTER);
                    } else {
                        defineRegionSelectView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_down_arrow);
                    drawable.setBounds(0, 0, 50, 50);
                    defineRegionSelectView.setCompoundDrawables(null, null, drawable, null);
                    defineRegionSelectView.setCompoundDrawablePadding(padding);
                    linearLayout.addView(defineRegionSelectView);
                    mMapView.put(widgets.getId(), defineRegionSelectView);
                } else if ((searchbarentities.get(i)).getWidget().equals("Bound")) {
                    DefineBoundView defineBoundView;
                    if (isMenu) {
                        defineBoundView = new DefineBoundView(MixedListActivity.this, widgets, itemWdth, false, "", "", map, initNavigation,0,true,this);
                    } else {
                        defineBoundView = new DefineBoundView(MixedListActivity.this, widgets, itemWdth, false, "", "", map, initNavigation,0,true);
                    }
                    defineBoundView.setPadding(0,0,0,0);
                    if (isGravity) {
                        defineBoundView.setGravity(Gravity.CENTER);
                    } else {
                        defineBoundView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_down_arrow);
                    drawable.setBounds(0, 0, 50, 50);
                    defineBoundView.setCompoundDrawables(null, null, drawable, null);
                    defineBoundView.setCompoundDrawablePadding(padding);
                    linearLayout.addView(defineBoundView);
                    mMapView.put(widgets.getId(), defineBoundView);
                } else if ((searchbarentities.get(i)).getWidget().equals("Calendar")) {
                    DefineCalendarView defineCalendarView;
                    // Menu mode builds the calendar without moreMap; otherwise moreMap is passed
                    // in. Both variants call refreshData when their value changes.
                    if (isMenu) {
                        defineCalendarView = new DefineCalendarView(MixedListActivity.this, widgets, itemWdth, false,
                                map, () -> {
                            refreshData();
                        }, initNavigation,"","",0,true,true,false);
                    } else {
                        defineCalendarView = new DefineCalendarView(MixedListActivity.this, widgets, itemWdth, false,
                                map, () -> {
                            refreshData();
                        }, initNavigation,"","",0,true,false,moreMap);
                    }

                    if (isGravity) {
                        defineCalendarView.setGravity(Gravity.CENTER);
                    } else {
                        defineCalendarView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_down_arrow);
                    drawable.setBounds(0, 0, 50, 50);
                    defineCalendarView.setCompoundDrawables(null, null, drawable, null);
                    defineCalendarView.setCompoundDrawablePadding(padding);
                    linearLayout.addView(defineCalendarView);
                    mMapView.put(widgets.getId(), defineCalendarView);
                } else if ((searchbarentities.get(i)).getWidget().equals("SinglePicker")) {
                    DefineSinglePicker defineSinglePicker;
                    // Built like the calendar: menu and non-menu variants differ only in their
                    // trailing arguments, and both refresh the list on change.
                    if (isMenu) {
                        defineSinglePicker = new DefineSinglePicker(MixedListActivity.this, widgets, itemWdth, map, () -> {
                            refreshData();
                        }, false, initNavigation,"","",0,true,true,false);
                    } else {
                        defineSinglePicker = new DefineSinglePicker(MixedListActivity.this, widgets, itemWdth, map, () -> {
                            refreshData();
                        }, false, initNavigation,"","",0,true,false,moreMap);
                    }
                    if (isGravity) {
                        defineSinglePicker.setGravity(Gravity.CENTER);
                    } else {
                        defineSinglePicker.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_down_arrow);
                    drawable.setBounds(0, 0, 50, 50);
                    defineSinglePicker.setCompoundDrawables(null, null, drawable, null);
                    defineSinglePicker.setCompoundDrawablePadding(padding);
                    // The picker is added to the bar but not registered in mMapView, so result
                    // paths cannot look it up by id.
                    linearLayout.addView(defineSinglePicker);
                } else if ((searchbarentities.get(i)).getWidget().equals("More")) {
                    // In menu mode a tap fetches or reuses the popup form for the widget's action;
                    // a widget without an action does nothing on tap.
                    if(isMenu){
                        moreViews[i] = new MoreView(MixedListActivity.this, 0, i, searchbarentities, map, "",
                                false,R.color.font_text,true);
                        int finalI = i;
                        moreViews[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(searchbarentities.get(finalI).getAction()!=null){
                                    getPopupData(searchbarentities.get(finalI).getAction(),map, moreViews[finalI]);
                                }
                            }
                        });
                    }else{
                        moreViews[i] = new MoreView(MixedListActivity.this, 0, i, searchbarentities, map, "",
                                false,R.color.font_text);
                    }
                    if (isGravity) {
                        moreViews[i].setGravity(Gravity.CENTER);
                    } else {
                        moreViews[i].setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_down_arrow);
                    drawable.setBounds(0, 0, 50, 50);
                    moreViews[i].setCompoundDrawables(null, null, drawable, null);
                    moreViews[i].setCompoundDrawablePadding(padding);
                    linearLayout.addView(moreViews[i]);
                } else if ((searchbarentities.get(i)).getWidget().equals("KeywordSearch")) {
                    // The keyword cell builds its own view; the object is kept by position so
                    // onResult can refresh its text.
                    keyWordSearchViews[i] = new KeyWordSearchView(MixedListActivity.this, i, searchbarentities, map, initNavigation);
                    linearLayout.addView(keyWordSearchViews[i].initKeyWordSearchView());
                } else if ((searchbarentities.get(i)).getWidget().equals("cascader")) {
                    // The cascader is the one selector built with true as its fourth argument
                    // where the others pass false.
                    DefineCascader defineCascader = new DefineCascader(MixedListActivity.this, widgets, itemWdth, true, "", "", map, initNavigation,0,true);
                    if (isGravity) {
                        defineCascader.setGravity(Gravity.CENTER);
                    } else {
                        defineCascader.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_down_arrow);
                    drawable.setBounds(0, 0, 50, 50);
                    defineCascader.setCompoundDrawables(null, null, drawable, null);
                    defineCascader.setCompoundDrawablePadding(padding);
                    linearLayout.addView(defineCascader);
                    mMapView.put(widgets.getId(), defineCascader);
                }
                llSearchbar.addView(linearLayout);
            }
        } else {
            llSearchbar.setVisibility(View.GONE);
        }
    }

    /**
     * Prepares paging and the sort panel. The static ListViewCompat.pageSize is set here, and the
     * two click handlers slide the option list in and out.
     */
    private void initListView() {
        messageItems = new ArrayList<>();
        listView.setOnLoadListener(this);
        ListViewCompat.pageSize = pagesize;
        // Opening: the options are rebuilt, then the list slides up from one list-height below its
        // place over 300 ms. The trigger turns INVISIBLE rather than GONE so the layout keeps its
        // space.
        listSortControlTV.setOnClickListener((v)->{
            addSortList();
            sortControlRootRL.setVisibility(View.VISIBLE);
            TranslateAnimation showListSortAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF,1, Animation.RELATIVE_TO_SELF,0
            );
            showListSortAnim.setDuration(300);// 设置动画时间
            list_sortLL.startAnimation(showListSortAnim);
            listSortControlTV.setVisibility(View.INVISIBLE);
        });
        // Tapping the dimmed backdrop slides the options back down by their own height;
        // ListSortDismissListener receives the animation events from that slide.
        sortControlRootRL.setOnClickListener(v -> {
            TranslateAnimation dismissListSortAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,  Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,  Animation.RELATIVE_TO_SELF, 1
            );
            dismissListSortAnim.setDuration(300);// 设置动画时间
            dismissListSortAnim.setAnimationListener(new ListSortDismissListener(this));
            list_sortLL.startAnimation(dismissListSortAnim);
        });
    }

    /**
     * Re-requests page 1 with the current filters and uri_param, and resets the list footer so
     * paging can start again. It throws if called before the description has set entity.
     */
    public void refreshData() {
            page = 1;
            try {
                if (entity!=null&&!IsNullOrEmpty.isEmpty(entity.getUri_param())) {
                    getUriParam(entity.getUri_param());
                }
                if (IsNullOrEmpty.isEmpty(httpUri)) {
                    getData(baseUri + entity.getUri(), DATA_SUCCESS,
                            page);
                    listView.isLoadFull=false;
                    listView.more.setVisibility(View.VISIBLE);
                    listView.loadFull.setVisibility(View.GONE);
                    listView.loading.setVisibility(View.GONE);
                } else {
                    getData(httpUri + entity.getUri(), DATA_SUCCESS,
                            page);
                    listView.isLoadFull=false;
                    listView.more.setVisibility(View.VISIBLE);
                    listView.loadFull.setVisibility(View.GONE);
                    listView.loading.setVisibility(View.GONE);
                }
            } catch (JSONException e1) {
                NetTool.showExceptionDialog(MixedListActivity.this,e1.getMessage());
                e1.printStackTrace();
            }
    }

    /**
     * Handler codes for the two phases and for failure; the load-more path uses 1 and an empty
     * response uses 5.
     */
    private static final int DATA_SUCCESS = 102;
    private static final int LIST_DATA_SUCCESS = 101;
    private static final int DATA_FAILED = 100;
    private static final int DATA_COMPLETE = 105;

    /**
     * Posts one row request. Parameters layer from shared URL params, then page, page_size and
     * sort, then map, then mapPost, each putAll replacing earlier keys. A non-null result that
     * DealCode accepts is posted to the handler under the given state.
     */
    private void getData(final String uri, final int state, int page) {
        if(alertDialogModel!=null){
            alertDialogModel.dismiss();
        }
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        // The loading dialog is dismissed on every outcome; a null body is reported as message 5
        // and skips the version check.
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                if(result == null){
                    handler.sendEmptyMessage(5);
                    return;
                }
                // A response that DealCode rejects produces no handler message, so the list keeps
                // its current rows.
                if (CodeException.DealCode(MixedListActivity.this,result)){
                    Message msg = new Message();
                    msg.what = state;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }

                // Runs for every non-null response, accepted or not.
                checkVersion(result);
            }

            @Override
            public void success(InputStream result, long timestamp) {

            }
        };
        // A failed load-more rolls page back. For example, if page 4 fails, page becomes 3, and
        // the next onLoad asks for 4 again.
        FailCallback failCallback=( msg)->{
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            refresh.setRefreshing(false);
            if (state == 1) {
                MixedListActivity.this.page -= 1;
                listView.onLoadComplete();
            }
            NetTool.showExceptionDialog(MixedListActivity.this,msg,"提示");
        };
        HashMap<String,String>  paramMao =  URLParams.INSTANCE.getUrlParams();
        // With page 3 and pagesize 20 the request carries page=3 and page_size=20 as strings.
        paramMao.put("page", page+"");
        paramMao.put("page_size", pagesize + "");
        paramMao.put("sort", selectSort);
        if(map!=null&&map.size()>0){
            paramMao.putAll(map);
        }
        if(mapPost!=null&&mapPost.size()>0){
            paramMao.putAll(mapPost);
        }
        if(uri!=null&&uri.length()>0){
            // show() can throw BadTokenException when the window is not attached; that is caught
            // and the request still starts.
            try{
                dialog.show();
            }catch(WindowManager.BadTokenException e){
                e.printStackTrace();
            }
            // When the factory refuses with its network-disabled exception, the dialog is
            // dismissed and a tip dialog is shown instead.
            try {
                networkFactory.start(4098,uri,paramMao,successfulCallback,failCallback,this);
            } catch (DalmevioNetworkDisableException e) {
                dialog.dismiss();
                NetTool.showExceptionDialog(MixedListActivity.this, getResources().getString(R.string.tip));
                e.printStackTrace();
            }
        }else{
            handler.sendEmptyMessage(DATA_FAILED);
        }
    }
    /**
     * Registers the redirect callback again, since onStop clears it. A pending global back-refresh
     * for index 0 reloads the current page and then clears the flag. isRefresh reloads the whole
     * description, and the list's paging sizes are restored last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ActionUtil.setURICallBack(callBack);
        // Registered on every resume and unregistered in onPause, so the pair stays balanced.
        registerRefreshBoradcastReceiver();
        if(Global.Back_refresh&&Global.Back_Index==0){
            try {
                //如果uri的param不为空
                if (entity!=null&&!IsNullOrEmpty.isEmpty(entity.getUri_param())) {
                    getUriParam(entity.getUri_param());
                }
                if (IsNullOrEmpty.isEmpty(httpUri)) {
                    getData(baseUri + entity.getUri(), DATA_SUCCESS,
                            page);
                } else {
                    getData(httpUri + entity.getUri(), DATA_SUCCESS,
                            page);
                }
            } catch (JSONException e) {
                NetTool.showExceptionDialog(MixedListActivity.this,e.getMessage());
                e.printStackTrace();
                // On a uri_param error the method returns early, leaving Global.Back_refresh set
                // and skipping the paging-size restore below.
                return;
            }
            Global.Back_refresh=false;
        }
        if(isRefresh){
            getListData();
        }
        listView.setPageSize(pagesize);
        listView.setResultSize(resultSize);
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(refreshRevicer!=null){
            this.unregisterReceiver(refreshRevicer);
        }
    }
    /**
     * A "refreshAction" broadcast reloads the current page with the current filters and clears the
     * global back-refresh flag.
     */
    BroadcastReceiver refreshRevicer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("refreshAction")) {
                try {
                    //如果uri的param不为空
                    if (entity!=null&&!IsNullOrEmpty.isEmpty(entity.getUri_param())) {
                        getUriParam(entity.getUri_param());
                    }
                    if (IsNullOrEmpty.isEmpty(httpUri)) {
                        getData(baseUri + entity.getUri(), DATA_SUCCESS,
                                page);
                    } else {
                        getData(httpUri + entity.getUri(), DATA_SUCCESS,
                                page);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Global.Back_refresh=false;
            }
        }
    };
    public void registerRefreshBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refreshAction");
        this.registerReceiver(refreshRevicer, myIntentFilter);
    }

    /**
     * Clears the redirect hook while the screen is stopped; onResume sets it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ActionUtil.clearURICallBack();
    }

    /**
     * Tab-hosted results take the same path as ordinary ones.
     */
    @Override
    public void onTabActivityResult(int requestCode,int resultCode,Intent intent){
        onResult(requestCode,resultCode,intent);
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        onResult(requestCode,resultCode,intent);
    }
    /**
     * Applies a value chosen in another screen. Search results update the title select or a
     * keyword cell, write map and refresh. Other results relabel the widget with the matching id.
     * They write to moreMap while the "More" popup is showing, or to map with a refresh when no
     * popup exists. A null intent is ignored.
     */
    private void onResult(int requestCode,int resultCode,Intent intent){
        if (intent == null) {
            return;
        }
        boolean isSearch = intent.getBooleanExtra("isSearch", false);
        boolean isSearchFuzzy = intent.getBooleanExtra("isSearchFuzzy", false);
        String value = intent.getStringExtra("value");
        String id = intent.getStringExtra("id");
        String json = intent.getStringExtra("json");
        String name = intent.getStringExtra("name");
        String placeHolder = intent.getStringExtra("placeHolder");
        if (isSearch) {
//          更新searchbar数据
            String position = intent.getStringExtra("position");
            // The "position" extra names the keyword cell; Integer.parseInt throws
            // NumberFormatException on non-numeric text, and an absent value falls back to cell 0.
            int index = 0;
            if (!IsNullOrEmpty.isEmpty(position)) {
                index = Integer.parseInt(position);
            }
            // Only results sent with Global.INTENT_SEND that come back with FUZZY_QUERY_RESULT are
            // applied; other codes leave the filters alone.
            if (requestCode == Global.INTENT_SEND) {
                if (resultCode == Global.FUZZY_QUERY_RESULT) {//模糊查询
                    // isSearchFuzzy is set only by the title-bar picker launched in initSelect, so
                    // that result relabels the title select.
                    if (isSearchFuzzy) {
                        tv_title_select.setText(""+value);
                    } else {
                        if (!IsNullOrEmpty.isEmpty(value)) {
                            // A value of ":" clears the keyword text. For example ":" becomes
                            // refreshView("") while "abc" shows "abc"; an empty value leaves the
                            // text unchanged.
                            if(!value.equals(":")){
                                keyWordSearchViews[index].refreshView(value);
                            }else{
                                keyWordSearchViews[index].refreshView("");
                            }
                        }
                    }
                    // The chosen id and json are stored whatever the label branch did, so the
                    // request reflects the selection.
                    map.put(id, json);
                    initNavigation.updateMap(map);
                    refreshData();
                }
            }
        } else {
            // With a popup object present, a value is applied only while it is showing, and goes
            // to moreMap. It reaches map only when the popup's confirm button is pressed.
            if(popupWindow!=null){
                if(popupWindow.isShow()){
                    // Label precedence: value in the main color, else name in the normal text
                    // color, else the placeholder in the hint color.
                    if (!IsNullOrEmpty.isEmpty(id) && mMapView != null) {
                        if (!IsNullOrEmpty.isEmpty(value)) {
                            ((TextView) mMapView.get(id)).setText(value);
                            ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.main_color));
                        } else if (!IsNullOrEmpty.isEmpty(name)) {
                            ((TextView) mMapView.get(id)).setText(name);
                            ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.font_text));
                        } else {
                            ((TextView) mMapView.get(id)).setText(placeHolder);
                            ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.font_text2));
                        }
                        // 更新map
                        moreMap.put(id, json);
                    }
                }
            }else{
                // With no popup, the value goes straight into map and page 1 is re-requested.
                if (!IsNullOrEmpty.isEmpty(id) && mMapView != null) {
                    if (!IsNullOrEmpty.isEmpty(value)) {
                        ((TextView) mMapView.get(id)).setText(value);
                        ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.main_color));
                    } else if (!IsNullOrEmpty.isEmpty(name)) {
                        ((TextView) mMapView.get(id)).setText(name);
                        ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.font_text));
                    } else {
                        ((TextView) mMapView.get(id)).setText(placeHolder);
                        ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.font_text2));
                    }
                    // 更新map
                    map.put(id, json);
                    initNavigation.updateMap(map);
                    refreshData();
                }
            }
        }
    }
    /**
     * Keeps at most one row swiped open: a report from a different row shrinks the previous one,
     * and only status 2 records the reporting view as the open row.
     */
    @Override
    public void onSlide(View view, int status) {
        if (mLastSlideViewWithStatusOn != null
                && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        if (status == 2) {
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }

    /**
     * on list load
     */
    @Override
    public void onLoad() {
        // Fetches the next page with state 1, so the handler appends instead of replacing. A
        // failed request rolls page back in getData.
        page++;
        try {
            if (entity!=null&&!IsNullOrEmpty.isEmpty(entity.getUri_param())) {
                getUriParam(entity.getUri_param());
            }
            if (IsNullOrEmpty.isEmpty(httpUri)) {
                getData(baseUri + entity.getUri(), 1, page);
            } else {
                getData(httpUri + entity.getUri(), 1, page);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(MixedListActivity.this,e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Opens the option picker for a select widget. A '#'-separated string such as "A#B#C" becomes
     * three options in SingleSelectActivity, while a JSON array string such as ["A","B"] goes to
     * FuzzyQueryActivity. Any other format opens nothing. The '#' test runs first, so an array
     * containing '#' is split instead.
     */
    private void initSelect(WidgetEntity widgets1, TextView ev_search) throws JSONException {
        if (widgets1.getSelect().contains("#")) {
            final List<String> list = Arrays.asList(widgets1.getSelect().split("#"));
            Intent intent = new Intent(MixedListActivity.this, SingleSelectActivity.class);
            intent.putExtra("fuzzyQueryData", (Serializable) list);
            intent.putExtra("id", widgets1.getId());
            intent.putExtra("isSearch", true);
            intent.putExtra("isSearchFuzzy", true);
            intent.putExtra("placeHolder", widgets1.getPlaceholder());
            startActivityForResult(intent, Global.INTENT_SEND);
        } else if (widgets1.getSelect().startsWith("[") && widgets1.getSelect().endsWith("]")) {
            // Each array element is read with optString, so non-string elements become their text
            // form.
            String uri = widgets1.getSelect();
            JSONArray jsonArray = new JSONArray(uri);
            String[] temp = new String[jsonArray.length()];
            for (int j = 0; j < jsonArray.length(); j++) {
                temp[j] = jsonArray.optString(j);
            }
            final List<String> list = Arrays.asList(temp);
            Intent intent = new Intent(MixedListActivity.this, FuzzyQueryActivity.class);
            intent.putExtra("fuzzyQueryData", (Serializable) list);
            intent.putExtra("isSearch", true);
            intent.putExtra("isSearchFuzzy", true);
            intent.putExtra("id", widgets1.getId());
            intent.putExtra("placeHolder", widgets1.getPlaceholder());
            startActivityForResult(intent, Global.INTENT_SEND);
        }
    }
    /**
     * Receives values from filter widgets built in menu mode, relabels the widget, stores json in
     * map and re-requests page 1; nothing happens without an id or before the view map exists.
     */
    @Override
    public void send(String value, String json, String name, String id,
                     String placeHolder) {
        if (!IsNullOrEmpty.isEmpty(id) && mMapView != null) {
            // Label precedence here is name in the main color, then value in the normal color,
            // then the placeholder, which is the reverse of onResult's value-then-name order.
            if (!IsNullOrEmpty.isEmpty(name)) {
                ((TextView) mMapView.get(id)).setText(name);
                ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.main_color));
            } else if (!IsNullOrEmpty.isEmpty(value)) {
                ((TextView) mMapView.get(id)).setText(value);
                ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.font_text));
            } else {
                ((TextView) mMapView.get(id)).setText(placeHolder);
                ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.font_text2));
            }
            // 更新map
            map.put(id, json);
            initNavigation.updateMap(map);
            refreshData();
        }
    }
    //将map中有values的map put到mapPost中
    private void dealMap(HashMap<String, String> map) {
        // Copies only non-empty values into mapPost; an entry whose value is empty is not copied,
        // so mapPost keeps whatever it held for that key.
        Set<Map.Entry<String, String>> entrys = map.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            // 用户清空选项时的状态处理
            if (!IsNullOrEmpty
                    .isEmpty(entry.getValue())) {
                mapPost.put(entry.getKey(),entry.getValue());
            }
        }
    }

    /**
     * Rebuilds the "More" form from the raw response, drops unconfirmed edits, and writes
     * confirmed values from moreShowMap into matching rows. A row is matched by its widget's id,
     * or by its own id when it has no widget. The popup is then shown below the tapped button
     * unless the toggle flag says it was just open.
     */
    private void initMorePopup(Button view) {
        //解析从服务器传递回来的数据
        mDetailEntity = JsonPaser.parseDetail(MixedListActivity.this,mStr);
        //清理临时更新的moreMap
        moreMap.clear();
        // Restoring only confirmed values means edits abandoned by closing the popup without
        // confirming do not reappear.
        if(moreShowMap!=null&&moreShowMap.size()>0){
            //拿到前面存储在moreShowMap的数据
            Set<String> ids = new HashSet<>();
            ids.addAll(moreShowMap.keySet());
            //循环遍历所有的数据
            for (int i = 0; i < mDetailEntity.getData().size(); i++) {
                // Every row is compared against every confirmed id, so the cost grows with rows
                // times ids.
                for (int j = 0; j < mDetailEntity.getData().get(i).getDefineRow().size(); j++) {
                    for (Object id : ids) {
                        if((mDetailEntity.getData().get(i).getDefineRow().get(j).getWidget())!=null){
                            if(mDetailEntity.getData().get(i).getDefineRow().get(j).getWidget().getId().equals(id)){
                                mDetailEntity.getData().get(i).getDefineRow().get(j).getWidget().setValue(moreShowMap.get(id));
                            }
                        }else{
                            if(mDetailEntity.getData().get(i).getDefineRow().get(j).getId().equals(id)){
                                mDetailEntity.getData().get(i).getDefineRow().get(j).setValue(moreShowMap.get(id));
                            }
                        }
                    }
                }
            }
        }
        // A popup object that still exists is reused; onDismiss nulls it so the next open wraps
        // the newly parsed form.
        if(popupWindow==null){
            popupWindow = new MorePopupWindow(this, mDetailEntity);
        }
       if(!popupWindow.isShow()){
           // A "more" flag means the popup was already open; the flag is cleared and nothing
           // opens.
           if(PopConfig.popName.equals("more")){
               PopConfig.popName = "";
               return;
           }
           // The arrow flips up while the popup is open, and beforeDismiss turns it back down.
           Drawable drawable01 = getResources().getDrawable(R.drawable.ic_up_arrow);
           drawable01.setBounds(0, 0, 50, 50);
           view.setCompoundDrawables(null, null, drawable01, null);
           view.setCompoundDrawablePadding(0);
           PopConfig.popName = "more";
           // Shown below the anchor in view mode with click-through enabled, so touches outside
           // the popup still reach the screen.
           new XPopup.Builder(this)
                   .atView(view)
                   .popupPosition(PopupPosition.Bottom)
                   .isClickThrough(true)
                   .isViewMode(true).setPopupCallback(new XPopupCallback() {
               @Override
               public void onCreated(BasePopupView popupView) {

               }

               @Override
               public void beforeShow(BasePopupView popupView) {

               }

               @Override
               public void onShow(BasePopupView popupView) {

               }

               // Clearing both the flag and popupWindow lets the next tap open a fresh popup.
               @Override
               public void onDismiss(BasePopupView popupView) {
                   PopConfig.popName = "";
                   popupWindow = null;
               }

               @Override
               public void beforeDismiss(BasePopupView popupView) {
                   Drawable drawable01 = getResources().getDrawable(R.drawable.ic_down_arrow);
                   drawable01.setBounds(0, 0, 50, 50);
                   view.setCompoundDrawables(null, null, drawable01, null);
                   view.setCompoundDrawablePadding(0);
               }

               // Returning false leaves back-key handling to the popup library's default.
               @Override
               public boolean onBackPressed(BasePopupView popupView) {
                   return false;
               }

               @Override
               public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

               }

               @Override
               public void onClickOutside(BasePopupView popupView) {

               }

               @Override
               public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

               }
           })
                   .asCustom(popupWindow).show();
       }
    }
    /**
     * Opens the "More" form. With a cached form it opens straight away; otherwise it first sends
     * the action's parameters and current filters to the action endpoint, then opens the parsed
     * result.
     */
    private void getPopupData(ActionEntity actionEntity, HashMap<String, String> map, Button view) {
        if (mDetailEntity != null) {
            this.initMorePopup(view);

        } else {
            List<ParamEntity> list = new ArrayList<>();
            String[] array;
            // The action parameter is a JSON-style string array. For example ["a","b"] (9 chars)
            // is cut to a","b and split on "," into a and b.
            if (!IsNullOrEmpty.isEmpty(actionEntity.getParam()) && (!actionEntity.getParam().equals("[]"))) {
                // substring的作用为截取头2位和尾2位
                String str1 = actionEntity.getParam().substring(2,
                        actionEntity.getParam().length() - 2);
                array = str1.split("\",\"");
                if (map != null) {
                    for (String s : array) {
                        ParamEntity paramEntity = new ParamEntity();
                        paramEntity.setKey(s);
                        // String concatenation turns a missing map entry into the text "null", and
                        // that text is what goes into mapPost.
                        paramEntity.setValue("" + map.get(s));
                        mapPost.put(s,"" + map.get(s));
                        list.add(paramEntity);
                    }
                }
            }
            // Non-empty filter values are merged into mapPost too, so the form request sees the
            // current filters.
            if (map != null && map.size() > 0) {
                dealMap(map);
            }
            // Clears the shared view map kept by DetailView before a new form is built.
            DetailView.clearMapView();
            NetworkFactory networkFactory = OkhttpFactory.getInstance();
            SuccessfulCallback successfulCallback = new SuccessfulCallback() {
                @Override
                public void success(String result) {
                    if(result == null){
                        return;
                    }
                    if (CodeException.DealCode(MixedListActivity.this,result)){
                        // The raw response is cached first, since initMorePopup and the clear
                        // button reparse it.
                        mStr = result;
                        mDetailEntity = JsonPaser.parseDetail(MixedListActivity.this,result);
                        if (mDetailEntity!=null) {
                            initMorePopup(view);
                        }
                    }
                    checkVersion(result);
                }

                @Override
                public void success(InputStream result, long timestamp) {

                }
            };
            FailCallback failCallback=( msg)->{
                dialog.dismiss();
                NetTool.showExceptionDialog(MixedListActivity.this, msg);
            };
            // Shared URL parameters are overlaid by mapPost; a relative action path is prefixed
            // with baseUri, and an address starting with "http" is used as is.
            HashMap<String, String> paramMap = URLParams.INSTANCE.getUrlParams();
            if (mapPost != null) {
                paramMap.putAll(mapPost);
            }
            try {
                if(!actionEntity.getUri().startsWith("http")){
                    networkFactory.start(4098,baseUri+actionEntity.getUri(),paramMap,successfulCallback,failCallback,this);
                }else{
                    networkFactory.start(4098,actionEntity.getUri(),paramMap,successfulCallback,failCallback,this);
                }
            } catch (Exception e) {
                dialog.dismiss();
                NetTool.showExceptionDialog(MixedListActivity.this, getResources().getString(R.string.tip));
                e.printStackTrace();
            }
        }
    }
    /**
     * Part-shadow popup that renders the "More" form with a DetailView whose edits go into
     * moreMap. Clear throws away all popup values; confirm publishes them to the filters and
     * refreshes.
     */
    private class MorePopupWindow extends PartShadowPopupView {
        private DetailEntity detailEntity;
        public MorePopupWindow(Context context,DetailEntity detailEntity) {
            super(context);
            this.detailEntity = detailEntity;

        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_more_shadow_popup;
        }

        /**
         * The layout's containers are handed to DetailView, which fills the detail area and its
         * bars; screen width and moreMap are passed so the form writes pending edits there.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            final LinearLayout llDetailContainerLayout = (LinearLayout) findViewById(R.id.ll_detail_container);
            final RelativeLayout rlDetailLayout = (RelativeLayout) findViewById(R.id.rl_detail);
            final LinearLayout llToolBarLayout = (LinearLayout) findViewById(R.id.ll_toolbar);
            final LinearLayout llBottomBarLayout = (LinearLayout) findViewById(R.id.ll_bottombar);
            Button confirmBtn = (Button) findViewById(R.id.confirmBtn);
            Button clearBtn = (Button) findViewById(R.id.clearBtn);
            DetailView detailView = new DetailView(MixedListActivity.this, detailEntity.getData(), savedInstance,
                    llBack, tvTitle, tvRight, ivRight, detailEntity.getNavigation(), map,
                    rlTopcontainer, tvLine, false, false, llBottomBarLayout, llToolBarLayout, rlDetailLayout, llDetailContainerLayout, initNavigation, mMapView, inputActivity, width,true, moreMap);
            llDetailContainerLayout.setHorizontalScrollBarEnabled(false);
            detailView.initDetailView(llDetailContainerLayout);
            clearBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects every id the popup has touched, both confirmed and pending, so all
                    // of them leave map.
                    Set<String> ids = new HashSet<>();
                    ids.addAll(moreShowMap.keySet());
                    ids.addAll(moreMap.keySet());
                    // Removing through keySet() deletes the entries from map itself.
                    map.keySet().removeAll(ids);
                    moreMap.clear();
                    moreShowMap.clear();
                    llDetailContainerLayout.removeAllViews();
                    // The form is rebuilt from the cached raw response, so every field returns to
                    // the server's initial value.
                    DetailEntity detailEntity1 = JsonPaser.parseDetail(MixedListActivity.this,mStr);
                    DetailView detailView1 = new DetailView(MixedListActivity.this, detailEntity1.getData(), savedInstance,
                            llBack, tvTitle,
                            tvRight, ivRight, detailEntity1.getNavigation(), map, rlTopcontainer, tvLine, false, false,
                            llBottomBarLayout, llToolBarLayout, rlDetailLayout, llDetailContainerLayout, initNavigation, mMapView, inputActivity,
                            width,true,moreMap);
                    llDetailContainerLayout.setHorizontalScrollBarEnabled(false);
                    detailView1.initDetailView(llDetailContainerLayout);
                }
            });
            //提交更改之后的数据
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm copies the pending edits into the live filters and the remembered
                    // display values, then re-requests page 1. dismiss() ends in onDismiss, which
                    // clears popupWindow.
                    map.putAll(moreMap);
                    moreShowMap.putAll(moreMap);
                    initNavigation.updateMap(map);
                    refreshData();
                    dismiss();
                }
            });
        }
    }
    /**
     * Lets other code close the model dialog; getData also dismisses it before each request.
     */
    public void closeModel(){
        if(alertDialogModel!=null){
            alertDialogModel.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
