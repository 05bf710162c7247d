/*
 * Shows a list screen whose layout comes from the server. It first fetches a layout description
 * from the uri extra. From it, it builds the title bar, an optional row of filter widgets and the
 * list adapter, then fetches row data page by page. Successful responses are posted as message
 * codes to handler, which runs on the main thread and updates the rows, header texts and no-data
 * panel. Filter pickers return through onActivityResult, which stores the choice in map under the
 * widget's saveId, pushes map into initNavigation and reloads page 1. Pull-to-refresh, load-more,
 * onResume and the pickers all rebuild the same request URL from entity, getUriParam and
 * initNavigation.getValues().
 */
package com.dalmevio.testcontrol.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.MyListAdapter;
import com.dalmevio.testcontrol.api.EallApi;
import com.dalmevio.testcontrol.controlview.BoundView;
import com.dalmevio.testcontrol.controlview.CalendarView;
import com.dalmevio.testcontrol.controlview.CommunitySelectView;
import com.dalmevio.testcontrol.controlview.DepartmentSelectView;
import com.dalmevio.testcontrol.controlview.KeywordSelectView;
import com.dalmevio.testcontrol.controlview.MoreView;
import com.dalmevio.testcontrol.controlview.MultiSelectView;
import com.dalmevio.testcontrol.controlview.RegionSelectView;
import com.dalmevio.testcontrol.controlview.SingleSelectView;
import com.dalmevio.testcontrol.controlview.UserSelectView;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.entity.DetailDataEntity;
import com.dalmevio.testcontrol.entity.ListHeadEntity;
import com.dalmevio.testcontrol.entity.ListOtherEntity;
import com.dalmevio.testcontrol.entity.MessageItem;
import com.dalmevio.testcontrol.entity.MyListDataEntity;
import com.dalmevio.testcontrol.entity.MyListEntity;
import com.dalmevio.testcontrol.entity.NavigationEntity;
import com.dalmevio.testcontrol.entity.ParamEntity;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.module.EallIp;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.dalmevio.testcontrol.util.DisplayUtil;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.JsonPaser;
import com.dalmevio.testcontrol.util.NetTool;
import com.dalmevio.testcontrol.view.ListViewCompat;
import com.dalmevio.testcontrol.view.NLPullRefreshView;
import com.dalmevio.testcontrol.view.SlideView;
import com.dalmevio.testcontrol.view.XToast;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements the list's item-click, load-more and row-slide callbacks itself, so each
 * of them can reach the shared entity, page and messageItems state.
 */
