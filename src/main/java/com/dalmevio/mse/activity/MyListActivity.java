/*
 * Shows a list screen that the server describes. getListData fetches a definition from the
 * intent's actionUri: page size, sort options, navigation, search bar and row templates. The
 * LIST_DATA_SUCCESS message then builds the title bar, search widgets and filter chips, and asks
 * getData for page 1. getData merges common URL parameters, search-widget values in map, extra
 * values in mapPost, the page number and the selected chips, then posts the raw reply to the
 * handler, which turns rows into MessageItems for MyListAdapter. Pull-to-refresh, sort picks, chip
 * taps, broadcasts and widget results reload page 1, and onLoad appends the next page. The fields
 * entity, page, pagesize, map and mapPost are shared by all these paths, so entity must be set by
 * getListData before any reload runs.
 */
package com.dalmevio.mse.activity;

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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dalmevio.mse.R;
import com.dalmevio.mse.URICallBack;
import com.dalmevio.mse.adapter.MyListAdapter;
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
import com.dalmevio.mse.entity.ListHeadEntity;
import com.dalmevio.mse.entity.ListOtherEntity;
import com.dalmevio.mse.entity.ListSort;
import com.dalmevio.mse.entity.MessageItem;
import com.dalmevio.mse.entity.MyListDataEntity;
import com.dalmevio.mse.entity.MyListEntity;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.entity.ParamEntity;
import com.dalmevio.mse.entity.RowsEntity;
import com.dalmevio.mse.entity.SwipeEntity;
import com.dalmevio.mse.entity.TempleEntity;
import com.dalmevio.mse.entity.UnitsEntity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.service.SelectCallBack;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.SharedPreferencesUtils;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.BorderTextView;
import com.dalmevio.mse.view.CustomHorizontalScrollView;
import com.dalmevio.mse.view.DetailView;
import com.dalmevio.mse.view.ListViewCompat;
import com.dalmevio.mse.view.SlideView;
import com.dalmevio.mse.view.Watermark;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnSlideListener so that slid-open rows can close each other, and OnLoadListener so
 * the list view calls onLoad for the next page; the onClick required by View.OnClickListener has
 * an empty body.
 */
