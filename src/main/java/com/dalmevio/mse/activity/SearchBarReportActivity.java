/*
 * Shows a four-pane report: a title corner, a column header that scrolls sideways, a row header
 * that scrolls up and down, and a data grid, all rebuilt from one network response. init reads the
 * stored token and base URI plus the intent's "uri" and "mappost" extras, then calls
 * getReportData. getReportData merges the condition map into the shared URL parameters and posts
 * the request. Its success callback builds the search bar from the response's "SearchBar" array
 * through initSearchBar, then replaces the four panes through ReportView. Condition widgets write
 * into the shared map, and onActivityResult updates that map and a label before requesting the
 * data again.
 */
package com.dalmevio.mse.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.controlview.KeyWordSearchView;
import com.dalmevio.mse.controlview.MoreView;
import com.dalmevio.mse.definewidget.DefineBoundView;
import com.dalmevio.mse.definewidget.DefineCalendarView;
import com.dalmevio.mse.definewidget.DefineCommunitySelectView;
import com.dalmevio.mse.definewidget.DefineDepartmentSelectView;
import com.dalmevio.mse.definewidget.DefineKeyWordSelect;
import com.dalmevio.mse.definewidget.DefineMultiSelect;
import com.dalmevio.mse.definewidget.DefineRegionSelectView;
import com.dalmevio.mse.definewidget.DefineSinglePicker;
import com.dalmevio.mse.definewidget.DefineSingleSelect;
import com.dalmevio.mse.definewidget.DefineUserSelectView;
import com.dalmevio.mse.entity.ReportDataEntity;
import com.dalmevio.mse.entity.ReportEntity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.service.SelectCallBack;
import com.dalmevio.mse.ui.dialog.LoadingDialog;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchBarReportActivity extends Activity {

    private String TAG = "SearchBarReportActivity";
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.line_array_img_left)
    LinearLayout linArrayImgTitleLeft;
    @BindView(R.id.line_array_img_right)
    LinearLayout linArrayImgTitleright;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_searchbar)
    LinearLayout llSearchbar;
    /**
     * Widget descriptions parsed from the latest response's SearchBar array, replaced on every
     * successful response. An index into this list is also the position passed to MoreView and
     * KeyWordSearchView.
     */
    List<WidgetEntity> searchbarentities;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_cols)
    LinearLayout llCols;
    @BindView(R.id.hsc_cols)
    ZHscrollview hscCols;
    @BindView(R.id.ll_rows)
    LinearLayout llRows;
    @BindView(R.id.sc_rows)
    ZVscrollview scRows;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.hsc_data)
    ZHscrollview hscData;
    @BindView(R.id.sc_data)
    ZVscrollview scData;
    private Handler handler;
    LoadingDialog dialog;


    /**
     * Both values come from the "token" preferences, and init finishes the activity when either is
     * empty.
     */
    private String token, baseUrl;
    // Request parameters set by the search bar conditions
    private HashMap<String, String> map;
    /**
     * Title bar helper built in init; every condition widget receives it.
     */
    private InitNavigation initNavigation;
    /**
     * Screen width in pixels minus 100dp; initSearchBar divides it evenly among the condition
     * widgets.
     */
    private int width;
    // "More" condition items
    private MoreView[] moreViews;
    // Search View
    private KeyWordSearchView[] keyWordSearchViews;
    /**
     * Data part of the parsed response; when it is null, the previous panes stay in place.
     */
    private ReportDataEntity entity;
    private ReportEntity reportEntity;
    /**
     * Condition labels keyed by widget id, so onActivityResult can update the label of the widget
     * that returned a value. Only the selector, keyword-select, bound and calendar widgets are
     * registered here; More, SinglePicker and KeywordSearch entries are not.
     */
    private Map<String, TextView> mMapView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the title is removed and
        // fullscreen is set ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchbar_report);
        // Binds the injected views; init uses them, so it must run after this.
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        SharedPreferences sp = getSharedPreferences("token", 0);
        dialog = new LoadingDialog(this);
        // The stored "baseuri" prefix is joined with the relative "uri" extra supplied by the
        // caller.
        baseUrl = sp.getString("baseuri", "") + getIntent().getStringExtra("uri");
        token = sp.getString("token", "");
        map = new HashMap<String, String>();
        // The caller's "mappost" extra becomes the condition map. When the extra is absent, map is
        // null; getReportData tolerates that, and initSearchBar replaces it with a new map.
        map = (HashMap<String, String>) getIntent().getSerializableExtra("mappost");
        if (!IsNullOrEmpty.isEmpty(token) && !IsNullOrEmpty.isEmpty(baseUrl)) {
            getReportData();//请求数据
        } else {
            finish();
        }
        // Link the header and data areas so they scroll together horizontally and vertically
        hscCols.setRelativeHviwe(hscData);
        // Each pair is linked in both directions, so dragging either side moves the other and row
        // labels stay aligned with their data rows.
        hscData.setRelativeHviwe(hscCols);
        scRows.setRelativeView(scData);
        scData.setRelativeView(scRows);
        llBack.setOnClickListener(v -> finish());
        // The search button resends the request with the current condition map.
        llSearch.setOnClickListener(v -> getReportData());
        // Example: if dip2px returns 300 for 100dp, a 1080-pixel display leaves 780 pixels for the
        // search bar.
        width = getWindowManager().getDefaultDisplay().getWidth() - DisplayUtil.dip2px(this,100);
        initNavigation = new InitNavigation(this, llBack, linArrayImgTitleLeft, null, null, null, linArrayImgTitleright, null, map, null, tvLine);// 标题栏

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A true Global.Back_refresh triggers one refetch when the screen returns; clearing the
        // flag keeps later resumes from refetching.
        if (Global.Back_refresh) {
            getReportData();//请求数据
            Global.Back_refresh = false;
        }
    }

    /**
     * Puts every condition entry into the map returned by URLParams, shows the loading dialog and
     * starts the request. The results arrive through the two callbacks below, and both of them
     * dismiss the dialog.
     */
    private void getReportData() {
        NetworkFactory networkFactory = OkhttpFactory.getInstance();

        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(final String arg0) {
                // A null body is dropped before any parsing.
                if (arg0 == null) {
                    return;
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                try {
                    JSONObject json = new JSONObject(arg0);
                    // A missing SearchBar key, or one that is not an array, gives null here.
                    JSONArray array = json.optJSONArray("SearchBar");
                    searchbarentities = JsonPaser.parseWidget(array);
                    // A null or empty list hides the bar; otherwise initSearchBar rebuilds the bar
                    // from scratch on every response.
                    if (searchbarentities != null && searchbarentities.size() > 0) {
                        initSearchBar();
                    } else {
                        llSearchbar.setVisibility(View.GONE);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // The whole body is parsed again as a report, whose data carries the title, column
                // headers, row headers and cell grid.
                reportEntity = JsonPaser.parseReport(SearchBarReportActivity.this, arg0);
                entity = reportEntity.getData();
                if (entity == null) {
                    return;
                }
                // One ReportView builds all four panes from the same data entity.
                ReportView reportView = new ReportView(SearchBarReportActivity.this, entity);

                // Each pane is cleared before its new view is added, so a refetch replaces the old
                // report instead of stacking on it.
                llTitle.removeAllViews();
                llTitle.addView(reportView.LeftTopView(entity.getTitle()));

                llCols.removeAllViews();
                llCols.addView(reportView.RightTopView(entity.getCols()));

                llRows.removeAllViews();
                llRows.addView(reportView.LeftBottomView(entity.getRows()));

                // Only the data grid can throw JSONException. On failure the grid stays empty, the
                // three header panes keep their new content, and an error dialog shows the
                // message.
                llData.removeAllViews();
                try {
                    llData.addView(reportView.RightBottomView());
                } catch (final JSONException e) {
                    NetTool.showExceptionDialog(SearchBarReportActivity.this, e.getMessage());
                    e.printStackTrace();
                }
            }

            // Stream responses are not used by this request.
            @Override
            public void success(InputStream inputStream, long l) {
            }
        };

        // Any failure dismisses the loading dialog and shows a short toast; the panes keep the
        // last report.
        FailCallback failCallback = msg -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(SearchBarReportActivity.this, getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
        };
        // Example: shared params {a=1} and conditions {a=2, b=3} send a=2 and b=3, because the
        // condition values are put last.
        HashMap<String, String> hashMap = URLParams.INSTANCE.getUrlParams();
        if (map != null && map.size() > 0) {
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String v = map.get(key);
                hashMap.put(key, v);
            }
        }
        // The dialog is shown before the request starts. When start throws the network-disabled
        // exception, the dialog is dismissed here instead of in a callback.
        dialog.show();
        try {
            // Starts the request with type code 4098, the merged parameters, the two callbacks and
            // this activity as context.
            networkFactory.start(4098, baseUrl, hashMap, successfulCallback, failCallback, SearchBarReportActivity.this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }




    /**
     * Rebuilds the search bar with one centred horizontal cell per widget entity, each cell at
     * least width divided by the entity count wide. The widget class is chosen by the entity's
     * widget name. Every widget gets the shared condition map and the title bar helper. An unknown
     * name produces an empty cell.
     */
    private void initSearchBar() throws JSONException {
        //一、 初始化 条件项布局，隐藏项布局
        //初始化 条件map
        if (map == null) {
            map = new HashMap<String, String>();
        }
        //条件项集合
        mMapView = new HashMap<String, TextView>();
        // Both arrays are sized to the entity count and indexed by entity position, so
        // onActivityResult can reach a KeywordSearch view by the position it returns; slots for
        // other widget kinds stay null.
        moreViews = new MoreView[searchbarentities.size()];
        keyWordSearchViews = new KeyWordSearchView[searchbarentities.size()];
        if (searchbarentities == null || searchbarentities.size() <= 0) {
            llSearchbar.setVisibility(View.GONE);
            return;
        }
        llSearchbar.setVisibility(View.VISIBLE);
        llSearchbar.removeAllViews();
        //二、判断 每一个 不同的 条件项显示
        int width_single = width/searchbarentities.size();
        for (int i = 0; i < searchbarentities.size(); i++) {
            LinearLayout linearLayout=new LinearLayout(SearchBarReportActivity.this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setMinimumWidth(width/searchbarentities.size());
            linearLayout.removeAllViews();
            WidgetEntity we = searchbarentities.get(i);
            // Names are compared exactly and case-sensitively, and the first matching branch wins.
            if (we.getWidget().equals("CommunitySelect")) {
                DefineCommunitySelectView communitySelect = new DefineCommunitySelectView(this, we, width_single, false, "", "", map, initNavigation, 0, true);
                linearLayout.addView(communitySelect);
                mMapView.put(we.getId(), communitySelect);
            }else if (searchbarentities.get(i).getWidget().equals("DepartmentSelect")) {
                DefineDepartmentSelectView departmentSelect = new DefineDepartmentSelectView(this, we, width_single, false, "", "", map, initNavigation, 0, true);
                linearLayout.addView(departmentSelect);
                mMapView.put(we.getId(), departmentSelect);
            }else if (searchbarentities.get(i).getWidget().equals("UserSelect")) {
                DefineUserSelectView userSelect = new DefineUserSelectView(this, we, width_single, false, "", "", map, initNavigation, 0, true);
                linearLayout.addView(userSelect);
                mMapView.put(we.getId(), userSelect);
            } else if (searchbarentities.get(i).getWidget().equals("KeywordSelect")) {//模糊搜索
                DefineKeyWordSelect keyWordSelect = new DefineKeyWordSelect(this, we, width_single, false, "", "", map, initNavigation, 0, true);
                linearLayout.addView(keyWordSelect);
                mMapView.put(we.getId(), keyWordSelect);
            } else if (searchbarentities.get(i).getWidget().equals("SingleSelect")) {//单选
                DefineSingleSelect defineSingleSelect = new DefineSingleSelect(this, we, width_single, false, "", "", map, initNavigation, 0, true);
                linearLayout.addView(defineSingleSelect);
                mMapView.put(we.getId(), defineSingleSelect);
            } else if (searchbarentities.get(i).getWidget().equals("MultiSelect")) {//多选
                DefineMultiSelect defineMultiSelect = new DefineMultiSelect(this, we, width_single, false, "", "", map, initNavigation, 0, true);
                linearLayout.addView(defineMultiSelect);
                mMapView.put(we.getId(), defineMultiSelect);
            } else if (searchbarentities.get(i).getWidget().equals("RegionSelect")) {//区域
                DefineRegionSelectView defineRegionSelect = new DefineRegionSelectView(this, we, width_single, false, "", "", map, initNavigation, 0, true);
                linearLayout.addView(defineRegionSelect);
                mMapView.put(we.getId(), defineRegionSelect);
            } else if (searchbarentities.get(i).getWidget().equals("Bound")) {
                DefineBoundView defineBoundView = new DefineBoundView(this, we, width_single, false, "", "", map, initNavigation, 0, true);
                linearLayout.addView(defineBoundView);
                mMapView.put(we.getId(), defineBoundView);
            } else if (searchbarentities.get(i).getWidget().equals("Calendar")) {//日历
                // The selection callback does nothing, so picking a date does not by itself
                // refetch the report.
                DefineCalendarView defineCalendarView = new DefineCalendarView(this, we, width_single, false, map, new SelectCallBack() {
                    @Override
                    public void onSelectedRefresh() {

                    }
                }, initNavigation, "", "", 0, true, false, null);
                defineCalendarView.setGravity(Gravity.CENTER);
                linearLayout.addView(defineCalendarView);
                mMapView.put(we.getId(), defineCalendarView);
            } else if (searchbarentities.get(i).getWidget().equals("SinglePicker")) {
                // The picker is not registered in mMapView, so onActivityResult cannot update its
                // label.
                linearLayout.addView(new DefineSinglePicker(this, we, width_single, map, new SelectCallBack() {
                    @Override
                    public void onSelectedRefresh() {

                    }
                }, false, initNavigation, "", "", 0, true, false, null));
            } else if (searchbarentities.get(i).getWidget().equals("More")) {
                // MoreView receives its own position and the whole entity list rather than a
                // single entity.
                moreViews[i] = new MoreView(this, 0, i, searchbarentities, map, "", false, R.color.font_text);//更多
                linearLayout.addView(moreViews[i]);
            } else if (searchbarentities.get(i).getWidget().equals("KeywordSearch")) {//模糊搜索
                // The instance is kept so onActivityResult can refresh its text; the view it
                // returns is what joins the cell.
                keyWordSearchViews[i] = new KeyWordSearchView(SearchBarReportActivity.this, i, searchbarentities, map, initNavigation);
                linearLayout.addView(keyWordSearchViews[i].initKeyWordSearchView());
            }
            llSearchbar.addView(linearLayout);

            // Separators go only between cells: n entities get n-1 dividers, each 1 pixel wide and
            // 20dp high.
            if(i<searchbarentities.size()-1) {
                TextView tv = new TextView(SearchBarReportActivity.this);
                tv.setWidth(1);
                tv.setBackgroundResource(R.color.lineColor);
                tv.setHeight(DisplayUtil.dip2px(this,20));
                tv.setBackgroundResource(R.color.gray);
                llSearchbar.addView(tv);
            }
        }
    }


    /**
     * Handles values returned by condition screens. A result flagged isSearch comes from keyword
     * search: with request INTENT_SEND and result FUZZY_QUERY_RESULT, the view at the returned
     * position shows the value. Any other result recolors the label for its id: main colour with a
     * value, normal text with only a name, and the secondary colour with the placeholder. Both
     * paths store the json extra under id and refetch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data changes nothing.
        if (data == null) {
            return;
        }
        int i = 0;
        boolean isSearch = data.getBooleanExtra("isSearch", false);
        String value = data.getStringExtra("value");
        String id = data.getStringExtra("id");
        String jsonObject = data.getStringExtra("json");
        String name = data.getStringExtra("name");
        String placeHolder = data.getStringExtra("placeHolder");
        if (isSearch) {
            String position = data.getStringExtra("position");
            if (!IsNullOrEmpty.isEmpty(position)) {
                // position arrives as a string; a missing or empty position means index 0.
                i = Integer.parseInt(position);
            }
            if (requestCode == Global.INTENT_SEND && resultCode == Global.FUZZY_QUERY_RESULT) {

                if (isSearch && !IsNullOrEmpty.isEmpty(value)) {
                    // A value of ":" alone is treated as cleared and shown as empty text.
                    if (!value.equals(":")) {
                        keyWordSearchViews[i].refreshView(value);
                    } else {
                        keyWordSearchViews[i].refreshView("");
                    }
                }
                // The json extra is stored as-is, even when null, and replaces any earlier
                // condition for this id.
                map.put(id, jsonObject);

                getReportData();//请求数据
            }
        } else {
            // This path needs an id and a built label map; without them the result is ignored and
            // nothing is refetched.
            if (!IsNullOrEmpty.isEmpty(id) && mMapView != null) {
                if (!IsNullOrEmpty.isEmpty(value)) {
                    mMapView.get(id).setText(value);
                    mMapView.get(id).setTextColor(getResources().getColor(R.color.main_color));
                } else if (!IsNullOrEmpty.isEmpty(name)) {
                    mMapView.get(id).setText(name);
                    mMapView.get(id).setTextColor(getResources().getColor(R.color.font_text));
                } else {
                    mMapView.get(id).setText(placeHolder);
                    mMapView.get(id).setTextColor(getResources().getColor(R.color.font_text2));
                }
                map.put(id, jsonObject);
                getReportData();//请求数据
            }
        }

    }
}
