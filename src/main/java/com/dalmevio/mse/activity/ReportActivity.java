/*
 * Shows a report fetched over the network as four panes: a title corner, column headers, row
 * headers and the data grid. init reads the target URL and extra post parameters from the
 * launching intent and resolves relative URLs against a stored base. It then starts the request
 * and wires the paired scroll views and the two buttons. getReportData merges shared URL params
 * with the intent's map, and its success callback parses the JSON and rebuilds each pane through
 * ReportView. The parsed entity is kept so the search button can later run the report's action.
 */
package com.dalmevio.mse.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.ReportDataEntity;
import com.dalmevio.mse.entity.ReportEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.view.ReportView;
import com.dalmevio.mse.view.ZHscrollview;
import com.dalmevio.mse.view.ZVscrollview;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ReportActivity extends Activity {

    private String TAG = "ReportActivity";
    private ReportEntity reportEntity;
    /**
     * Both fields are set by each successful parse; entity stays null until the first report
     * arrives, which is why the search click checks it.
     */
    private ReportDataEntity entity;

    @InjectView(R.id.hsc_cols)
    ZHscrollview hscCols;
    @InjectView(R.id.sc_rows)
    ZVscrollview scRows;
    @InjectView(R.id.hsc_data)
    ZHscrollview hscData;
    @InjectView(R.id.sc_data)
    ZVscrollview scData;
    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.ll_title)
    LinearLayout llTitle;
    @InjectView(R.id.ll_cols)
    LinearLayout llCols;
    @InjectView(R.id.ll_rows)
    LinearLayout llRows;
    @InjectView(R.id.ll_data)
    LinearLayout llData;

    private Handler handler;
    private String url;
    private Map<String, String> mapPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android rejects window feature requests once content has been added, so this must come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Fields are bound here, before init, because init touches every injected view.
        ButterKnife.inject(this);
        init();
        // Message what 0 shows the failure toast. What 1 treats obj as the JSON string and renders
        // it the same way the network success callback does. Other codes are ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        Toast.makeText(ReportActivity.this, getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        reportEntity = JsonPaser.parseReport(ReportActivity.this, (String) msg.obj);
                        entity = reportEntity.getData();
                        ReportView reportView = new ReportView(ReportActivity.this, entity);

                        // Each pane is emptied before its new view is added, so a repeated render
                        // replaces its content rather than stacking it.
                        llTitle.removeAllViews();
                        llTitle.addView(reportView.LeftTopView(entity.getTitle()));

                        llCols.removeAllViews();
                        llCols.addView(reportView.RightTopView(entity.getCols()));


                        llRows.removeAllViews();
                        llRows.addView(reportView.LeftBottomView(entity.getRows()));

                        llData.removeAllViews();
                        try {
                            llData.addView(reportView.RightBottomView());
                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(ReportActivity.this,e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    private void init() {
        url = getIntent().getStringExtra("uri");
        mapPost = (Map<String, String>) getIntent().getSerializableExtra("mappost");
        // A URL without an http prefix is treated as relative: with stored baseuri B and extra
        // "/r", the request goes to B + "/r". A URL starting with http, including https, is used
        // unchanged.
        if (!IsNullOrEmpty.isEmpty(url) && !url.startsWith("http")) {
            url = getSharedPreferences("token", MODE_PRIVATE).getString("baseuri", "") + url;
        }
        // finish() does not return early, so the views below are still wired even when the
        // activity closes for lack of a URL.
        if (!IsNullOrEmpty.isEmpty(url)) {
            getReportData(url);
        } else {
            finish();
        }

        // Each pair is linked in both directions: the column header with the data in the
        // horizontal views, and the row header with the data in the vertical ones.
        hscCols.setRelativeHviwe(hscData);
        hscData.setRelativeHviwe(hscCols);

        scRows.setRelativeView(scData);
        scData.setRelativeView(scRows);

        tvBack.setText("返回");
        tvSearch.setText("搜索");

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // report data may not be loaded yet
                if (entity != null && entity.getAction() != null) {
                    // Runs the report's action, handing it the search view and the intent's post
                    // map.
                    ActionUtil actionUtil = new ActionUtil(ReportActivity.this, entity.getAction(), tvSearch, null, mapPost, null);
                    actionUtil.ActionClick();
                }

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Sends the request through the OkHttp-backed factory, passing this activity as the last
     * argument. On success it renders the four panes; on failure it shows the failure toast.
     */
    private void getReportData(String url) {
        NetworkFactory network = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String s) {
                // A null body is ignored. A parse result without data also returns before any pane
                // is cleared, so the previous display stays.
                if (s != null) {
                    reportEntity = JsonPaser.parseReport(ReportActivity.this, s);
                    if (reportEntity == null || reportEntity.getData() == null) {
                        return;
                    }
                    entity = reportEntity.getData();
                    ReportView reportView = new ReportView(ReportActivity.this, entity);

                    llTitle.removeAllViews();
                    llTitle.addView(reportView.LeftTopView(entity.getTitle()));

                    llCols.removeAllViews();
                    llCols.addView(reportView.RightTopView(entity.getCols()));


                    llRows.removeAllViews();
                    llRows.addView(reportView.LeftBottomView(entity.getRows()));

                    llData.removeAllViews();
                    try {
                        // RightBottomView can throw JSONException. The data pane was already
                        // cleared, so it stays empty while the dialog shows the message.
                        llData.addView(reportView.RightBottomView());
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(ReportActivity.this,e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void success(InputStream inputStream, long l) {

            }
        };
        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String s) {
                Toast.makeText(ReportActivity.this, getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
            }
        };

        // Intent entries are added after the shared params, so on a duplicate key the intent's
        // value wins.
        HashMap<String, String> hashMap = URLParams.INSTANCE.getUrlParams();
        if (mapPost != null) {
            hashMap.putAll(mapPost);
        }
        try {
            // The network layer may refuse to start with DalmevioNetworkDisableException, which
            // shows the tip toast instead of the failure message.
            network.start(4098, url, hashMap, successfulCallback, failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            Toast.makeText(ReportActivity.this, getString(R.string.tip), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
