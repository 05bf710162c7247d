/*
 * Configures an activity's title bar from a navigation description: its background colour, title
 * text, back button and a right-hand button that is either an icon loaded through Universal Image
 * Loader or a text label. Clicking the right button opens a drop-down popup of the button's action
 * data entries, or runs its single action through ActionUtil with the shared parameter map. The
 * map can be swapped with updateMap, and getValues turns it into a URL-encoded query fragment.
 * initTitleBar needs the fields set by the full constructor.
 */
package com.dalmevio.testcontrol.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.RightButtonAdapter;
import com.dalmevio.testcontrol.entity.ActionDataEntity;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.entity.NavigationEntity;
import com.dalmevio.testcontrol.entity.RightBtnEntity;
import com.dalmevio.testcontrol.view.NoScrollListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class InitNavigation {
	private Activity activity;
	private LinearLayout llBack;
	private TextView tvTitle;
	private TextView tvRight;
	private LinearLayout llContainer;
	/**
	 * Raw map whose values getValues casts to String; click handlers read this field when clicked,
	 * so they see any map set later by updateMap.
	 */
	private Map map;
	private NavigationEntity navigationEntity;
	private String IP;
	private Handler handler;
	private ImageView ivRight;
	/**
	 * Screen width in pixels, taken once at construction; the popup's minimum width and horizontal
	 * offset are derived from it.
	 */
	private int width = 0;
	private View view;
	private DisplayImageOptions imageLoaderOptions;
	private RelativeLayout layoutTitleBar;

	/**
	 * Replaces the reference only; later clicks and later getValues calls use the new map.
	 */
	public void updateMap(Map map) {
		this.map = map;
	}

	public InitNavigation() {

	}

	public InitNavigation(Activity activity, LinearLayout llBack,
			TextView tvTitle, TextView tvRight, ImageView iv_right,
			NavigationEntity navigationEntity, LinearLayout llContainer,
			Map map, String IP, Handler handler, View view,
			RelativeLayout layoutTitleBar) {
		this.activity = activity;
		this.llBack = llBack;
		this.tvTitle = tvTitle;
		this.tvRight = tvRight;
		this.llContainer = llContainer;
		this.map = map;
		this.navigationEntity = navigationEntity;
		this.IP = IP;
		this.handler = handler;
		this.ivRight = iv_right;
		this.view = view;
		this.layoutTitleBar = layoutTitleBar;
		WindowManager wm = activity.getWindowManager();

		width = wm.getDefaultDisplay().getWidth();

		// Images are cached in memory and on disc, and R.drawable.no is shown while loading, for
		// an empty URI and on failure.
		imageLoaderOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.showImageOnLoading(R.drawable.no)
				.showImageForEmptyUri(R.drawable.no)
				.showImageOnFail(R.drawable.no).build();

	}

	public void initTitleBar() {
		// The colour string must be one Color.parseColor accepts, such as "#3F51B5"; otherwise it
		// throws.
		view.setBackgroundColor(Color.parseColor(navigationEntity
				.getBackground_color()));
		// With an empty title the layout's own text stays.
		if (!IsNullOrEmpty.isEmpty(navigationEntity.getTitle())) {
			tvTitle.setText(navigationEntity.getTitle());
		}

		// The click listener below is still attached, but a GONE view receives no clicks.
		if (navigationEntity.isLimit_back()) {
			llBack.setVisibility(View.GONE);
		}

		llBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});

		// The text button starts visible; the branches below decide between icon, text or neither,
		// and the icon wins when both are set.
		tvRight.setVisibility(View.VISIBLE);
		if (navigationEntity.getRightBtn() != null) {
			if (!IsNullOrEmpty.isEmpty(navigationEntity.getRightBtn()
					.getIcon())) {
				ivRight.setVisibility(View.VISIBLE);
				tvRight.setVisibility(View.GONE);
				if (!IsNullOrEmpty.isEmpty(navigationEntity.getRightBtn()
						.getIcon())) {
					ImageLoader.getInstance().displayImage(
							navigationEntity.getRightBtn().getIcon(), ivRight,
							imageLoaderOptions);
				}
				ivRight.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A null action makes the click do nothing; non-null data means a menu of
						// several actions, otherwise the action itself runs.
						if (navigationEntity.getRightBtn().getAction() != null) {
							if (navigationEntity.getRightBtn().getAction()
									.getData() != null) {
								showPopupWindow(tvRight,
										navigationEntity.getRightBtn());

							} else {
								ActionUtil actionUtil = new ActionUtil(
										activity, navigationEntity
												.getRightBtn().getAction(),
										tvRight, handler, null, map, null);
								actionUtil.ActionClick();
							}
						}

					}
				});
			} else if (!IsNullOrEmpty.isEmpty(navigationEntity.getRightBtn()
					.getTitle())) {
				tvRight.setVisibility(View.VISIBLE);
				ivRight.setVisibility(View.GONE);
				tvRight.setText(navigationEntity.getRightBtn().getTitle());
			}

			// Attached whatever branch ran above, with the same popup-or-action choice as the icon
			// listener.
			tvRight.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (navigationEntity.getRightBtn().getAction() != null) {
						if (navigationEntity.getRightBtn().getAction()
								.getData() != null) {
							showPopupWindow(tvRight,
									navigationEntity.getRightBtn());

						} else {
							ActionUtil actionUtil = new ActionUtil(activity,
									navigationEntity.getRightBtn().getAction(),
									tvRight, handler, null, map, null);
							actionUtil.ActionClick();
						}
					}

				}
			});

		} else {
			// Without a right button both the icon and the text are hidden.
			tvRight.setVisibility(View.GONE);
			ivRight.setVisibility(View.GONE);
		}

	}

	/**
	 * Builds a popup of one list row per action data entry; tapping a row runs that entry's action
	 * through ActionUtil and then closes the popup.
	 */
	private void showPopupWindow(View view, RightBtnEntity rightBtnEntity) {
		// inflate the layout of the popup window
		LayoutInflater inflater = LayoutInflater.from(activity);
		View popupView = inflater.inflate(R.layout.view_pop, null);

		LinearLayout linearLayout = (LinearLayout) popupView
				.findViewById(R.id.ll_pop_container);

		// Creating the PopupWindow
		final PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		// When data is null the popup shows the inflated layout without the list.
		if (rightBtnEntity.getAction().getData() != null) {
			final List<ActionDataEntity> data = rightBtnEntity.getAction()
					.getData();
			// Clears whatever the inflated layout held so only the list remains.
			linearLayout.removeAllViews();
			final NoScrollListView listView = new NoScrollListView(activity);
			RightButtonAdapter rightButtonAdapter = new RightButtonAdapter(
					activity, data);
			listView.setAdapter(rightButtonAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position indexes the same list the adapter was given, so the row and its
					// action match.
					ActionEntity actionEntity = data.get(position).getAction();
					ActionUtil actionUtil = new ActionUtil(activity,
							actionEntity, listView, handler, null, map, null);
					actionUtil.ActionClick();
					popupWindow.dismiss();
				}
			});
			linearLayout.addView(listView);
			// For example, a 1080-pixel screen gives a minimum width of 360 pixels.
			linearLayout.setMinimumWidth(width / 3);
		}

		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("mengdd", "onTouch : ");

				// Return false here is necessary so that touches outside the
				// popup can dismiss the popup. If you return true here the
				// popup won't dismiss when users touch outside.
				return false;
			}
		});
		// If we want to, we can dismiss the popup based on the back button
		// being pressed.
		popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.bg_right_pop));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		// The popup drops below the whole title bar, shifted right by the screen width minus
		// DisplayUtil.dip2px(activity, 150); if that returns 450 on a 1080-pixel screen, the
		// offset is 630.
		popupWindow.showAsDropDown(layoutTitleBar, width
				- DisplayUtil.dip2px(activity, 150), 0);
	}

	/**
	 * Builds "&key=value" pairs in the map's iteration order, with each value URL-encoded as
	 * UTF-8; a non-empty result therefore starts with "&". A null value throws
	 * NullPointerException at the brace check, and a value that is not a String throws
	 * ClassCastException.
	 */
	public String getValues() {
		String string = "";
		if (map != null && map.size() > 0) {
			Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Entry entry = (Entry) iter.next();

				// A brace-wrapped value is kept unless it is exactly "{}"; for example, {"a":1}
				// becomes %7B%22a%22%3A1%7D.
				if (((String) entry.getValue()).startsWith("{")
						&& ((String) entry.getValue()).endsWith("}")) {

					if (!((String) entry.getValue()).equals("{}")) {
						try {
							string += "&" + entry.getKey()
									+ "="
									+ URLEncoder.encode(
											(String) entry.getValue(), "UTF-8");

						} catch (UnsupportedEncodingException e) {
							// Java guarantees UTF-8 support, so this catch is not reached in
							// practice.
							e.printStackTrace();
						}

					}
				} else {
					// Other values are skipped when IsNullOrEmpty reports them empty; for example,
					// name="a b" adds "&name=a+b".
					if (!IsNullOrEmpty.isEmpty((String) entry.getValue())) {
						try {
							string += "&" + entry.getKey() + "="
									+ URLEncoder.encode(
											(String) entry.getValue(), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else {
			string = "";
		}
		return string;
	}

}