public class MyListActivity extends BaseActivity implements View.OnClickListener,
        SlideView.OnSlideListener, ListViewCompat.OnLoadListener {
    /**
     * Tag used for the debug log of parsed list replies in the DATA_SUCCESS case.
     */
    private static final String TAG = "MyListActivity";
    @BindView(R.id.listView)
    ListViewCompat listView;

    /**
     * Handler message codes. getData also sends the literal 1 for an appended page, and the
     * handler uses 5 for a null reply, so a new code must avoid 1 and 5 as well as these four.
     */
    private static final int DATA_FAILED = 100;
    private static final int LIST_DATA_SUCCESS = 101;
    private static final int DATA_SUCCESS = 102;
    private static final int DATA_COMPLETE = 105;
    /**
     * Created anew on every first-page load in DATA_SUCCESS; message 1 only notifies it, so it
     * must exist before a later page is appended.
     */
    private MyListAdapter adapter;
    private ListOtherEntity otherEntity;
    /**
     * Value of the chosen sort option, sent as the sort parameter of every request and empty until
     * a choice is made; selectPositin is the index highlighted in the sort panel.
     */
    String selectSort = "";
    int selectPositin = 0;
    /**
     * Rows per page, taken from the definition's data.page_size with 20 used when that is 0 or
     * missing. It stays 0 until the first definition arrives, so the very first getListData
     * request sends page_size 0.
     */
    private int pagesize;
    /**
     * Rows backing the adapter; initListView creates the list, DATA_SUCCESS clears and refills it,
     * and message 1 appends to it.
     */
    private List<MessageItem> messageItems;
    /**
     * List data definition holding the uri, templates, swipe, click and chip labels. It is null
     * until the first definition is parsed, and most reload paths dereference it.
     */
    private MyListDataEntity entity;
    private MyListEntity myListEntity;
    private UrlManager urlManager;
    private ScrollView scrollview;
    Handler handler;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_title_select)
    TextView tv_title_select;
    @BindView(R.id.ll_bottombar)
    LinearLayout llBottombar;
    @BindView(R.id.ll_searchbar)
    LinearLayout llSearchbar;
    private Bundle savedInstance;
    /**
     * Host taken from the http key of entity's uri_param by getUriParam; when set it is used
     * instead of baseUri as the prefix of entity.getUri().
     */
    private String httpUri;
    private NavigationEntity navigationEntity;
    /**
     * Search filter values keyed by widget id. The search widgets and onActivityResult fill it,
     * and every getData request merges it in; initSearchBar replaces it with a new empty map.
     */
    private Map map;
    /**
     * From the isPage extra. When true the top container is hidden and InitNavigation is told so.
     */
    private boolean isPage;
    // 列表头布局
    @BindView(R.id.view_header)
    LinearLayout viewHeader;
    // 列表尾布局
    @BindView(R.id.view_detail)
    LinearLayout viewDetail;
    private InitNavigation initNavigation;
    /**
     * Search bar widgets by widget id, used by onActivityResult to update the widget a result
     * belongs to; SinglePicker, More and KeywordSearch widgets are not stored here.
     */
    private Map<String, MapObject> mMapView;
    /**
     * Both arrays are indexed by search bar position, so slots for other widget types stay null;
     * onActivityResult reads keyWordSearchViews at the position carried back in the result intent.
     */
    private MoreView[] moreViews;
    private KeyWordSearchView[] keyWordSearchViews;
    List<WidgetEntity> searchbarentities;
    /**
     * Screen width in pixels, read in onCreate and divided evenly among the search bar widgets.
     */
    private int width = 0;
    private boolean isGravity = true;
    /**
     * Current page number, starting at 1. Refresh paths reset it to 1, onLoad increments it, and a
     * failed appended page decrements it again.
     */
    private int page = 1;
    private int padding = 0;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_no_data_desc)
    TextView tvNoDataDesc;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * Pull-to-refresh container; DATA_SUCCESS and every request failure switch its spinner off.
     */
    private SwipeRefreshLayout refresh;
    /**
     * True when the definition has a swipe entry; passed to every new SlideView, so rows can slide
     * only then.
     */
    private boolean swipeFlag = false;
    /**
     * Field names that JsonPaser.parseListMap pulls from each row, built by getKeys from the row
     * templates.
     */
    List<String> keys = new ArrayList<>();
    /**
     * Indexes of the selected chip filters, stored as strings, so remove(Object) matches by value
     * instead of treating the number as a list index.
     */
    private ArrayList<String> positiones = new ArrayList<>();
    /**
     * Extra request parameters from the postMap extra, the URI callback or uri_param. getData adds
     * them after map, so their values win over a search value with the same key.
     */
    private HashMap<String, String> mapPost;
    /**
     * Definition endpoint from the actionUri extra or the URI callback. getListData prepends
     * baseUri when it does not start with http and stores the result back here.
     */
    private String finaluri;
    /**
     * Sort options parsed from the definition; addSortList needs it non-null, which holds whenever
     * the sort button is shown.
     */
    List<ListSort> listsort;
    @BindView(R.id.listSortControlTV)
    TextView listSortControlTV;
    @BindView(R.id.list_sortLL)
    LinearLayout list_sortLL;
    @BindView(R.id.sortControlRootRL)
    RelativeLayout sortControlRootRL;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;
    @BindView(R.id.line_array_img_left)
    LinearLayout linArrayImgTitleLeft;
    @BindView(R.id.line_array_img_right)
    LinearLayout linArrayImgTitleright;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    private InputActivity inputActivity;
    @BindView(R.id.hscroll)
    CustomHorizontalScrollView hscroll;
    @BindView(R.id.seletedSearch)
    LinearLayout seletedSearch;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_top_title)
    RelativeLayout ll_top_title;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.layout_mylist);
        // Looked up by id because it has no @BindView field; initRefresh and the handler rely on
        // it being non-null.
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        ButterKnife.bind(this);
        this.savedInstance = savedInstance;
        urlManager = new UrlManager(this);
        // Used by initSearchBar: with a 1080-pixel width and four widgets, each cell gets 270
        // pixels.
        width = getWindowManager().getDefaultDisplay().getWidth();
        finaluri = getIntent().getStringExtra("actionUri");
        mapPost = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        isPage = getIntent().getBooleanExtra("isPage", false);
        if (isPage) {
            rlTopcontainer.setVisibility(View.GONE);
        }
        // Watermark text stored under water_txt is drawn over the screen whenever it is non-empty.
        if (!IsNullOrEmpty.isEmpty(SharedPreferencesUtils.getString(this, "water_txt"))) {
            Watermark.getInstance().show(this, SharedPreferencesUtils.getString(this, "water_txt"));
        }

        this.initTitleBar("");

        map = new HashMap();
        // Passed to DetailView when the footer details are drawn.
        inputActivity = new InputActivity();

        // Registers this screen's URI callback so an action can point the list at another uri and
        // parameters; onStop clears it and onResume sets it again.
        ActionUtil.setURICallBack(callBack);

        initRefresh();

        // Tapping the title selector opens a picker built from the title widget; navigationEntity
        // must already be set, which happens once the definition is loaded.
        tv_title_select.setOnClickListener(view -> {
            try {
                initSelect(navigationEntity.getWidgetEntity(),
                        tv_title_select);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // Clearing the title filter removes its value from map before the reload, so the next
        // request no longer carries it; the placeholder is then shown again.
        tv_cancel.setOnClickListener(view -> {
            map.remove(navigationEntity.getWidgetEntity().getId());
            RefreshData();
            tv_title_select.setText(navigationEntity.getWidgetEntity().getPlaceholder());
        });
        
        // Created with the no-argument constructor inside onCreate, so handleMessage runs on the
        // main thread; network callbacks send messages here so that all view changes happen on it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // moreItems and listvalues start empty for every message; in DATA_COMPLETE
                // moreItems is never filled, so setResultSize receives 0.
                List<MessageItem> moreItems = new ArrayList<MessageItem>();
                List<Map<String, Object>> listvalues = new ArrayList<Map<String, Object>>();
                switch (msg.what) {
                    case DATA_COMPLETE: // 加载完毕
                        listView.onLoadComplete();
                        listView.setResultSize(moreItems.size());
                        adapter.notifyDataSetChanged();
                        Toast.makeText(MyListActivity.this, getResources()
                                .getString(R.string.load_full), Toast.LENGTH_SHORT)
                                .show();
                        break;
                    // Replaces the whole list with the page 1 results: messageItems is cleared
                    // first, then refilled from the reply.
                    case DATA_SUCCESS: // 头布局搜索
                        listView.setVisibility(View.VISIBLE);
                        refresh.setRefreshing(false);
                        listView.onRefreshComplete();
                        messageItems.clear();
                        String str = (String) msg.obj;
                        JSONObject object = null;
                        try {
                            object = new JSONObject(str);
                            // A reply whose code is not 0 leaves listvalues empty, so the screen
                            // falls through to the no-data view.
                            if (object.optInt("code") == 0) {
                                listvalues = JsonPaser.parseListMap(MyListActivity.this, str, keys);
                                Log.e(TAG, " -- list values -- " + object);
                            }
                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
                            e.printStackTrace();
                            return;
                        }
                        moreItems = ListMessageItem(listvalues);
                        messageItems.addAll(moreItems);

                        // Header and footer data come from the same reply. When parseListOther
                        // returns null the handler returns here, so neither the adapter nor the
                        // paging state below is updated.
                        otherEntity = JsonPaser.parseListOther(MyListActivity.this, str);
                        if (otherEntity == null) {
                            return;
                        }
                        drawHeaderView(otherEntity);

                        // With no rows the list is hidden and the no-data panel shows the reply's
                        // no_data_desc, or the default string when that is empty.
                        if (messageItems.size() == 0 || messageItems == null) {
                            llNodata.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            if (!IsNullOrEmpty.isEmpty(otherEntity.getNo_data_desc())) {
                                tvNoDataDesc.setText(otherEntity.getNo_data_desc());
                            } else {
                                tvNoDataDesc.setText(getString(R.string.no_data_desc));
                            }
                            listView.onRefreshComplete();
                        } else {
                            listView.onRefreshComplete();
                            llNodata.setVisibility(View.GONE);
                            // A fresh adapter is bound to the current messageItems, entity and
                            // baseUri on every first-page load; message 1 later calls
                            // notifyDataSetChanged on this instance.
                            adapter = new MyListAdapter(MyListActivity.this, messageItems, entity, baseUri);
                            listView.setAdapter(adapter);
                        }
                        // Fewer rows than pagesize marks the last page. With pagesize 20, a reply
                        // of 13 rows calls onLoadComplete, while exactly 20 rows take the
                        // onRefreshComplete branch; both report the row count to the list view.
                        if (listvalues != null) {
                            if (listvalues.size() < pagesize) {
                                listView.onLoadComplete();
                                listView.setResultSize(moreItems.size());

                            } else {
                                listView.onRefreshComplete();
                                listView.setResultSize(moreItems.size());
                            }
                        }
                        break;
                    // Shows only a toast; the rows already on screen stay.
                    case DATA_FAILED: // 获取数据失败
                        listView.setVisibility(View.VISIBLE);
                        Toast.makeText(MyListActivity.this, getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;

                    // Appended page from onLoad: rows are parsed with the same keys, added to
                    // messageItems and the existing adapter is notified, so this case needs an
                    // adapter created earlier by DATA_SUCCESS.
                    case 1:
                        listView.setVisibility(View.VISIBLE);

                        String str2 = (String) msg.obj;
                        listvalues = new ArrayList<Map<String, Object>>();
                        listvalues = JsonPaser.parseListMap(MyListActivity.this, str2, keys);
                        moreItems = ListMessageItem(listvalues);
                        listView.onLoadComplete();
                        messageItems.addAll(moreItems);
                        listView.setResultSize(moreItems.size());
                        adapter.notifyDataSetChanged();
                        break;
                    // Sent by getData when the reply is null.
                    case 5:
                        if (dialog.isShowing())
                            dialog.dismiss();
                        Toast.makeText(MyListActivity.this, getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
                        break;
                    // Runs once the definition is parsed. It builds the screen chrome from
                    // navigationEntity, searchbarentities and entity, and ends by requesting page
                    // 1 data.
                    case LIST_DATA_SUCCESS:
                        listView.setVisibility(View.VISIBLE);
                        //初始化底部控制，头部控制，搜索栏的控制
                        initNavigation = new InitNavigation(MyListActivity.this, llBack, linArrayImgTitleLeft,
                                tvTitle, tvRight, ivRight,linArrayImgTitleright, navigationEntity, map,
                                rlTopcontainer,  tvLine);
                        initNavigation.setIsPage(isPage);
                        // A title widget replaces the plain title with the tappable selector,
                        // which shows the widget's placeholder.
                        if(navigationEntity.getWidgetEntity() != null){
                            ll_top_title.setVisibility(View.VISIBLE);
                            tvTitle.setVisibility(View.GONE);
                            tv_title_select.setText(navigationEntity.getWidgetEntity().getPlaceholder());
                        }
                        initNavigation.initTitleBar();
                        //修改当前的颜色背景
                        if (navigationEntity != null) {
                            String main_color = navigationEntity.getMain_color();
                            if (!IsNullOrEmpty.isEmpty(main_color)) {
                                // Only values that begin with # and are longer than six characters
                                // are parsed, so #1E90FF (seven characters) is applied while #FFF
                                // is ignored.
                                if (main_color.startsWith("#") && main_color.length() > 6) {
                                    llMain.setBackgroundColor(Color.parseColor(main_color));
                                }
                            }
                        }
                        try {
                            if (searchbarentities != null
                                    && searchbarentities.size() > 0) {
                                initSearchBar();
                            } else {
                                llSearchbar.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The chip scroller is shown only when the definition lists at least one
                        // chip label.
                        ArrayList<String> seletedSearch = entity.getSeletedSearch();
                        if (seletedSearch != null && seletedSearch.size() > 0) {
                            hscroll.setVisibility(View.VISIBLE);
                            initSeletedSearch();
                        } else {
                            hscroll.setVisibility(View.GONE);
                        }
                        //list数据的key值
                        keys = new ArrayList<String>();
                        // keys must be rebuilt before getData, because the DATA_SUCCESS parse uses
                        // them to pick fields from each row.
                        keys = getKeys(entity);
                        //查询数据
                        try {
                            dialog.show();
                            // getUriParam runs before the request so that httpUri and mapPost are
                            // current when the url and parameters are built.
                            if (entity != null
                                    && !IsNullOrEmpty.isEmpty(entity
                                    .getUri_param()))
                                getUriParam(entity.getUri_param());
                            if (IsNullOrEmpty.isEmpty(httpUri)) {
                                getData(baseUri + entity.getUri(), DATA_SUCCESS,
                                        page);
                            } else {
                                getData(httpUri + entity.getUri(), DATA_SUCCESS,
                                        page);
                            }
                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                }

            }
        };
        // Called only after the handler exists, because the definition's success callback sends
        // LIST_DATA_SUCCESS to it.
        getListData();
    }

    private void initRefresh() {
        // Pull-to-refresh does nothing until entity is loaded. After that it reloads page 1 and
        // resets the static footer state of ListViewCompat so that loading more is possible again.
        refresh.setOnRefreshListener(() -> {
            if (entity != null) {
                page = 1;

                try {
                    dialog.show();
                    if (entity != null
                            && !IsNullOrEmpty.isEmpty(entity
                            .getUri_param()))
                        getUriParam(entity.getUri_param());
                    if (IsNullOrEmpty.isEmpty(httpUri)) {
                        getData(baseUri + entity.getUri(), DATA_SUCCESS,
                                page);
                    } else {
                        getData(httpUri + entity.getUri(), DATA_SUCCESS,
                                page);
                    }
                    // 把加载更多又设置为可用
                    ListViewCompat.isLoadFull = false;
                    ListViewCompat.more.setVisibility(View.VISIBLE);
                    ListViewCompat.loadFull.setVisibility(View.GONE);
                    ListViewCompat.loading.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //下面框功能
    public void showBottomPopView() {
        updatePopwindow(llBottombar, Global.popEntity);
    }

    /**
     * 照相机或者相册头像获取
     */
    public void uploadAvatar() {

        UploadCropAvatar(llBottombar, Global.actionEntity);
    }

    /**
     * 绘制头布局
     */
    private void drawHeaderView(ListOtherEntity entity) {
        // Rebuilds the header from scratch each time. Old views are removed, and one centered
        // TextView is added per header entry with that entry's text, color and size; an absent or
        // empty list hides the header.
        if (entity == null) {
            return;
        }

        if (entity.getView() != null && entity.getView().size() > 0) {
            List<ListHeadEntity> view = entity.getView();
            viewHeader.setVisibility(View.VISIBLE);
            viewHeader.removeAllViews();
            for (int i = 0; i < view.size(); i++) {
                TextView tv = new TextView(this);
                tv.setText(view.get(i).getText());
                // Color.parseColor throws for a malformed color string, so each header entry has
                // to carry a valid font_color.
                tv.setTextColor(Color.parseColor(view.get(i).getFont_color()));
                tv.setTextSize(view.get(i).getFont_size());
                tv.setPadding(0, 10, 0, 10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                tv.setLayoutParams(params);
                tv.setGravity(Gravity.CENTER);
                viewHeader.addView(tv);
            }
        } else {
            viewHeader.setVisibility(View.GONE);
        }

        // Footer details are handed to DetailView, which draws into viewDetail with the same
        // navigation objects, filter map and widget map this screen uses.
        if (entity.getDetail() != null && entity.getDetail().size() > 0) {
            viewDetail.setVisibility(View.VISIBLE);
            viewDetail.removeAllViews();
            DetailView view = new DetailView(this, entity.getDetail(), savedInstance, llBack,
                    tvTitle, tvRight, ivRight, navigationEntity, map, rlTopcontainer,
                     tvLine, false, false, llBottombar, null,
                    null, null, initNavigation, mMapView, inputActivity, screenWidth);
            view.initDetailView(viewDetail);
        } else {
            viewDetail.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化搜索栏
     */
    private void initSearchBar() throws JSONException {

        // Rebuilds the search bar. Existing views are removed and map and mMapView start empty, so
        // values picked in an earlier search bar are dropped; InitNavigation keeps the previous
        // map until updateMap is called.
        llSearchbar.removeAllViews();
        map = new HashMap<>();
        mMapView = new HashMap<>();
        moreViews = new MoreView[searchbarentities.size()];
        keyWordSearchViews = new KeyWordSearchView[searchbarentities.size()];

        if (searchbarentities != null && searchbarentities.size() > 0) {
            llSearchbar.setVisibility(View.VISIBLE);
            // Each widget cell is width / count pixels wide with integer division: 1000 pixels
            // across three widgets gives 333 each.
            int dy = width / searchbarentities.size();
            for (int i = 0; i < searchbarentities.size(); i++) {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER);
                ll.setMinimumWidth(width / searchbarentities.size());
                ll.removeAllViews();
                WidgetEntity entity = searchbarentities.get(i);
                // Widget type names are matched exactly; a name that matches no branch still adds
                // an empty cell to the bar.
                if (entity.getWidget().equals("CommunitySelect")) {

                    DefineCommunitySelectView defineCommView = new DefineCommunitySelectView(MyListActivity.this,
                            entity, dy, false, "", "", map, initNavigation, 0, true);
                    if (isGravity) {
                        defineCommView.setGravity(Gravity.CENTER);
                    } else {
                        defineCommView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                    Drawable img = getResources().getDrawable(R.drawable.ic_down_arrow);
                    img.setBounds(0, 0, 50, 50);
                    defineCommView.setCompoundDrawables(null, null, img, null);
                    defineCommView.setCompoundDrawablePadding(padding);
                    ll.addView(defineCommView);
                    mMapView.put(entity.getId(), defineCommView);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("DepartmentSelect")) {
                    DefineDepartmentSelectView defineDeptView = new DefineDepartmentSelectView(MyListActivity.this,
                            entity, dy, false, "", "", map, initNavigation, 0, true);
                    if (isGravity) {
                        defineDeptView.setGravity(Gravity.CENTER);
                    } else {
                        defineDeptView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                    Drawable img = getResources().getDrawable(R.drawable.ic_down_arrow);
                    img.setBounds(0, 0, 50, 50);
                    defineDeptView.setCompoundDrawables(null, null, img, null);
                    defineDeptView.setCompoundDrawablePadding(padding);
                    ll.addView(defineDeptView);
                    mMapView.put(entity.getId(), defineDeptView);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("UserSelect")) {
                    DefineUserSelectView defineSelectView = new DefineUserSelectView(MyListActivity.this,
                            entity, dy, false, "", "", map, initNavigation, 0, true);
                    if (isGravity) {
                        defineSelectView.setGravity(Gravity.CENTER);
                    } else {
                        defineSelectView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                    Drawable img = getResources().getDrawable(R.drawable.ic_down_arrow);
                    img.setBounds(0, 0, 50, 50);
                    defineSelectView.setCompoundDrawables(null, null, img, null);
                    defineSelectView.setCompoundDrawablePadding(padding);
                    ll.addView(defineSelectView);
                    mMapView.put(entity.getId(), defineSelectView);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("KeywordSelect")) {
                    DefineKeyWordSelect keyWordSelect = new DefineKeyWordSelect(MyListActivity.this,
                            entity, dy, false, "", "", map, initNavigation, 0, true);
                    if (isGravity) {
                        keyWordSelect.setGravity(Gravity.CENTER);
                    } else {
                        keyWordSelect.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                    Drawable img = getResources().getDrawable(R.drawable.ic_down_arrow);
                    img.setBounds(0, 0, 50, 50);
                    keyWordSelect.setCompoundDrawables(null, null, img, null);
                    keyWordSelect.setCompoundDrawablePadding(padding);
                    ll.addView(keyWordSelect);
                    mMapView.put(entity.getId(), keyWordSelect);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("SingleSelect")) {
                    DefineSingleSelect singleSelect = new DefineSingleSelect(MyListActivity.this,
                            entity, dy, false, "", "", map, initNavigation, 0, true);
                    if (!isGravity) {
                        singleSelect.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    } else {
                        singleSelect.setGravity(Gravity.CENTER);
                    }
                    Drawable img = getResources().getDrawable(R.drawable.ic_down_arrow);
                    img.setBounds(0, 0, 50, 50);
                    singleSelect.setCompoundDrawables(null, null, img, null);
                    singleSelect.setCompoundDrawablePadding(padding);
                    ll.addView(singleSelect);
                    mMapView.put(entity.getId(), singleSelect);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("MultiSelect")) {
                    DefineMultiSelect multiSelect = new DefineMultiSelect(MyListActivity.this,
                            entity, dy, false, "", "", map, initNavigation, 0, true);
                    if (isGravity) {
                        multiSelect.setGravity(Gravity.CENTER);
                    } else {
                        multiSelect.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                    Drawable img = getResources().getDrawable(R.drawable.ic_down_arrow);
                    img.setBounds(0, 0, 50, 50);
                    multiSelect.setCompoundDrawables(null, null, img, null);
                    multiSelect.setCompoundDrawablePadding(padding);
                    ll.addView(multiSelect);
                    mMapView.put(entity.getId(), multiSelect);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("RegionSelect")) {
                    DefineRegionSelectView defineRegionView = new DefineRegionSelectView(MyListActivity.this,
                            entity, dy, false, "", "", map, initNavigation, 0, true);
                    if (isGravity) {
                        defineRegionView.setGravity(Gravity.CENTER);
                    } else {
                        defineRegionView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                    Drawable img = getResources().getDrawable(R.drawable.ic_down_arrow);
                    img.setBounds(0, 0, 50, 50);
                    defineRegionView.setCompoundDrawables(null, null, img, null);
                    defineRegionView.setCompoundDrawablePadding(padding);
                    ll.addView(defineRegionView);
                    mMapView.put(entity.getId(), defineRegionView);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("Bound")) {
                    DefineBoundView boundView = new DefineBoundView(MyListActivity.this,
                            entity, dy, false, "", "", map, initNavigation, 0, true);
                    boundView.setPadding(0, 0, 0, 0);
                    if (isGravity) {
                        boundView.setGravity(Gravity.CENTER);
                    } else {
                        boundView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                    Drawable img = getResources().getDrawable(R.drawable.ic_down_arrow);
                    img.setBounds(0, 0, 50, 50);
                    boundView.setCompoundDrawables(null, null, img, null);
                    boundView.setCompoundDrawablePadding(padding);
                    ll.addView(boundView);
                    mMapView.put(entity.getId(), boundView);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("Calendar")) {
                    // Calendar and SinglePicker receive a SelectCallBack that calls RefreshData
                    // once a value is selected.
                    DefineCalendarView calendarView = new DefineCalendarView(MyListActivity.this,
                            entity, dy, false, map, new SelectCallBack() {
                        @Override
                        public void onSelectedRefresh() {
                            RefreshData();
                        }

                    }, initNavigation, "", "", 0, true, false, null);
                    if (isGravity) {
                        calendarView.setGravity(Gravity.CENTER);
                    } else {
                        calendarView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                    Drawable img = getResources().getDrawable(R.drawable.ic_down_arrow);
                    img.setBounds(0, 0, 50, 50);
                    calendarView.setCompoundDrawables(null, null, img, null);
                    calendarView.setCompoundDrawablePadding(padding);
                    ll.addView(calendarView);
                    mMapView.put(entity.getId(), calendarView);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("SinglePicker")) {
                    DefineSinglePicker defineSingePicker = new DefineSinglePicker(MyListActivity.this,
                            entity, dy, map, new SelectCallBack() {
                        @Override
                        public void onSelectedRefresh() {
                            RefreshData();
                        }

                    }, false, initNavigation,
                            "", "", 0, true, false, null);
                    if (isGravity) {
                        defineSingePicker.setGravity(Gravity.CENTER);
                    } else {
                        defineSingePicker.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                    Drawable img = getResources().getDrawable(R.drawable.ic_down_arrow);
                    img.setBounds(0, 0, 50, 50);
                    defineSingePicker.setCompoundDrawables(null, null, img, null);
                    defineSingePicker.setCompoundDrawablePadding(padding);
                    // The picker is added to its cell but not to mMapView, so onActivityResult
                    // cannot look it up by id.
                    ll.addView(defineSingePicker);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("More")) {

                    // More and KeywordSearch views receive the whole searchbarentities list and
                    // their index i instead of a single entity.
                    moreViews[i] = new MoreView(this, 0, i, searchbarentities,
                            map, "", false, R.color.font_text);
                    if (isGravity) {
                        moreViews[i].setGravity(Gravity.CENTER);
                    } else {
                        moreViews[i].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                    Drawable img = getResources().getDrawable(R.drawable.ic_down_arrow);
                    img.setBounds(0, 0, 50, 50);
                    moreViews[i].setCompoundDrawables(null, null, img, null);
                    moreViews[i].setCompoundDrawablePadding(padding);
                    ll.addView(moreViews[i]);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("KeywordSearch")) {
                    // Stored at index i so that onActivityResult can refresh it using the position
                    // carried in the result intent.
                    keyWordSearchViews[i] = new KeyWordSearchView(MyListActivity.this, i,
                            searchbarentities, map, initNavigation);
                    ll.addView(keyWordSearchViews[i].initKeyWordSearchView());
                } else if (searchbarentities.get(i).getWidget().equals("cascader")) {
                    DefineCascader defineCascader = new DefineCascader(MyListActivity.this,
                            entity, dy, true, "", "", map, initNavigation, 0, true);
                    if (isGravity) {
                        defineCascader.setGravity(Gravity.CENTER);
                    } else {
                        defineCascader.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                    Drawable img = getResources().getDrawable(R.drawable.ic_down_arrow);
                    img.setBounds(0, 0, 50, 50);
                    defineCascader.setCompoundDrawables(null, null, img, null);
                    defineCascader.setCompoundDrawablePadding(padding);
                    ll.addView(defineCascader);
                    mMapView.put(entity.getId(), defineCascader);
                }
                llSearchbar.addView(ll);
            }
        } else {
            llSearchbar.setVisibility(View.GONE);
        }
    }

    /**
     * 配给list出列表现
     */
    private void initListView() {
        // 设置页面大小(就是有多少条数据时显示“加载完成”)
        messageItems = new ArrayList<MessageItem>();
        // Registers this activity for load-more callbacks and copies pagesize into the static
        // ListViewCompat.pageSize, so initListView must run after pagesize is read from the
        // definition.
        listView.setOnLoadListener(MyListActivity.this);
        ListViewCompat.pageSize = pagesize;

        // Opening the sort panel rebuilds its options so the highlight follows selectPositin, then
        // slides the option list up into place from one full height below over 300 ms.
        listSortControlTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addSortList();
                sortControlRootRL.setVisibility(View.VISIBLE);

                TranslateAnimation showListSortAnim
                        = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                showListSortAnim.setDuration(300);
                list_sortLL.startAnimation(showListSortAnim);

                listSortControlTV.setVisibility(View.INVISIBLE);
            }
        });
        // Tapping outside the options slides the list down by its own height; the overlay is
        // hidden and the sort button restored only when that animation ends.
        sortControlRootRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TranslateAnimation dismissListSortAnim
                        = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                dismissListSortAnim.setDuration(300);
                dismissListSortAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        sortControlRootRL.setVisibility(View.GONE);
                        listSortControlTV.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                list_sortLL.startAnimation(dismissListSortAnim);

            }
        });

    }

    /**
     * 设置条目的实体类
     */
    private List<MessageItem> ListMessageItem(List<Map<String, Object>> list) {
        // Wraps each parsed row map in a MessageItem with its own SlideView, whose swipe depends
        // on swipeFlag; a null or empty input yields an empty list, never null.
        List<MessageItem> items = new ArrayList<MessageItem>();
        if (list != null && list.size() > 0) {
            MessageItem item;
            SlideView slideView;
            for (int i = 0; i < list.size(); i++) {
                item = new MessageItem();
                slideView = new SlideView(MyListActivity.this, swipeFlag);
                item.setItemmap(list.get(i));
                item.setSlideView(slideView);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Action callback: a non-empty uri replaces finaluri and a non-null map replaces mapPost, and
     * each is left unchanged otherwise. The whole definition is then reloaded, not just the rows.
     */
    URICallBack callBack = (uri, param) -> {
        if (!TextUtils.isEmpty(uri)) {
            finaluri = uri;
        }
        if (param != null) {
            mapPost = param;
        }
        getListData();

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the URI callback that onStop cleared and registers the refresh receiver, which
        // onPause unregisters, so these two calls stay paired.
        ActionUtil.setURICallBack(callBack);
        registerRefreshBoradcastReceiver();
        // These ListViewCompat footer fields are static and shared by every ListViewCompat; they
        // are reset here to the load-more state.
        ListViewCompat.isLoadFull = false;
        ListViewCompat.more.setVisibility(View.VISIBLE);
        ListViewCompat.loadFull.setVisibility(View.GONE);
        ListViewCompat.loading.setVisibility(View.GONE);
        // A back-navigation refresh applies only when Global.Back_Index is 0. It reloads the
        // current page number, not page 1, and Back_refresh is cleared only after the getData
        // call, so a JSONException leaves it set.
        if (Global.Back_refresh && Global.Back_Index == 0) {
            try {
                if (entity != null
                        && !IsNullOrEmpty.isEmpty(entity.getUri_param()))
                    getUriParam(entity.getUri_param());
                String uri = entity.getUri();
                if (!IsNullOrEmpty.isEmpty(uri)) {
                    if (IsNullOrEmpty.isEmpty(httpUri)) {
                        getData(baseUri + uri, DATA_SUCCESS, page);
                    } else {
                        getData(httpUri + uri, DATA_SUCCESS, page);
                    }
                }
            } catch (JSONException e) {
                NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
                e.printStackTrace();
                return;
            }
            Global.Back_refresh = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (refreshRevicer != null) {
            unregisterReceiver(refreshRevicer);
        }
    }

    /**
     * Listens for the refreshAction broadcast only between onResume and onPause.
     */
    public void registerRefreshBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refreshAction");

        registerReceiver(refreshRevicer, myIntentFilter);
    }

    BroadcastReceiver refreshRevicer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads page 1 with the current filters, then clears Global.Back_refresh, which
            // onResume checks.
            if (action.equals("refreshAction")) {
                page = 1;
                try {
                    if (entity != null
                            && !IsNullOrEmpty.isEmpty(entity.getUri_param()))
                        getUriParam(entity.getUri_param());

                    page = 1;
                    if (IsNullOrEmpty.isEmpty(httpUri)) {
                        getData(baseUri + entity.getUri(), DATA_SUCCESS, page);
                    } else {
                        getData(httpUri + entity.getUri(), DATA_SUCCESS, page);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                Global.Back_refresh = false;
            }
        }
    };

    /**
     * 获取列表数据，解析网络请求来的数据
     */
    private void getListData() {
        //先获取详情，然后再进行列表的数据获取和控制
        dialog.show();
        try {
            // Without a definition uri nothing is requested, and DATA_FAILED shows the failure
            // toast.
            if (finaluri != null && finaluri.length() > 0) {
                NetworkFactory okhttpFactory = OkhttpFactory.getInstance();
                SuccessfulCallback successfulCallback = new SuccessfulCallback() {
                    @Override
                    public void success(String result) {
                        dialog.dismiss();
                        if (result == null) {
                            return;
                        }
                        // CodeException.DealCode decides whether the reply is processed further;
                        // when it returns false nothing is sent to the handler.
                        if (CodeException.DealCode(MyListActivity.this, result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 0) {
                                    // A page_size of 0 or one that is missing becomes 20; this
                                    // must happen before initListView, which copies it into
                                    // ListViewCompat.
                                    pagesize = object.getJSONObject("data").optInt("page_size");
                                    if (pagesize == 0) {
                                        pagesize = 20;
                                    }

                                    String sort = object.getJSONObject("data").optString("sort");
                                    if (!IsNullOrEmpty.isEmpty(sort)) {

                                        // The sort field is a JSON array string parsed with
                                        // fastjson; the sort button is shown only when it yields
                                        // at least one option.
                                        listsort = JSON.parseArray(sort, ListSort.class);
                                        if (listsort != null && listsort.size() != 0) {
                                            listSortControlTV.setVisibility(View.VISIBLE);
                                            addSortList();
                                        } else {
                                            listSortControlTV.setVisibility(View.GONE);
                                        }
                                    } else {
                                        listSortControlTV.setVisibility(View.GONE);
                                    }
                                    initListView();
                                    myListEntity = JsonPaser.parseMyList(MyListActivity.this, result);
                                    entity = myListEntity.getData();
                                    // navigationEntity and searchbarentities must be set before
                                    // LIST_DATA_SUCCESS is sent, since that message reads both.
                                    navigationEntity = myListEntity.getNavigation();
                                    searchbarentities = myListEntity.getSearchBar();

                                    if (myListEntity != null) {
                                        // Any swipe value that is not null, even an empty list,
                                        // turns swipeFlag on.
                                        if (entity.getSwipe() != null) {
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
                    public void success(InputStream inputStream, long total) {

                    }
                };
                FailCallback failCallback = message -> {
                    NetTool.showExceptionDialog(MyListActivity.this, message);
                    dialog.dismiss();
                };
                try {
                    // The request starts from the common URLParams, then postMap values, then
                    // page_size and sort, so those two always override a same-named postMap value.
                    HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
                    if (mapPost != null) {
                        params.putAll(mapPost);
                    }
                    params.put("page_size", "" + pagesize);
                    params.put("sort", selectSort);

                    // A relative definition uri gets baseUri prepended, and the field keeps the
                    // absolute form for later calls.
                    if (!finaluri.startsWith("http")) {
                        finaluri = baseUri + finaluri;
                    }
                    okhttpFactory.start(4098, finaluri, params, successfulCallback, failCallback, MyListActivity.this);
                } catch (Exception e) {
                    dialog.dismiss();
                    ToastUtils.showToast(getResources().getString(R.string.tip));
                    e.printStackTrace();
                }

            } else {
                dialog.dismiss();
                handler.sendEmptyMessage(DATA_FAILED);
            }

        } catch (Exception e) {
            NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
            e.printStackTrace();
        }
    }

    private void initSeletedSearch() {
        this.seletedSearch.removeAllViews();
        // Builds one bordered label per chip, tagged with its index, each followed by a 1 dp
        // divider with 5 dp side margins.
        ArrayList<String> seletedSearch = entity.getSeletedSearch();
        for (int i = 0; i < seletedSearch.size(); i++) {
            BorderTextView tv = new BorderTextView(this);
            tv.setGravity(Gravity.CENTER);
            tv.setText(seletedSearch.get(i));
            tv.setTextColor(getResources().getColor(R.color.lineColor));
            tv.setTag(i);
            tv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 90), DisplayUtil.dip2px(this, 30)));
            this.seletedSearch.addView(tv);
            View line = new View(this);
            line.setBackgroundColor(Color.parseColor("#eaeaea"));
            LinearLayout.LayoutParams linPar = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 1), LinearLayout.LayoutParams.MATCH_PARENT);
            linPar.setMargins(DisplayUtil.dip2px(this, 5), 0, DisplayUtil.dip2px(this, 5), 0);
            line.setLayoutParams(linPar);
            this.seletedSearch.addView(line);
            // A tap toggles the chip: remove returns false when the chip was not selected, so it
            // is added. Selecting chip 2 stores "2" and tapping again removes it. The label turns
            // main_color while selected, and page 1 is reloaded without getUriParam.
            tv.setOnClickListener((view) -> {
                BorderTextView view1 = (BorderTextView) view;
                int position = (int) view.getTag();
                page = 1;
                if (!positiones.remove(position + "")) {
                    positiones.add(position + "");
                }
                view1.setTextColor(getResources().getColor(positiones.contains(position + "") ? R.color.main_color : R.color.lineColor));
                if (IsNullOrEmpty.isEmpty(httpUri)) {
                    getData(baseUri + entity.getUri(), DATA_SUCCESS, page);
                } else {
                    getData(httpUri + entity.getUri(), DATA_SUCCESS, page);
                }
            });

        }

    }

    /**
     * Rebuilds the sort options each time the panel opens or a definition arrives, so the
     * highlighted entry always matches selectPositin.
     */
    private void addSortList() {
        list_sortLL.removeAllViews();
        for (int i = 0; i < listsort.size(); i++) {
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER);
            tv.setText(listsort.get(i).getTitle());
            tv.setTextSize(18);
            tv.setPadding(15, 15, 15, 15);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            list_sortLL.addView(tv);
            View line = new View(this);
            line.setBackgroundColor(Color.parseColor("#eaeaea"));
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            list_sortLL.addView(line);
            int  index=i;
                // Choosing an option closes the panel at once, stores its value for the sort
                // parameter and its index for the highlight, then reloads page 1.
                tv.setOnClickListener(v -> {
                    sortControlRootRL.setVisibility(View.GONE);
                    listSortControlTV.setVisibility(View.VISIBLE);
                    selectSort = listsort.get(index).getValue();
                    selectPositin = index;
                    page = 1;

                    if (IsNullOrEmpty.isEmpty(httpUri)) {
                        getData(baseUri + entity.getUri(), DATA_SUCCESS, page);
                    } else {
                        getData(httpUri + entity.getUri(), DATA_SUCCESS, page);
                    }

                });

            if (i == selectPositin) {
                tv.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                tv.setTextColor(getResources().getColor(R.color.textBlackColor));
            }
        }

    }

    /**
     * Sends one list request. state is the handler code the reply is posted with: DATA_SUCCESS for
     * page 1, or 1 for an appended page. The page parameter shadows the field of the same name.
     */
    private void getData(String uri, final int state, final int page) {
        NetworkFactory okhttpFactory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                // A null reply is reported as message 5; otherwise DealCode decides whether the
                // reply reaches the handler under the requested state.
                dialog.dismiss();
                if (result == null) {
                    handler.sendEmptyMessage(5);
                    return;
                }
                if (CodeException.DealCode(MyListActivity.this, result)) {
                    Message msg = new Message();
                    msg.what = state;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
                // checkVersion is called with every non-null reply, whether or not DealCode
                // accepted it.
                checkVersion(result);

            }

            @Override
            public void success(InputStream inputStream, long total) {

            }
        };

        FailCallback failCallback = error -> {
            dialog.dismiss();
            refresh.setRefreshing(false);
            // A failed appended page undoes onLoad's increment through MyListActivity.this.page:
            // if page 3 fails the field returns to 2, so the next onLoad asks for 3 again.
            if (state == 1) {
                MyListActivity.this.page -= 1;
                listView.onLoadComplete();
            }
            handler.sendEmptyMessage(DATA_FAILED);
        };
        // Parameter order sets precedence: common params, then page_size and sort, then map search
        // values, then mapPost, and finally page. So page always wins, and mapPost beats map on a
        // shared key.
        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
        params.put("page_size", "" + pagesize);
        params.put("sort", selectSort);
        if (map != null && map.size() > 0) {
            params.putAll(map);
        }
        if (mapPost != null && mapPost.size() > 0) {
            params.putAll(mapPost);
        }
        params.put("page", "" + page);
        JSONArray jsonArr = new JSONArray();
        // clone refers to the positiones list itself. Each selected index is turned back into its
        // chip label, so selecting chips 0 and 2 of A, B, C sends ["A","C"].
        ArrayList<String> clone = positiones;
        if (clone.size() > 0) {
            for (String position : clone) {
                jsonArr.put(entity.getSeletedSearch().get(Integer.parseInt(position)));
            }

            params.put("seletedSearch", jsonArr.toString());
        }

        // An empty uri sends DATA_FAILED instead of a request; a disabled network dismisses the
        // dialog, stops the spinner and shows the tip toast.
        if (uri != null && uri.length() > 0) {
            dialog.show();
            try {
                okhttpFactory.start(4098, uri, params, successfulCallback, failCallback, MyListActivity.this);
            } catch (DalmevioNetworkDisableException e) {
                dialog.dismiss();
                refresh.setRefreshing(false);
                ToastUtils.showToast(getResources().getString(R.string.tip));
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(DATA_FAILED);
        }

    }

    /**
     * Collects the row fields one template group needs. Text templates contribute each unit id,
     * the enabled value of button units and the id of progress rows; image templates contribute
     * their id plus background_color and frontImage keys. Most ids also get an id:font_color
     * companion key.
     */
    private List<String> getTempleKeys(List<TempleEntity> tempules) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < tempules.size(); i++) {
            if (tempules.get(i).getType().equals("text")) {
                for (int j = 0; j < tempules.get(i).getRows().size(); j++) {
                    if (((RowsEntity) tempules.get(i).getRows().get(j)).getUnits() != null
                            && ((RowsEntity) tempules.get(i).getRows().get(j)).getUnits()
                            .size() > 0) {
                        for (int k = 0; k < ((RowsEntity) tempules.get(i).getRows().get(j))
                                .getUnits().size(); k++) {
                            String unitsId = ((UnitsEntity) ((RowsEntity) tempules.get(i).getRows().get(j))
                                    .getUnits().get(k)).getId();
                            list.add(unitsId);
                            String font_color = unitsId + ":font_color";
                            list.add(font_color);

                            if (((UnitsEntity) ((RowsEntity) tempules.get(i).getRows().get(j)).getUnits()
                                    .get(k)).getAction() != null) {
                                ActionEntity actionEntity = ((UnitsEntity) ((RowsEntity) tempules.get(i)
                                        .getRows().get(j)).getUnits().get(k))
                                        .getAction();
                                if (!IsNullOrEmpty.isEmpty(actionEntity
                                        .getParam())
                                        && !actionEntity.getParam().equals("[]")) {
                                    String param = actionEntity.getParam();
                                    // Action params are stored as a JSON-style list of strings.
                                    // Dropping two characters at each end and splitting on the
                                    // quote-comma-quote separator turns ["a","b"] into a and b.
                                    String substring = param.substring(2,
                                            param.length() - 2);
                                    String[] params = substring.split("\",\"");
                                    for (int m = 0; m < params.length; m++) {
                                        list.add(params[m]);
                                        String fontColor = params[m]
                                                + ":font_color";
                                        list.add(fontColor);
                                    }
                                }
                            }

                        }
                    }
                    // Button and progress rows are checked separately from the units loop above,
                    // so their keys are added even when the row also contributed unit ids.
                    if (((RowsEntity) tempules.get(i).getRows().get(j)).getType()
                            .equals("button")) {
                        for (int k = 0; k < ((RowsEntity) tempules.get(i).getRows().get(j))
                                .getUnits().size(); k++) {
                            String id = ((UnitsEntity) ((RowsEntity) tempules.get(i).getRows().get(j))
                                    .getUnits().get(k)).getEnabled();
                            list.add(id);
                            String font_color = id + ":font_color";
                            list.add(font_color);

                        }
                    } else if (((RowsEntity) tempules.get(i).getRows().get(j)).getType()
                            .equals("progress")) {
                        String id = ((RowsEntity) tempules.get(i).getRows().get(j)).getId();
                        list.add(id);
                        String font_color = id + ":font_color";
                        list.add(font_color);
                    }
                }
            } else if (tempules.get(i).getType().equals("image")) {
                String id = tempules.get(i).getId();
                list.add(id);
                String text_id = id + ":font_color";
                list.add(text_id);
                String background_color = id + ":background_color";
                list.add(background_color);
                String frontImage = id + ":frontImage";
                list.add(frontImage);
            }
            // Template-level action params are added without font_color companions.
            if (tempules.get(i).getAction() != null) {
                String param = tempules.get(i).getAction().getParam();
                if (!IsNullOrEmpty.isEmpty(param) && param.length() > 2) {
                    String trimparam = tempules.get(i).getAction().getParam();
                    String substring = trimparam.substring(2, trimparam.length() - 2);
                    String[] params = substring.split("\",\"");
                    if (params.length > 0) {
                        for (int k = 0; k < params.length; k++) {
                            list.add(params[k]);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Gathers keys from every template group, plus the params of the row click action and of each
     * swipe action, then appends three fixed keys; duplicates are kept.
     */
    private List<String> getKeys(MyListDataEntity entity) {
        List<String> keyList = new ArrayList<String>();
        for (int i = 0; i < entity.getTemples().size(); i++) {
            List<TempleEntity> tempEntity = entity.getTemples().get(i);
            keyList.addAll(getTempleKeys(tempEntity));
        }

        if (entity.getClick() != null) {
            if (entity.getClick().getParam() != null && entity.getClick().getParam().length() > 2) {
                String clickParam = entity.getClick().getParam();
                String substring = clickParam.substring(2,
                        clickParam.length() - 2);
                String[] params = substring.split("\",\"");
                for (int i = 0; i < params.length; i++) {
                    keyList.add(params[i]);
                }
            }
        }

        if (entity.getSwipe() != null && entity.getSwipe().size() > 0) {
            for (int i = 0; i < entity.getSwipe().size(); i++) {
                SwipeEntity swipe = entity.getSwipe().get(i);
                if (swipe.getAction() != null
                        && swipe.getAction().getParam() != null && swipe.getAction().getParam().length() > 2) {
                    String swipeParam = swipe.getAction().getParam();
                    String substring = swipeParam.substring(2,
                            swipeParam.length() - 2);
                    String[] params = substring.split("\",\"");
                    for (int j = 0; j < params.length; j++) {
                        keyList.add(params[j]);
                    }
                }
            }
        }

        keyList.add("list:background_color");
        keyList.add("list:listbackground_image");
        keyList.add("id");
        return keyList;
    }

    /**
     * Called by ListViewCompat for the next page. The page field advances first and the request
     * uses state 1, so the handler's case 1 appends the reply; page 1 becomes 2.
     */
    @Override
    public void onLoad() {
        // 加载
        page += 1;
        try {
            if (entity != null
                    && !IsNullOrEmpty.isEmpty(entity.getUri_param()))
                getUriParam(entity.getUri_param());
            if (IsNullOrEmpty.isEmpty(httpUri)) {
                getData(baseUri + entity.getUri(), 1, page);
            } else {
                getData(httpUri + entity.getUri(), 1, page);
            }

        } catch (JSONException e) {
            NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * The row left open by the last slide; when a different row slides, this one is shrunk first,
     * so a second open row closes the first.
     */
    private SlideView mLastSlideViewWithStatusOn;

    @Override
    public void onSlide(View view, int status) {
        if (mLastSlideViewWithStatusOn != null
                && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        // Only status 2 records the view as the open row; any other status leaves the record
        // unchanged.
        if (status == 2) {
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }

    /**
     * Parses uri_param as a JSON object. The http value becomes httpUri, and every pair, http
     * included, is copied into mapPost, which is created if needed. Empty, {} and [] are skipped;
     * any other string that is not an object throws JSONException to the caller. Example:
     * {"http":"H","type":"2"} sets httpUri to H and puts http and type into mapPost.
     */
    private void getUriParam(String uriparam) throws JSONException {
        List<ParamEntity> paramlist = new ArrayList<ParamEntity>();
        if (!IsNullOrEmpty.isEmpty(uriparam) && !uriparam.equals("{}")
                && !uriparam.equals("[]")) {
            JSONObject jsonObject = new JSONObject(uriparam);
            for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                ParamEntity entity = new ParamEntity();
                String key = (String) iterator.next();
                String keyvalue = jsonObject.getString(key);
                entity.setKey(key);
                entity.setValue(keyvalue);
                paramlist.add(entity);
            }
            for (int i = 0; i < paramlist.size(); i++) {
                if (paramlist.get(i).getKey().equals("http")) {
                    httpUri = paramlist.get(i).getValue();
                }
            }
            if (mapPost == null) {
                mapPost = new HashMap<>();
            }
            // Values accumulate in mapPost across calls and go out with every later request, next
            // to the intent's postMap entries.
            for (int l = 0; l < paramlist.size(); l++) {
                mapPost.put(paramlist.get(l).getKey(), paramlist.get(l).getValue());
            }
        }
    }

    /**
     * 解除注册
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Drops the URI callback while the screen is stopped; onResume sets it again.
        ActionUtil.clearURICallBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog if a request is still in flight when the screen is
        // destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回控制操作;
        if (keyCode == KeyEvent.KEYCODE_BACK && entity != null && navigationEntity != null) {
            // Applies only when entity and navigationEntity are loaded. With limit_back the method
            // returns false without calling the superclass, so its default back handling is
            // skipped; a back_action instead runs through ActionUtil with the current map.
            if (navigationEntity.isLimit_back()) {
                return false;
            }
            if (navigationEntity.getBack_action() != null) {
                new ActionUtil(MyListActivity.this, navigationEntity.getBack_action(), llBack, null, map, null).ActionClick();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Reloads page 1 with the current filters and resets ListViewCompat's static footer so loading
     * more works again. It is called by the title filter, the Calendar and SinglePicker callbacks
     * and onActivityResult, and it requires entity to be loaded.
     */
    public void RefreshData() {
        try {
            page = 1;
            page = 1;
            if (entity != null
                    && !IsNullOrEmpty.isEmpty(entity.getUri_param()))
                getUriParam(entity.getUri_param());
            if (IsNullOrEmpty.isEmpty(httpUri)) {
                getData(baseUri + entity.getUri(), DATA_SUCCESS, page);
                ListViewCompat.isLoadFull = false;
                ListViewCompat.more.setVisibility(View.VISIBLE);
                ListViewCompat.loadFull.setVisibility(View.GONE);
                ListViewCompat.loading.setVisibility(View.GONE);
            } else {
                getData(httpUri + entity.getUri(), DATA_SUCCESS, page);
                ListViewCompat.isLoadFull = false;
                ListViewCompat.more.setVisibility(View.VISIBLE);
                ListViewCompat.loadFull.setVisibility(View.GONE);
                ListViewCompat.loading.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            boolean isSearch = data.getBooleanExtra("isSearch", false);// 关键字搜索
            boolean isSearchFuzzy = data.getBooleanExtra("isSearchFuzzy", false);// 加载模糊数据
            String value = data.getStringExtra("value");
            String viewId = data.getStringExtra("id");
            String json = data.getStringExtra("json");
            String name = data.getStringExtra("name");
            String placeHolder = data.getStringExtra("placeHolder");
            int position = 0;
            // Results flagged isSearch belong to the title selector or a keyword search view;
            // position chooses which keyWordSearchViews entry to refresh and defaults to 0.
            if (isSearch) {
                String index = data.getStringExtra("position");
                if (!IsNullOrEmpty.isEmpty(index)) {
                    position = Integer.parseInt(index);
                }
                // Only request code INTENT_SEND with result FUZZY_QUERY_RESULT updates map and
                // reloads; other codes leave the filters unchanged.
                if (requestCode == Global.INTENT_SEND && resultCode == Global.FUZZY_QUERY_RESULT) {// 左侧下拉查询，保存参数
                    if (isSearchFuzzy) {// 加载模糊数据
                        tv_title_select.setText(value + "");
                    } else if (!IsNullOrEmpty.isEmpty(value)) {
                        // A value of ":" clears the keyword view's text instead of showing it.
                        if (!value.equals(":")) {// 选择更多是赋值为空
                            keyWordSearchViews[position].refreshView(value);
                        } else {
                            keyWordSearchViews[position].refreshView("");
                        }
                    }
                    map.put(viewId, json);
                    initNavigation.updateMap(map);
                    RefreshData();
                }
            } else {// 底部下拉查询
                // Other results update the search widget stored in mMapView under the returned id.
                // A value is shown in main_color, otherwise name, otherwise json re-initialises a
                // cascader or clears a community selector, otherwise the placeholder is shown
                // again.
                if (!IsNullOrEmpty.isEmpty(viewId)
                        && mMapView != null) {
                    if (!IsNullOrEmpty.isEmpty(value)) {
                        ((TextView) mMapView.get(viewId)).setText(value);
                        ((TextView) mMapView.get(viewId))
                                .setTextColor(getResources().getColor(R.color.main_color));
                    } else if (!IsNullOrEmpty.isEmpty(name)) {
                        ((TextView) mMapView.get(viewId)).setText(name);
                        ((TextView) mMapView.get(viewId))
                                .setTextColor(getResources().getColor(R.color.font_text));
                    } else if (!IsNullOrEmpty.isEmpty(json)) {
                        MapObject objectview = mMapView.get(viewId);
                        if (objectview instanceof DefineCascader) {
                            DefineCascader cascader = (DefineCascader) objectview;
                            cascader.initViw(json);
                            cascader.setTextColor(getResources().getColor(R.color.font_text));
                        } else if (objectview instanceof DefineCommunitySelectView) {
                            ((TextView) mMapView.get(viewId)).setText("");
                        }
                    } else {
                        ((TextView) mMapView.get(viewId)).setText(placeHolder);
                        ((TextView) mMapView.get(viewId))
                                .setTextColor(getResources().getColor(R.color.font_text2));
                    }
                    // json is stored even when empty, and initNavigation receives the current map
                    // before the reload.
                    map.put(viewId, json);
                    initNavigation.updateMap(map);
                    RefreshData();
                }
            }

        }

    }
  //初始化左侧下拉选择数据
    private void initSelect(WidgetEntity selectEntity, TextView tv) throws JSONException {
        // Choices written as A#B#C open SingleSelectActivity with [A, B, C]; a JSON array string
        // opens FuzzyQueryActivity with its items as strings; any other form opens nothing. Both
        // send isSearch and isSearchFuzzy as true under request code INTENT_SEND, and
        // onActivityResult sets the title selector text when a result carries those flags.
        if (selectEntity.getSelect().contains("#")) {
            String[] split = selectEntity.getSelect().split("#");
            List<String> fuzzyQueryData = Arrays.asList(split);

            Intent intent = new Intent(this, SingleSelectActivity.class);
            intent.putExtra("fuzzyQueryData", (Serializable) fuzzyQueryData);
            intent.putExtra("id", selectEntity.getId());
            intent.putExtra("isSearch", true);
            intent.putExtra("isSearchFuzzy", true);
            intent.putExtra("placeHolder", selectEntity.getPlaceholder());
            startActivityForResult(intent, Global.INTENT_SEND);
        } else if (selectEntity.getSelect().startsWith("[") && selectEntity.getSelect().endsWith("]")) {
            String select = selectEntity.getSelect();
            JSONArray array = new JSONArray(select);
            String[] split = new String[array.length()];
            List<String> fuzzyQueryData = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String string = array.optString(i).toString();
                split[i] = string;
            }
            fuzzyQueryData = Arrays.asList(split);
            Intent intent = new Intent(this, FuzzyQueryActivity.class);
            intent.putExtra("fuzzyQueryData", (Serializable) fuzzyQueryData);
            intent.putExtra("isSearch", true);
            intent.putExtra("isSearchFuzzy", true);
            intent.putExtra("id", selectEntity.getId());
            intent.putExtra("placeHolder", selectEntity.getPlaceholder());
            startActivityForResult(intent, Global.INTENT_SEND);
        }
    }


}
