package com.dalmevio.mse.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.InputActivity;
import com.dalmevio.mse.broadcastReceiver.MapObject;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.entity.DetailTabHead;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailView {
	public static LinearLayout linearLayout;
	private static MapView mapView;
	View tablayoutView;
	private List<DetailDataEntity> entity;
	private Bundle savedInstanceState;
	LinearLayout llBack;
	TextView tvTitle;
	TextView tvRight;
	ImageView iv_right;

	private List<Fragment> frags;
	NavigationEntity navigationEntity;
	private Activity activity;
	private Map<String, String> mMap;
	RelativeLayout layoutTitleBar;
	TextView tvLine;
	private boolean isMulDetail;
	private boolean isModal;

	private LinearLayout llBottombar;
	private LinearLayout llToolbar;
	private TextureMapView mapView1;
	private AMap aMap;
	private View view;
	private InitNavigation initNavigation;
	private Map<String, MapObject> mMapView;
	private InputActivity inputActivity;
	public static String videoUri;
	public static String videoTitle;
	private int width = 0;
	private DetailActivity.PayerAudio payerAudioListener;
	private DisplayImageOptions options;
	private List<String> titles;
	private View tabViewLayout;
	OnTabLayoutSelectedListener tabLayoutSelectedListener;
	OnTabLayoutData tabLayoutData;
	private ArrayList<View> tabLocationViews = new ArrayList<View>();
	private UiSettings mUiSettings;
	private boolean isPopup;
	private Map<String, String> moreMap;
	private FragmentActivity fragmentActivity;

	public DetailView() {
		super();
	}

	public DetailView(Activity activity, List<DetailDataEntity> entity,
					  Bundle savedInstanceState, LinearLayout llBack, TextView tvTitle,
					  TextView tvRight, ImageView iv_right,
					  NavigationEntity navigationEntity, Map<String, String> mMap,
					  RelativeLayout layoutTitleBar, TextView tvLine,
					  boolean isMulDetail, boolean isModal, LinearLayout llBottombar,
					  LinearLayout llToolbar, View view, LinearLayout linearLayout,
					  InitNavigation initNavigation, Map<String, MapObject> mMapView,
					  InputActivity inputActivity, int width) {
		super();
		this.activity = activity;
		this.entity = entity;
		this.savedInstanceState = savedInstanceState;
		this.llBack = llBack;
		this.tvRight = tvRight;
		this.tvTitle = tvTitle;
		this.iv_right = iv_right;
		this.navigationEntity = navigationEntity;
		this.mMap = mMap;
		this.layoutTitleBar = layoutTitleBar;
		this.isMulDetail = isMulDetail;
		this.isModal = isModal;
		this.llBottombar = llBottombar;
		this.llToolbar = llToolbar;
		this.view = view;
		DetailView.linearLayout = linearLayout;
		this.tvLine = tvLine;
		this.initNavigation = initNavigation;
		this.mMapView = mMapView;
		this.inputActivity = inputActivity;
		this.width = width;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_img)// 默认图
				.showImageOnFail(R.drawable.default_img) // 加载错误的图片
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	public DetailView(Activity activity, List<DetailDataEntity> list, int width, Map<String, String> mMap) {
		this.activity = activity;
		this.entity = list;
		this.width = width;
		this.mMap = mMap;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_img)// 默认图
				.showImageOnFail(R.drawable.default_img) // 加载错误的图片
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	public DetailView(Activity activity, List<DetailDataEntity> entity,
					  Bundle savedInstanceState, LinearLayout llBack, TextView tvTitle,
					  TextView tvRight, ImageView iv_right,
					  NavigationEntity navigationEntity, Map<String, String> mMap,
					  RelativeLayout layoutTitleBar, TextView tvLine,
					  boolean isMulDetail, boolean isModal, LinearLayout llBottombar,
					  LinearLayout llToolbar, View view, LinearLayout linearLayout,
					  InitNavigation initNavigation, Map<String, MapObject> mMapView,
					  InputActivity inputActivity, int width, boolean popup, Map<String, String> moreMap) {
		super();
		this.activity = activity;
		this.entity = entity;
		this.savedInstanceState = savedInstanceState;
		this.llBack = llBack;
		this.tvRight = tvRight;
		this.tvTitle = tvTitle;
		this.iv_right = iv_right;
		this.navigationEntity = navigationEntity;
		this.mMap = mMap;
		this.layoutTitleBar = layoutTitleBar;
		this.isMulDetail = isMulDetail;
		this.isModal = isModal;
		this.llBottombar = llBottombar;
		this.llToolbar = llToolbar;
		this.view = view;
		DetailView.linearLayout = linearLayout;
		this.tvLine = tvLine;
		this.initNavigation = initNavigation;
		this.mMapView = mMapView;
		this.inputActivity = inputActivity;
		this.width = width;
		this.isPopup = popup;
		this.moreMap = moreMap;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_img)// 默认图
				.showImageOnFail(R.drawable.default_img) // 加载错误的图片
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	public DetailView(FragmentActivity activity, List<DetailDataEntity> entity,
					  Bundle savedInstanceState, LinearLayout llBack, TextView tvTitle,
					  TextView tvRight, ImageView iv_right,
					  NavigationEntity navigationEntity, Map<String, String> mMap,
					  RelativeLayout layoutTitleBar, TextView tvLine,
					  boolean isMulDetail, boolean isModal, LinearLayout llBottombar,
					  LinearLayout llToolbar, View view, LinearLayout linearLayout,
					  InitNavigation initNavigation, Map<String, MapObject> mMapView,
					  InputActivity inputActivity, int width, boolean popup) {
		super();
		this.fragmentActivity = activity;
		this.entity = entity;
		this.savedInstanceState = savedInstanceState;
		this.llBack = llBack;
		this.tvRight = tvRight;
		this.tvTitle = tvTitle;
		this.iv_right = iv_right;
		this.navigationEntity = navigationEntity;
		this.mMap = mMap;
		this.layoutTitleBar = layoutTitleBar;
		this.isMulDetail = isMulDetail;
		this.isModal = isModal;
		this.llBottombar = llBottombar;
		this.llToolbar = llToolbar;
		this.view = view;
		DetailView.linearLayout = linearLayout;
		this.tvLine = tvLine;
		this.initNavigation = initNavigation;
		this.mMapView = mMapView;
		this.inputActivity = inputActivity;
		this.width = width;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_img)// 默认图
				.showImageOnFail(R.drawable.default_img) // 加载错误的图片
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	public interface OnTabLayoutSelectedListener {
		void selectedListener(int position, int selecteOffsetX);
	}

	public interface OnTabLayoutData {
		void tabLayoutData(DetailTabHead tabData, TabLayout tabLayout);
	}

	public static void clearMapView() {
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	/**
	 * 显示底部的item
	 */
	public void setOtherViewVisible(Activity activity, boolean isTabLayout, List<DetailDataEntity> entity, RelativeLayout audioLayout, LinearLayout mLlbottom, LinearLayout mLine) {
		if (!isTabLayout) {
			if (linearLayout != null && entity != null && entity.size() > 0) {
				for (int i = 0; i < entity.size(); i++) {
					linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
					if (audioLayout != null) {
						audioLayout.setVisibility(View.VISIBLE);
					}
					if (mLlbottom != null) {
						mLlbottom.setVisibility(View.VISIBLE);
					}
					if (mLine != null) {
						mLine.setVisibility(View.VISIBLE);
					}
					if (entity.get(i).getType().equals("video")) {
						linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
						int width = activity.getWindowManager().getDefaultDisplay()
								.getWidth();
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						params.width = width;
						params.height = DisplayUtil.dip2px(activity, 200f);
						linearLayout.getChildAt(i).setLayoutParams(params);
					}
				}
			}
		}
	}

	/**
	 * 隐藏底部的item，视频项铺满屏幕高度
	 */
	public void setOtherViewGone(Activity activity, boolean isTabLayout, List<DetailDataEntity> entity, RelativeLayout audioLayout, LinearLayout mLlbottom, LinearLayout mLine) {
		if (!isTabLayout) {
			if (linearLayout != null && entity != null && entity.size() > 0) {
				for (int i = 0; i < entity.size(); i++) {
					linearLayout.getChildAt(i).setVisibility(View.GONE);
					if (audioLayout != null) {
						audioLayout.setVisibility(View.GONE);
					}
					if (mLlbottom != null) {
						mLlbottom.setVisibility(View.GONE);
					}
					if (mLine != null) {
						mLine.setVisibility(View.GONE);
					}
					if (entity.get(i).getType().equals("video")) {
						linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
						int height = activity.getWindowManager().getDefaultDisplay()
								.getHeight();
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 0);
						params.height = height;
						linearLayout.getChildAt(i).setLayoutParams(params);
					}
				}
			}
		}
	}
}
