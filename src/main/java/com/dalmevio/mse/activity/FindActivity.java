/*
 * Shows a paged list of entries fetched from a server, with pull-to-refresh, load-more on scroll
 * and a reload when a broadcast arrives. getFindData posts page and page_size through the network
 * factory, and its success callback parses the "data" field into entity. Depending on the state
 * code it was given, the callback either replaces messageItems and builds a fresh adapter (first
 * page) or appends to messageItems and notifies the existing adapter. The swipe listener, the
 * "refreshAction" receiver and the onResume flags all reset page to 1 before reloading, while
 * onLoad advances page and the failure callback steps it back. Load-more relies on the adapter
 * created by an earlier first-page load.
 */
package com.dalmevio.mse.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.dalmevio.mse.adapter.FindAdapter;
import com.dalmevio.mse.adapter.FindLiuXingAdapter;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.entity.FindDataEntity;
import com.dalmevio.mse.entity.FindEntity;
import com.dalmevio.mse.entity.MessageItem;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.service.LocationService;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.SharedPreferencesUtils;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.ListViewCompat;
import com.dalmevio.mse.view.SlideView;
import com.dalmevio.mse.view.Watermark;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindActivity extends BaseActivity implements ListViewCompat.OnRefreshListener, ListViewCompat.OnLoadListener {

    /**
     * State codes passed to getFindData that choose what its success callback does; load-more uses
     * the literal 1 instead of a named constant.
     */
    private static final int DATA_FAILED = 100;
    private static final int DATA_COMPLETE = 105;
    private static final int DATA_SUCCESS = 102;

    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.lv_find)
    ListViewCompat lvFind;
    @BindView(R.id.refresh_find)
    SwipeRefreshLayout refreshFind;
    /**
     * One-based page number: onLoad advances it and a failed load-more rolls it back, so after a
     * failure the next load-more asks for the same page again.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Passed to every SlideView that ListMessageItem builds.
     */
    private boolean swipeFlag = false;
    private String TAG = "FindActivity";
    /**
     * Static so it can be set from outside this instance; onResume reloads page 1 when it is set
     * and then clears it.
     */
    public static boolean refreshUI = false;
    FindEntity entity;
    /**
     * Backing list shared by both adapters: a refresh clears and refills it, a load-more appends
     * to it, and the current adapter is then notified.
     */
    private List<MessageItem> messageItems;
    FindAdapter adapter;
    FindLiuXingAdapter liuXingAdapter;
    /**
     * When true, the list uses FindLiuXingAdapter, and initView retitles the screen and hides the
     * release button.
     */
    boolean isLiuxingdichan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        ButterKnife.bind(this);
        /**
         * 添加水印
         */
        if (!IsNullOrEmpty.isEmpty(SharedPreferencesUtils.getString(this, "water_txt"))) {
            Watermark.getInstance().show(this, SharedPreferencesUtils.getString(this, "water_txt"));
        }
        initView();
    }

    /**
     * Wraps each entity in a MessageItem with its own new SlideView, keeping the input order; an
     * empty input gives an empty list.
     */
    private List<MessageItem> ListMessageItem(List<FindDataEntity> data) {

        List<MessageItem> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            MessageItem item = new MessageItem();

            SlideView slideView = new SlideView(FindActivity.this, swipeFlag);

            item.setFindEntity(data.get(i));
            item.setSlideView(slideView);
            list.add(item);
        }
        return list;
    }

    private void initListView() {
        messageItems = new ArrayList<>();
        lvFind.setOnLoadListener(this);
        lvFind.setOnRefreshListener(this);
        // Set to the same 10 as page_size; it is a static field, so it applies to every
        // ListViewCompat.
        ListViewCompat.pageSize = 10;
    }

    private void initView() {
        tvTitle.setText(getString(R.string.find));
        llBack.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.release));
        // The right-hand title button opens FindReleaseActivity.
        tvRight.setOnClickListener(view -> startActivity(new Intent(FindActivity.this, FindReleaseActivity.class)));
        initListView();
        page = 1;
        // The first load uses DATA_SUCCESS, which creates the adapter that later load-more calls
        // notify.
        getFindData(page, page_size, DATA_SUCCESS);
        initRefresh();
        /**
         * 注册刷新列表的广播
         */
        registerBoradcastReceiver();

        // Runs after the title and buttons are set above, so it overrides them.
        if(isLiuxingdichan){
            tvTitle.setText("最新动态");
            llBack.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }
    }

    /**
     * state: 1 加载更多, DATA_FAILED 失败, DATA_SUCCESS 刷新, DATA_COMPLETE 加载完毕
     */
    private void getFindData(int page, int page_size, int state) {
        // One progress dialog is shown per request; the success, failure and network-disabled
        // paths each dismiss it.
        dialog.show();
        UrlManager urlManager = new UrlManager(this);
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String string) {
                dialog.dismiss();
                // An empty body ends handling here, before the version check and parsing.
                if (IsNullOrEmpty.isEmpty(string)) {
                    return;
                }
                checkVersion(string);
                // The body is parsed only when DealCode accepts the response.
                if (CodeException.DealCode(FindActivity.this, string)) {
                    try {
                        JSONObject obj = new JSONObject(string);
                        String dataString = obj.optString("data");
                        // The "data" field is read as a string and then mapped onto FindEntity
                        // with fastjson.
                        entity = JSON.parseObject(dataString, FindEntity.class);
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(FindActivity.this, string);
                        e.printStackTrace();
                    }
                    // Starts empty; the DATA_COMPLETE branch never fills it, so that branch
                    // reports a result size of 0.
                    List<FindDataEntity> list = new ArrayList<>();
                    switch (state) {
                        case DATA_FAILED:
                            dialog.dismiss();
                            Toast.makeText(FindActivity.this, getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
                            break;
                        case DATA_SUCCESS:
                            dialog.dismiss();
                            refreshFind.setRefreshing(false);
                            lvFind.onRefreshComplete();
                            // A refresh replaces the whole list: clear, refill from this page, and
                            // attach a newly built adapter.
                            messageItems.clear();
                            list = entity.getData();
                            List<MessageItem> item = ListMessageItem(list);
                            messageItems.addAll(item);
                            if(isLiuxingdichan){
                                liuXingAdapter = new FindLiuXingAdapter(FindActivity.this, messageItems);
                                lvFind.setAdapter(liuXingAdapter);
                                liuXingAdapter.notifyDataSetChanged();

                            }else{
                                adapter = new FindAdapter(FindActivity.this, messageItems);
                                lvFind.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                            // Reports how many items this page returned, for example 10 for a full
                            // page or 4 for a short last page.
                            lvFind.setResultSize(item.size());
                            break;
                        case DATA_COMPLETE:
                            dialog.dismiss();
                            lvFind.onLoadComplete();
                            lvFind.setResultSize(list.size());
                            if(isLiuxingdichan){
                                liuXingAdapter.notifyDataSetChanged();
                            }else{
                                adapter.notifyDataSetChanged();
                            }
                            Toast.makeText(FindActivity.this, getResources().getString(R.string.load_full), Toast.LENGTH_SHORT).show();
                            break;
                        // Load-more appends this page's items to the existing list and notifies
                        // the adapter the last refresh attached.
                        case 1:
                            dialog.dismiss();
                            list = entity.getData();
                            List<MessageItem> item1 = ListMessageItem(list);
                            lvFind.onLoadComplete();
                            messageItems.addAll(item1);
                            lvFind.setResultSize(item1.size());
                            if(isLiuxingdichan){
                                liuXingAdapter.notifyDataSetChanged();
                            }else{
                                adapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }
            }

            @Override
            public void success(InputStream inputStream, long l) {

            }
        };
        // For load-more, page is rolled back (a failed page 3 returns it to 2, so the next onLoad
        // requests 3 again); for a refresh, both refresh indicators are stopped instead.
        FailCallback failCallback = s -> {
            dialog.dismiss();
            if (state == 1) {
                FindActivity.this.page--;
                lvFind.onLoadComplete();
            } else {
                refreshFind.setRefreshing(false);
                lvFind.onRefreshComplete();
            }
            NetTool.showExceptionDialog(FindActivity.this, s);
        };
        // Shared request parameters plus page and page_size as decimal strings.
        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
        params.put("page", page + "");
        params.put("page_size", page_size + "");

        try {
            // If the network is disabled, the exception path dismisses the dialog and shows the
            // tip toast instead of sending.
            networkFactory.start(4098, urlManager.getFindData(), params, successfulCallback, failCallback, this);
            Log.i(TAG, urlManager.getFindData() + "&page=" + page + "&page_size=" + page_size);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    private void initRefresh() {
        // Swipe refresh reloads page 1 and, once entity has loaded, resets ListViewCompat's static
        // footer views to the "more" state so paging can resume.
        refreshFind.setOnRefreshListener(() -> {
            page = 1;
            getFindData(page, page_size, DATA_SUCCESS);
            if (entity != null) {
                ListViewCompat.isLoadFull = false;
                ListViewCompat.more.setVisibility(View.VISIBLE);
                ListViewCompat.loadFull.setVisibility(View.GONE);
                ListViewCompat.loading.setVisibility(View.GONE);
            }
        });

    }


    /**
     * @see ListViewCompat.OnRefreshListener#onRefresh()
     */
    @Override
    public void onRefresh() {
    }


    /**
     * @see ListViewCompat.OnLoadListener#onLoad()
     */
    @Override
    public void onLoad() {
        // Called by ListViewCompat when more rows are wanted; requests the next page with state 1.
        page += 1;
        getFindData(page, page_size, 1);
    }

    /**
     * 广播接收器 刷新列表
     * 动态加载BroadcastReceiver
     */
    /*动态注册*/
    BroadcastReceiver myRevicer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // "refreshAction" is the only action registered for this receiver; it reloads page 1
            // and clears Global.Back_refresh.
            if (action.equals("refreshAction")) {
                page = 1;
                getFindData(page, page_size, DATA_SUCCESS);
                Global.Back_refresh = false;
            }
        }
    };

    /*动态注册*/
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refreshAction");
        //注册广播
        registerReceiver(myRevicer, myIntentFilter);
    }

    /**
     * If both Global.Back_Top and refreshUI are set, page 1 is requested twice, once for each
     * flag.
     */
    protected void onResume() {
        super.onResume();
        isTop = true;  // 页面处于顶层
        if (Global.Back_Top) {
            page = 1;
            getFindData(page, page_size, DATA_SUCCESS);
            Global.Back_Top = false;
        }
        if (refreshUI) {
            page = 1;
            getFindData(page, page_size, DATA_SUCCESS);
            refreshUI = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initView, so it must pair with that single
        // registration.
        super.onDestroy();
        /*销毁广播*/
        unregisterReceiver(myRevicer);
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second press within 2000 ms exits: presses at t and t+1500 quit, while a press at
            // t+2500 shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {

                // Stops LocationService and location updates before finishing.
                stopService(new Intent(this, LocationService.class));
                stopLocation();
                finish();
            }

            // The back press is consumed in both branches, so the default back handling never
            // runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