public class MyListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		SlideView.OnSlideListener, ListViewCompat.OnLoadListener {

@InjectView(R.id.listView)
ListViewCompat listView;

@InjectView(R.id.iv_right)
ImageView ivRight;

@InjectView(R.id.ll_back)
LinearLayout llBack;

@InjectView(R.id.ll_listContainer)
LinearLayout llListContainer;

@InjectView(R.id.ll_nodata)
LinearLayout llNodata;

@InjectView(R.id.ll_right)
LinearLayout llRight;

@InjectView(R.id.ll_searchbar)
LinearLayout llSearchbar;

@InjectView(R.id.tv_no_data_desc)
TextView tvNoDataDesc;

@InjectView(R.id.tv_right)
TextView tvRight;

@InjectView(R.id.tv_title)
TextView tvTitle;

/**
 * Pull-to-refresh container; its spinner is stopped through handler_refresh message 1, after a
 * DATA_SUCCESS response or a failed data request.
 */
@InjectView(R.id.refresh_mylist)
NLPullRefreshView refreshMylist;

@InjectView(R.id.view_container)
LinearLayout viewContainer;

@InjectView(R.id.rl_topcontainer)
RelativeLayout rlTopcontainer;

/**
 * Static, so every instance shares it; when true, onCreate copies the position, chooseId,
 * Jposition and name extras into the static fields below.
 */
public static boolean isChoose = false;

public static String Idposition;
public static String Jposition;
public static String saveId;
public static String name;
public static String parmas = "parmasFlag";

/**
 * Address of the layout description, read from the launching intent; getListData posts DATA_FAILED
 * without a request when it is null or empty.
 */
private String uri;
/**
 * Screen width in pixels, read in onCreate and divided among the search-bar cells in
 * initSearchBar.
 */
private int width = 0;
/**
 * Created in onCreate on the main thread, so it is bound to the main looper; data results arrive
 * here as message codes: 1 for load-more, the constants below, and 5 for a null body.
 */
Handler handler;
/**
 * Handles responses that carry server action codes (202, 206, 212, 200); initSearchBar hands it
 * only to MoreView.
 */
private Handler mHandler;
/**
 * Filter widget descriptions from the layout response; initSearchBar builds one cell per entry and
 * gives it index i, the same index onActivityResult reads from the Jposition extra.
 */
List<WidgetEntity> searchbarentities;
private ScrollView scrollview;
private InitNavigation initNavigation;
/**
 * Rebuilt on every non-empty DATA_SUCCESS; load-more only calls notifyDataSetChanged on it.
 */
private MyListAdapter adapter;
/**
 * Rows behind the adapter; DATA_SUCCESS clears and refills it, and message 1 appends to it.
 */
private List<MessageItem> messageItems;
private MyListEntity myListEntity;
/**
 * Data section of the layout: row template, click and swipe actions, data uri and uri_param. It
 * stays null until the layout response arrives, which the refresh listener checks.
 */
private MyListDataEntity entity;
private NavigationEntity navigationEntity;
/**
 * Each widget array below gets one slot per search-bar entry, but only the slot whose widget type
 * matches is filled; the others stay null.
 */
private CommunitySelectView[] communitySelectViews;
private DepartmentSelectView[] departmentSelectViews;
private UserSelectView[] userSelectViews;
private KeywordSelectView[] keywordSelectViews;
private SingleSelectView[] singleSelectViews;
private MultiSelectView[] multiSelectViews;
private CalendarView[] calendarViews;
private RegionSelectView[] regionSelectViews;
private BoundView[] boundViews;
private MoreView[] moreViews;
/**
 * Filter values keyed by each widget's saveId; initSearchBar creates it, and onActivityResult
 * writes into it before calling initNavigation.updateMap.
 */
private Map map;
private String values;
/**
 * 1-based page sent as the "page" request parameter. Refreshes and filter changes reset it to 1,
 * onLoad increments it, and a failed load-more rolls it back.
 */
private int page = 1;
EallApi api;
private ListOtherEntity otherEntity;
private static final String TAG = "MyListActivity";
/**
 * The one row whose slide menu is currently open, so onSlide can close it when another row is
 * swiped.
 */
private SlideView mLastSlideViewWithStatusOn;
/**
 * True when the data section defines a swipe action; ListMessageItem passes it to every SlideView
 * it builds.
 */
private boolean swipeFlag = false;
/**
 * Field ids from getKeys that tell JsonPaser.parseListMap which values to keep in each row map.
 */
List<String> keys = new ArrayList<String>();

/**
 * Message codes for handler. DATA_SUCCESS is also the state getData receives for first-page and
 * reload requests, while load-more passes 1.
 */
private static final int DATA_FAILED = 100;
private static final int LIST_DATA_SUCCESS = 101;
private static final int DATA_SUCCESS = 102;
private static final int DATA_COMPLETE = 105;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_mylist);
	ButterKnife.inject(this);

	WindowManager wm = getWindowManager();
	width = wm.getDefaultDisplay().getWidth();

	// The layout address is read before any request; getListData uses it at the end of setup.
	uri = getIntent().getStringExtra("uri");
	if (isChoose) {
		Idposition = getIntent().getStringExtra("position");
		saveId = getIntent().getStringExtra("chooseId");
		Jposition = getIntent().getStringExtra("Jposition");
		name = getIntent().getStringExtra("name");
	}
	// Must run before any response is handled, because handler appends to messageItems, which
	// initListView creates.
	initListView();
	initRefresh();

	handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			List<MessageItem> result = new ArrayList<>();
			List<Map<String, Object>> maps = new ArrayList<>();
			switch (msg.what) {
			// Load-more page: the parsed rows are appended, and their count goes to
			// ListViewCompat, whose pageSize initListView sets to 20.
			case 1:
				listView.setVisibility(View.VISIBLE);
				String object = (String) msg.obj;
				List<Map<String, Object>> maps2 = new ArrayList<>();
				maps2 = JsonPaser.parseListMap(MyListActivity.this, object,
						keys);
				result = ListMessageItem(maps2);
				listView.onLoadComplete();
				messageItems.addAll(result);
				listView.setResultSize(result.size());
				adapter.notifyDataSetChanged();
				break;
			// Layout loaded: builds navigation, then the optional search bar and the key list,
			// then requests the current page (1 at start). The title bar comes first because the
			// request URL includes initNavigation.getValues() and every search widget receives
			// initNavigation.
			case LIST_DATA_SUCCESS:
				dialog.dismiss();
				listView.setVisibility(View.VISIBLE);
				initNavigation = new InitNavigation(MyListActivity.this,
						llBack, tvTitle, tvRight, ivRight, navigationEntity,
						llListContainer, map, EallIp.Ip1, handler,
						llListContainer, rlTopcontainer);
				initNavigation.initTitleBar();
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
				keys = new ArrayList<>();
				// Keys must be set before the DATA_SUCCESS response is parsed, since parseListMap
				// keeps only these fields.
				keys = getKeys(entity);
				try {
					dialog.show();
					// URL form: Ip1, then the data uri, "?token=" and the token, "&" and the
					// encoded uri_param pairs, "&" and the navigation values. getData sends the
					// page number separately as a parameter.
					getData(EallIp.Ip1 + entity.getUri() + "?token="
							+ EallIp.token + "&"
							+ getUriParam(entity.getUri_param()) + "&"
							+ initNavigation.getValues(), DATA_SUCCESS, page);
				} catch (UnsupportedEncodingException e) {
					NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
					e.printStackTrace();
				} catch (JSONException e) {
					NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
					e.printStackTrace();
				}
				break;
			// First page or full reload: the pull spinner is stopped, the old rows are cleared,
			// and the list is rebuilt only when the response yields a ListOtherEntity.
			case DATA_SUCCESS:
				dialog.dismiss();
				listView.setVisibility(View.VISIBLE);
				handler_refresh.sendEmptyMessage(1);
				listView.onRefreshComplete();
				messageItems.clear();
				String obj = (String) msg.obj;

				try {
					JSONObject jsonObject = new JSONObject(obj);
					// Rows are parsed only for code 0. Any other code shows the server's desc and
					// leaves maps empty; when otherEntity parses, that leads to the no-data panel
					// below.
					if (jsonObject.optInt("code") == 0) {
						maps = JsonPaser
								.parseListMap(MyListActivity.this, obj, keys);
					}else{
						XToast.makeText(MyListActivity.this, jsonObject.optString("desc"), 1500).show();
					}
				} catch (JSONException e) {
					NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
					e.printStackTrace();
				}
				result = ListMessageItem(maps);
				messageItems.addAll(result);
				// Reads the non-row part of the response: header views and the no-data
				// description. If it returns null, none of the view updates below run.
				otherEntity = JsonPaser.parseListOther(MyListActivity.this, obj);

				if (otherEntity != null) {
					drawHeaderView(otherEntity);
					// No rows: hides the list and shows the no-data panel, using the server's
					// description or, when that is empty, the default string resource.
					if (messageItems.size() == 0 || messageItems == null) {
						llNodata.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);

						if (!IsNullOrEmpty.isEmpty(otherEntity
								.getNo_data_desc())) {
							tvNoDataDesc.setText(otherEntity.getNo_data_desc());
						} else {
							tvNoDataDesc
									.setText(getString(R.string.no_data_desc));
						}

						listView.onRefreshComplete();
					} else {
						listView.onRefreshComplete();
						llNodata.setVisibility(View.GONE);
						// A fresh adapter is built over messageItems and set on every non-empty
						// reload.
						adapter = new MyListAdapter(MyListActivity.this,
								messageItems, entity, EallIp.Ip1);
						listView.setAdapter(adapter);
					}
					// Fewer than 20 rows, the pageSize set in initListView, is taken as the last
					// page, so load-more stops at once. With exactly 20 rows it stays enabled.
					if (maps != null && maps.size() < 20) {
						listView.onLoadComplete();
						listView.setResultSize(result.size());
					}

				}
				break;
			// Also posted by getData on request failure or an empty uri. Only the dialog and a
			// toast change; the rows already in messageItems are not cleared.
			case DATA_FAILED:
				dialog.dismiss();
				listView.setVisibility(View.VISIBLE);
				Toast.makeText(MyListActivity.this,
						getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT)
						.show();
				break;
			// result is the empty list made at the top of handleMessage, so setResultSize receives
			// 0 here.
			case DATA_COMPLETE:
				listView.onLoadComplete();
				listView.setResultSize(result.size());
				adapter.notifyDataSetChanged();
				Toast.makeText(MyListActivity.this, getResources().getString(
						R.string.load_full), Toast.LENGTH_SHORT).show();
				break;
			// getData posts this when a successful response has a null body.
			case 5:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				Toast.makeText(MyListActivity.this,
						getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}	
		}

	};
	// The layout request is asynchronous, and its result is posted to handler. handler can only
	// process it after onCreate returns, so mHandler below is set by the time initSearchBar passes
	// it to MoreView.
	getListData(uri);

	mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// Action response. Code 0 shows data.desc and runs data.action through ActionUtil with
			// handler, so any list result it produces reaches the main handler. Code -1 closes the
			// screen, -999 opens LoginActivity with a fixed toast, and any other code shows desc.
			case 202:
				String content_refresh = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(content_refresh);
					if (jsonObject.optInt("code") == 0) {

						String desc = jsonObject.optJSONObject("data")
								.optString("desc");
						if (!IsNullOrEmpty.isEmpty(desc)) {
							XToast.makeText(MyListActivity.this, desc, 1500).show();
						}
						ActionEntity actionEntity = new ActionEntity();
						actionEntity = JsonPaser.parseAction(jsonObject
								.optJSONObject("data").optJSONObject("action"));
						ActionUtil actionUtil = new ActionUtil(
								MyListActivity.this, actionEntity, null, handler,
								null, null, null);
						actionUtil.ActionClick();
					} else if (jsonObject.optInt("code") == -1) {
						finish();
						if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc"))) {
							XToast.makeText(MyListActivity.this, jsonObject.optString("desc"), 1500).show();
						}
					}else if (jsonObject.optInt("code") == -999) {
						Intent intent = new Intent(MyListActivity.this,LoginActivity.class);
						startActivity(intent);
						Toast.makeText(MyListActivity.this, "您被强制退出，请重新登录", Toast.LENGTH_SHORT).show();
					}else{
						XToast.makeText(MyListActivity.this, jsonObject.optString("desc"), 1500).show();
					}
				} catch (JSONException e) {
					NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
					e.printStackTrace();
				}
				break;
			// Detail response: when parseNewDetailData yields entries, they are shown in a modal
			// view; a null or empty result does nothing.
			case 206:
				String content = (String) msg.obj;
				List<DetailDataEntity> dataEntities = new ArrayList<DetailDataEntity>();
				dataEntities = JsonPaser.parseNewDetailData(MyListActivity.this,
						content);
				if (dataEntities != null && dataEntities.size() > 0) {
					ActionUtil actionUtil = new ActionUtil();
					actionUtil.ModalView(MyListActivity.this, dataEntities);
				}

				break;
			// Same handling as 202, except the toast text comes from data.action.msg instead of
			// data.desc.
			case 212:

				String content_confirm = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(content_confirm);
					if (jsonObject.optInt("code") == 0) {

						String desc = jsonObject.optJSONObject("data")
								.optJSONObject("action").optString("msg");
						if (!IsNullOrEmpty.isEmpty(desc)) {
							XToast.makeText(MyListActivity.this, desc, 1500).show();
						}
						ActionEntity actionEntity = new ActionEntity();
						actionEntity = JsonPaser.parseAction(jsonObject
								.optJSONObject("data").optJSONObject("action"));
						ActionUtil actionUtil = new ActionUtil(
								MyListActivity.this, actionEntity, null, handler,
								null, null, null);
						actionUtil.ActionClick();
					} else if (jsonObject.optInt("code") == -1) {
						finish();
						if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc"))) {
							XToast.makeText(MyListActivity.this, jsonObject.optString("desc"), 1500).show();
						}
					}else if (jsonObject.optInt("code") == -999) {
						Intent intent = new Intent(MyListActivity.this,LoginActivity.class);
						startActivity(intent);
						Toast.makeText(MyListActivity.this, "您被强制退出，请重新登录", Toast.LENGTH_SHORT).show();
					}else{
						XToast.makeText(MyListActivity.this, jsonObject.optString("desc"), 1500).show();
					}
				} catch (JSONException e) {
					NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
					e.printStackTrace();
				}
				break;
			// Shows the generic HTTP error string resource.
			case 200:
				Toast.makeText(MyListActivity.this,
						getResources().getString(R.string.httpdefault),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
}

