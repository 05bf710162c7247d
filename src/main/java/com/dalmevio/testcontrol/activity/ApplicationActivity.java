package com.dalmevio.testcontrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.ExpandableListAdapter;
import com.dalmevio.testcontrol.api.EallApi;
import com.dalmevio.testcontrol.api.UrlManager;
import com.dalmevio.testcontrol.entity.ApplicationEntity;
import com.dalmevio.testcontrol.entity.MenuEntity;
import com.dalmevio.testcontrol.exception.DalmevioJSONException;
import com.dalmevio.testcontrol.exception.DalmevioNetworkDisableException;
import com.dalmevio.testcontrol.exception.DalmevioServiceException;
import com.dalmevio.testcontrol.module.parser.ApplicationParser;
import com.dalmevio.testcontrol.service.LocationService;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.dalmevio.testcontrol.util.NetTool;
import com.dalmevio.testcontrol.view.NLPullRefreshView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用界面
 *
 */

public class ApplicationActivity extends BaseActivity {
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.expandlist)
    ExpandableListView expandlist;

    EallApi api;
    List<ApplicationEntity> entity;
    private ExpandableListAdapter adapter;
    @InjectView(R.id.refresh_mylist)
    NLPullRefreshView refreshMylist;
    private String TAG = "ApplicationActivity";
    private Handler handler;

    // 刷新消息处理器
    private Handler handler_refresh = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    refreshMylist.finishRefresh();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application);
        ButterKnife.inject(this);
        initTitleBar(getString(R.string.application));
        llBack.setVisibility(View.GONE);
        expandlist.setGroupIndicator(null);
        getApplicationData();
        initRefresh(); //下拉刷新
        expandlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                ActionUtil actionUtil = new ActionUtil(ApplicationActivity.this, ((MenuEntity) entity.get(groupPosition).getMenu().get(childPosition)).getAction(),
                        expandlist, handler, null, null, ((MenuEntity) entity.get(groupPosition).getMenu().get(childPosition)).getName());
                actionUtil.ActionClick();
                return false;
            }
        });
        expandlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                return false;
            }
        });
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0://失败提示
                        Toast.makeText(ApplicationActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                        break;
                    case 2://成功
                        dialog.dismiss();
                        // 通知下拉刷新完成
                        handler_refresh.sendEmptyMessage(1);
                        // 将适配器数据绑定在ExpandableListView上
                        adapter = new ExpandableListAdapter(ApplicationActivity.this, entity);
                        expandlist.setAdapter(adapter);
                        if (entity.size() > 0) {
                            expandlist.expandGroup(0);
                        }
                        break;
                }
            }
        };
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        refreshMylist.setRefreshListener(new NLPullRefreshView.RefreshListener() {
            @Override
            public void onRefresh(NLPullRefreshView main) {
                if (entity != null) {
                    getApplicationData();
                }
            }
        });
    }

    /**
     * 获取应用数据
     */
    private void getApplicationData() {
        dialog.show();
        api = new EallApi(this);
        UrlManager urlManager = new UrlManager(ApplicationActivity.this);
        if (entity == null) entity = new ArrayList<ApplicationEntity>();
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String successData) {
                if (successData != null) {
                    try {
                        checkVersion(successData);
                        entity = new ApplicationParser().parserList(successData);
                        dialog.dismiss();
                        api.closeHttpClient();
                        // 通知下拉刷新完成
                        handler_refresh.sendEmptyMessage(1);
                        // 将适配器数据绑定在ExpandableListView上
                        adapter = new ExpandableListAdapter(ApplicationActivity.this, entity);
                        expandlist.setAdapter(adapter);
                        if (entity.size() > 0) {
                            expandlist.expandGroup(0);
                        }
                    } catch (DalmevioJSONException e) {
                        NetTool.showExceptionDialog(ApplicationActivity.this, e.getMessage());
                        e.printStackTrace();
                    } catch (DalmevioServiceException e) {
                        NetTool.showExceptionDialog(ApplicationActivity.this, e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void success(InputStream inputStream, long contentLength) {

            }
        };

        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String failMsg) {
                dialog.dismiss();
                Toast.makeText(ApplicationActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        };


        try {
            networkFactory.start(4097, urlManager.getMenu(), null, successfulCallback, failCallback);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            NetTool.showExceptionDialog(this, e.getMessage());
            e.printStackTrace();
        }
    }


    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                loginoutIm();
                // 停止服务
                Intent locationService = new Intent(this, LocationService.class);
                stopService(locationService);
                stopLocation();
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
