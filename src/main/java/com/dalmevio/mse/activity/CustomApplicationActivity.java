/*
 * Loads the user's customizable menu groups from the server into an expandable list, lets the user
 * pick entries through CustomApplicationAdapter, and posts the picks back. A successful post
 * closes the screen. getApplicationData runs on create and again on each pull-to-refresh. Every
 * outcome of a load dismisses the loading dialog and sends message 1 to handler_refresh, which
 * ends the pull animation. The shared entity list and adapter are replaced only when a response
 * carries non-empty data. Child clicks and the submit button both read that current state.
 */
package com.dalmevio.mse.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.adapter.CustomApplicationAdapter;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.entity.ApplicationEntity;
import com.dalmevio.mse.entity.MenuEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.NLPullRefreshView;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.dalmevio.mse.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制办公桌的界面
 */

public class CustomApplicationActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Groups backing the list; child clicks index into it by group and child position, so it must
     * match what the adapter shows.
     */
    List<ApplicationEntity> entity;
    private String TAG = "CustomApplicationActivity";
    /**
     * Stops the pull-to-refresh animation on the main thread when message 1 arrives; any other
     * message code is ignored.
     */
    private Handler handler_refresh = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                refreshMylist.finishRefresh();
            }
        }
    };
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.refresh_mylist)
    NLPullRefreshView refreshMylist;
    @BindView(R.id.expandlist)
    ExpandableListView expandlist;
    private CustomApplicationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dalmevio.mse.R.layout.activity_application);
        ButterKnife.bind(this);
        initTitleBar(getString(com.dalmevio.mse.R.string.cusdesk));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(com.dalmevio.mse.R.string.submit));
        // Does nothing until a load has built an adapter, so tapping submit before data arrives
        // sends no request; getSelected supplies the define_ids value.
        tvRight.setOnClickListener((v) -> {
            if (adapter != null) {
                saveData(new UrlManager(this).saveCustomMenu(), adapter.getSelected());
            }
        });
        expandlist.setGroupIndicator(null);
        getApplicationData();
        initRefresh();
        // Runs the action of the tapped MenuEntity, using its name as the label; returning false
        // leaves the click unconsumed.
        expandlist.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            new ActionUtil(CustomApplicationActivity.this, ((MenuEntity) entity.get(groupPosition).getMenu().get(childPosition)).getAction(),
                    expandlist, null, null, ((MenuEntity) entity.get(groupPosition).getMenu().get(childPosition)).getName()).ActionClick();
            return false;
        });
        // Returning false keeps the list's default expand and collapse behavior on group taps.
        expandlist.setOnGroupClickListener((parent, v, groupPosition, id) -> false);
    }


    private void initRefresh() {
        refreshMylist.setRefreshListener((view) -> {
            // entity is set non-null at the start of the first load, so once onCreate has run,
            // every pull triggers a reload, even if that first request failed.
            if (entity != null) {
                getApplicationData();
            }
        });
    }

    private void getApplicationData() {
        dialog.show();
        UrlManager urlManager = new UrlManager(this);
        // Created before the request so the refresh check above passes while the first response is
        // still pending.
        if (entity == null) entity = new ArrayList<ApplicationEntity>();
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback succfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                dialog.dismiss();
                // Sent before any parsing, so the pull animation stops even when the body is null
                // or rejected.
                handler_refresh.sendEmptyMessage(1);
                if (result == null) {
                    return;
                }
                //status码的判断
                if (CodeException.DealCode(CustomApplicationActivity.this, result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // With an empty "data" field the previous list and adapter stay in place;
                        // otherwise the whole result is reparsed and a new adapter replaces the
                        // old one. For example, a response with three groups expands only group 0.
                        if (!IsNullOrEmpty.isEmpty(jsonObject.optString("data"))) {
                            entity = JsonPaser.parseApplication(CustomApplicationActivity.this, result);
                            adapter = new CustomApplicationAdapter(CustomApplicationActivity.this, entity);
                            expandlist.setAdapter(adapter);
                            if (entity.size() > 0) {
                                expandlist.expandGroup(0);
                            }
                        }
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(CustomApplicationActivity.this, e.getMessage());
                        e.printStackTrace();
                    }

                }
                checkVersion(result);
            }

            // Stream responses are ignored; this screen only handles string bodies.
            @Override
            public void success(InputStream bodyBytes, long responseLength) {

            }
        };
        // The failure path does the same cleanup as success, so neither the dialog nor the pull
        // animation is left running.
        FailCallback failCallback = (message) -> {
            dialog.dismiss();
            handler_refresh.sendEmptyMessage(1);
            NetTool.showExceptionDialog(this, message);
        };
        try {
            networkFactory.start(4098, urlManager.getCustomMenu(), URLParams.INSTANCE.getUrlParams(), succfulCallback, failCallback, this);
            Log.i(TAG, urlManager.getCustomMenu());
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            handler_refresh.sendEmptyMessage(1);
            ToastUtils.showToast(getResources().getString(com.dalmevio.mse.R.string.tip));
            e.printStackTrace();
        }
    }

    private void saveData(String url, String define_ids) {
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback succfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                if (result == null) {
                    return;
                }
                //status码的判断
                if (CodeException.DealCode(CustomApplicationActivity.this, result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The screen closes only when DealCode accepts the body and its code is 0;
                        // any other code keeps the user here with the selection intact.
                        if (jsonObject.optInt("code") == 0) {
                            finish();
                        }
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(CustomApplicationActivity.this, result);
                        e.printStackTrace();
                    }

                }
                checkVersion(result);
            }

            @Override
            public void success(InputStream bodyBytes, long responseLength) {

            }
        };
        // Saving starts no dialog or pull animation, so on failure the callback only reports the
        // message.
        FailCallback failCallback = (message) -> NetTool.showExceptionDialog(this, message);
        try {
            HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
            // The selection travels as a define_ids entry in the parameter map; the logged URL
            // below is only for the log.
            params.put("define_ids", define_ids);
            networkFactory.start(4098, url, params, succfulCallback, failCallback, this);
            Log.i(TAG, url + "&define_ids=" + define_ids);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(com.dalmevio.mse.R.string.tip));
            e.printStackTrace();
        }
    }
}
