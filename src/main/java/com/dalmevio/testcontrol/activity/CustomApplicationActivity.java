/*
 * Shows a server-supplied list of application menus in an expandable list, lets the user pick
 * entries, and saves the picks back to the server. Loading and saving each run on a new background
 * thread that does a GET and reports through handler with message codes: 0 for no data, 2 for a
 * loaded list, 3 for a save response and 4 for a failed save. The shared entity list is written by
 * the loading thread and read on the UI thread by the adapter and the child click listener.
 * Pull-to-refresh repeats the load, and handler_refresh ends the refresh animation when a load
 * ends with code 0 or 2.
 */
package com.dalmevio.testcontrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.CustomApplicationAdapter;
import com.dalmevio.testcontrol.api.EallApi;
import com.dalmevio.testcontrol.api.UrlManager;
import com.dalmevio.testcontrol.entity.ApplicationEntity;
import com.dalmevio.testcontrol.entity.MenuEntity;
import com.dalmevio.testcontrol.exception.DalmevioCredentialsException;
import com.dalmevio.testcontrol.exception.DalmevioIOException;
import com.dalmevio.testcontrol.exception.DalmevioJSONException;
import com.dalmevio.testcontrol.exception.DalmevioNetworkDisableException;
import com.dalmevio.testcontrol.exception.DalmevioOtherException;
import com.dalmevio.testcontrol.exception.DalmevioServiceException;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.dalmevio.testcontrol.util.JsonPaser;
import com.dalmevio.testcontrol.util.NetTool;
import com.dalmevio.testcontrol.view.NLPullRefreshView;
import com.dalmevio.testcontrol.view.XToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义功能
 */
@SuppressWarnings("deprecation")
public class CustomApplicationActivity extends BaseActivity {
	private String TAG = "CustomApplicationActivity";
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
	@InjectView(R.id.refresh_mylist)
	NLPullRefreshView refreshMylist;
	private CustomApplicationAdapter adapter;
	private Handler handler;
	/**
	 * Only message 1 is handled, and it stops the pull-to-refresh spinner.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_application);
		ButterKnife.inject(this);
		initTitleBar(getString(R.string.application));
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(getString(R.string.confirm));
		// Confirm sends the adapter's current selection. Before the first successful load there is
		// no adapter, so the click does nothing, and a disabled network while building the URL is
		// only logged.
		tvRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UrlManager urlManager = new UrlManager(
						CustomApplicationActivity.this);
				try {
					if (adapter == null)
						return;
					saveData(urlManager.saveCustomMenu(), adapter.getSelected());
				} catch (DalmevioNetworkDisableException e) {
					e.printStackTrace();
				}
			}
		});
		expandlist.setGroupIndicator(null);
		getApplicationData();
		initRefresh();
		// Builds an action runner from the tapped child's action and name, casting the group's
		// menu item to MenuEntity. Returning false keeps the list's default click handling.
		expandlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				ActionUtil actionUtil = new ActionUtil(
						CustomApplicationActivity.this, ((MenuEntity) entity
								.get(groupPosition).getMenu()
								.get(childPosition)).getAction(), expandlist,
						handler, null, null, ((MenuEntity) entity.get(groupPosition)
								.getMenu().get(childPosition)).getName());
				actionUtil.ActionClick();

				return false;
			}

		});
		// Returning false lets group taps expand and collapse as usual.
		expandlist
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {

						return false;
					}
				});
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// No data or a failed load: stop the refresh, close the loading dialog if it is
				// showing, and show a toast.
				case 0:
					handler_refresh.sendEmptyMessage(1);
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					Toast.makeText(CustomApplicationActivity.this,
							getString(R.string.no_data), Toast.LENGTH_SHORT)
							.show();

					break;
				// Every successful load builds a new adapter that replaces the previous one. The
				// first group is opened only when the list is not empty.
				case 2:
					handler_refresh.sendEmptyMessage(1);

					adapter = new CustomApplicationAdapter(
							CustomApplicationActivity.this, entity);
					expandlist.setAdapter(adapter);
					if (entity.size() > 0)
						expandlist.expandGroup(0);
					break;
				// The save response is JSON. Code 0 returns to the main tab screen and finishes
				// this one, and any other code shows the server's desc text. A missing code field
				// reads as 0 through optInt, so it counts as success.
				case 3:
					String content = (String) msg.obj;
					try {
						JSONObject jsonObject = new JSONObject(content);
						if (jsonObject.optInt("code") == 0) {
							Intent intent_back = new Intent(
									CustomApplicationActivity.this,
									MainTabActivity.class);
							startActivity(intent_back);
							CustomApplicationActivity.this.finish();
							return;
						}
						String desc = jsonObject.optString("desc");
						XToast.makeText(CustomApplicationActivity.this, desc,
								1500).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				// Reached when the save request returned no stream.
				case 4:
					XToast.makeText(CustomApplicationActivity.this,
							getString(R.string.save_filed), 1500).show();
					break;
				}
			}

		};
	}

	private void initRefresh() {
		refreshMylist
				.setRefreshListener(new NLPullRefreshView.RefreshListener() {

					@Override
					public void onRefresh(NLPullRefreshView view) {
						// Reloading is skipped while entity is still null.
						if (entity != null)
							getApplicationData();
					}
				});
	}

	private void getApplicationData() {
		new Thread() {

			@Override
			public void run() {
				super.run();
				api = new EallApi(CustomApplicationActivity.this);
				UrlManager urlManager = new UrlManager(
						CustomApplicationActivity.this);
				// Every caught exception is logged and turned into message 0.
				try {
					checkNetWork();
					InputStream inputStream = NetTool.DoGet(urlManager
							.getMenu());
					if (inputStream != null) {
						// The downloaded text is only passed to checkVersion, and the list itself
						// comes from api.getCustomApplication().
						String content = JsonPaser.intostring(inputStream);
						checkVersion(content);
						// The empty list assigned first is replaced at once by the API result, and
						// a null result is reported as no data.
						entity = new ArrayList<ApplicationEntity>();
						entity = api.getCustomApplication();
						Log.i(TAG, urlManager.getCustomMenu());
						api.closeHttpClient();
						if (entity != null) {
							handler.sendEmptyMessage(2);
						} else {
							handler.sendEmptyMessage(0);
						}
					} else {
						handler.sendEmptyMessage(0);
					}
				} catch (DalmevioNetworkDisableException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} catch (DalmevioOtherException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} catch (DalmevioCredentialsException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} catch (DalmevioIOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} catch (org.json.JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} catch (DalmevioServiceException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} catch (DalmevioJSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	private void saveData(final String uri, final String selected) {
		new Thread() {

			@Override
			public void run() {
				super.run();
				// The selection is appended as a define_ids query parameter. The response text
				// goes out as message 3, and a null stream as message 4.
				InputStream inputStream = NetTool.DoGet(uri + "&define_ids="
						+ selected);
				Log.i(TAG, uri + "&define_ids=" + selected);
				if (inputStream != null) {
					String content = JsonPaser.intostring(inputStream);
					checkVersion(content);
					Message msg = new Message();
					msg.what = 3;
					msg.obj = content;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(4);
				}
			}

		}.start();
	}
}
