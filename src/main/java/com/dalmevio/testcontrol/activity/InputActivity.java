/*
 * Builds a data-driven input form: it fetches a form description from the address passed in the
 * "uri" intent extra, parses it into navigation data and a list of rows, and adds one horizontal
 * row per entry to a container. Each widget writes its value into a shared map under the widget
 * id, and every change is pushed to the navigation helper through updateMap. Picker widgets open
 * other screens; their results come back through onActivityResult, or through a "choosehouse"
 * broadcast, and are written into the stored view and the map. Server replies to actions arrive on
 * the Handler as message codes 212, 202 and 206.
 */
package com.dalmevio.testcontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.api.EallApi;
import com.dalmevio.testcontrol.controlview.ActionButton;
import com.dalmevio.testcontrol.controlview.BaseButton;
import com.dalmevio.testcontrol.controlview.BoundView;
import com.dalmevio.testcontrol.controlview.CalendarView;
import com.dalmevio.testcontrol.controlview.ChooseView;
import com.dalmevio.testcontrol.controlview.CommunitySelectView;
import com.dalmevio.testcontrol.controlview.DepartmentSelectView;
import com.dalmevio.testcontrol.controlview.EditView;
import com.dalmevio.testcontrol.controlview.HourMinuteView;
import com.dalmevio.testcontrol.controlview.KeywordSelectView;
import com.dalmevio.testcontrol.controlview.MapLocationView;
import com.dalmevio.testcontrol.controlview.MultiSelectView;
import com.dalmevio.testcontrol.controlview.PasswordView;
import com.dalmevio.testcontrol.controlview.RadioView;
import com.dalmevio.testcontrol.controlview.RegionSelectView;
import com.dalmevio.testcontrol.controlview.RoomCodeView;
import com.dalmevio.testcontrol.controlview.SingleSelectView;
import com.dalmevio.testcontrol.controlview.UserSelectView;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.entity.DetailDataEntity;
import com.dalmevio.testcontrol.entity.NavigationEntity;
import com.dalmevio.testcontrol.entity.TestEntity;
import com.dalmevio.testcontrol.entity.TestViewEntity;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.module.EallIp;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.dalmevio.testcontrol.util.DisplayUtil;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.JsonPaser;
import com.dalmevio.testcontrol.util.NetTool;
import com.dalmevio.testcontrol.view.XToast;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that renders the form and gathers its values. It depends on the inherited dialog and on
 * the location helpers startLocation, stopLocation, getLatitude and getLongitude.
 */
