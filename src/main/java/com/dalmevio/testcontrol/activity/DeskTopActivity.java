/*
 * Hosts the main desktop screen. It requests desktop data from the server, and on a success code
 * parses it into a menu grid, a search-type spinner and optional ad and sign actions. The same
 * response handling appears in both the network success callback and the Handler's message 1, and
 * the Handler also takes message 206 to show a modal of detail data. The selected search type
 * keeps queryKey, actionEntity and param_name in step, and these are passed to FuzzyQueryActivity
 * when the search bar is tapped. A floating service and its broadcast receiver are started when
 * the data has a sign action and stopped on pause.
 */
package com.dalmevio.testcontrol.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.AbstractSpinerAdapter;
import com.dalmevio.testcontrol.adapter.DeskTopAdapter;
import com.dalmevio.testcontrol.api.UrlManager;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.entity.DeskMenuEntity;
import com.dalmevio.testcontrol.entity.DeskSearchEntity;
import com.dalmevio.testcontrol.entity.DeskTopEntity;
import com.dalmevio.testcontrol.entity.DetailDataEntity;
import com.dalmevio.testcontrol.exception.DalmevioNetworkDisableException;
import com.dalmevio.testcontrol.module.EallIp;
import com.dalmevio.testcontrol.service.LocationService;
import com.dalmevio.testcontrol.service.XFService;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.dalmevio.testcontrol.util.DisplayUtil;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.JsonPaser;
import com.dalmevio.testcontrol.util.NetTool;
import com.dalmevio.testcontrol.view.MyGridView;
import com.dalmevio.testcontrol.view.SpinerPopWindow;
import com.dalmevio.testcontrol.view.XToast;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the spinner's item-select callback, so choosing a search type in the pop-up calls
 * setSelectUpdate with the chosen index.
 */