/**
 * Only stops the pull-to-refresh animation; DATA_SUCCESS and getData's failure callback post
 * message 1 here.
 */
private Handler handler_refresh = new Handler() {

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {

		case 1:
			refreshMylist.finishRefresh();
			break;
		}
	}
};
/**
 * Pull-to-refresh reloads from page 1 through DATA_SUCCESS, and a pull before the layout has
 * loaded (entity null) is ignored. The static ListViewCompat footer state is reset as the request
 * starts, which offers load-more again.
 */
private void initRefresh() {
	refreshMylist.setRefreshListener(new NLPullRefreshView.RefreshListener() {
		@Override
		public void onRefresh(NLPullRefreshView view) {
			if (entity != null) {
				page = 1;
				try {
					dialog.show();
					getData(
							EallIp.Ip1 + entity.getUri() + "?token="
									+ EallIp.token + "&"
									+ getUriParam(entity.getUri_param()) + "&"
									+ initNavigation.getValues(), DATA_SUCCESS, page);
					ListViewCompat.isLoadFull = false;
					ListViewCompat.more.setVisibility(View.VISIBLE);
					ListViewCompat.loadFull.setVisibility(View.GONE);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	});
}

/**
 * Rebuilds the header strip from data.getView(). Old views are removed first so repeated reloads
 * don't stack them, and each entry becomes a full-width, centered TextView. An empty or missing
 * list hides the strip, and null data leaves it untouched. Color.parseColor throws
 * IllegalArgumentException for a color string it cannot parse.
 */
private void drawHeaderView(ListOtherEntity data) {
	if (data != null) {
		if (data.getView() != null && data.getView().size() > 0) {
			List<ListHeadEntity> entityList = data.getView();
			viewContainer.setVisibility(View.VISIBLE);
			viewContainer.removeAllViews();


			for (int i = 0; i < entityList.size(); i++) {
				TextView textView = new TextView(MyListActivity.this);
				textView.setText(entityList.get(i).getText());
				textView.setTextColor(Color.parseColor(entityList.get(i).getFont_color()));
				// TextView.setTextSize(float) reads the value as scaled pixels (sp).
				textView.setTextSize(entityList.get(i).getFont_size());
				textView.setPadding(0,10,0,10);
				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				lps.gravity = Gravity.CENTER_HORIZONTAL;
				textView.setLayoutParams(lps);
				textView.setGravity(Gravity.CENTER);
				viewContainer.addView(textView);
			}
		} else {
			viewContainer.setVisibility(View.GONE);
		}
	}
}

/**
 * Builds one cell per search-bar entry and picks the widget class by the entry's widget name.
 * Every widget shares map and initNavigation and gets its own index i. An unknown widget name
 * still adds an empty cell. Must run after initNavigation is created, since each widget receives
 * it.
 */
private void initSearchBar() throws JSONException {

	// A color resource id, not a color value; each widget receives it unchanged.
	int color = R.color.font_text;
	// A new map on every call, so filter choices from an earlier layout load are dropped.
	map = new HashMap();
	communitySelectViews = new CommunitySelectView[searchbarentities.size()];
	calendarViews = new CalendarView[searchbarentities.size()];
	keywordSelectViews = new KeywordSelectView[searchbarentities.size()];
	singleSelectViews = new SingleSelectView[searchbarentities.size()];
	multiSelectViews = new MultiSelectView[searchbarentities.size()];
	departmentSelectViews = new DepartmentSelectView[searchbarentities.size()];
	userSelectViews = new UserSelectView[searchbarentities.size()];
	regionSelectViews = new RegionSelectView[searchbarentities.size()];
	boundViews = new BoundView[searchbarentities.size()];
	moreViews = new MoreView[searchbarentities.size()];
	if (searchbarentities != null && searchbarentities.size() > 0) {
		llSearchbar.setVisibility(View.VISIBLE);
		for (int i = 0; i < searchbarentities.size(); i++) {
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setGravity(Gravity.CENTER);
			// Each cell gets at least an equal share of the screen width; for example, 1080 px
			// across 3 entries gives 360 px per cell.
			linearLayout.setMinimumWidth(width / searchbarentities.size());
			linearLayout.removeAllViews();

			if (searchbarentities.get(i).getWidget()
					.equals("CommunitySelect")) {
				communitySelectViews[i] = new CommunitySelectView(this, 0, i,
						searchbarentities, map, initNavigation, "", false, color);
				linearLayout.addView(communitySelectViews[i]);
			} else if (searchbarentities.get(i).getWidget()
					.equals("DepartmentSelect")) {
				departmentSelectViews[i] = new DepartmentSelectView(this, 0, i,
						searchbarentities, map, initNavigation, "", false, color);
				linearLayout.addView(departmentSelectViews[i]);
			} else if (searchbarentities.get(i).getWidget()
					.equals("UserSelect")) {
				userSelectViews[i] = new UserSelectView(this, 0, i,
						searchbarentities, map, initNavigation, "", false, color);
				linearLayout.addView(userSelectViews[i]);
			} else if (searchbarentities.get(i).getWidget()
					.equals("KeywordSelect")) {
				keywordSelectViews[i] = new KeywordSelectView(this, 0, i,
						searchbarentities, map, initNavigation, "", false, color);
				linearLayout.addView(keywordSelectViews[i]);
			} else if (searchbarentities.get(i).getWidget()
					.equals("SingleSelect")) {
				singleSelectViews[i] = new SingleSelectView(this, 0, i,
						searchbarentities, map, initNavigation, "", false, color);
				linearLayout.addView(singleSelectViews[i]);
			} else if (searchbarentities.get(i).getWidget()
					.equals("MultiSelect")) {
				multiSelectViews[i] = new MultiSelectView(this, 0, i,
						searchbarentities, map, initNavigation, "", false, color);
				linearLayout.addView(multiSelectViews[i]);
			} else if (searchbarentities.get(i).getWidget()
					.equals("RegionSelect")) {
				regionSelectViews[i] = new RegionSelectView(this, 0, i,
						searchbarentities, map, initNavigation, "", false, color);
				linearLayout.addView(regionSelectViews[i]);
			} else if (searchbarentities.get(i).getWidget()
					.equals("Bound")) {
				boundViews[i] = new BoundView(this, 0, i, searchbarentities,
						map, initNavigation, "", false, color);
				linearLayout.addView(boundViews[i]);
			} else if (searchbarentities.get(i).getWidget()
					.equals("Calendar")) {
				calendarViews[i] = new CalendarView(this, 0, i,
						searchbarentities, map, initNavigation, "", false, color);
				linearLayout.addView(calendarViews[i]);
			} else if (searchbarentities.get(i).getWidget()
					.equals("More")) {
				// More is the only widget that receives mHandler.
				moreViews[i] = new MoreView(this, 0, i, searchbarentities, map,
						initNavigation, "", false, mHandler, color);
				linearLayout.addView(moreViews[i]);
			}
			llSearchbar.addView(linearLayout);

			// Dividers go only between cells: 3 entries get 2 dividers, and a single entry gets
			// none.
			if (i < searchbarentities.size() - 1) {

				TextView tv_line = new TextView(this);
				tv_line.setWidth(1);
				tv_line.setBackgroundResource(R.color.lineColor);
				// The divider is 1 px wide and 20 dp tall; the later gray background call replaces
				// the lineColor one.
				tv_line.setHeight(DisplayUtil.dip2px(this, 20));
				tv_line.setBackgroundResource(R.color.gray);
				llSearchbar.addView(tv_line);
			}
		}
	} else {
		llSearchbar.setVisibility(View.GONE);
	}
}

/**
 * Creates the row list before any response arrives. Sets the static ListViewCompat page size to
 * 20, the same threshold DATA_SUCCESS uses to detect the last page.
 */
private void initListView() {

	messageItems = new ArrayList<>();

	listView.setOnItemClickListener(this);
	listView.setOnLoadListener(this);

	ListViewCompat.pageSize = 20;
}

/**
 * Wraps each parsed row map in a MessageItem with its own SlideView, built with the current
 * swipeFlag. A null or empty list gives an empty result, never null.
 */
private List<MessageItem> ListMessageItem(
		List<Map<String, Object>> list) {
	List<MessageItem> items = new ArrayList<>();
	if (list != null && list.size() > 0) {
		for (int i = 0; i < list.size(); i++) {
			MessageItem item = new MessageItem();
			SlideView slideView = new SlideView(MyListActivity.this, swipeFlag);
			item.setItemmap(list.get(i));
			item.setSlideView(slideView);
			items.add(item);
		}
	}

	return items;
}

/**
 * When Global.Back_refresh is set, reloads the current page value (not 1) through DATA_SUCCESS,
 * which replaces the rows. The flag is cleared afterwards in every case.
 */
@Override
protected void onResume() {
	super.onResume();
	if (Global.Back_refresh) {

		try {
			getData(
					EallIp.Ip1 + entity.getUri() + "?token="
							+ EallIp.token + "&"
							+ getUriParam(entity.getUri_param()) + "&"
							+ initNavigation.getValues(), DATA_SUCCESS, page);
		} catch (UnsupportedEncodingException e) {
			NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
			e.printStackTrace();
		} catch (JSONException e) {
			NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
			e.printStackTrace();
		}
	}

	Global.Back_refresh = false;

}

/**
 * Fetches the layout description. A non-null body fills myListEntity, entity, navigationEntity and
 * searchbarentities and sets swipeFlag when a swipe action exists. It then posts
 * LIST_DATA_SUCCESS, or DATA_FAILED when the data section is missing. A null body posts nothing.
 */
private void getListData(String uri) {
	dialog.show();
	api = new EallApi(this);

	try {
		// The outer catch shows any exception from checkNetWork or from setting up the request in
		// an exception dialog.
		checkNetWork();
		if (uri != null && uri.length() > 0) {
			Log.i(TAG, uri);
			NetworkFactory factory = OkhttpFactory.getInstance();
			SuccessfulCallback successfulCallback = new SuccessfulCallback() {
				@Override
				public void success(String content) {
					if (content != null) {
						myListEntity = JsonPaser.parseMyList(
								MyListActivity.this, content);
						api.closeHttpClient();
						entity = myListEntity.getData();
						navigationEntity = myListEntity.getNavigation();
						searchbarentities = myListEntity.getSearchBar();

						if (myListEntity != null && entity != null) {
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
				}

				@Override
				public void success(InputStream ism, long conentLength) {

				}
			};
			// A failed layout request does not go through handler: the callback shows the message
			// in an exception dialog and dismisses the loading dialog.
			FailCallback failCallback = new FailCallback() {
				@Override
				public void fail(String message) {
					NetTool.showExceptionDialog(MyListActivity.this, message);
					dialog.dismiss();

				}
			};
			try {
				factory.start(4097, uri, null, successfulCallback,failCallback);
			} catch (Exception e) {
				NetTool.showExceptionDialog(this, e.getMessage());
				e.printStackTrace();
			}
		} else {
			// Null or empty uri: reports failure through handler without sending a request.
			handler.sendEmptyMessage(DATA_FAILED);
		}
	} catch (Exception e) {
		NetTool.showExceptionDialog(this, e.getMessage());
		e.printStackTrace();
	}

}

/**
 * Sends one data request with the page number as the "page" parameter and posts the body to
 * handler with state as the message code: DATA_SUCCESS replaces the rows and 1 appends them. The
 * same body also goes to checkVersion once the message is queued. A null body posts 5. A failure
 * dismisses the dialog, stops the pull spinner and posts DATA_FAILED.
 */
private void getData(String uri, final int state, int page) {

	NetworkFactory factory = OkhttpFactory.getInstance();
	SuccessfulCallback successfulCallback = new SuccessfulCallback() {
		@Override
		public void success(String content) {
			if (content == null) {
				handler.sendEmptyMessage(5);
			} else {
				Message message = new Message();
				message.what = state;
				message.obj = content;
				handler.sendMessage(message);
				checkVersion(content);
			}
		}

		@Override
		public void success(InputStream ism, long conentLength) {

		}
	};
	FailCallback failCallback = new FailCallback() {
		@Override
		public void fail(String message) {
			dialog.dismiss();
			handler_refresh.sendEmptyMessage(1);
			// A failed load-more (state 1) undoes onLoad's increment, for example page 3 back to
			// 2, so the next attempt asks for the same page again.
			if (state == 1) {
				MyListActivity.this.page -= 1;
				listView.onLoadComplete();
			}
			handler.sendEmptyMessage(DATA_FAILED);
		}
	};

	HashMap<String,String> params = new HashMap<>();

	params.put("page",page+"");
	if (uri != null && uri.length() > 0) {
		factory.start(4097,uri,params,successfulCallback,failCallback);
		Log.i(TAG, uri + "&page=" + page);
	} else {
		handler.sendEmptyMessage(DATA_FAILED);
	}

}

/**
 * Collects the field ids the row parser must keep. For "text" template entries: each unit's id and
 * its action's param names. For button rows: each unit's enabled key. For "image" entries: the
 * entry's id. Also the param names of the list click and swipe actions. The list may hold
 * duplicates.
 */
private List<String> getKeys(MyListDataEntity data) {
	List<String> keyss = new ArrayList<String>();

	for (int i = 0; i < data.getTemple().size(); i++) {
		if (data.getTemple().get(i).getType().equals("text")) {
			for (int j = 0; j < data.getTemple().get(i).getRows().size(); j++) {
				for (int j1 = 0; j1 < data.getTemple().get(i).getRows()
						.get(j).getUnits().size(); j1++) {
					String key = data.getTemple().get(i).getRows().get(j)
							.getUnits().get(j1).getId();
					keyss.add(key);
					if (data.getTemple().get(i).getRows().get(j).getUnits()
							.get(j1).getAction() != null) {
						ActionEntity actionEntity = data.getTemple().get(i)
								.getRows().get(j).getUnits().get(j1)
								.getAction();
						if (actionEntity.getParam() != null && !actionEntity.getParam().equals("[]")) {

							// Params are a string array in JSON form. substring(2, length - 2)
							// strips the leading [" and the trailing "], and the split is on ",";
							// for example, ["id","name"] gives id and name. "[]" is skipped.
							String[] keys = actionEntity.getParam().substring(2,actionEntity.getParam().length() - 2).split("\",\"");
							for (int j2 = 0; j2 < keys.length; j2++) {
								key = keys[j2];
								keyss.add(key);

							}

						}
					}
				}
				// A button row inside a text entry passes through both loops, so it adds its unit
				// ids and then each unit's enabled key.
				if (data.getTemple().get(i).getRows().get(j).getType()
						.equals("button")) {
					for (int j1 = 0; j1 < data.getTemple().get(i).getRows()
							.get(j).getUnits().size(); j1++) {
						String key = data.getTemple().get(i).getRows().get(j)
								.getUnits().get(j1).getEnabled();
						keyss.add(key);
					}
				}
			}
		} else if (data.getTemple().get(i).getType().equals("image")) {
			String key1 = data.getTemple().get(i).getId();
			keyss.add(key1);
		}

		// These checks sit inside the template loop, so click params are added once per template
		// entry; a length of 2 or less, as with "[]", is skipped.
		if (data.getClick() != null && data.getClick().getParam() != null && data.getClick().getParam().length() > 2) {
			String[] keys = data.getClick().getParam().substring(2,data.getClick().getParam().length() - 2).split("\",\"");
			for (int j1 = 0; j1 < keys.length; j1++) {
				String key = keys[j1];
				keyss.add(key);

			}
		}
		// Swipe action params follow the same rule: added once per template entry, and skipped
		// when the string has 2 characters or fewer.
		if (data.getSwipe() != null) {
			if (data.getSwipe().getAction()!=null&&data.getSwipe().getAction().getParam()!=null&&data.getSwipe().getAction().getParam().length()>2) {
				String[] keys = data.getSwipe().getAction().getParam()
						.substring(2,
								data.getSwipe().getAction().getParam()
										.length() - 2).split("\",\"");
				for (int j1 = 0; j1 < keys.length; j1++) {
					String key = keys[j1];
					keyss.add(key);

				}
			}
		}

	}
	return keyss;
}

@Override
public void onClick(View v) {

}

/**
 * Runs the list's click action with the tapped row's map, and does nothing when the data section
 * has no click action. Positions are offset by one: position p maps to messageItems[p - 1], and
 * position size + 1 is ignored. For example, with 20 rows, positions 1 to 20 hit rows 0 to 19 and
 * 21 does nothing.
 */
@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {

	if (entity.getClick() != null) {
		if (position != messageItems.size() + 1) {
			ActionUtil actionUtil = new ActionUtil(MyListActivity.this,
					entity.getClick(), view, handler,
					messageItems.get(position - 1).getItemmap(), null, null);
			actionUtil.ActionClick();
		}
	}

}

/**
 * Load-more: advances page and requests it with state 1, so handler appends the rows; getData's
 * failure callback reverts page.
 */
@Override
public void onLoad() {

	page++;

	try {

		getData(
				EallIp.Ip1 + entity.getUri() + "?token="
						+ EallIp.token + "&"
						+ getUriParam(entity.getUri_param()) + "&"
						+ initNavigation.getValues(), 1,
				page);
	} catch (UnsupportedEncodingException e) {
		NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
		e.printStackTrace();
	} catch (JSONException e) {
		NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
		e.printStackTrace();
	}
}

/**
 * Keeps at most one row open: when a different row slides, the row opened before is shrunk first.
 */
@Override
public void onSlide(View view, int status) {
	if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
		mLastSlideViewWithStatusOn.shrink();
	}

	// status 2: the slide view has been opened
	if (status == 2) {
		mLastSlideViewWithStatusOn = (SlideView) view;
	}

}

/**
 * Turns the uri_param JSON object into key=value pairs joined by &, with values URL-encoded as
 * UTF-8 and keys left as they are; for example, {"type":"a b","n":"1"} gives type=a+b&n=1, in the
 * order JSONObject.keys() returns. null, empty, "{}" and "[]" give an empty string, and text that
 * is not a JSON object throws JSONException.
 */
private String getUriParam(String Uri_param) throws UnsupportedEncodingException, JSONException{

	String newUri = "";
	List<ParamEntity> uriParam = new ArrayList<>();
	if (!IsNullOrEmpty.isEmpty(Uri_param) && !Uri_param.equals("{}") && !Uri_param.equals("[]")) {
		JSONObject jsonObject = new JSONObject(Uri_param);
		for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
			ParamEntity keyValueEntity = new ParamEntity();
			String key = iterator.next();
			// getString turns non-string values into their text form, so a number 1 becomes "1".
			String value = jsonObject.getString(key);
			keyValueEntity.setKey(key);
			keyValueEntity.setValue(value);
			uriParam.add(keyValueEntity);
		}
		for (int i = 0; i < uriParam.size(); i++) {
			if (i == 0) {
				newUri += uriParam.get(i).getKey() + "="
						+ URLEncoder.encode(uriParam.get(i).getValue(), "UTF-8");
			} else {
				newUri += "&" + uriParam.get(i).getKey() + "="
						+ URLEncoder.encode(uriParam.get(i).getValue(), "UTF-8");
			}
		}
	}
	return newUri;
}

@Override
protected void onDestroy() {
	super.onDestroy();

}

/**
 * Handles results from the search-bar pickers; a null intent is ignored. Each branch updates the
 * widget at Jposition in the array for that picker type and stores the value in map under the
 * saveId extra. It then pushes map into initNavigation and reloads page 1 through DATA_SUCCESS so
 * the list follows the new filter.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if (data != null) {
		// Index into the widget arrays, taken from the Jposition extra and defaulting to 0; a
		// non-numeric extra throws NumberFormatException.
		int Jposition = 0;
		if (!IsNullOrEmpty.isEmpty(data.getStringExtra("Jposition"))) {
			Jposition = Integer.parseInt(data.getStringExtra("Jposition"));
		}

		if (requestCode == Global.INTENT_SEND
				&& resultCode == Global.CALENDAR_RESULT) {

			// The date text is preferred and the name extra is the fallback; map stores whatever
			// text the widget ends up showing.
			if (!IsNullOrEmpty.isEmpty(data.getStringExtra(Global.KEY_CALENDAR))) {
				calendarViews[Jposition].setText(data
						.getStringExtra(Global.KEY_CALENDAR));
			} else {

				calendarViews[Jposition].setText(data.getStringExtra("name"));
			}
			map.put(data.getStringExtra("saveId"),
					calendarViews[Jposition].getText().toString());
			initNavigation.updateMap(map);

			page = 1;
			try {
				getData(
						EallIp.Ip1 + entity.getUri() + "?token="
								+ EallIp.token + "&"
								+ getUriParam(entity.getUri_param()) + "&"
								+ initNavigation.getValues(), DATA_SUCCESS,
						page);
			} catch (UnsupportedEncodingException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			} catch (JSONException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			}
		}else if (requestCode == Global.INTENT_SEND
				&& resultCode == Global.FUZZY_QUERY_RESULT) {
			// Display text is keyword:field; for example, keyword abc and field title show as
			// abc:title. A null extra appears as the text null.
			String query_data = data.getStringExtra(Global.KEY_FUZZY_QUERY)+":" + data.getStringExtra(Global.KEY_FUZZY_QUERY_VALUE);

			if (!IsNullOrEmpty.isEmpty(query_data)) {
				keywordSelectViews[Jposition].setText(query_data);
			} else {

				keywordSelectViews[Jposition].setText(data
						.getStringExtra("name"));
			}

			// For the example above, the map value is {"keyword":"abc","field":"title"}.
			map.put(data.getStringExtra("saveId"), "{\"keyword\":\""+data.getStringExtra(Global.KEY_FUZZY_QUERY)+"\",\"field\":\""+data.getStringExtra(Global.KEY_FUZZY_QUERY_VALUE)+"\"}");
			initNavigation.updateMap(map);

			page = 1;
			try {
				getData(
						EallIp.Ip1 + entity.getUri() + "?token="
								+ EallIp.token + "&"
								+ getUriParam(entity.getUri_param()) + "&"
								+ initNavigation.getValues(), DATA_SUCCESS,
						page);
			} catch (UnsupportedEncodingException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			} catch (JSONException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			}
		} else if (requestCode == Global.INTENT_SEND
				&& resultCode == Global.SINGLE_SELECT_RESULT) {

			// A result in JSON object form is reduced to its text and value fields and stored as
			// {"text":..,"value":..}; any other string is shown and stored unchanged. A JSON error
			// is reported, but the reload below still runs.
			if (data.getStringExtra(Global.KEY_SINGLE_SELECT).startsWith("{")
					&& data.getStringExtra(Global.KEY_SINGLE_SELECT).endsWith("}")) {
				try {
					JSONObject jsonObject = new JSONObject(
							data.getStringExtra(Global.KEY_SINGLE_SELECT));
					String querys = jsonObject.getString("text");
					if (!IsNullOrEmpty.isEmpty(querys)) {
						singleSelectViews[Jposition].setText(querys);
					} else {

						singleSelectViews[Jposition].setText(data
								.getStringExtra("name"));
					}
					map.put(data.getStringExtra("saveId"),
							"{\"text\":\"" + jsonObject.optString("text")
									+ "\",\"value\":\""
									+ jsonObject.optString("value") + "\"}");
					initNavigation.updateMap(map);
				} catch (JSONException e) {
					NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
					e.printStackTrace();
				}
			} else {
				String query = data.getStringExtra(Global.KEY_SINGLE_SELECT);
				if (!IsNullOrEmpty.isEmpty(query)) {
					singleSelectViews[Jposition].setText(query);
				} else {

					singleSelectViews[Jposition].setText(data
							.getStringExtra("name"));
				}
				map.put(data.getStringExtra("saveId"),
						data.getStringExtra(Global.KEY_SINGLE_SELECT));
				initNavigation.updateMap(map);
			}

			page = 1;
			try {
				getData(
						EallIp.Ip1 + entity.getUri() + "?token="
								+ EallIp.token + "&"
								+ getUriParam(entity.getUri_param()) + "&"
								+ initNavigation.getValues(), DATA_SUCCESS,
						page);
			} catch (UnsupportedEncodingException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			} catch (JSONException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			}
		} else if (requestCode == Global.INTENT_SEND
				&& resultCode == Global.MULTI_SELECT_RESULT) {

			// Stores the shown text, so when the picker returns nothing, the name fallback is what
			// reaches map.
			String str = data.getStringExtra(Global.KEY_MULTI_SELECT);
			if (!IsNullOrEmpty.isEmpty(str)) {
				multiSelectViews[Jposition].setText(str);
			} else {

				multiSelectViews[Jposition].setText(data
						.getStringExtra("name"));
			}
			map.put(data.getStringExtra("saveId"),
					multiSelectViews[Jposition].getText().toString());
			initNavigation.updateMap(map);

			page = 1;
			try {
				getData(
						EallIp.Ip1 + entity.getUri() + "?token="
								+ EallIp.token + "&"
								+ getUriParam(entity.getUri_param()) + "&"
								+ initNavigation.getValues(), DATA_SUCCESS,
						page);
			} catch (UnsupportedEncodingException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			} catch (JSONException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			}
		} else if (requestCode == Global.INTENT_SEND
				&& resultCode == Global.DEPARTMENT_SELECT_RESULT) {

			String str = data.getStringExtra(Global.KEY_DEPARTMENT_SELECT);
			if (!IsNullOrEmpty.isEmpty(str)) {
				departmentSelectViews[Jposition].setText(str);
			} else {

				departmentSelectViews[Jposition].setText(data
						.getStringExtra("name"));
			}
			// Stores the department_id extra together with the shown name; for example, id 7 and
			// name D give {"department_id":"7","department":"D"}.
			map.put(data.getStringExtra("saveId"), "{\"department_id\":\""
					+ data.getStringExtra("department_id") + "\",\"department\":\""
					+ departmentSelectViews[Jposition].getText().toString() + "\"}");

			initNavigation.updateMap(map);

			page = 1;
			try {
				getData(
						EallIp.Ip1 + entity.getUri() + "?token="
								+ EallIp.token + "&"
								+ getUriParam(entity.getUri_param()) + "&"
								+ initNavigation.getValues(), DATA_SUCCESS,
						page);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
			} catch (JSONException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			}
		} else if (requestCode == Global.INTENT_SEND
				&& resultCode == Global.USER_SELECT_RESULT) {

			String user = data.getStringExtra(Global.KEY_USER_SELECT);
			if (!IsNullOrEmpty.isEmpty(user)) {
				userSelectViews[Jposition].setText(user);
			} else {
				userSelectViews[Jposition].setText(data.getStringExtra("name"));
			}
			String department_id = data.getStringExtra("department_id");
			String user_id = data.getStringExtra("user_id");
			String userName = data.getStringExtra("username");
			// Stores department_id, user_id and username as one JSON string; a null extra becomes
			// the text null through string concatenation.
			map.put(data.getStringExtra("saveId"), "{" + "\"department_id\"" + ":"
					+ "\"" + department_id + "\"" + "," + "\"user_id\"" + ":"
					+ "\"" + user_id + "\"" + "," + "\"username\"" + ":" + "\""
					+ userName + "\"" + "}");
			initNavigation.updateMap(map);

			page = 1;
			try {
				getData(
						EallIp.Ip1 + entity.getUri() + "?token="
								+ EallIp.token + "&"
								+ getUriParam(entity.getUri_param()) + "&"
								+ initNavigation.getValues(), DATA_SUCCESS,
						page);
			} catch (UnsupportedEncodingException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			} catch (JSONException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			}
		} else if (requestCode == Global.INTENT_SEND
				&& resultCode == Global.AREA_SELECT_RESULT) {

			String district = data.getStringExtra("district");
			String district_id = data.getStringExtra("district_id");
			String region = data.getStringExtra("region");
			String region_id = data.getStringExtra("region_id");
			// The display joins the levels with "-", so district A and region B show as A-B, and
			// the region fields are stored only when region is present. With no district, the name
			// extra is shown and an empty string is stored under saveId.
			if (!IsNullOrEmpty.isEmpty(district)) {
				if (!IsNullOrEmpty.isEmpty(region)) {
					regionSelectViews[Jposition].setText(district + "-" + region);
					map.put(data.getStringExtra("saveId"),
							"{" + "\"district\"" + ":" + "\"" + district + "\""
									+ "," + "\"district_id\"" + ":" + "\""
									+ district_id + "\"" + "," + "\"region\""
									+ ":" + "\"" + region + "\"" + ","
									+ "\"region_id\"" + ":" + "\"" + region_id
									+ "\"" + "}");
					initNavigation.updateMap(map);
				} else {
					regionSelectViews[Jposition].setText(district);
					map.put(data.getStringExtra("saveId"),
							"{" + "\"district\"" + ":" + "\"" + district + "\""
									+ "," + "\"district_id\"" + ":" + "\""
									+ district_id + "\"" + "}");
					initNavigation.updateMap(map);
				}
			} else {
				regionSelectViews[Jposition].setText(data.getStringExtra("name"));
				map.put(data.getStringExtra("saveId"), "");
				initNavigation.updateMap(map);
			}

			page = 1;
			try {
				getData(
						EallIp.Ip1 + entity.getUri() + "?token="
								+ EallIp.token + "&"
								+ getUriParam(entity.getUri_param()) + "&"
								+ initNavigation.getValues(), DATA_SUCCESS,
						page);
			} catch (UnsupportedEncodingException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			} catch (JSONException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			}
		} else if (requestCode == Global.INTENT_SEND
				&& resultCode == Global.COMMUNITY_SELECT_RESULT) {

			String district = data.getStringExtra("district");
			String district_id = data.getStringExtra("district_id");
			String region = data.getStringExtra("region");
			String region_id = data.getStringExtra("region_id");
			String community = data.getStringExtra("community");
			String community_id = data.getStringExtra("community_id");
			// Same pattern as the area picker with a third level: A-B-C stores all six fields, A-B
			// leaves out the community fields, and A alone keeps only the district fields.
			if (!IsNullOrEmpty.isEmpty(district)) {
				if (!IsNullOrEmpty.isEmpty(region)) {
					if (!IsNullOrEmpty.isEmpty(community)) {
						communitySelectViews[Jposition].setText(district + "-"
								+ region + "-" + community);
						map.put(data.getStringExtra("saveId"), "{" + "\"district\""
								+ ":" + "\"" + district + "\"" + ","
								+ "\"district_id\"" + ":" + "\"" + district_id
								+ "\"" + "," + "\"region\"" + ":" + "\"" + region
								+ "\"" + "," + "\"region_id\"" + ":" + "\""
								+ region_id + "\"" + "," + "\"community\"" + ":"
								+ "\"" + community + "\"" + ","
								+ "\"community_id\"" + ":" + "\"" + community_id
								+ "\"" + "}");
						initNavigation.updateMap(map);
					} else {
						communitySelectViews[Jposition]
								.setText(district + "-" + region);
						map.put(data.getStringExtra("saveId"), "{" + "\"district\""
								+ ":" + "\"" + district + "\"" + ","
								+ "\"district_id\"" + ":" + "\"" + district_id
								+ "\"" + "," + "\"region\"" + ":" + "\"" + region
								+ "\"" + "," + "\"region_id\"" + ":" + "\""
								+ region_id + "\"" + "}");
						initNavigation.updateMap(map);
					}
				} else {
					communitySelectViews[Jposition].setText(district);
					map.put(data.getStringExtra("saveId"), "{" + "\"district\"" + ":"
							+ "\"" + district + "\"" + "," + "\"district_id\""
							+ ":" + "\"" + district_id + "\"" + "}");
					initNavigation.updateMap(map);
				}
			} else {
				communitySelectViews[Jposition].setText(data.getStringExtra("name"));
				map.put(data.getStringExtra("saveId"), "");
				initNavigation.updateMap(map);
			}

			page = 1;
			try {
				getData(
						EallIp.Ip1 + entity.getUri() + "?token="
								+ EallIp.token + "&"
								+ getUriParam(entity.getUri_param()) + "&"
								+ initNavigation.getValues(), DATA_SUCCESS,
						page);
			} catch (UnsupportedEncodingException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			} catch (JSONException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			}
		} else if (requestCode == Global.INTENT_SEND
				&& resultCode == Global.BOUND_RESULT) {

			// Shows the name extra and stores the range; for example, max 100 and min 10 give
			// {"max":"100","min":"10"}.
			boundViews[Jposition].setText(data.getStringExtra("name"));
			String max = data.getStringExtra("max");
			String min = data.getStringExtra("min");
			map.put(data.getStringExtra("saveId"), "{" + "\"max\"" + ":"
					+ "\"" + max + "\"" + "," + "\"min\"" + ":" + "\"" + min
					+ "\"" + "}");
			initNavigation.updateMap(map);
			page = 1;
			try {
				getData(
						EallIp.Ip1 + entity.getUri() + "?token="
								+ EallIp.token + "&"
								+ getUriParam(entity.getUri_param()) + "&"
								+ initNavigation.getValues(), DATA_SUCCESS,
						page);
			} catch (UnsupportedEncodingException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			} catch (JSONException e) {
				NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
				e.printStackTrace();
			}
		}

	}
}
}