public class InputActivity extends BaseActivity {
    private String TAG = "InputActivity";
    private String uri;
    private InitNavigation initNavigation;
    /**
     * Form rows parsed from the server reply. Each row has a title, an optional gap text and a
     * list of widgets.
     */
    private List<TestViewEntity> entity;
    /**
     * Full parsed reply; its data list and navigation part are copied into entity and
     * navigationEntity.
     */
    TestEntity testEntity;
    NavigationEntity navigationEntity;
    /**
     * Receives server-action results on the main thread. It is passed to InitNavigation and
     * ActionButton, so those helpers can post replies back here.
     */
    Handler handler;
    EallApi api;
    @InjectView(R.id.ll_back) LinearLayout llBack;
    @InjectView(R.id.tv_title) TextView tvTitle;
    @InjectView(R.id.tv_right) TextView tvRight;
    @InjectView(R.id.ll_right) LinearLayout llRight;
    @InjectView(R.id.iv_right) ImageView ivRight;
    @InjectView(R.id.ll_testviewcontainer) LinearLayout llContainer;
    @InjectView(R.id.rl_topcontainer) RelativeLayout rlTopcontainer;
    /**
     * Picker views kept by row index i and widget index j, so onActivityResult can find the view
     * that launched a picker from the returned position and Jposition. Each array is recreated by
     * initView with five slots per row.
     */
    private MultiSelectView[][] multiSelectViews;
    private KeywordSelectView[][] keywordSelectViews;
    private CalendarView[][] calendarViews;
    private HourMinuteView[][] hourMinuteViews;
    private DepartmentSelectView[][] departmentSelectViews;
    private UserSelectView[][] userSelectViews;
    private RegionSelectView[][] regionSelectViews;
    private RoomCodeView[][] roomCodeViews;
    private MapLocationView[][] mapLocationViews;
    private CommunitySelectView[][] communitySelectViews;
    private SingleSelectView[][] singleSelectViews;
    private BoundView[][] boundViews;
    private ChooseView[][] chooseViews;
    /**
     * Form values keyed by widget id. Selected values are stored as JSON-shaped strings. The map
     * is recreated by initView and handed to every widget and to the navigation helper.
     */
    private Map map;
    /**
     * Screen width in pixels, read in onCreate. It is used for row width, title minimum width and
     * separator width.
     */
    private int width = 0;
    private String IP = EallIp.Ip1;
    /**
     * uri_param and house_id come from the last Choose widget built. The "choosehouse" receiver
     * stores its result under house_id.
     */
    private String uri_param;
    private String house_id;
    /**
     * Row and column of the ChooseView that the "choosehouse" broadcast updates. Both default to
     * 0.
     */
    public static int chooseI=0,chooseJ=0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @InjectView fields are bound by ButterKnife.inject only after setContentView has
        // inflated the layout, so these two calls must stay in this order.
        setContentView(R.layout.layout_testview);
        ButterKnife.inject(this);
        WindowManager wm = this.getWindowManager();
        // Display.getWidth returns the width in pixels, so every later width based on this value
        // is in pixels, not dp.
        width = wm.getDefaultDisplay().getWidth();
        // The receiver registered here is unregistered in onDestroy. The two calls must stay
        // paired, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerBoradcastReceiver(); //注册广播接收者
        uri = getIntent().getStringExtra("uri");
        // Starts the request before the Handler is created just below. The success callback reads
        // the handler field when it builds InitNavigation.
        getTestViewData(uri);
        handler = new Handler() {
            @Override public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // msg.what selects the case: 1 builds the form from already parsed data, 212 and
                // 202 handle server action replies, 206 shows detail data, and 0 reports a fetch
                // failure. Any other code is ignored.
                switch (msg.what) {
                    case 1:

                        dialog.dismiss();
                        // Rebuilds the title bar from navigationEntity, then builds the rows from
                        // entity. Both must already be set when code 1 arrives.
                        initNavigation = new InitNavigation(InputActivity.this, llBack, tvTitle, tvRight, ivRight, navigationEntity, llContainer, map, IP, handler, llContainer, rlTopcontainer);
                        initNavigation.initTitleBar();
                        try {
                            initView(entity);
                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(InputActivity.this, e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                    //服务器执行Action
                    case 212:
                        // msg.obj must be the raw JSON reply string. A reply that cannot be parsed
                        // goes to the exception dialog in the catch below.
                        String content_confirm = (String) msg.obj;
                        try {
                            JSONObject jsonObject = new JSONObject(content_confirm);
                            // The reply's "code" decides the outcome. 0 runs the returned action,
                            // -1 closes this screen and shows "desc" if present, -999 opens the
                            // login screen, and any other value shows "desc". optInt returns 0
                            // when "code" is missing, so such a reply is treated as success.
                            if (jsonObject.optInt("code") == 0) {
                                // For code 212 the message text is read from data.action.msg,
                                // while case 202 reads data.desc. optJSONObject returns null when
                                // "data" is missing, so the chained call would throw a
                                // NullPointerException.
                                String desc = jsonObject.optJSONObject("data").optJSONObject("action").optString("msg");
                                if (!IsNullOrEmpty.isEmpty(desc)) {
                                    XToast.makeText(InputActivity.this, desc, 1500).show();
                                }
                                ActionEntity entity = new ActionEntity();
                                entity = JsonPaser.parseAction(jsonObject.optJSONObject("data").optJSONObject("action"));
                                // The parsed action is handed to ActionUtil with this handler, so
                                // any reply that action produces comes back through this switch.
                                ActionUtil actionUtil = new ActionUtil(InputActivity.this, entity, null, handler, null, null, null);
                                actionUtil.ActionClick();
                            } else {
                                if (jsonObject.optInt("code") == -1) {
                                    // finish() only schedules the close, so the toast below still
                                    // shows after the screen goes away.
                                    finish();
                                    if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc"))) {
                                        XToast.makeText(InputActivity.this, jsonObject.optString("desc"), 1500).show();
                                    }

                                } else if (jsonObject.optInt("code") == -999) {
                                    // Opens the login screen without finishing this activity. The
                                    // toast text tells the user they were forced out and must log
                                    // in again.
                                    Intent intent = new Intent(InputActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    Toast.makeText(InputActivity.this, "您被强制退出，请重新登录", Toast.LENGTH_SHORT).show();
                                } else {
                                    XToast.makeText(InputActivity.this, jsonObject.optString("desc"), 1500).show();
                                }
                            }
                        } catch (JSONException e1) {
                            NetTool.showExceptionDialog(InputActivity.this, e1.getMessage());
                            e1.printStackTrace();
                        }
                        break;
                    case 202:
                        // Same code handling as case 212. The only differences are that the
                        // success text comes from data.desc and is shown with a plain Toast.
                        String contents = (String) msg.obj;
                        try {
                            JSONObject jsonObject = new JSONObject(contents);
                            if (jsonObject.optInt("code") == 0) {
                                String desc = jsonObject.optJSONObject("data").optString("desc");
                                if (!IsNullOrEmpty.isEmpty(desc)) {
                                    Toast.makeText(InputActivity.this, desc, Toast.LENGTH_SHORT).show();
                                }
                                ActionEntity entity = new ActionEntity();
                                entity = JsonPaser.parseAction(jsonObject.optJSONObject("data").optJSONObject("action"));
                                ActionUtil actionUtil = new ActionUtil(InputActivity.this, entity, null, handler, null, null, null);
                                actionUtil.ActionClick();
                            } else {
                                if (jsonObject.optInt("code") == -1) {
                                    finish();
                                    if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc"))) {
                                        XToast.makeText(InputActivity.this, jsonObject.optString("desc"), 1500).show();
                                    }

                                } else if (jsonObject.optInt("code") == -999) {
                                    Intent intent = new Intent(InputActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    Toast.makeText(InputActivity.this, "您被强制退出，请重新登录", Toast.LENGTH_SHORT).show();
                                } else {
                                    XToast.makeText(InputActivity.this, jsonObject.optString("desc"), 1500).show();
                                }
                            }
                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(InputActivity.this, e.getMessage());
                            e.printStackTrace();
                        }

                        break;
                    case 206:
                        String content = (String) msg.obj;
                        // The empty list is replaced at once by the parser's result. The modal
                        // opens only when that result is non-null and non-empty.
                        List<DetailDataEntity> entities = new ArrayList<DetailDataEntity>();
                        entities = JsonPaser.parseNewDetailData(InputActivity.this,content);
                        if (entities!=null&&entities.size()>0){
                            ActionUtil actionUtil = new ActionUtil();
                            actionUtil.ModalView(InputActivity.this, entities);
                        }
                        break;
                    //Toast错误信息
                    case 0:
                        // Shows a generic "failed to get data" message from resources; msg.obj is
                        // not read.
                        Toast.makeText(InputActivity.this, getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    /**
     * 根据返回的TestEntity组装视图
     *
     * @param data
     */
    @SuppressWarnings("deprecation")
    private void initView(List<TestViewEntity> data) throws JSONException {
        // Colour resource id passed to every picker view and BaseButton built below.
        int color = R.color.main_color;
        // Every call replaces the map, so values from an earlier build are dropped.
        map = new HashMap();
        // Each row gets five slots per view type, indexed by the widget's position j. A typed
        // widget at position 5 or later in a row would throw ArrayIndexOutOfBoundsException.
        multiSelectViews = new MultiSelectView[data.size()][5];
        keywordSelectViews = new KeywordSelectView[data.size()][5];
        calendarViews = new CalendarView[data.size()][5];
        hourMinuteViews = new HourMinuteView[data.size()][5];
        departmentSelectViews = new DepartmentSelectView[data.size()][5];
        userSelectViews = new UserSelectView[data.size()][5];
        regionSelectViews = new RegionSelectView[data.size()][5];
        roomCodeViews = new RoomCodeView[data.size()][5];
        mapLocationViews = new MapLocationView[data.size()][5];
        communitySelectViews = new CommunitySelectView[data.size()][5];
        singleSelectViews = new SingleSelectView[data.size()][5];
        boundViews = new BoundView[data.size()][5];
        chooseViews = new ChooseView[data.size()][5];
        // One horizontal LinearLayout is built per row and added to llContainer in row order. A
        // separator line follows every row except the last.
        for (int i = 0; i < data.size(); i++) {
            //初始化输入区域的布局
            LinearLayout ll = new LinearLayout(this);
            // Rows are at least 50 dp tall. Rows whose first widget is not Button or TextArea are
            // also fixed at exactly 50 dp below.
            ll.setMinimumHeight(DisplayUtil.dip2px(this, 50));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            lp.width = width;
            // Reads the first widget of the row, so every row needs at least one widget. Button
            // and TextArea rows keep the FILL_PARENT height, so an action button or a taller text
            // area is not clipped to 50 dp.
            if (!data.get(i).getWidget().get(0).getWidget().equals("Button") && !data.get(i).getWidget().get(0).getWidget().equals("TextArea")) {
                lp.height = DisplayUtil.dip2px(this, 50);
            }
            ll.setLayoutParams(lp);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER_VERTICAL);
            //绘制title
            drawText(data, i, ll);
            //取gap文字
            String gap = data.get(i).getGap();
            //绘制数据区域
            List<WidgetEntity> widgetData = data.get(i).getWidget();
            // A row with a null widget list gets only its title and still takes part in the
            // separator logic.
            if (widgetData != null) {
                for (int j = 0; j < widgetData.size(); j++) {
                    //如果title为空,则只有radio根据编辑框决定显示位置
                    if(data.get(i).getTitle().equals("") || data.get(i).getTitle().length()==0){
                        if (widgetData.get(j).getWidget().equals("Radio")) {
                            RadioView radioView = new RadioView(this, i, j, widgetData, map, initNavigation);
                            if (!IsNullOrEmpty.isEmpty(widgetData.get(j).getValue())) {
                                map.put(widgetData.get(j).getId(), widgetData.get(j).getValue());
                                initNavigation.updateMap(map);
                            }
                            ll.addView(radioView);
                        }
                    }
                    else {
                        // Input becomes an EditView. A non-empty unit is shown as a single-line
                        // label right after the field, for example a field followed by its unit
                        // text.
                        if (widgetData.get(j).getWidget().equals("Input")) {
                            EditView editText = new EditView(this, i, j, widgetData, map, initNavigation);
                            ll.addView(editText);

                            if (!IsNullOrEmpty.isEmpty(widgetData.get(j).getUnit())) {
                                TextView tv_unit = new TextView(this);
                                tv_unit.setText(widgetData.get(j).getUnit());
                                tv_unit.setSingleLine(true);
                                ll.addView(tv_unit);
                            }

                        } else if (widgetData.get(j).getWidget().equals("Password")) {
                            PasswordView editText = new PasswordView(this, i, j, widgetData, map, initNavigation);
                            ll.addView(editText);
                        } else if (!IsNullOrEmpty.isEmpty(widgetData.get(j).getWidget()) && widgetData.get(j).getWidget().equals("SingleSelect")) {
                            // A SingleSelect with an empty select value adds nothing to the row,
                            // and its array slot stays null.
                            if (!IsNullOrEmpty.isEmpty(widgetData.get(j).getSelect())) {
                                singleSelectViews[i][j] = new SingleSelectView(this, i, j, widgetData, map, initNavigation, gap,true,color);
                                ll.addView(singleSelectViews[i][j]);
                            }
                        } else if (widgetData.get(j).getWidget().equals("MultiSelect")) {
                            // As with SingleSelect, the view is created only when select is
                            // non-empty.
                            if (!IsNullOrEmpty.isEmpty(widgetData.get(j).getSelect())) {
                                multiSelectViews[i][j] = new MultiSelectView(this, i, j, widgetData, map, initNavigation, gap,true,color);
                                ll.addView(multiSelectViews[i][j]);
                            }
                        } else if (widgetData.get(j).getWidget().equals("TextArea")) {
                            // TextArea reuses EditView but turns it into a multi-line, top-aligned
                            // field. Its prefilled value is set from the widget. Its height is the
                            // widget's height in dp converted to pixels: for example, 100 dp on a
                            // density of 3 gives 300 px.
                            EditView editText = new EditView(this, i, j, widgetData, map, initNavigation);
                            editText.setGravity(Gravity.TOP);
                            editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                            editText.setHorizontallyScrolling(false);
                            editText.setSingleLine(false);
                            editText.setText(widgetData.get(j).getValue());
                            editText.setHeight(DisplayUtil.dip2px(this, widgetData.get(j).getHeight()));
                            ll.addView(editText);
                        } else if (widgetData.get(j).getWidget().equals("RoomCode")) {
                            // RoomCode, KeywordSelect, Calendar, HourMinute, DepartmentSelect,
                            // UserSelect, RegionSelect, CommunitySelect and Bound views are kept
                            // in their arrays at [i][j]. This lets onActivityResult write the
                            // picked text back into the same view.
                            roomCodeViews[i][j] = new RoomCodeView(this, i, j, widgetData, map, initNavigation, gap,true,color);
                            ll.addView(roomCodeViews[i][j]);
                        } else if (widgetData.get(j).getWidget().equals("Text")) {
                            // A Text widget is shown as a full-width BaseButton holding its value.
                            // The value is also put into the map, so read-only text is submitted
                            // together with the form.
                            BaseButton button = new BaseButton(this,true,color);
                            button.setText(widgetData.get(j).getValue());
                            button.setWidth(width);
                            button.setPadding(0, 4, 0, 0);
                            map.put(widgetData.get(j).getId(), widgetData.get(j).getValue());
                            initNavigation.updateMap(map);
                            ll.addView(button);
                        } else if (widgetData.get(j).getWidget().equals("KeywordSelect")) {
                            keywordSelectViews[i][j] = new KeywordSelectView(this, i, j, widgetData, map, initNavigation, gap,true,color);
                            ll.addView(keywordSelectViews[i][j]);
                        } else if (widgetData.get(j).getWidget().equals("Button")) {
                            // A Button clears everything already added to the row, including the
                            // title, so the row holds only the ActionButton. It receives the whole
                            // data list rather than one row's widgets.
                            ll.removeAllViews();
                            ActionButton button = new ActionButton(this, i, j, data, map, handler);
                            ll.addView(button);
                        } else if (widgetData.get(j).getWidget().equals("Calendar")) {
                            calendarViews[i][j] = new CalendarView(this, i, j, widgetData, map, initNavigation, gap,true,color);
                            ll.addView(calendarViews[i][j]);
                        } else if (widgetData.get(j).getWidget().equals("HourMinute")) {
                            hourMinuteViews[i][j] = new HourMinuteView(this, i, j, widgetData, map, initNavigation, gap,true,color);
                            ll.addView(hourMinuteViews[i][j]);
                        } else if (widgetData.get(j).getWidget().equals("DepartmentSelect")) {
                            departmentSelectViews[i][j] = new DepartmentSelectView(this, i, j, widgetData, map, initNavigation, gap,true,color);
                            ll.addView(departmentSelectViews[i][j]);
                        } else if (widgetData.get(j).getWidget().equals("UserSelect")) {
                            userSelectViews[i][j] = new UserSelectView(this, i, j, widgetData, map, initNavigation, gap,true,color);
                            ll.addView(userSelectViews[i][j]);
                        } else if (widgetData.get(j).getWidget().equals("RegionSelect")) {
                            regionSelectViews[i][j] = new RegionSelectView(this, i, j, widgetData, map, initNavigation, gap,true,color);
                            ll.addView(regionSelectViews[i][j]);
                        } else if (widgetData.get(j).getWidget().equals("CommunitySelect")) {
                            communitySelectViews[i][j] = new CommunitySelectView(this, i, j, widgetData, map, initNavigation, gap,true,color);
                            ll.addView(communitySelectViews[i][j]);
                        } else if (widgetData.get(j).getWidget().equals("MapLocation")) {
                            // An automatic location is shown as a non-clickable BaseButton with
                            // "latitude:longitude" text. If the global coordinates are both set,
                            // they are used directly. Otherwise location updates are started, and
                            // the current getLatitude and getLongitude values are read at once.
                            // The map value is JSON built from the same two values as they are
                            // written in these lines.
                            if (widgetData.get(j).is_auto()) {
                                BaseButton baseButton = new BaseButton(this, i, j, widgetData, gap,true,color);
                                if (Global.Longitude != null && Global.Latitude != null) {
                                    baseButton.setText(Global.Latitude + ":" + Global.Longitude);
                                    map.put(widgetData.get(j).getId(), "{\"longitude\":\""
                                            + Global.Latitude + "\",\"latitude\":\""+Global.Longitude+"\"}");
                                    initNavigation.updateMap(map);
                                } else {
                                    startLocation();
                                    baseButton.setText(getLatitude() + ":" + getLongitude());
                                    map.put(widgetData.get(j).getId(), "{\"longitude\":\"" + getLatitude() + "\",\"latitude\":\"" + getLongitude() + "\"}");
                                    initNavigation.updateMap(map);
                                }
                                baseButton.setClickable(false);
                                ll.addView(baseButton);
                            } else {
                                // A manual location gets a MapLocationView. Its value reaches the
                                // map only through onActivityResult, because no map is passed to
                                // this view.
                                mapLocationViews[i][j] = new MapLocationView(this, i, j, widgetData, gap,true,color);
                                ll.addView(mapLocationViews[i][j]);
                            }
                        } else if (widgetData.get(j).getWidget().equals("Choose")) {
                            // Each Choose widget overwrites uri_param and house_id, so with
                            // several Choose widgets only the last one's id receives the
                            // "choosehouse" result.
                            uri_param = widgetData.get(j).getUri_param();
                            chooseViews[i][j]=new ChooseView(this,i,j,widgetData,IP,gap,true,color);
                            house_id = widgetData.get(j).getId();
                            ll.addView(chooseViews[i][j]);
                        } else if (widgetData.get(j).getWidget().equals("Bound")) {
                            boundViews[i][j] = new BoundView(this,i, j, widgetData, map, initNavigation, gap,true,color);
                            ll.addView(boundViews[i][j]);
                        }
                    }
                    // The gap text is appended after every widget of the row, not once per row. It
                    // is coloured by that widget's is_must flag, in the same colours the title
                    // uses.
                    if (!IsNullOrEmpty.isEmpty(data.get(i).getGap())) {
                        TextView tv_gap = new TextView(this);
                        tv_gap.setText(data.get(i).getGap());
                        if (widgetData.get(j).is_must()) {
                            tv_gap.setTextColor(getResources().getColor(R.color.font_text3));
                        } else {
                            tv_gap.setTextColor(getResources().getColor(R.color.font_text));
                        }
                        ll.addView(tv_gap);
                    }
                }
            }
            //添加到主布局中
            llContainer.addView(ll);
            //如果不是最后一个item,就绘制分割线
            if (i < data.size() - 1) {
                // Separator: a 1 px tall, full-width TextView in the line colour.
                TextView tv_line = new TextView(this);
                tv_line.setWidth(width);
                tv_line.setHeight(1);
                tv_line.setBackgroundResource(R.color.lineColor);
                llContainer.addView(tv_line);
            }
            //绘制最后一条线
            if (!data.get(data.size() - 1).getWidget().get(0).getWidget().equals("Button")) {
                TextView tv_line = new TextView(this);
                tv_line.setWidth(width);
                tv_line.setHeight(1);
                tv_line.setBackgroundResource(R.color.lineColor);
                llContainer.addView(tv_line);
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops location updates that may have been started for an automatic MapLocation, and
        // removes the receiver registered in onCreate.
        stopLocation();
        unregisterReceiver(myRevicer);
    }

    /**
     * 绘制title
     *
     * @param data
     * @param i
     * @param ll
     */
    @SuppressWarnings("deprecation")
    private void drawText(List<TestViewEntity> data, final int i, LinearLayout ll) {
        // Adds nothing when the title is empty, so the row's widgets start at the left edge. Short
        // titles are padded to line up with longer ones. For example, "ABC" becomes "A  B  C" with
        // two spaces between letters, and "AB" becomes "A" plus eight spaces plus "B".
        if (!IsNullOrEmpty.isEmpty(data.get(i).getTitle())) {
            TextView tv_title = new TextView(this);
            String lable = data.get(i).getTitle();
            if (lable.length() == 3) {
                lable = lable.substring(0, 1) + "  " + lable.substring(1, 2) + "  " + lable.substring(2, 3);
            } else if (lable.length() == 2) {
                lable = lable.substring(0, 1) + "        " + lable.substring(1);
            }
            tv_title.setText(lable);
            // At least one sixth of the screen width: for example, 180 px on a 1080 px screen.
            tv_title.setMinimumWidth(width / 6);
            tv_title.setGravity(Gravity.LEFT | Gravity.TOP);
            // The title colour depends on whether the row's first widget is required (font_text3)
            // or not (font_text). Only the first widget's flag is checked.
            if (data.get(i).getWidget().get(0).is_must()) {
                tv_title.setTextColor(getResources().getColor(R.color.font_text3));
            } else {
                tv_title.setTextColor(getResources().getColor(R.color.font_text));
            }
            tv_title.setPadding(0, 0, 20, 0);
            // Switches the whole row to left and top gravity, overriding the CENTER_VERTICAL set
            // in initView, so rows with a title align their content to the top.
            ll.setGravity(Gravity.LEFT | Gravity.TOP);
            ll.addView(tv_title);
        }
    }

    /**
     * 根据不同入口的uri获取testview
     *
     * @param uri
     */
    private void getTestViewData(String uri) {
        // The dialog shown here is dismissed in both the success and the fail callback.
        dialog.show();
        final NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override public void success(String str) {
                dialog.dismiss();
                // A null body dismisses the dialog and leaves the form empty, with no message
                // shown.
                if (str == null) {
                    return;
                } else {
                    try {
                        JSONObject object = new JSONObject(str);
                        // Only code 0 builds the screen. Any other code shows the whole raw reply
                        // in the exception dialog.
                        if (object.optInt("code") == 0) {
                            // Builds the title bar and the rows directly here, doing the same work
                            // as Handler case 1.
                            testEntity = JsonPaser.parseTestEntity(InputActivity.this, str);
                            entity = testEntity.getData();
                            navigationEntity = testEntity.getNavigation();
                            initNavigation = new InitNavigation(InputActivity.this, llBack, tvTitle, tvRight, ivRight, navigationEntity, llContainer, map, IP, handler, llContainer, rlTopcontainer);
                            initNavigation.initTitleBar();
                            try {
                                initView(entity);
                            } catch (JSONException e) {
                                NetTool.showExceptionDialog(InputActivity.this, e.getMessage());
                                e.printStackTrace();
                            }
                        } else {
                            NetTool.showExceptionDialog(InputActivity.this, str);
                        }
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(InputActivity.this, e.getMessage());
                    }
                }
            }

            @Override public void success(InputStream inputStream, long l) {

            }
        };

        // Network failure shows the message from the network layer and closes the progress dialog.
        FailCallback failCallback = new FailCallback() {
            @Override public void fail(String message) {
                NetTool.showExceptionDialog(InputActivity.this, message);
                dialog.dismiss();
            }
        };
        try {
            // Exceptions thrown while the request is being started, for example for a bad uri, are
            // shown in the exception dialog instead of crashing onCreate.
            factory.start(4097, uri, null, successfulCallback, failCallback);
            Log.i(TAG, uri);
        } catch (Exception e) {
            NetTool.showExceptionDialog(InputActivity.this, e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Listens only for the "choosehouse" action. It must be called before any Choose screen can
     * report back.
     */
    public void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("choosehouse");
        // 注册广播
        registerReceiver(myRevicer, myIntentFilter);
    }
     BroadcastReceiver myRevicer=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 拿到选择结果，更新UI
            if(intent.getAction().equals("choosehouse")){
                // The chosen text is shown in chooseViews[chooseI][chooseJ] and stored under
                // house_id. That slot must hold a ChooseView built by initView, and the receiver
                // expects initView to have run, because chooseViews, map and initNavigation are
                // all set there or earlier.
                String values = intent.getStringExtra("values");
                chooseViews[chooseI][chooseJ].setText(values);
                map.put(house_id, values);
                initNavigation.updateMap(map);
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch below needs a non-null result intent and requestCode Global.INTENT_SEND.
        // The resultCode chooses which kind of picker answered.
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            int Idposition = 0 ,Jposition = 0;
            // The row and column arrive as decimal strings in "position" and "Jposition" and
            // default to 0 when missing. A non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            if(!IsNullOrEmpty.isEmpty(data.getStringExtra("position"))){
                 Idposition = Integer.parseInt(data.getStringExtra("position"));
            }
            if(!IsNullOrEmpty.isEmpty(data.getStringExtra("Jposition"))){
                Jposition = Integer.parseInt(data.getStringExtra("Jposition"));
            }
            //日历点击完成
            if(requestCode == Global.INTENT_SEND&&resultCode==Global.CALENDAR_RESULT){
                
                // The returned date is preferred, with the "name" extra as fallback. The map then
                // stores whatever text the view ends up showing, under the key in "saveId".
                if(!IsNullOrEmpty.isEmpty(data.getStringExtra(Global.KEY_CALENDAR))){
                    calendarViews[Idposition][Jposition].setText(data.getStringExtra(Global.KEY_CALENDAR));
                }else{
                    calendarViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                }

                map.put(data.getStringExtra("saveId"),calendarViews[Idposition][Jposition].getText().toString());
                initNavigation.updateMap(map);
            }

            //时间点击完成
            else if(requestCode == Global.INTENT_SEND&&resultCode==Global.TIME_RESULT){
                
                // Same pattern as the calendar: the returned time, or "name" if the time is empty,
                // is shown and stored as plain text.
                if(!IsNullOrEmpty.isEmpty(data.getStringExtra(Global.KEY_TIME))) {
                    hourMinuteViews[Idposition][Jposition].setText(data.getStringExtra(Global.KEY_TIME));
                }else{
                    hourMinuteViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                }
                map.put(data.getStringExtra("saveId"),hourMinuteViews[Idposition][Jposition].getText().toString());
                initNavigation.updateMap(map);
            }

            //模糊查询点击完成
            else if(requestCode == Global.INTENT_SEND&&resultCode==Global.FUZZY_QUERY_RESULT){
                // Display text joins the keyword and its field with a colon. For example, "abc"
                // and "name" give "abc:name". The map stores both as JSON with the keys keyword
                // and field.
                String string = data.getStringExtra(Global.KEY_FUZZY_QUERY) + ":" + data.getStringExtra(Global.KEY_FUZZY_QUERY_VALUE);
                if(!IsNullOrEmpty.isEmpty(string)){
                    keywordSelectViews[Idposition][Jposition].setText(string);
                }else{
                    keywordSelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                }
                map.put(data.getStringExtra("saveId"), "{\"keyword\":\""
                        + data.getStringExtra(Global.KEY_FUZZY_QUERY) + "\",\"field\":\"" + data.getStringExtra(Global.KEY_FUZZY_QUERY_VALUE) + "\"}");
                initNavigation.updateMap(map);
            }

            //单选点击完成
            else if(requestCode == Global.INTENT_SEND&&resultCode==Global.SINGLE_SELECT_RESULT){
                // The single-select result is either a JSON object with "text" and "value" or a
                // plain string. A value that starts with "{" and ends with "}" is parsed, and its
                // text is shown while both parts are stored.
                String flag = data.getStringExtra(Global.KEY_SINGLE_SELECT);
                if (flag.startsWith("{") && flag.endsWith("}")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.getStringExtra(Global.KEY_SINGLE_SELECT));
                        // getString throws when "text" is missing. The catch then only prints the
                        // trace, leaving the view and the map unchanged.
                        String string = jsonObject.getString("text");
                        if(!IsNullOrEmpty.isEmpty(string)){
                            singleSelectViews[Idposition][Jposition].setText(string);
                        }else{
                            singleSelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                        }
                        map.put(data.getStringExtra("saveId"), "{\"text\":\""
                        + jsonObject.optString("text") + "\",\"value\":\"" + jsonObject.optString("value") + "\"}");
                        initNavigation.updateMap(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A plain-string result is shown as is, or "name" if it is empty, and the raw
                    // string is stored in the map.
                    String string = data.getStringExtra(Global.KEY_SINGLE_SELECT);
                    if(!IsNullOrEmpty.isEmpty(string)){
                        singleSelectViews[Idposition][Jposition].setText(string);
                    }else{
                        singleSelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                    }
                    map.put(data.getStringExtra("saveId"), data.getStringExtra(Global.KEY_SINGLE_SELECT));
                    initNavigation.updateMap(map);
                }

            }

            //多选点击完成
            else if(requestCode == Global.INTENT_SEND&&resultCode==Global.MULTI_SELECT_RESULT){
                // The view shows the returned multi-select text, or "name". The map stores the
                // view's text, so the fallback name is stored when the result was empty.
                String string = data.getStringExtra(Global.KEY_MULTI_SELECT);
                if(!IsNullOrEmpty.isEmpty(string)){
                    multiSelectViews[Idposition][Jposition].setText(string);
                }else{
                    multiSelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                }
                map.put(data.getStringExtra("saveId"), multiSelectViews[Idposition][Jposition].getText().toString());
                initNavigation.updateMap(map);
            }

            //部门点击完成
            else if(requestCode == Global.INTENT_SEND&&resultCode==Global.DEPARTMENT_SELECT_RESULT){
                
                // The department name is shown. The map stores the department_id extra together
                // with the text the view shows.
                String string = data.getStringExtra(Global.KEY_DEPARTMENT_SELECT);
                if(!IsNullOrEmpty.isEmpty(string)){
                    departmentSelectViews[Idposition][Jposition].setText(string);
                }else{
                    departmentSelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                }
                map.put(data.getStringExtra("saveId"), "{\"department_id\":\""
                        + data.getStringExtra("department_id") + "\",\"department\":\""+departmentSelectViews[Idposition][Jposition].getText().toString() + "\"}");
                initNavigation.updateMap(map);
            }

            //人员点击完成
            else if(requestCode == Global.INTENT_SEND&&resultCode==Global.USER_SELECT_RESULT){
                
                // The selected user text is shown, and the map stores the department_id, user_id
                // and username extras as a JSON-shaped string.
                String string = data.getStringExtra(Global.KEY_USER_SELECT);
                if(!IsNullOrEmpty.isEmpty(string)){
                    userSelectViews[Idposition][Jposition].setText(string);
                }else{
                    userSelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                }
                String department_id = data.getStringExtra("department_id");
                String user_id = data.getStringExtra("user_id");
                String username = data.getStringExtra("username");
                map.put(data.getStringExtra("saveId"),
                        "{\"department_id\":"+"\""+department_id+"\""+",\"user_id\":"
                        +"\""+user_id+"\""+",\"username\":"+"\""+username+"\""+ "}");
                initNavigation.updateMap(map);
            }

            //区域点击完成
            else if(requestCode == Global.INTENT_SEND&&resultCode==Global.AREA_SELECT_RESULT){
                
                String district = data.getStringExtra("district");
                String district_id = data.getStringExtra("district_id");
                String region = data.getStringExtra("region");
                String region_id = data.getStringExtra("region_id");

                // With a district and a region, the text is "district-region", for example "A-B",
                // and all four ids and names are stored. With only a district, just the district
                // pair is stored. With no district, "name" is shown and the map value becomes an
                // empty string, which clears any earlier selection.
                if(!IsNullOrEmpty.isEmpty(district)){
                    if(!IsNullOrEmpty.isEmpty(region)){
                        regionSelectViews[Idposition][Jposition].setText(district+"-"+region);
                        map.put(data.getStringExtra("saveId"),
                                "{\"district\":"+"\""+district+"\""+ ",\"district_id\":"+"\""+district_id+"\""
                                        + ",\"region\":"+"\""+region+"\"" + ",\"region_id\":"+"\""+region_id+"\"" + "}");
                        initNavigation.updateMap(map);
                    }else{
                        regionSelectViews[Idposition][Jposition].setText(district);
                        map.put(data.getStringExtra("saveId"),
                                "{\"district\":"+"\""+district+"\""+ ",\"district_id\":"+"\""+district_id+"\"" + "}");
                        initNavigation.updateMap(map);
                    }
                }else{
                    regionSelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                    map.put(data.getStringExtra("saveId"),"");
                    initNavigation.updateMap(map);
                }
            }

            //小区点击完成
            else if(requestCode == Global.INTENT_SEND&&resultCode==Global.COMMUNITY_SELECT_RESULT){
                
                String district = data.getStringExtra("district");
                String district_id = data.getStringExtra("district_id");
                String region = data.getStringExtra("region");
                String region_id = data.getStringExtra("region_id");
                String community = data.getStringExtra("community");
                String community_id = data.getStringExtra("community_id");

                // Same nesting as the region picker, one level deeper. The display text grows from
                // "district" to "district-region" to "district-region-community", and the map JSON
                // gains a name and id pair at each level. With no district, the stored value is an
                // empty string.
                if(!IsNullOrEmpty.isEmpty(district)){
                    if(!IsNullOrEmpty.isEmpty(region)){
                        if(!IsNullOrEmpty.isEmpty(community)){
                            communitySelectViews[Idposition][Jposition].setText(district+"-"+region+"-"+community);
                            map.put(data.getStringExtra("saveId"),
                                    "{\"district\":"+"\""+district+"\""+ ",\"district_id\":"+"\""+district_id+"\""
                                            + ",\"region\":"+"\""+region+"\"" + ",\"region_id\":"+"\""+region_id+"\""
                                            + ",\"community\":"+"\""+community+"\"" + ",\"community_id\":"+"\""+community_id+"\"" + "}");
                            initNavigation.updateMap(map);
                        }else{
                            communitySelectViews[Idposition][Jposition].setText(district+"-"+region);
                            map.put(data.getStringExtra("saveId"),
                                    "{\"district\":"+"\""+district+"\""+ ",\"district_id\":"+"\""+district_id+"\""
                                            + ",\"region\":"+"\""+region+"\"" + ",\"region_id\":"+"\""+region_id+"\"" + "}");
                            initNavigation.updateMap(map);
                        }

                    }else{
                        communitySelectViews[Idposition][Jposition].setText(district);
                        map.put(data.getStringExtra("saveId"),
                                "{\"district\":"+"\""+district+"\""+ ",\"district_id\":"+"\""+district_id+"\"" + "}");
                        initNavigation.updateMap(map);
                    }
                }else{
                    communitySelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                    map.put(data.getStringExtra("saveId"),"");
                    initNavigation.updateMap(map);
                }
            }

            //门牌号点击完成
            else if(requestCode == Global.INTENT_SEND&&resultCode==Global.ROOM_CODE_RESULT){
                // The display text comes from KEY_ROOM_CODE, while the map JSON is built from
                // three separate extras, stored under block, unit and room_code.
                String string = data.getStringExtra(Global.KEY_ROOM_CODE);
                if(!IsNullOrEmpty.isEmpty(string)){
                    roomCodeViews[Idposition][Jposition].setText(string);
                }else{
                    roomCodeViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                }
                map.put(data.getStringExtra("saveId"),
                        "{\"block\":"+"\""+data.getStringExtra("zuodong")+"\""
                                +",\"unit\":"+"\""+data.getStringExtra("danyuan")+"\""
                                +",\"room_code\":"+"\""+data.getStringExtra("menpaihao")+"\""+"}");
                initNavigation.updateMap(map);
            }

            else if(requestCode == Global.INTENT_SEND&&resultCode==Global.MAP_LOCATION_RESULT){
                String string = data.getStringExtra(Global.KEY_MAP_LOCATION);
                if(!IsNullOrEmpty.isEmpty(string)){
                    mapLocationViews[Idposition][Jposition].setText(string);
                }else{
                    mapLocationViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                }
                
                // Stores the text shown in the MapLocationView, so the fallback "name" is stored
                // when no location text was returned.
                map.put(data.getStringExtra("saveId"),mapLocationViews[Idposition][Jposition].getText().toString());
                initNavigation.updateMap(map);

            }

            else if(requestCode == Global.INTENT_SEND&&resultCode== 1020){
                // Result code 1020 updates only the map: the longitude and latitude extras are put
                // into a JSON-shaped string as these lines write them, and no view text changes.
                String longitude = data.getStringExtra("longitude");
                String latitude = data.getStringExtra("latitude");
                map.put(data.getStringExtra("saveId"),"{\"longitude\":"
                        +"\""+latitude+"\""+ ",\"latitude\":"
                        +"\""+longitude+"\""+"}");
                initNavigation.updateMap(map);
            }

            else if(requestCode == Global.INTENT_SEND&&resultCode== Global.BOUND_RESULT){
                // The Bound view always shows the "name" extra. Its max and min extras are stored
                // in the map as a JSON-shaped string.
                boundViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                String max=data.getStringExtra("max");
                String min=data.getStringExtra("min");
                map.put(data.getStringExtra("saveId"),"{\"max\":"
                        +"\""+max+"\""+ ",\"min\":"
                        +"\""+min+"\""+"}");
                initNavigation.updateMap(map);
            }
        }
    }
}
