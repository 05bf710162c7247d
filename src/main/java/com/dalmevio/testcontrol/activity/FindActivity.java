/*
 * Shows a server-fed, paged list of entries with pull-to-refresh and load-more, plus a header
 * button that opens the release screen. onCreate wires the views, and initView then requests page
 * 1. getFindData sends each request, and its success callback either replaces messageItems and
 * rebuilds the adapter, or appends the next page, depending on the state code passed in. The page
 * counter is shared by refresh, load-more, onResume and the failure rollback, so every request
 * path first sets or adjusts it before calling getFindData.
 */
package com.dalmevio.testcontrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.FindAdapter;
import com.dalmevio.testcontrol.api.EallApi;
import com.dalmevio.testcontrol.api.UrlManager;
import com.dalmevio.testcontrol.api.parser.TitleObjectParser;
import com.dalmevio.testcontrol.entity.FindDataEntity;
import com.dalmevio.testcontrol.entity.FindEntity;
import com.dalmevio.testcontrol.entity.MessageItem;
import com.dalmevio.testcontrol.exception.DalmevioNetworkDisableException;
import com.dalmevio.testcontrol.service.LocationService;
import com.dalmevio.testcontrol.util.NetTool;
import com.dalmevio.testcontrol.view.ListViewCompat;
import com.dalmevio.testcontrol.view.NLPullRefreshView;
import com.dalmevio.testcontrol.view.SlideView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives load-more callbacks from ListViewCompat through onLoad; its own onRefresh is empty
 * because pull-to-refresh is handled by the NLPullRefreshView listener.
 */