public class DeskTopActivity extends BaseActivity implements
		AbstractSpinerAdapter.IOnItemSelectListener {
	@InjectView(R.id.gv_desktop)
	MyGridView gvDesktop;
	private DeskTopAdapter adapter;
	private DeskTopEntity entity;
	/**
	 * searchEntities, typeList and actionEntities are parallel lists indexed by search type, and
	 * setSelectUpdate reads all three at the same position.
	 */
	private List<DeskSearchEntity> searchEntities;
	private static final String TAG = "DeskTopActivity";
	private SpinerPopWindow mSpinerPopWindow;
	@InjectView(R.id.tv_selected)
	TextView tvSelected;

	@InjectView(R.id.rl_search)
	RelativeLayout rlSearch;
	private List<String> typeList;
	private List<String> queryKey;
	List<ActionEntity> actionEntities;
	ActionEntity actionEntity;
	private String param_name;
	/**
	 * True while myRevicer is registered and XFService is started. It keeps the receiver from
	 * being registered twice and keeps stopFloat from running when nothing is registered.
	 */
	private boolean revicerFlag;
	Handler handler;

	private int width;
	/**
	 * Time of the last back press that showed the exit hint. Because it starts at 0, the first
	 * press always shows the hint.
	 */
	private long exitTime = 0;
	/**
	 * Usable screen size: full width, and display height less 120 dp. It is set in initView and is
	 * static, so it can be read without an instance.
	 */
	public static Point phonePoint;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, since window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_desktop);
		// Binds the @InjectView fields. They are null until this runs, so it must come before
		// initView and before the click listeners are attached.
		ButterKnife.inject(this);
		initView();
		getDeskData();
		tvSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSpinWindow();
			}
		});
		rlSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DeskTopActivity.this,
						FuzzyQueryActivity.class);
				// Passes the current type's split query keys, action and param name. Before
				// initSelsectView has run, these are still null.
				intent.putExtra("fuzzyQueryData", (Serializable) queryKey);
				intent.putExtra("flag", true);
				intent.putExtra("action", actionEntity);
				intent.putExtra("param_name",param_name);
				startActivity(intent);
			}
		});

		// This handler is handed to each ActionUtil created here. Message 0 reports failure, 1
		// carries a desktop JSON string handled like the network callback, and 206 carries detail
		// data for a modal.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					Toast.makeText(DeskTopActivity.this,
							getString(R.string.failed_to_get_data),
							Toast.LENGTH_SHORT).show();
					break;
				case 1:
					dialog.dismiss();
					String content = (String) msg.obj;
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(content);
						// Code 0 is success. Code -1 closes this screen and shows the server's
						// desc, -999 sends the user back to LoginActivity, and any other code just
						// shows desc.
						if (jsonObject.optInt("code") == 0) {
							entity = JsonPaser.parseDeskTop(
									DeskTopActivity.this, content);
							if (entity.getAd_action() != null) {
								ActionUtil actionUtil = new ActionUtil(
										DeskTopActivity.this,
										entity.getAd_action(), null, handler,
										null, null, null);
								actionUtil.ActionClick();
							}
							// Replaces the shared EallIp.imEntities only when the response holds
							// at least one entry, so an empty list keeps the previous value.
							if (entity.getIm() != null && entity.getIm().size()>0) {
								EallIp.imEntities = entity.getIm();
							}
							initMenu(entity.getMenu());
							initSelsectView();
							if (entity.getSign_action() != null) {
								startFloat();
							}
						} else if (jsonObject.optInt("code") == -1) {
							finish();
							String desc = jsonObject.optString("desc");
							if (!IsNullOrEmpty.isEmpty(desc)) {
								XToast.makeText(DeskTopActivity.this,
										jsonObject.optString("desc"), 1500)
										.show();
							}

						} else if(jsonObject.optInt("code") == -999){
							Intent intent = new Intent(DeskTopActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
							Toast.makeText(DeskTopActivity.this, "您被强制退出，请重新登录", Toast.LENGTH_SHORT).show();
						}else {
							XToast.makeText(DeskTopActivity.this,
									jsonObject.optString("desc"), 1500).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				case 206:
					dialog.dismiss();
					String modalContent = (String) msg.obj;
					List<DetailDataEntity> list = new ArrayList<DetailDataEntity>();
					List<DetailDataEntity> dataEntities = JsonPaser.parseNewDetailData(
							DeskTopActivity.this, modalContent);
					// A null or empty parse result shows nothing, but the dialog has already been
					// dismissed.
					if (dataEntities != null && dataEntities.size() > 0) {
						ActionUtil actionUtil = new ActionUtil();
						actionUtil.ModalView(DeskTopActivity.this, dataEntities);
					}
				}
			}
		};

	}

	private void initView() {
		phonePoint = getHeightAndWidth(DeskTopActivity.this);
		WindowManager wm = this.getWindowManager();
		// Raw pixel width, converted with DisplayUtil.px2dip in getDeskData before it is sent.
		width = wm.getDefaultDisplay().getWidth();

	}

	// 刷新时接口
	public void RefreshUI() {
		// Reloads by re-running the full request, so the menu, search lists and float state are
		// rebuilt from the new response.
		getDeskData();
	}

	private void initMenu(List<DeskMenuEntity> data) {
		// A new adapter is built on each load rather than updating the existing one.
		adapter = new DeskTopAdapter(this, data);
		gvDesktop.setAdapter(adapter);
	}

	private void initSelsectView() {
		typeList = new ArrayList<String>();
		queryKey = new ArrayList<String>();
		actionEntities = new ArrayList<ActionEntity>();
		searchEntities = entity.getSearch();
		actionEntity = new ActionEntity();
		// With no search types, the lists stay empty and mSpinerPopWindow is not created. On a
		// first load this means showSpinWindow returns without opening anything.
		if (searchEntities != null && searchEntities.size() > 0) {
			for (int i = 0; i < searchEntities.size(); i++) {
				typeList.add(searchEntities.get(i).getType());
				queryKey = getQueryKey(searchEntities.get(i).getSelect());
				actionEntities.add(searchEntities.get(i).getAction());
			}
			// Selects the first type, so the label and query fields match index 0 before the
			// pop-up is ever opened.
			setSelectUpdate(0);
			queryKey = getQueryKey(searchEntities.get(0).getSelect());
			actionEntity = actionEntities.get(0);
			param_name=searchEntities.get(0).getParam_name();
			mSpinerPopWindow = new SpinerPopWindow(this);
			mSpinerPopWindow.refreshData(typeList, 0);
			mSpinerPopWindow.setItemListener(this);
		}

	}

	private void showSpinWindow() {
		if (mSpinerPopWindow == null) {
			return;
		}
		mSpinerPopWindow.setWidth(tvSelected.getWidth());
		mSpinerPopWindow.showAsDropDown(tvSelected);
	}

	/**
	 * 
	 * 
	 * 设置显示
	 */
	private void setSelectUpdate(int pos) {
		// Out-of-range positions are ignored. For example, with three types, pos 3 leaves the
		// current selection unchanged.
		if (pos >= 0 && pos < typeList.size()) {
			String value = typeList.get(pos);
			tvSelected.setText(value);
			queryKey = getQueryKey(searchEntities.get(pos).getSelect());
			actionEntity = actionEntities.get(pos);
			param_name=searchEntities.get(pos).getParam_name();
		}
	}

	/**
	 * Splits on '#', so "a#b#c" gives [a, b, c]. A null or empty string gives an empty ArrayList.
	 * Otherwise Arrays.asList returns a fixed-size list, so callers cannot add to it.
	 */
	private List<String> getQueryKey(String content) {
		List<String> data = new ArrayList<String>();
		if (!IsNullOrEmpty.isEmpty(content)) {
			data = Arrays.asList(content.split("#"));
		}
		return data;
	}

	private void getDeskData() {
		// Shown before the request. The success callback, the fail callback and the empty-token
		// branch each dismiss it.
		dialog.show();
		UrlManager urlManager = new UrlManager(this);
		NetworkFactory factory = OkhttpFactory.getInstance();
		SuccessfulCallback successfulCallback = new SuccessfulCallback() {
			@Override
			public void success(String response) {
				if (response != null) {
					// Called with the raw response before the code is checked, so it runs whatever
					// the code turns out to be.
					checkVersion(response);
					dialog.dismiss();
					String content = response;
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(content);
						if (jsonObject.optInt("code") == 0) {
							entity = JsonPaser.parseDeskTop(
									DeskTopActivity.this, content);
							if (entity.getAd_action() != null) {
								ActionUtil actionUtil = new ActionUtil(
										DeskTopActivity.this,
										entity.getAd_action(), null, handler,
										null, null, null);
								actionUtil.ActionClick();
							}
							if (entity.getIm() != null && entity.getIm().size()>0) {
								EallIp.imEntities = entity.getIm();
							}
							initMenu(entity.getMenu());
							initSelsectView();
							if (entity.getSign_action() != null) {
								startFloat();
							}
						} else if (jsonObject.optInt("code") == -1) {
							finish();
							String desc = jsonObject.optString("desc");
							if (!IsNullOrEmpty.isEmpty(desc)) {
								XToast.makeText(DeskTopActivity.this,
										jsonObject.optString("desc"), 1500)
										.show();
							}

						}else if(jsonObject.optInt("code") == -999){
							Intent intent = new Intent(DeskTopActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
							Toast.makeText(DeskTopActivity.this, "您被强制退出，请重新登录", Toast.LENGTH_SHORT).show();
						}else {
							XToast.makeText(DeskTopActivity.this,
									jsonObject.optString("desc"), 1500).show();
						}
					} catch (JSONException e) {
						// Malformed JSON shows the parser's message in an exception dialog,
						// whereas the Handler path only prints the stack trace.
						NetTool.showExceptionDialog(DeskTopActivity.this, e.getMessage());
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
			public void fail(String message) {
				dialog.dismiss();
				NetTool.showExceptionDialog(DeskTopActivity.this, message);
			}
		};
		HashMap<String, String> params = new HashMap<String, String>();
		// The pixel width is sent as a string after DisplayUtil.px2dip converts it.
		params.put("screen_width", DisplayUtil.px2dip(DeskTopActivity.this, width) + "");
		try {
			// No request is made without a token: the dialog is simply closed and the grid stays
			// empty.
			if (!IsNullOrEmpty.isEmpty(EallIp.token)){
				factory.start(4097,urlManager.getDeskTop(), params, successfulCallback, failCallback);
				Log.i(TAG, urlManager.getDeskTop() + "&screen_width" + "="
						+ DisplayUtil.px2dip(DeskTopActivity.this, width));
			}else {
				if (dialog.isShowing()){
					dialog.dismiss();
				}

			}
		} catch (DalmevioNetworkDisableException e) {
			NetTool.showExceptionDialog(this, e.getMessage());
			e.printStackTrace();
		}

	}

	private void startFloat() {
		// Returns early if already running, so the receiver is never registered twice.
		if (revicerFlag) {
			return;
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("xuanfuclick");
		registerReceiver(myRevicer, intentFilter);
		Intent intent = new Intent(this, XFService.class);
		startService(intent);
		revicerFlag = true;
	}

	private void stopFloat() {
		Intent intent = new Intent(this, XFService.class);
		stopService(intent);
		// In the shown callers, this is reached only when revicerFlag is true, so the receiver is
		// registered at that point.
		unregisterReceiver(myRevicer);
		revicerFlag = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the float after onPause stopped it, provided a loaded response had a sign
		// action.
		if (!revicerFlag && entity != null && entity.getSign_action() != null) {
			startFloat();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (revicerFlag) {
			stopFloat();
		}
	}
	private Point getHeightAndWidth(Activity activity) {

		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// Height excludes 120 dp, converted to pixels by DisplayUtil.dip2px.
		int height = activity.getWindowManager().getDefaultDisplay().getHeight()
				- DisplayUtil.dip2px(activity, 120);
		Point point = new Point(width, height);
		return point;
	}
	/**
	 * Fires on the "xuanfuclick" broadcast registered in startFloat and runs the sign action.
	 */
	BroadcastReceiver myRevicer = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			clickAction();
		}
	};

	@Override
	public void onItemClick(int pos) {
		setSelectUpdate(pos);

	}

	/**
	 * Runs entity's sign action with this activity's handler. The receiver that calls this exists
	 * only when that action was non-null.
	 */
	public void clickAction() {
		dialog.show();
		ActionUtil actionUtil = new ActionUtil(this, entity.getSign_action(),
				null, handler, null, null, null);
		actionUtil.ActionClick();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Two presses within 2000 ms exit. A press at 10000 stores exitTime; a press at 11500
			// (gap 1500) exits, while one at 12500 (gap 2500) shows the hint again and resets
			// exitTime.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// Stops the float, calls loginoutIm, stops LocationService and calls stopLocation
				// before finish and System.exit(0) end the process.
				if (revicerFlag) {
					stopFloat();
				}
				loginoutIm();
				Intent intent =new Intent(this,LocationService.class);
				stopService(intent);
				stopLocation();
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