public class FindActivity extends BaseActivity implements
		ListViewCompat.OnRefreshListener, ListViewCompat.OnLoadListener {
	@InjectView(R.id.ll_back)
	LinearLayout llBack;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_right)
	TextView tvRight;
	@InjectView(R.id.rl_topcontainer)
	RelativeLayout rlTopcontainer;
	@InjectView(R.id.lv_find)
	ListViewCompat lvFind;
	@InjectView(R.id.refresh_find)
	NLPullRefreshView refreshFind;

	FindAdapter adapter;
	EallApi api;
	/**
	 * Backing list handed to FindAdapter; it is cleared and refilled in place so the adapter and
	 * list stay in step.
	 */
	private List<MessageItem> messageItems;
	FindEntity entity;
	private Handler handler;
	/**
	 * One-based page index; onLoad raises it before requesting and the failure callback lowers it
	 * again for load-more requests.
	 */
	private int page = 1;
	private int page_size =10;
	/**
	 * Passed to every SlideView built for a row.
	 */
	private boolean swipeFlag = false;
	/**
	 * Static, so another screen can set it; onResume then reloads page 1 and clears it.
	 */
	public static boolean refreshUI = false;
	private String TAG = "FindActivity";
	/**
	 * State codes that choose the branch in the response switch; the literal 1 used elsewhere
	 * means "append next page".
	 */
	private static final int DATA_FAILED = 100;
	private static final int DATA_SUCCESS = 102;
	private static final int DATA_COMPLETE = 105;
	/**
	 * Message 1 ends the pull-to-refresh animation; it is sent from both the success and failure
	 * paths of a full reload.
	 */
	private Handler handler_refresh = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				refreshFind.finishRefresh();
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);
		ButterKnife.inject(this);
		initView();
		// Its switch mirrors the branches inside getFindData's success callback.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				List<MessageItem> result = new ArrayList<>();
				List<FindDataEntity> finddatas = new ArrayList<>();
				switch (msg.what) {
				case DATA_SUCCESS:
					dialog.dismiss();
					handler_refresh.sendEmptyMessage(1);
					lvFind.onRefreshComplete();
					messageItems.clear();
					finddatas = entity.getData();
					result = ListMessageItem(finddatas);
					messageItems.addAll(result);
					adapter = new FindAdapter(FindActivity.this, messageItems);
					lvFind.setAdapter(adapter);
					adapter.notifyDataSetChanged();

					break;
				case 1:

					dialog.dismiss();
					finddatas = entity.getData();
					result = ListMessageItem(finddatas);
					lvFind.onLoadComplete();
					messageItems.addAll(result);
					lvFind.setResultSize(result.size());
					adapter.notifyDataSetChanged();
					break;
				case DATA_COMPLETE:
					dialog.dismiss();
					lvFind.onLoadComplete();

					lvFind.setResultSize(result.size());

					adapter.notifyDataSetChanged();
					Toast.makeText(FindActivity.this,
							getResources().getString(R.string.load_full),
							Toast.LENGTH_SHORT).show();
					break;
				case DATA_FAILED:
					dialog.dismiss();
					Toast.makeText(FindActivity.this,
							getString(R.string.failed_to_get_data),
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
	}

	/**
	 * Wraps each entity in a MessageItem with its own SlideView, keeping input order; an empty
	 * list gives an empty result.
	 */
	private List<MessageItem> ListMessageItem(List<FindDataEntity> listData) {
		List<MessageItem> items = new ArrayList<>();

		for (int i = 0; i < listData.size(); i++) {
			MessageItem messageItem = new MessageItem();
			SlideView slideView = new SlideView(FindActivity.this, swipeFlag);
			messageItem.setFindEntity(listData.get(i));
			messageItem.setSlideView(slideView);
			items.add(messageItem);

		}

		return items;
	}

	/**
	 * Page size 10 here matches page_size, so the list's load-full check and the request agree.
	 */
	private void initListView() {
		messageItems = new ArrayList<>();
		lvFind.setOnLoadListener(this);
		lvFind.setOnRefreshListener(this);
		ListViewCompat.pageSize = 10;
	}

	private void initView() {
		tvTitle.setText(getString(R.string.find));
		llBack.setVisibility(View.GONE);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(getString(R.string.release));

		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FindActivity.this,
						FindReleaseActivity.class);
				startActivity(intent);
			}
		});
		// messageItems must exist before the first response arrives and is added to it.
		initListView();
		page = 1;
		getFindData(page, page_size, DATA_SUCCESS);
		initRefresh();
	}

	private void getFindData(int page, int page_size, int state) {
		dialog.show();
		UrlManager manager = new UrlManager(FindActivity.this);
		NetworkFactory factory = OkhttpFactory.getInstance();

		SuccessfulCallback callback = new SuccessfulCallback() {
			@Override
			public void success(InputStream stream, long length) {

			}

			@Override
			public void success(String body) {
				dialog.dismiss();

				try {

					// On a parse error the raw body is shown and nothing in the list changes.
					entity = (FindEntity) new TitleObjectParser<FindEntity>(
							null, FindEntity.class).parser(body);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(FindActivity.this, body, Toast.LENGTH_LONG)
							.show();
					return;
				}

				List<MessageItem> result = new ArrayList<>();
				List<FindDataEntity> finddatas = new ArrayList<>();
				// The state captured at call time selects how the parsed page is applied.
				switch (state) {
				case DATA_SUCCESS:
					dialog.dismiss();
					handler_refresh.sendEmptyMessage(1);
					lvFind.onRefreshComplete();
					// A full reload discards earlier pages before adding page 1.
					messageItems.clear();
					finddatas = entity.getData();
					result = ListMessageItem(finddatas);
					messageItems.addAll(result);
					adapter = new FindAdapter(FindActivity.this, messageItems);
					lvFind.setAdapter(adapter);
					adapter.notifyDataSetChanged();

					break;
				// Load-more appends the page; setResultSize gets the row count, e.g. 10 for a full
				// page or 3 for a short last page.
				case 1:

					dialog.dismiss();
					finddatas = entity.getData();
					result = ListMessageItem(finddatas);
					lvFind.onLoadComplete();
					messageItems.addAll(result);
					lvFind.setResultSize(result.size());
					adapter.notifyDataSetChanged();
					break;
				// result is still the empty list here, so the list is told the size is 0.
				case DATA_COMPLETE:
					dialog.dismiss();
					lvFind.onLoadComplete();

					lvFind.setResultSize(result.size());

					adapter.notifyDataSetChanged();
					Toast.makeText(FindActivity.this,
							getResources().getString(R.string.load_full),
							Toast.LENGTH_SHORT).show();
					break;
				case DATA_FAILED:
					dialog.dismiss();
					Toast.makeText(FindActivity.this,
							getString(R.string.failed_to_get_data),
							Toast.LENGTH_SHORT).show();
					break;
				}

			}
		};
		FailCallback failCallback = new FailCallback() {
			@Override
			public void fail(String error) {
				dialog.dismiss();
				// A failed load-more undoes onLoad's increment, e.g. page 3 goes back to 2, so the
				// next scroll asks for page 3 again.
				if (state == 1) {
					FindActivity.this.page--;
					lvFind.onLoadComplete();
				} else {
					handler_refresh.sendEmptyMessage(1);
				}
				NetTool.showExceptionDialog(FindActivity.this, error);
			}
		};
		// Values are sent as strings, e.g. page 2 becomes "2".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", "" + page);
		params.put("page_size", "" + page_size);

		try {
			factory.start(4097, manager.getFindData(), params,
					callback, failCallback);
			Log.i(TAG, manager.getFindData() + "&page=" + page + "&page_size=" + page_size);
		} catch (DalmevioNetworkDisableException e) {
			dialog.dismiss();
			NetTool.showExceptionDialog(this, e.getMessage());
			e.printStackTrace();
		}

	}

	private void initRefresh() {
		refreshFind.setRefreshListener(new NLPullRefreshView.RefreshListener() {
			@Override
			public void onRefresh(NLPullRefreshView view) {
				// Resets paging and the static load-full state of ListViewCompat so load-more
				// works again after a refresh.
				page = 1;
				getFindData(page, page_size, DATA_SUCCESS);
				ListViewCompat.isLoadFull = false;
				ListViewCompat.more.setVisibility(View.VISIBLE);
				ListViewCompat.loadFull.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * Advances the page before requesting it; the failure callback rolls it back.
	 */
	@Override
	public void onLoad() {
		page++;

		getFindData(page, page_size, 1);
	}

	/**
	 * Reloads from page 1 only when refreshUI was set, then clears the flag so later resumes don't
	 * refetch.
	 */
	protected void onResume() {
		super.onResume();
		if (refreshUI) {
			page=1;
			getFindData(page,page_size,DATA_SUCCESS);
			refreshUI = false;
		}
	}
	private long exitTime = 0;
	/**
	 * Back must be pressed twice within 2000 ms to exit. Because exitTime starts at 0, the first
	 * press always shows the hint and stores the time. A second press 1500 ms later logs out,
	 * stops LocationService and location, and ends the process. A press 2500 ms later only shows
	 * the hint again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				loginoutIm();
				Intent intent = new Intent(this, LocationService.class);
				stopService(intent);

				stopLocation();
				finish();
				System.exit(0);
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
