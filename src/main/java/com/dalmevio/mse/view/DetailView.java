/*
 * Turns a list of DetailDataEntity items into Android views, appending one child view per item to
 * a caller-supplied LinearLayout, with each item's type string choosing how it is drawn.
 * initDetailView and initNewDetailView hold two parallel versions of the same large type switch;
 * the second adds a "tabView" type backed by fragments. Container types such as "BackgroundDetail"
 * and "detail" recurse by building fresh DetailView instances for their children. State is shared
 * through static fields: the layout used by the video show/hide helpers, one map view, the current
 * video title and URI, and the video player and action stored on DetailActivity or
 * TabDetailActivity. Callers set the tab and audio callbacks before building, toggle
 * setOtherViewVisible/setOtherViewGone around full-screen video afterwards, and destroy the map
 * views with clearMapView/clearMap on teardown.
 */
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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout.LayoutParams;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.dalmevio.mse.activity.TabDetailActivity;
import com.dalmevio.mse.adapter.HorizonListViewAdapter;
import com.dalmevio.mse.adapter.ItemViewAdapter;
import com.dalmevio.mse.controlview.QrCodeImage;
import com.dalmevio.mse.controlview.SupperVideoView;
import com.dalmevio.mse.definewidget.WidgetProgress;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.BlockEntity;
import com.dalmevio.mse.entity.ButtonEntity;
import com.dalmevio.mse.entity.DetailNestingDetailEntity;
import com.dalmevio.mse.entity.DetailTextEntity;
import com.dalmevio.mse.entity.TableEntity;
import com.dalmevio.mse.entity.TempleEntity;
import com.dalmevio.mse.entity.UnitsEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.DrawableUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.Utils;
import com.dalmevio.mse.util.ViewHidden;
import com.example.eallnetwork.workUtils.VolleyHttpFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import org.json.JSONArray;
import org.json.JSONException;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import com.dalmevio.mse.entity.TabViewEntity;
import com.dalmevio.mse.fragment.DetailFragment;
import com.dalmevio.mse.fragment.FragmentsAdapter;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import com.dalmevio.mse.entity.LineDataEntity;

/**
 * Builds detail-page views from server-described items. One instance keeps the title-bar widgets,
 * item list and width it was built with, plus state gathered while building: the tab head, the
 * tabLocation markers and the map.
 */
public class DetailView {
	/**
	 * Layout shared by every instance. Each full constructor overwrites it, and
	 * setOtherViewVisible/Gone index into it by item position. Nested "BackgroundDetail" builds
	 * therefore save and restore it around their constructor call.
	 */
	public static LinearLayout linearLayout;
	/**
	 * The map view from the latest "map" item built by initDetailView; the static clearMapView
	 * destroys it.
	 */
	private static MapView mapView;
	/**
	 * The inflated tab head. Once set, later "tabHead" items in the same build are skipped.
	 */
	View tablayoutView;
	/**
	 * Items to render, read in order. Click listeners look items up by captured index when they
	 * fire.
	 */
	private List<DetailDataEntity> entity;
	/**
	 * Passed to each map view's onCreate so it can restore its state.
	 */
	private Bundle savedInstanceState;
	LinearLayout llBack;
	TextView tvTitle;
	TextView tvRight;
	ImageView iv_right;

	/**
	 * One DetailFragment per "tabView" entry, handed to FragmentsAdapter.
	 */
	private List<Fragment> frags;
	NavigationEntity navigationEntity;
	private Activity activity;
	/**
	 * Page parameters passed to every ActionUtil built here. The "detail" touch handlers also
	 * check it for the key "time_config_id".
	 */
	private Map<String, String> mMap;
	RelativeLayout layoutTitleBar;
	TextView tvLine;
	/**
	 * True on the tabbed detail screen. Video state then goes to TabDetailActivity's statics
	 * rather than DetailActivity's.
	 */
	private boolean isMulDetail;
	/**
	 * When true, each build call scales width to 90%, and "block" items skip the last-child
	 * ellipsis sizing.
	 */
	private boolean isModal;

	private LinearLayout llBottombar;
	private LinearLayout llToolbar;
	/**
	 * The map view created by initNewDetailView's "map" item; clearMap and getMapView work on this
	 * one, not on the static mapView.
	 */
	private TextureMapView mapView1;
	/**
	 * Set from the first map item built by this instance. A later map item finds it non-null and
	 * gets no marker or camera move.
	 */
	private AMap aMap;
	private View view;
	private InitNavigation initNavigation;
	/**
	 * Passed through to input and defineRow views.
	 */
	private Map<String, MapObject> mMapView;
	/**
	 * Builds "input" items. Only the full constructors set it.
	 */
	private InputActivity inputActivity;
	/**
	 * URI and title of the most recent "video" item, written during a build so code outside this
	 * class can reach them.
	 */
	public static String videoUri;
	public static String videoTitle;
	/**
	 * Available width in pixels. Nearly every item is sized from it, and a modal build scales it
	 * in place.
	 */
	private int width = 0;
	/**
	 * Handed each "music" item's WidgetProgress as it is built. It must be set before a build
	 * call, or those items are never reported.
	 */
	private DetailActivity.PayerAudio payerAudioListener;
	/**
	 * Image-loading options shared by every ImageLoader call in this class, set up the same way in
	 * each constructor.
	 */
	private DisplayImageOptions options;
	private List<String> titles;
	/**
	 * The inflated "tabView" block. Once set, later "tabView" items in the same build are skipped.
	 */
	private View tabViewLayout;
	OnTabLayoutSelectedListener tabLayoutSelectedListener;
	OnTabLayoutData tabLayoutData;
	/**
	 * Zero-size marker views in the order their "tabLocation" items appear; tab n scrolls to
	 * marker n.
	 */
	private ArrayList<View> tabLocationViews = new ArrayList<View>();
	private UiSettings mUiSettings;
	/**
	 * Passed through to DefineRowView, together with moreMap. Only the popup constructor sets
	 * them.
	 */
	private boolean isPopup;
	private Map<String, String> moreMap;
	/**
	 * Only the FragmentActivity constructor sets this. initNewDetailView's "tabView" item needs it
	 * for the support fragment manager.
	 */
	private FragmentActivity fragmentActivity;

	/**
	 * Leaves every field at its default. Any build on such an instance returns the layout
	 * unchanged, because entity is null.
	 */
	public DetailView() {
		super();
	}

	/**
	 * Full constructor for a detail screen: keeps the title-bar widgets, bottom and tool bars,
	 * input host and map registry for later item builds. It also makes the given linearLayout the
	 * shared static layout.
	 */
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
		// Writes the static, so the most recently constructed full DetailView decides which layout
		// the video show/hide helpers index into.
		DetailView.linearLayout = linearLayout;
		this.tvLine = tvLine;
		this.initNavigation = initNavigation;
		this.mMapView = mMapView;
		this.inputActivity = inputActivity;
		this.width = width;
		// A missing or failed image URL shows the default image. Loaded bitmaps are cached in
		// memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_img)// 默认图
				.showImageOnFail(R.drawable.default_img) // 加载错误的图片
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	/**
	 * Lightweight constructor used for the children of "detail" items. It sets no title-bar
	 * widgets, map state, input host or navigation entity, and does not touch the static layout.
	 * Its builds therefore apply no main colour and no modal scaling.
	 */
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

	/**
	 * Same as the full constructor, plus the popup flag and the extra map passed through to
	 * "defineRow" items.
	 */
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
		// Only this constructor records the popup state. The other constructors leave isPopup
		// false and moreMap null.
		this.isPopup = popup;
		this.moreMap = moreMap;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_img)// 默认图
				.showImageOnFail(R.drawable.default_img) // 加载错误的图片
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	/**
	 * Constructor for hosts that are FragmentActivity instances. Keeping the activity as a
	 * FragmentActivity as well lets initNewDetailView's "tabView" item reach the support fragment
	 * manager.
	 */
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
		// The same object is stored twice: typed as FragmentActivity for fragment work and as
		// Activity for everything else.
		this.fragmentActivity = activity;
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

	/**
	 * Told which tab was picked in a "tabHead". The tab listener calls it with the marker's top
	 * offset as the first argument and the tab position as the second.
	 */
	public interface OnTabLayoutSelectedListener {
		void selectedListener(int position, int selecteOffsetX);
	}

	/**
	 * Receives a "tabHead" item's data and its TabLayout before this class styles the layout and
	 * adds the tabs.
	 */
	public interface OnTabLayoutData {
		void tabLayoutData(DetailTabHead tabData, TabLayout tabLayout);
	}

	/**
	 * Releases the static map view from initDetailView's latest "map" item. It does nothing if no
	 * map was built.
	 */
	public static void clearMapView() {
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	/**
	 * 显示底部的item
	 */
	public void setOtherViewVisible(Activity activity, boolean isTabLayout, List<DetailDataEntity> entity, RelativeLayout audioLayout, LinearLayout mLlbottom, LinearLayout mLine) {
		// A tab-layout page returns at once. The loop assumes child i of the shared layout belongs
		// to item i; an item that added no child, such as a skipped "textArea" or a "button" with
		// no units, shifts that pairing.
		if (!isTabLayout) {
			if (linearLayout != null && entity != null && entity.size() > 0) {
				// The audio, bottom and line views are made visible on every pass; the guard only
				// skips them when they are null.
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
					// A video child is restored to its normal inline size: screen width wide and
					// 200 dp high.
					if (entity.get(i).getType().equals("video")) {
						linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
						// Uses the full display width rather than the instance width, so a modal
						// page's video also spans the whole screen width.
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
		// Reverse of setOtherViewVisible, used to leave only the video on screen. Every item's
		// child is hidden, and the video child is then shown again at full display height.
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
					// The video child was just hidden by the line above, so it is made visible
					// again here.
					if (entity.get(i).getType().equals("video")) {
						linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
						// Display height in pixels becomes the video's height while the width
						// stays MATCH_PARENT, so the video fills the screen.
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


    /**
     * Appends one view per item to layout and returns it. Unknown types add nothing. Each branch
     * sizes from width, applies the item's noPlace/hidden flags through ViewHidden, and wires
     * click actions through ActionUtil with mMap.
     */
    public View initDetailView(LinearLayout layout) {


        // width is a field, so a second call on the same instance scales again. For example 1080
        // px becomes 972, then 874.
        if (isModal) {
            width = (int) (width * 0.9);
        }

        String main_color = null;
        if (null != navigationEntity) {
            main_color = navigationEntity.getMain_color();
        }
        // Only a value starting with "#" and longer than six characters is parsed, e.g. "#F5F5F5"
        // passes and "#FFF" is skipped, so a short colour string never reaches parseColor.
        if (!IsNullOrEmpty.isEmpty(main_color)) {
            if (main_color.startsWith("#") & main_color.length() > 6) {
                layout.setBackgroundColor(Color.parseColor(main_color));
            }
        }

        // Hides scroll bars on the container itself; scrollable parents are handled by the caller.
        layout.setScrollBarSize(0);
        layout.setHorizontalScrollBarEnabled(false);
        // With no item list there is nothing to add; the background set above still applies.
        if (entity == null) {
            return layout;
        }
        // Item order is view order: item i produces at most one direct child of layout. Skipped
        // items produce none, and "BackgroundDetail" and "detail" produce one container holding
        // many views.
        for (int i = 0; i < entity.size(); i++) {
            boolean isNoPlace = entity.get(i).isNoPlace();
            boolean isHidden = entity.get(i).isHidden();
            // A paging image header. Rate is passed to the pager with the images, and an auto-play
            // interval is set only when time is positive.
            if (entity.get(i).getType().equals("image")) {
                LinearLayout Imagelayout = new LinearLayout(activity);
                Imagelayout.setOrientation(LinearLayout.VERTICAL);
                Imagelayout.removeAllViews();
                ImagePagerView realHeader = new ImagePagerView(activity,
                        entity.get(i).getImages(), entity.get(i).getRate());
                // A time of 0 or below leaves the pager's own default interval in place.
                if (entity.get(i).getTime() > 0) {
                    realHeader.setTime(entity.get(i).getTime());
                }
                Imagelayout.addView(realHeader);
                ViewHidden.setViewHidden(isNoPlace, isHidden, Imagelayout);
                layout.addView(Imagelayout);
                continue;
            }
            // Horizontally scrolling images. initImages builds the view that is actually added.
            if (entity.get(i).getType().equals("scrollImage")) {
                LinearLayout Imagelayout = new LinearLayout(activity);
                Imagelayout.setOrientation(LinearLayout.VERTICAL);
                Imagelayout.removeAllViews();
                ScrollImagePagerView realHeader = new ScrollImagePagerView(activity,
                        entity.get(i).getScrollimages());
                Imagelayout.addView(realHeader.initImages());
                ViewHidden.setViewHidden(isNoPlace, isHidden, Imagelayout);
                layout.addView(Imagelayout);
                continue;
            }
            // The video's click action, player and title/URI are published to static fields so the
            // hosting screen can reach them. With several videos on one page, the last one built
            // wins.
            if (entity.get(i).getType().equals("video")) {
                // Tabbed detail screens read TabDetailActivity's statics; single detail screens
                // read DetailActivity's.
                if (isMulDetail) {
                    TabDetailActivity.actionVideo = entity.get(i).getActionEntity();
                } else {
                    DetailActivity.actionVideo = entity.get(i).getActionEntity();
                }
                videoTitle = entity.get(i).getTitle();
                videoUri = entity.get(i).getUri();
                LinearLayout video_layout = new LinearLayout(activity);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutParams.width = width;
                // Inline videos get a fixed 200 dp height and the full instance width;
                // setOtherViewGone later stretches this to the screen height.
                layoutParams.height = DisplayUtil.dip2px(activity, 200);
                video_layout.setOrientation(LinearLayout.VERTICAL);
                video_layout.setLayoutParams(layoutParams);
                video_layout.removeAllViews();
                // The player receives the title bar, the bottom bar, the toolbar and the whole
                // item list so it can hide or restore them when going full screen.
                SupperVideoView view = new SupperVideoView(activity, layoutTitleBar,
                        entity.get(i).getUri(), entity.get(i).getTitle(), isMulDetail, entity, llBottombar, llToolbar);
                if (isMulDetail) {
                    TabDetailActivity.supperVideoView = view;
                } else {
                    DetailActivity.supperVideoView = view;
                }
                // The start offset is multiplied by 1000 before use, e.g. 12 becomes 12000.
                video_layout.addView(view.initVideoView(entity.get(i).getStart() * 1000));
                ViewHidden.setViewHidden(isNoPlace, isHidden, video_layout);
                layout.addView(video_layout);
                continue;
            }
            // An image with rows of coloured text drawn over it. A FrameLayout stacks the
            // ImageView and a text column that share one set of layout params, so the text covers
            // the same area as the image.
            if (entity.get(i).getType().equals("imageText")) {
                FrameLayout layout_image = new FrameLayout(activity);
                LayoutParams image_layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                image_layoutParams.width = width;
                // The image height keeps its aspect ratio at the current width using integer
                // maths. For example, width 1080 with a 750×400 image gives 1080*400/750 = 576 px.
                // Without positive sizes the height stays MATCH_PARENT.
                if (!IsNullOrEmpty.isEmpty("" + entity.get(i).getWidth()) && !IsNullOrEmpty.isEmpty("" + entity.get(i).getHeight())) {
                    if (entity.get(i).getHeight() > 0 && entity.get(i).getWidth() > 0) {
                        image_layoutParams.height = width * entity.get(i).getHeight() / entity.get(i).getWidth();
                    }
                }
                layout_image.setLayoutParams(image_layoutParams);
                layout_image.removeAllViews();
                ImageView imageView = new ImageView(activity);
                // FIT_XY stretches the picture to the computed box, so the displayed ratio comes
                // from the item's width and height, not from the downloaded bitmap.
                imageView.setLayoutParams(image_layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(entity.get(i).getUrl(), imageView, options);
                layout_image.addView(imageView);
                // A local that shadows the static linearLayout field; it only holds this item's
                // text rows.
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setLayoutParams(image_layoutParams);
                linearLayout.removeAllViews();
                List<DetailTextEntity> texts = entity.get(i).getTexts();
                if (texts != null && texts.size() > 0) {
                    for (int j = 0; j < texts.size(); j++) {
                        LinearLayout linearLayout1 = new LinearLayout(activity);
                        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout1.removeAllViews();
                        List<UnitsEntity> units = texts.get(j).getUnits();
                        if (units != null && units.size() > 0) {
                            for (int k = 0; k < units.size(); k++) {
                                TextView textView = new TextView(activity);
                                textView.setText(units.get(k).getText());
                                textView.setTextColor(Color.parseColor(units.get(k).getFont_color()));
                                textView.setTextSize(texts.get(j).getFont_size());
                                linearLayout1.addView(textView);
                            }
                        }
                        linearLayout.addView(linearLayout1);
                    }
                }
                layout_image.addView(linearLayout);
                // Listeners run later, so they capture the index and look the item up again when
                // clicked.
                final int finalI = i;
                layout_image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does nothing when the item carries no action.
                        if (entity.get(finalI).getAction() != null) {
                            new ActionUtil(activity, entity.get(finalI).getAction(),
                                    layout_image, null, mMap, null).ActionClick();
                        }
                    }
                });
                ViewHidden.setViewHidden(isNoPlace, isHidden, layout_image);
                layout.addView(layout_image);
            } else if (entity.get(i).getType().equals("table")) {

                // Rows of label/value cells. Every cell in a row gets an equal share of the width,
                // and a 1 px grey rule follows each row.
                List<List<TableEntity>> table = entity.get(i).getTable();

                LinearLayout table_layout = new LinearLayout(activity);
                table_layout.setOrientation(LinearLayout.VERTICAL);
                table_layout.removeAllViews();
                table_layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // Padding and margins here are raw pixels, not dp.
                table_layout.setPadding(10, 0, 10, 0);
                LayoutParams rowpParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowpParams.width = width;
                rowpParams.setMargins(20, 0, 20, 0);
                table_layout.setLayoutParams(rowpParams);
                // A null table list would throw here; an empty one produces an empty container.
                for (int j = 0; j < table.size(); j++) {
                    List<TableEntity> rows = table.get(j);
                    LinearLayout linearLayout1 = new LinearLayout(activity);
                    linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout1.removeAllViews();
                    LayoutParams columParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    columParams.width = width ;
                    linearLayout1.setLayoutParams(columParams);
                    for (int k = 0; k < rows.size(); k++) {
                        LinearLayout linearLayout2 = new LinearLayout(activity);
                        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout2.removeAllViews();
                        LayoutParams columLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        // Equal cell widths use integer division, e.g. 1080 / 3 = 360 px; leftover
                        // pixels are dropped.
                        columLayoutParams.width=width/rows.size();
                        linearLayout2.setLayoutParams(columLayoutParams);
                        TextView textView = new TextView(activity);
                        String label = rows.get(k).getLabel();
                        // Spreads short labels so two- and three-character labels line up: "ABC"
                        // becomes "A  B  C" and "AB" becomes "A        B". Other lengths are shown
                        // unchanged.
                        if(label.length()==3){
                            label=label.substring(0,1)+"  "+label.substring(1,2)+"  "+label.substring(2,3);
                        }else if(label.length()==2){
                            label=label.substring(0,1)+"        "+label.substring(1);
                        }
                        textView.setText(label);
                        textView.setTextSize(16);
                        textView.setTextColor(Color.parseColor(rows.get(k).getLabel_color()));
                        TextView texth = new TextView(activity);
                        texth.setText(rows.get(k).getText());
                        texth.setTextSize(16);
                        texth.setTextColor(Color.parseColor(rows.get(k).getText_color()));
                        linearLayout2.addView(textView);
                        linearLayout2.addView(texth);
                        linearLayout1.addView(linearLayout2);
                    }
                    table_layout.addView(linearLayout1);
                    // A 1 px high gray TextView serves as the row divider and is added after every
                    // row, including the last.
                    TextView textView = new TextView(activity);
                    textView.setWidth(width);
                    textView.setHeight(1);
                    textView.setBackgroundResource(R.color.gray);
                    table_layout.addView(textView);
                }
                ViewHidden.setViewHidden(isNoPlace, isHidden, table_layout);
                layout.addView(table_layout);
            } else if (entity.get(i).getType().equals("icon")) {
                // A fixed-size image, either cropped into a circle or stretched to its box. It
                // optionally spins forever and runs the item's action on tap.
                if (entity.get(i).isCircular()) {
                    CircularImageView circularImageView = new CircularImageView(activity);
                    LayoutParams circularLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    circularLayoutParams.width = DisplayUtil.dip2px(activity, entity.get(i).getWidth());
                    circularLayoutParams.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());
                    circularLayoutParams.gravity = Gravity.CENTER;
                    circularImageView.setLayoutParams(circularLayoutParams);
                    circularImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(entity.get(i).getUrl(), circularImageView, options);
                    ViewHidden.setViewHidden(isNoPlace, isHidden, circularImageView);
                    layout.addView(circularImageView);
                    // Rotation starts at build time; the item's time sets the seconds per turn,
                    // and 0 falls back to 20 s inside rotateAnim.
                    if (entity.get(i).isRotation()) {
                        rotateAnim(circularImageView, entity.get(i).getTime());
                    }
                    final int finalI = i;
                    // Reads getActionEntity, unlike "imageText", which reads getAction.
                    circularImageView.setOnClickListener((v) -> {
                        if (entity.get(finalI).getActionEntity() != null) {
                            new ActionUtil(activity, entity.get(finalI).getActionEntity(), circularImageView, null, mMap, null).ActionClick();
                        }
                    });

                } else {
                    final ImageView icon_image_view = new ImageView(activity);
                    LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    imageParams.width = DisplayUtil.dip2px(activity, entity.get(i).getWidth());
                    imageParams.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());
                    imageParams.gravity = Gravity.CENTER;
                    icon_image_view.setLayoutParams(imageParams);
                    icon_image_view.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(entity.get(i).getUrl(), icon_image_view, options);
                    ViewHidden.setViewHidden(isNoPlace, isHidden, icon_image_view);
                    layout.addView(icon_image_view);
                    if (entity.get(i).isRotation()) {
                        rotateAnim(icon_image_view, entity.get(i).getTime());
                    }
                    final int finalI = i;
                    icon_image_view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (entity.get(finalI).getActionEntity() != null) {
                                new ActionUtil(activity, entity.get(finalI).getActionEntity(), icon_image_view, null, mMap, null).ActionClick();
                            }

                        }
                    });
                }

            } else if (entity.get(i).getType().equals("map")) {
                // An embedded map with one marker and a button that runs the item's action.
                View view = LayoutInflater.from(activity).inflate(R.layout.map_widget, null);
                Button button = view.findViewById(R.id.map_button);
                final int finalI = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ActionUtil(activity, entity.get(finalI).getActionEntity(), button, null, mMap, null).ActionClick();
                    }
                });
                // The static field is overwritten, so clearMapView only destroys the map from the
                // last "map" item built.
                mapView = (TextureMapView) view.findViewById(R.id.map);
                // The map SDK requires onCreate on the view before getMap is used.
                mapView.onCreate(savedInstanceState);
                // Marker and camera are only set up for the first map of this instance; aMap stays
                // set afterwards.
                if (aMap == null) {
                    aMap = mapView.getMap();
                    mUiSettings = aMap.getUiSettings();
                    // Latitude and longitude arrive as strings and go through Double.parseDouble,
                    // so a non-numeric value throws NumberFormatException and aborts the build.
                    aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(entity.get(i).getLatitude()), Double.parseDouble(entity.get(i).getLongitude())))
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                    .decodeResource(activity.getResources(), R.drawable.marker)))
                            .draggable(true));
                    // Centres the camera on the marker at zoom level 14 and turns off the zoom
                    // buttons.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(entity.get(i).getLatitude()), Double.parseDouble(entity.get(i).getLongitude())), 14));
                    mUiSettings.setZoomControlsEnabled(false);
                }
                LayoutParams mapParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                mapParams.height = DisplayUtil.dip2px(activity, 200);
                view.setLayoutParams(mapParams);
                ViewHidden.setViewHidden(isNoPlace, isHidden, view);
                layout.addView(view);
                continue;
            } else if (entity.get(i).getType().equals("image_button")) {
                // A row of icon buttons sharing the width equally. A valid background colour
                // removes the side padding; otherwise 20 px padding is used on both sides.
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.width = width;
                // The colour check accepts only "#"-prefixed values longer than six characters, so
                // an invalid colour falls back to the padded look.
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    boolean a = entity.get(i).getBackground_color().startsWith("#");
                    if (entity.get(i).getBackground_color().length() > 6 & a) {
                        linearLayout.setPadding(0, 0, 0, 0);
                        linearLayout.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    } else {
                        linearLayout.setPadding(20, 0, 20, 0);
                    }
                } else {
                    linearLayout.setPadding(20, 0, 20, 0);
                }
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.removeAllViews();
                final List<ButtonEntity> buttonEntities = entity.get(i).getButton();
                // A null button list would throw here; this branch has no ViewHidden call for the
                // row itself, only for each button.
                for (int j = 0; j < buttonEntities.size(); j++) {
                    CusImageButton imageButton = new CusImageButton(activity, entity.get(i).getImage_width());
                    LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    param.gravity = Gravity.CENTER;
                    // Width 0 with weight 1 makes every button take an equal share of the row,
                    // e.g. four buttons each get a quarter.
                    param.width = 0;
                    param.weight = 1;
                    imageButton.setLayoutParams(param);
                    imageButton.setTextViewText(buttonEntities.get(j).getName(),
                            entity.get(i).getFont_color(), entity.get(i).getFont_size());
                    imageButton.setImageResource(buttonEntities.get(j).getIcon());
                    ViewHidden.setViewHidden(isNoPlace, buttonEntities.get(j).isHidden(), imageButton);
                    final int finalJ = j;
                    // Buttons without an action get no listener at all. The listener checks again
                    // for null when clicked.
                    if (buttonEntities.get(j).getAction() != null) {
                        imageButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (buttonEntities.get(finalJ).getAction() != null) {
                                    new ActionUtil(activity, buttonEntities.get(finalJ).getAction(),
                                            imageButton, null, mMap, null).ActionClick();
                                }
                            }
                        });
                    }
                    linearLayout.addView(imageButton);
                }
                layout.addView(linearLayout);
            } else if (entity.get(i).getType().equals("textPassage")) {
                // A single block of wrapping text with optional alignment and side gaps. The width
                // is fixed only when a valid background colour is present; otherwise it stays
                // MATCH_PARENT.
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Both params.width and the text view's width depend on this check: fixed to width
                // with a valid colour, otherwise MATCH_PARENT (-1).
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    boolean a = entity.get(i).getBackground_color().startsWith("#");
                    if (entity.get(i).getBackground_color().length() > 6 & a) {
                        params.width = width;
                        linearLayout.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    }
                }

                // An alignment other than left, center or right leaves the gravity unset.
                if ("left".equals(entity.get(i).getAlign())) {
                    params.gravity = Gravity.LEFT;
                } else if ("center".equals(entity.get(i).getAlign())) {
                    params.gravity = Gravity.CENTER;
                } else if ("right".equals(entity.get(i).getAlign())) {
                    params.gravity = Gravity.RIGHT;
                }
                linearLayout.setLayoutParams(params);
                linearLayout.removeAllViews();
                // Side gaps are applied only when the item's own text is non-empty, even though
                // the displayed text comes from getTextArea(). Gaps are dp values; a negative gap
                // matches no case and leaves the default padding.
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getText())) {
                    if (entity.get(i).getGap_left() == 0 && entity.get(i).getGap_right() == 0) {
                        linearLayout.setPadding(0, 0, 0, 0);
                    } else if (entity.get(i).getGap_left() > 0 && entity.get(i).getGap_right() > 0) {
                        linearLayout.setPadding(DisplayUtil.dip2px(activity, entity.get(i).getGap_left()), 0,
                                DisplayUtil.dip2px(activity, entity.get(i).getGap_right()), 0);
                    } else if (entity.get(i).getGap_left() > 0) {
                        linearLayout.setPadding(DisplayUtil.dip2px(activity, entity.get(i).getGap_left()), 0,
                                0, 0);
                    } else if (entity.get(i).getGap_right() > 0) {
                        linearLayout.setPadding(0, 0,
                                DisplayUtil.dip2px(activity, entity.get(i).getGap_right()), 0);
                    }
                }
                TextView textView = new TextView(activity);
                textView.setText(entity.get(i).getTextArea().getText());
                textView.setTextColor(Color.parseColor(entity.get(i).getFont_color()));
                textView.setTextSize(entity.get(i).getTextArea().getFont_size());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Copies either the fixed width or MATCH_PARENT from the container so the text
                // wraps inside the same box.
                layoutParams.width = params.width;
                textView.setLayoutParams(layoutParams);
                textView.setSingleLine(false);
                final int finalI = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity.get(finalI).getActionEntity() != null) {
                            new ActionUtil(activity, entity.get(finalI).getActionEntity(), textView, null, mMap, null).ActionClick();
                        }
                    }
                });
                linearLayout.addView(textView);
                layout.addView(linearLayout);
            } else if (entity.get(i).getType().equals("textArea")) {
                // An item without a label is skipped entirely and adds no child view.
                if (null == entity.get(i).getLabel()) {
                    continue;
                }
                boolean isBakcgroud = false;
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                // With a valid background colour the row spans the full width and is drawn without
                // side padding.
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    boolean a = entity.get(i).getBackground_color().startsWith("#");
                    if (entity.get(i).getBackground_color().length() > 6 & a) {
                        isBakcgroud = true;
                        param.width = width;
                        linearLayout.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    }
                }

                linearLayout.setLayoutParams(param);
                linearLayout.removeAllViews();
                String text = entity.get(i).getLabel().getText();
                int font_size = entity.get(i).getLabel().getFont_size();
                // The label column is exactly as wide as its measured text, and the value column
                // gets the rest.
                float t_w = DisplayUtil.getTextWidth(activity, text, font_size);
                int length = 0;
                // Remaining width for the value column: width − label width, minus another 10 dp
                // when there is no background, to cover the 5 dp padding on each side. For
                // example, 1080 − 200 − 30 (10 dp as 30 px) = 850 px.
                if (!IsNullOrEmpty.isEmpty(text)) {
                    if (isBakcgroud) {
                        linearLayout.setPadding(0, 0, 0, 0);
                        length = (int) (width - t_w);
                    } else {
                        linearLayout.setPadding(DisplayUtil.dip2px(activity, 5), 0, DisplayUtil.dip2px(activity, 5), 0);
                        length = (int) (width - t_w) - DisplayUtil.dip2px(activity, 10);
                    }
                }
                LinearLayout linearLayout_left = new LinearLayout(activity);
                linearLayout_left.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams layoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // An empty label collapses its column to zero width.
                if (IsNullOrEmpty.isEmpty(text)) {
                    layoutparams.width = 0;
                } else {
                    layoutparams.width = (int) t_w;
                }
                linearLayout_left.setLayoutParams(layoutparams);
                linearLayout_left.removeAllViews();
                final TextView tv_title = new TextView(activity);
                tv_title.setText(text);
                tv_title.setGravity(Gravity.LEFT | Gravity.TOP);
                tv_title.setSingleLine(true);
                tv_title.setTextColor(Color.parseColor(entity.get(i).getLabel().getFont_color()));
                tv_title.setTextSize(entity.get(i).getLabel().getFont_size());
                final int finalI = i;
                tv_title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity.get(finalI).getActionEntity() != null) {
                            new ActionUtil(activity, entity.get(finalI).getActionEntity(), tv_title, null, mMap, null).ActionClick();
                        }
                    }
                });
                linearLayout_left.addView(tv_title);
                LinearLayout linearLayout_right = new LinearLayout(activity);
                linearLayout_right.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams ll_rightparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // With no label the value column takes the whole row, reduced by the 10 dp of side
                // padding when there is no background.
                if (IsNullOrEmpty.isEmpty(text)) {
                    if (isBakcgroud) {
                        ll_rightparams.width = width;
                    } else {
                        ll_rightparams.width = width - DisplayUtil.dip2px(activity, 10);
                    }
                } else {
                    ll_rightparams.width = length;
                }
                linearLayout_right.setLayoutParams(ll_rightparams);
                linearLayout_right.removeAllViews();
                final TextView tv_context = new TextView(activity);
                tv_context.setText(entity.get(i).getTextArea().getText());
                tv_context.setTextColor(Color.parseColor(entity.get(i).getTextArea().getFont_color()));
                tv_context.setTextSize(entity.get(i).getTextArea().getFont_size());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The value text view uses the column's width so multi-line text wraps inside it.
                layoutParams.width = ll_rightparams.width;
                tv_context.setLayoutParams(layoutParams);
                tv_context.setSingleLine(false);
                final int finalI1 = i;
                tv_context.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity.get(finalI1).getActionEntity() != null) {
                            new ActionUtil(activity, entity.get(finalI1).getActionEntity(), tv_context, null, mMap, null).ActionClick();
                        }
                    }
                });
                linearLayout_right.addView(tv_context);
                linearLayout.addView(linearLayout_left);
                linearLayout.addView(linearLayout_right);
                ViewHidden.setViewHidden(isNoPlace, isHidden, linearLayout);
                layout.addView(linearLayout);
            } else if (entity.get(i).getType().equals("list")) {
                // A list built from a JSON array string and laid out by item templates. Rows are
                // tappable when the item has a click action, and a thin divider line is appended
                // unless no_line is set.
                LinearLayout list_layout = new LinearLayout(activity);
                list_layout.setOrientation(LinearLayout.VERTICAL);
                list_layout.removeAllViews();
                final String data = entity.get(i).getData();
                List<Map<String, Object>> strMaps = new ArrayList<>();
                if (!IsNullOrEmpty.isEmpty(data)) {
                    // Only text that begins with "[" and ends with "]" is parsed; anything else
                    // leaves the container empty.
                    if (data.startsWith("[") && data.endsWith("]")) {
                        try {
                            JSONArray jsonArray = new JSONArray(data);
                            List<List<TempleEntity>> templeEntities = entity.get(i).getTemples();
                            List<String> keys = new ArrayList<>();
                            // The keys come from the templates and the click action, and
                            // parseListMap turns each array element into a map holding those keys.
                            keys = JsonPaser.getKeys(templeEntities, entity.get(i).getClick());
                            final List<Map<String, Object>> finalStrMaps = JsonPaser.parseListMap(activity, jsonArray, keys);
                            if (finalStrMaps != null && finalStrMaps.size() > 0) {
                                // A non-focusable list inside the detail layout, so it does not
                                // take focus from the surrounding scroll view.
                                NoScrollListView listView = new NoScrollListView(activity);
                                listView.setFocusable(false);
                                listView.setVerticalScrollBarEnabled(false);
                                listView.setAdapter(new ItemViewAdapter(activity, finalStrMaps, templeEntities, width));
                                listView.setSelector(activity.getResources().getDrawable(R.drawable.selector_list_nobackground));
                                listView.setCacheColorHint(activity.getResources().getColor(R.color.no_color));
                                if (entity.get(i).getClick() != null) {
                                    final int finalI = i;
                                    listView.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // The tapped row's map goes to ActionUtil as data, so
                                            // the action can use that row's values.
                                            new ActionUtil(activity, entity.get(finalI).getClick(), list_layout, finalStrMaps.get(position), mMap, null).ActionClick();
                                        }
                                    });
                                }
                                list_layout.addView(listView);
                                // no_line removes the dividers between rows; otherwise rows keep
                                // their default dividers and a grey line is added under the list.
                                if (entity.get(i).isNo_line()) {
                                    listView.setDivider(null);
                                } else {
                                    TextView line = new TextView(activity);
                                    LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                    // Half of the 1 dp pixel count, using integer division, e.g. 3
                                    // px becomes 1. A value of 1 px gives a 0-high line.
                                    params2.height = DisplayUtil.dip2px(activity, 1) / 2;
                                    line.setLayoutParams(params2);
                                    line.setBackgroundColor(Color.parseColor("#d8d8d8"));
                                    list_layout.addView(line);
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the empty container is still added
                            // below.
                            e.printStackTrace();
                        }
                    }
                }
                ViewHidden.setViewHidden(isNoPlace, isHidden, list_layout);
                layout.addView(list_layout);
            } else if (entity.get(i).getType().equals("mixedList")) {
                // Mixed lists are drawn entirely by MixedView. Only the scroll bar and visibility
                // are set here.
                MixedView mixedView = new MixedView(activity, entity.get(i), mMap);
                View mixed_view = mixedView.drawMixedList();
                mixed_view.setVerticalScrollBarEnabled(false);
                ViewHidden.setViewHidden(isNoPlace, isHidden, mixed_view);
                layout.addView(mixed_view);
            } else if (entity.get(i).getType().equals("horizontalRollList")) {
                // An auto-scrolling horizontal list. The hdata string only gates the branch; the
                // rows shown come from the item's pre-parsed maps.
                LinearLayout horizontal_layout = new LinearLayout(activity);
                horizontal_layout.setOrientation(LinearLayout.VERTICAL);
                final String data = entity.get(i).getHdata();
                List<Map<String, Object>> strMaps = new ArrayList<>();
                // Hdata must look like a JSON array, and getStrMaps must be non-empty, or the
                // container stays empty but is still added.
                if (!IsNullOrEmpty.isEmpty(data)) {
                    if (data.startsWith("[") && data.endsWith("]")) {
                        List<List<TempleEntity>> templeEntities = entity.get(i).getHtemples();
                        strMaps = entity.get(i).getStrMaps();
                        if (strMaps != null && strMaps.size() > 0) {
                            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            // A height of 0 falls back to 200 dp; any other value is used as dp.
                            int h = entity.get(i).getHeight();
                            if (h == 0) {
                                layoutParams.height = DisplayUtil.dip2px(activity, 200);
                            } else {
                                layoutParams.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());
                            }
                            HorizontalListView horizontalListView = new HorizontalListView(activity, entity.get(i));
                            horizontalListView.setLayoutParams(layoutParams);
                            horizontalListView.setAdapter(new HorizonListViewAdapter(
                                    templeEntities, activity, strMaps, mMap, entity.get(i), width));
                            // Starts automatic scrolling at the item's interval.
                            horizontalListView.startPlay(entity.get(i).getInternal());
                            entity.get(i).getHclick();

                            horizontal_layout.addView(horizontalListView);
                        }
                    }
                }
                ViewHidden.setViewHidden(isNoPlace, isHidden, horizontal_layout);
                layout.addView(horizontal_layout);
            } else if (entity.get(i).getType().equals("input")) {
                // Form input fields, built by the shared InputActivity into a fresh vertical
                // container.
                LinearLayout list_layout = new LinearLayout(activity);
                list_layout.setOrientation(LinearLayout.VERTICAL);
                list_layout.removeAllViews();
                // The title-bar widgets are handed over first, because initView builds fields that
                // act on them.
                inputActivity.setInitNavigation(activity,
                        llBack, tvTitle, tvRight, iv_right, navigationEntity, mMap, layoutTitleBar, tvLine);
                // If initView throws JSONException, the error is logged and no container is added
                // for this item.
                try {
                    inputActivity.initView(activity, list_layout,
                            entity.get(i).getInput(), width, view, mMap, mMapView);
                    ViewHidden.setViewHidden(isNoPlace, isHidden, list_layout);
                    layout.addView(list_layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (entity.get(i).getType().equals("progress")) {
                // A progress bar with text, out of 100. A valid background colour removes the 10
                // px side padding.
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.width = width;
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    boolean a = entity.get(i).getBackground_color().startsWith("#");
                    if (entity.get(i).getBackground_color().length() > 6 & a) {
                        linearLayout.setPadding(0, 0, 0, 0);
                        linearLayout.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    } else {
                        linearLayout.setPadding(10, 0, 10, 0);
                    }
                } else {
                    linearLayout.setPadding(10, 0, 10, 0);
                }
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.removeAllViews();
                LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                ProgressTextView textView = new ProgressTextView(activity);
                // Progress values are treated as percentages of 100.
                textView.setMaxProgress(100);
                // This second background check only tests for emptiness, so any non-empty colour
                // string goes to parseColor.
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    linearLayout.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                }
                // Passes a colour resource id rather than a resolved colour value.
                textView.setProgressTextColor(R.color.main_color);
                // The progress arrives as a string and is parsed as a double, e.g. "42.5";
                // non-numeric text throws NumberFormatException.
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getProgress())) {
                    textView.setProgress(Double.parseDouble(entity.get(i).getProgress()));
                }
                linearLayout.addView(textView, textParams);
                ViewHidden.setViewHidden(isNoPlace, isHidden, linearLayout);
                layout.addView(linearLayout);
            } else if (entity.get(i).getType().equals("LineMarket")) {
                // A line chart inflated from layout_chartline and filled by initLineView.
                View view = LayoutInflater.from(activity).inflate(R.layout.layout_chartline, null);
                LineView mLineview = (LineView) view.findViewById(R.id.chartlineView);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // The height in dp is the row height times the number of rows, e.g. 30 × 5 = 150
                // dp.
                int height = entity.get(i).getRowHeight() * entity.get(i).getRowAvg();
                layoutParams.height = DisplayUtil.dip2px(activity, height);
                mLineview.setLayoutParams(layoutParams);
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    mLineview.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                }
                // The row maximum, the number of rows, the x-axis labels and the data series all
                // go to initLineView.
                initLineView(mLineview, entity.get(i).getRowMax(), entity.get(i).getRowAvg(), entity.get(i).getCols(), entity.get(i).getRowData());
                ViewHidden.setViewHidden(isNoPlace, isHidden, view);
                layout.addView(view);
            } else if (entity.get(i).getType().equals("detailRadio")) {
                LinearLayout radio_layout = new LinearLayout(activity);
                radio_layout.setOrientation(LinearLayout.VERTICAL);
                radio_layout.removeAllViews();
                radio_layout.setPadding(10, 0, 10, 0);
                // Radio-style rows drawn by DetailRadioView, wrapped in a 10 px side-padded
                // container.
                DetailRadioView detailRadioView = new DetailRadioView(activity, entity.get(i), mMap);
                View vv = detailRadioView.drawItemView();
                radio_layout.addView(vv);
                ViewHidden.setViewHidden(isNoPlace, isHidden, radio_layout);
                layout.addView(radio_layout);
            } else if (entity.get(i).getType().equals("tab")) {
                LinearLayout tab_layout = new LinearLayout(activity);
                android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
                tab_layout.setLayoutParams(layoutParams);
                // A tab pager whose height is sized from the first tab's content.
                TabViewPager tabViewPager = new TabViewPager(activity);
                List<List<DetailDataEntity>> lists = entity.get(i).getTabContentList();
                // The pager is as high as the items of the first tab together
                int height = 0;
                if (lists.size() > 0) {
                    for (int h = 0; h < lists.get(0).size(); h++) {
                        height += lists.get(0).get(h).getHeight();
                    }
                }
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity, height));
                tabViewPager.setLayoutParams(layoutParams1);
                // initTab builds the pages from the whole item. The height for the layout params
                // was taken beforehand from the first tab's items, e.g. 100 + 50 = 150 dp.
                tabViewPager.initTab(entity.get(i), activity);
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    boolean a = entity.get(i).getBackground_color().startsWith("#");
                    if (entity.get(i).getBackground_color().length() > 6 & a) {
                        tab_layout.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    }
                }
                tab_layout.addView(tabViewPager);
                ViewHidden.setViewHidden(isNoPlace, isHidden, tab_layout);
                layout.addView(tab_layout);
            } else if (entity.get(i).getType().equals("detailImageRadio")) {
                LinearLayout radio_layout = new LinearLayout(activity);
                radio_layout.setOrientation(LinearLayout.VERTICAL);
                radio_layout.removeAllViews();
                radio_layout.setPadding(10, 0, 10, 0);
                DetailImageRadioView detailRadioView = new DetailImageRadioView(activity, entity.get(i), mMap);
                View vv = detailRadioView.drawView();
                radio_layout.addView(vv);
                ViewHidden.setViewHidden(isNoPlace, isHidden, radio_layout);
                layout.addView(radio_layout);
            } else if (entity.get(i).getType().equals("BackgroundDetail")) {
                // A fixed-size box with an optional remote background image and its own nested
                // detail items, built by a second DetailView.
                LinearLayout BackgroundDetail = new LinearLayout(activity);
                BackgroundDetail.setOrientation(LinearLayout.VERTICAL);
                LayoutParams backgroundparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // The width and height are item values in dp, not the instance width.
                backgroundparams.width = DisplayUtil.dip2px(activity, entity.get(i).getWidth());
                backgroundparams.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());
                BackgroundDetail.setLayoutParams(backgroundparams);
                BackgroundDetail.removeAllViews();
                // The background image is loaded from the item URL through VolleyHttpFactory onto
                // the box.
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getUrl())) {
                    String url = entity.get(i).getUrl();
                    VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(url, BackgroundDetail);
                }
                // The nested constructor below overwrites the static linearLayout with this box.
                // Saving and restoring it keeps setOtherViewVisible/Gone working on the page's own
                // layout.
                LinearLayout outerLayout = DetailView.linearLayout;
                // The nested builder receives the already-scaled width and isModal. A modal page
                // therefore scales again: 1080 → 972 here → 874 inside.
                DetailView detailView = new DetailView(activity, entity.get(i).getDetailData(),
                        savedInstanceState, llBack, tvTitle, tvRight, iv_right, navigationEntity, mMap, layoutTitleBar,
                        tvLine, isMulDetail, isModal, llBottombar, llToolbar, view, BackgroundDetail, initNavigation,
                        mMapView, inputActivity,width);
                DetailView.linearLayout = outerLayout;
                // The main colour is painted onto the box before the nested items are added.
                if (!IsNullOrEmpty.isEmpty(main_color)) {
                    if (main_color.startsWith("#") & main_color.length() > 6) {
                        BackgroundDetail.setBackgroundColor(Color.parseColor(main_color));
                    }
                }
                // Nested items always go through initDetailView, even when the outer build is
                // initNewDetailView.
                detailView.initDetailView(BackgroundDetail);
                ViewHidden.setViewHidden(isNoPlace, isHidden, BackgroundDetail);
                layout.addView(BackgroundDetail);
            } else if (entity.get(i).getType().equals("defineRow")) {
                // A custom row drawn by DefineRowView, which receives the popup flag and moreMap
                // from the popup constructor.
                DefineRowView defineRowView = new DefineRowView(activity, entity.get(i).getDefineRow(),
                        entity.get(i).getHeight(), entity.get(i).getBackground_url(), entity.get(i).getBackground_color(),
                        width, mMap, mMapView, initNavigation, null, isPopup, moreMap);
                View view = defineRowView.drawDefineView();
                // The row is tappable only when the item has an action. The two-argument
                // ActionUtil form is used, without mMap.
                if (entity.get(i).getAction() != null) {
                    final int finalI = i;
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActionUtil(activity, entity.get(finalI).getAction()).ActionClick();
                        }
                    });
                }
                ViewHidden.setViewHidden(isNoPlace, isHidden, view);
                layout.addView(view);
            } else if (entity.get(i).getType().equals("music")) {
                // A music player row. The host is told about it through payerAudioListener so it
                // can control playback.
                WidgetProgress mProgress = new WidgetProgress(activity, entity.get(i));
                View myView = mProgress.init();
                ViewHidden.setViewHidden(isNoPlace, isHidden, myView);
                layout.addView(myView);
                // Without a listener set before the build, the player is still shown but the host
                // never learns of it.
                if (null != payerAudioListener) {
                    payerAudioListener.payerAudioCallBack(mProgress);
                }
            } else if (entity.get(i).getType().equals("Gallery")) {
                // Delegates to GalleryView. Image sizes, how many are checked, the font and the
                // background come from the item.
                DetailDataEntity strMap = entity.get(i);
                GalleryView galleryView = new GalleryView(activity, strMap.getGallery(),
                        strMap.getHeight(), strMap.getImg_width(), strMap.getImg_height(),
                        strMap.getChecked_num(), strMap.getFont_size(), strMap.getFont_color(), strMap.getBackground_url(), width, mMap);
                View view = galleryView.drawView();
                ViewHidden.setViewHidden(isNoPlace, isHidden, view);
                layout.addView(view);
            } else if (entity.get(i).getType().equals("block")) {
                // A horizontal strip of columns, each holding text, tag or icon pieces, optionally
                // separated by a gap string. v_align picks bottom, top or centre (any other
                // value), and align picks right, center or left (any other value).
                LinearLayout block_layout = new LinearLayout(activity);
                if (entity.get(i).getV_align().equals("bottom")) {
                    if (entity.get(i).getAlign().equals("right")) {
                        block_layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    } else if (entity.get(i).getAlign().equals("center")) {
                        block_layout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
                    } else {
                        block_layout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                    }
                } else if (entity.get(i).getV_align().equals("top")) {
                    if (entity.get(i).getAlign().equals("right")) {
                        block_layout.setGravity(Gravity.TOP | Gravity.RIGHT);
                    } else if (entity.get(i).getAlign().equals("center")) {
                        block_layout.setGravity(Gravity.TOP | Gravity.CENTER);
                    } else {
                        block_layout.setGravity(Gravity.TOP | Gravity.LEFT);
                    }
                } else {
                    if (entity.get(i).getAlign().equals("right")) {
                        block_layout.setGravity(Gravity.CENTER | Gravity.RIGHT);
                    } else if (entity.get(i).getAlign().equals("center")) {
                        block_layout.setGravity(Gravity.CENTER);
                    } else {
                        block_layout.setGravity(Gravity.CENTER | Gravity.LEFT);
                    }
                }
                block_layout.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams blockParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The height is the item value in dp; a 0 height gives a 0-high strip.
                blockParams.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());
                // With a valid background the strip spans the full width. The -10 px vertical
                // padding pulls content closer to the top and bottom edges.
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    boolean a = entity.get(i).getBackground_color().startsWith("#");
                    if (entity.get(i).getBackground_color().length() > 6 & a) {
                        blockParams.width = width;
                        block_layout.setPadding(0, -10, 0, -10);
                        block_layout.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    } else {
                        // cancel_gap drops only the 10 px left padding; the right padding stays.
                        if (entity.get(i).isCancel_gap()) {
                            block_layout.setPadding(0, -10, 10, -10);
                        } else {
                            block_layout.setPadding(10, -10, 10, -10);
                        }
                    }
                } else {
                    if (entity.get(i).isCancel_gap()) {
                        block_layout.setPadding(0, -10, 10, -10);
                    } else {
                        block_layout.setPadding(10, -10, 10, -10);
                    }
                }
                block_layout.setLayoutParams(blockParams);
                block_layout.removeAllViews();
                // The freshly created list is replaced at once by the item's column list.
                List<List<BlockEntity>> lists = new ArrayList<>();
                lists = entity.get(i).getBlock();
                // Each entry of lists is one column; the same gravity rules are applied to each
                // column.
                for (int j = 0; j < lists.size(); j++) {
                    List<BlockEntity> blockEntities = lists.get(j);
                    LinearLayout blockItem = new LinearLayout(activity);
                    if (entity.get(i).getV_align().equals("bottom")) {
                        if (entity.get(i).getAlign().equals("right")) {
                            blockItem.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        } else if (entity.get(i).getAlign().equals("center")) {
                            blockItem.setGravity(Gravity.BOTTOM | Gravity.CENTER);
                        } else {
                            blockItem.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        }
                    } else if (entity.get(i).getV_align().equals("top")) {
                        if (entity.get(i).getAlign().equals("right")) {
                            blockItem.setGravity(Gravity.TOP | Gravity.RIGHT);
                        } else if (entity.get(i).getAlign().equals("center")) {
                            blockItem.setGravity(Gravity.TOP | Gravity.CENTER);
                        } else {
                            blockItem.setGravity(Gravity.TOP | Gravity.LEFT);
                        }
                    } else {
                        if (entity.get(i).getAlign().equals("right")) {
                            blockItem.setGravity(Gravity.CENTER | Gravity.RIGHT);
                        } else if (entity.get(i).getAlign().equals("center")) {
                            blockItem.setGravity(Gravity.CENTER);
                        } else {
                            blockItem.setGravity(Gravity.CENTER | Gravity.LEFT);
                        }
                    }
                    // Column width: (width − gap dp) / number of columns, where gap dp = gap
                    // length × 16 × (columns − 1). For example, a one-character gap with 3 columns
                    // gives 32 dp. With 96 px for that, (1080 − 96) / 3 = 328 px.
                    LayoutParams blockitemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    if (lists.size() > 0) {
                        int gapwidth = 0;
                        if (!IsNullOrEmpty.isEmpty(entity.get(i).getGap())) {
                            gapwidth = entity.get(i).getGap().length() * 16 * (lists.size() - 1);
                        }
                        blockitemParams.width = (width - DisplayUtil.dip2px(activity, (gapwidth))) / lists.size();
                    }
                    blockItem.setLayoutParams(blockitemParams);
                    blockItem.setOrientation(LinearLayout.HORIZONTAL);
                    blockItem.removeAllViews();
                    // w sums the measured widths of the pieces with no alignment; aligned pieces
                    // are later sized to the column width minus w.
                    int w = 0;
                    for (int e = 0; e < blockEntities.size(); e++) {
                        if (IsNullOrEmpty.isEmpty(blockEntities.get(e).getAlign())) {
                            w += DisplayUtil.getTextWidth(activity, blockEntities.get(e).getText(), blockEntities.get(e).getFont_size());
                        }
                    }
                    for (int k = 0; k < blockEntities.size(); k++) {
                        LinearLayout blockItemChildren = new LinearLayout(activity);
                        blockItemChildren.setOrientation(LinearLayout.HORIZONTAL);
                        blockItemChildren.removeAllViews();
                        // Tag pieces are outlined labels in the piece's font colour, falling back
                        // to white when the colour is unusable.
                        if (blockEntities.get(k).is_tag()) {
                            TagView tagView = new TagView(activity);
                            tagView.setLineColor(Utils.strToHextColor(blockEntities.get(k).getFont_color(), "#FFFFFF"));
                            tagView.setText(blockEntities.get(k).getText());
                            tagView.setTextSize(blockEntities.get(k).getFont_size());
                            LayoutParams tagParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            // The tag is exactly as wide as its measured text and as high as its
                            // font size in dp.
                            tagParams.width = (int) DisplayUtil.getTextWidth(activity, blockEntities.get(k).getText(), blockEntities.get(k).getFont_size());
                            tagParams.height = DisplayUtil.dip2px(activity, blockEntities.get(k).getFont_size());
                            tagView.setLayoutParams(tagParams);

                            LayoutParams tagViewLlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            // Right-aligned tags get the column width minus w and 10 dp so they
                            // sit at the right edge. Other alignments besides center keep the
                            // wrapper unsized.
                            if (blockEntities.get(k).getAlign().equals("right")) {
                                tagViewLlParams.width = blockitemParams.width - w - DisplayUtil.dip2px(activity, 10);
                                blockItemChildren.setGravity(Gravity.RIGHT);
                                blockItemChildren.setLayoutParams(tagViewLlParams);
                            } else if (blockEntities.get(k).getAlign().equals("center")) {
                                // Centred tags get the column width minus w, e.g. 328 − 120 = 208
                                // px.
                                tagViewLlParams.width = blockitemParams.width - w;
                                blockItemChildren.setLayoutParams(tagViewLlParams);
                                blockItemChildren.setGravity(Gravity.CENTER);
                            }

                            // The tag becomes tappable only when the piece has an action.
                            if (blockEntities.get(k).getAction() != null) {
                                final int finalK = k;
                                tagView.setOnClickListener((v) -> {
                                    new ActionUtil(activity, blockEntities.get(finalK).getAction(), tagView, null, mMap, null).ActionClick();
                                });
                            }

                            blockItemChildren.addView(tagView);
                        } else {
                            // A piece with an icon flag and an icon URI is drawn as text with an
                            // image beside it.
                            if (blockEntities.get(k).isIcon() && !IsNullOrEmpty.isEmpty(blockEntities.get(k).getIcon_uri())) {
                                RightImageText rightImageText = new RightImageText(activity, blockEntities.get(k).getAction());
                                int icon_width = blockEntities.get(k).getIcon_width();
                                // The icon height is one more than the font size, e.g. 14 becomes
                                // 15. Without an icon width the icon is square at that size.
                                int icon_height = blockEntities.get(k).getFont_size() + 1;
                                if (icon_width > 0) {
                                    rightImageText.setImageResource(blockEntities.get(k).getIcon_uri(), icon_width, icon_height);
                                } else {
                                    rightImageText.setImageResource(blockEntities.get(k).getIcon_uri(), icon_height, icon_height);
                                }
                                rightImageText.setTextViewText(blockEntities.get(k).getText(), blockEntities.get(k).getFont_color(),
                                        blockEntities.get(k).getFont_size(), blockEntities.get(k).isFont_bold());
                                blockItemChildren.addView(rightImageText);
                            } else {
                                // Plain text pieces use CountNumberView, which can count up to a
                                // number over time.
                                CountNumberView textView = new CountNumberView(activity);
                                // A positive duration animates the value over that many thousand
                                // milliseconds, e.g. 2 becomes 2000. Text containing "." is shown
                                // with two decimals, and other text as a whole number; non-numeric
                                // text throws NumberFormatException.
                                if (blockEntities.get(k).getDuration() > 0) {
                                    textView.setDuration(blockEntities.get(k).getDuration() * 1000);
                                    String td = blockEntities.get(k).getText();
                                    if (!IsNullOrEmpty.isEmpty(td) && !IsNullOrEmpty.isEmpty(td)) {
                                        if (td.contains(".")) {
                                            textView.showNumberWithAnimation(Float.parseFloat(td), "%1$01.2f");
                                        } else {
                                            textView.showNumberWithAnimation(Integer.parseInt(td), "%1$01.0f");
                                        }
                                    }
                                } else {
                                    // Without a duration the text is shown as is.
                                    textView.setText(blockEntities.get(k).getText());
                                    // Text containing the marker "电话:" is made selectable so it
                                    // can be copied.
                                    if (blockEntities.get(k).getText().indexOf("电话:") != -1) {
                                        textView.setTextIsSelectable(true);
                                    }
                                }
                                // Pieces are kept to one line; overflow is handled by the
                                // last-piece sizing below.
                                textView.setSingleLine();
                                textView.setTextSize(blockEntities.get(k).getFont_size());
                                textView.setTextColor(Color.parseColor(blockEntities.get(k).getFont_color()));
                                if (blockEntities.get(k).isFont_bold()) {
                                    textView.getPaint().setFakeBoldText(true);
                                }
                                if (blockEntities.get(k).getAction() != null) {
                                    final int finalK = k;
                                    textView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new ActionUtil(activity, blockEntities.get(finalK).getAction(),
                                                    textView, null, mMap, null).ActionClick();
                                        }
                                    });
                                }

                                LayoutParams textViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                // Right-aligned text gets the column width minus w and 20 dp, with
                                // right gravity. Centred text gets the column width minus w.
                                // Unaligned text is as wide as its measured text.
                                if (blockEntities.get(k).getAlign().equals("right")) {
                                    textViewParams.width = blockitemParams.width - w - DisplayUtil.dip2px(activity, 20);
                                    textView.setGravity(Gravity.RIGHT);
                                    textView.setLayoutParams(textViewParams);
                                } else if (blockEntities.get(k).getAlign().equals("center")) {
                                    textViewParams.width = blockitemParams.width - w;
                                    textViewParams.gravity = Gravity.CENTER;
                                    textView.setLayoutParams(textViewParams);
                                    textView.setGravity(Gravity.CENTER);
                                } else {
                                    textViewParams.width = (int) DisplayUtil.getTextWidth(activity, blockEntities.get(k).getText(), blockEntities.get(k).getFont_size());
                                    textView.setLayoutParams(textViewParams);
                                }
                                // On a non-modal page, the last of several pieces is capped to the
                                // space left after the earlier pieces and ellipsized rather than
                                // pushed out of its column.
                                if (blockEntities.size() > 1 && k == blockEntities.size() - 1 && !isModal) {
                                    int t_w = 0;
                                    for (int y = 0; y < blockEntities.size() - 1; y++) {
                                        // Earlier pieces are measured at the last piece's font
                                        // size, not their own.
                                        t_w += DisplayUtil.getTextWidth(activity, blockEntities.get(y).getText(), blockEntities.get(k).getFont_size());
                                    }
                                    // The last piece's own width is measured at its font size plus
                                    // a small extra, from px2dip of 5.
                                    int textWidth = (int) DisplayUtil.getTextWidth(activity, blockEntities.get(k).getText(), blockEntities.get(k).getFont_size() +
                                            DisplayUtil.px2dip(activity, 5));
                                    int py = blockitemParams.width - t_w;
                                    textViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                    // The smaller of its own width and the remaining space wins.
                                    // For example, a 180 px text with 328 − 200 = 128 px left is
                                    // cut to 128 px and ends with an ellipsis.
                                    textViewParams.width = Math.min(textWidth, py);
                                    textViewParams.height = blockitemParams.height;
                                    textViewParams.gravity = Gravity.CENTER_VERTICAL;
                                    textView.setLayoutParams(textViewParams);
                                    textView.setGravity(Gravity.CENTER_VERTICAL);
                                    blockItemChildren.setGravity(Gravity.CENTER_VERTICAL);
                                    // The text and its wrapper share the same params object, so
                                    // both get the capped width and the column's height.
                                    blockItemChildren.setLayoutParams(textViewParams);
                                    // Ellipsizes at the end of the text.
                                    textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                                }
                                // Only plain text pieces get per-piece hiding; tag and icon pieces
                                // are always shown.
                                ViewHidden.setViewHidden(isNoPlace, blockEntities.get(k).isHidden(), blockItemChildren);
                                blockItemChildren.addView(textView);
                            }
                        }
                        blockItem.addView(blockItemChildren);
                    }
                    block_layout.addView(blockItem);
                    // A gap separator goes between columns, never after the last one, and only
                    // when the item defines gap text.
                    if (j < lists.size() - 1) {
                        if (!IsNullOrEmpty.isEmpty(entity.get(i).getGap())) {
                            final TextView textView = new TextView(activity);
                            textView.setText(entity.get(i).getGap());
                            textView.setTextSize(entity.get(i).getGap_size());
                            String gap_background_color = entity.get(i).getGap_background_color();
                            // The separator background needs a "#"-prefixed colour longer than six
                            // characters; the gap text colour only needs to be non-empty.
                            if (!IsNullOrEmpty.isEmpty(gap_background_color) && gap_background_color.length() > 6) {
                                if (gap_background_color.startsWith("#")) {
                                    textView.setBackgroundColor(Color.parseColor(gap_background_color));
                                }
                            }
                            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                            textParams.gravity = Gravity.CENTER;
                            textView.setLayoutParams(textParams);
                            if (!IsNullOrEmpty.isEmpty(entity.get(i).getGap_color())) {
                                textView.setTextColor(Color.parseColor(entity.get(i).getGap_color()));
                            }
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            block_layout.addView(textView);
                        }

                    }

                }
                // The strip itself is added without a ViewHidden call.
                layout.addView(block_layout);
            } else if (entity.get(i).getType().equals("line")) {
                // A 1 dp horizontal rule inside a full-width strip whose height is the item height
                // in dp, inset on both sides by the left/right blank width.
                LinearLayout btnlinearLayout = new LinearLayout(activity);
                int btnMargin = DisplayUtil.dip2px(activity, entity.get(i).getLeft_right_blank_width());
                LayoutParams btnlayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                btnlayoutParams.width = width;
                btnlayoutParams.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());
                btnlinearLayout.setLayoutParams(btnlayoutParams);
                btnlinearLayout.setGravity(Gravity.CENTER);
                btnlinearLayout.removeAllViews();
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    btnlinearLayout.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                }
                TextView btnTextView = new TextView(activity);
                LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The rule is the width minus both insets, e.g. 1080 − 2 × 45 = 990 px.
                lineParams.width = width - btnMargin * 2;
                lineParams.height = DisplayUtil.dip2px(activity, 1);
                btnTextView.setLayoutParams(lineParams);
                String line_color = entity.get(i).getLine_color();
                // An invalid or missing line colour falls back to a light grey.
                if (!IsNullOrEmpty.isEmpty(line_color) && line_color.startsWith("#") && line_color.length() > 6) {
                    btnTextView.setBackgroundColor(Color.parseColor(line_color));
                } else {
                    btnTextView.setBackgroundColor(Color.parseColor("#dadada"));
                }
                btnlinearLayout.addView(btnTextView);
                ViewHidden.setViewHidden(isNoPlace, isHidden, btnlinearLayout);
                layout.addView(btnlinearLayout);
            } else if (entity.get(i).getType().equals("button")) {
                // A centred row of bordered buttons, one per unit, each running its unit's action.
                final LinearLayout btnlinearLayout = new LinearLayout(activity);
                btnlinearLayout.setGravity(Gravity.LEFT);
                btnlinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                btnlinearLayout.removeAllViews();
                btnlinearLayout.setPadding(10, 0, 10, 0);
                LayoutParams btnlayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                btnlayoutParams.width = width;
                btnlayoutParams.setMargins(20, 0, 20, 0);
                btnlinearLayout.setLayoutParams(btnlayoutParams);
                final List<UnitsEntity> unitsEntity = entity.get(i).getUnits();
                // With no units nothing at all is added for this item, which shifts the child/item
                // pairing used by setOtherViewVisible/Gone.
                if (null != unitsEntity && unitsEntity.size() > 0) {
                    for (int u = 0; u < unitsEntity.size(); u++) {
                        btnlinearLayout.setGravity(Gravity.CENTER);
                        final Button button = new Button(activity);
                        button.setText(unitsEntity.get(u).getText());
                        button.setTextColor(Color.parseColor(unitsEntity.get(u).getFont_color()));
                        button.setBackgroundResource(R.drawable.bg_border_maincolor);
                        LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        btnParams.gravity = Gravity.CENTER;
                        btnParams.setMargins(20, 0, 20, 0);
                        button.setLayoutParams(btnParams);
                        // Each button is width/(count+1) wide, e.g. two buttons on 1080 px are 360
                        // px each, leaving room for the margins.
                        int bt = unitsEntity.size() + 1;
                        button.setWidth(width / bt);
                        button.setGravity(Gravity.CENTER);
                        btnlinearLayout.addView(button);
                        final int finalU = u;
                        button.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ActionUtil(activity, unitsEntity.get(finalU).getAction(), button, null, mMap, null).ActionClick();
                            }
                        });
                    }
                    ViewHidden.setViewHidden(isNoPlace, isHidden, btnlinearLayout);
                    layout.addView(btnlinearLayout);
                }
            } else if (entity.get(i).getType().equals("text")) {
                // A row of text units that can be tags, links or carry an icon, each followed by a
                // 20 px spacer.
                LinearLayout text_layout = new LinearLayout(activity);
                text_layout.setGravity(Gravity.LEFT);
                text_layout.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams txLayoutParams= new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                txLayoutParams.width = width;
                // A valid background colour removes the outer margins; otherwise the row keeps 20
                // px on the left and 40 px on the right.
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    boolean a = entity.get(i).getBackground_color().startsWith("#");
                    if (entity.get(i).getBackground_color().length() > 6 & a) {
                        txLayoutParams.setMargins(0, 0, 0, 0);
                        text_layout.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    } else {
                        txLayoutParams.setMargins(20, 0, 40, 0);
                    }
                } else {
                    txLayoutParams.setMargins(20, 0, 40, 0);
                }
                text_layout.setLayoutParams(txLayoutParams);
                text_layout.removeAllViews();
                text_layout.setPadding(10, 0, 20, 0);
                List<UnitsEntity> units = entity.get(i).getUnits();
                final int finalI = i;
                for (int j = 0; j < units.size(); j++) {
                    TextView textView = new TextView(activity);
                    textView.setTextSize(entity.get(i).getFont_size());
                    // A unit colour that is not "#" followed by at least six more characters is
                    // ignored, and the text keeps its default colour.
                    if (units.get(j).getFont_color().startsWith("#") && units.get(j).getFont_color().length() > 6) {
                        textView.setTextColor(Color.parseColor(units.get(j).getFont_color()));
                    }
                    // The tag border is drawn only when the unit actually has text.
                    if (units.get(j).is_tag()) {
                        if (units.get(j).getText().length() > 0) {
                            textView.setBackgroundResource(R.drawable.bg_border_detailtag);
                        }
                    }
                    // Links switch to the main colour. setFlags replaces all paint flags with the
                    // underline flag alone.
                    if (units.get(j).isLink()) {
                        textView.setTextColor(activity.getResources().getColor(R.color.main_color));
                        textView.getPaint().setFlags(
                                Paint.UNDERLINE_TEXT_FLAG); // 下划线
                    }
                    // Only units with an action get a click listener.
                    if (units.get(j).getAction() != null) {
                        final int finalJ = j;
                        final List<UnitsEntity> unitsEntity = units;
                        textView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ActionUtil(activity, unitsEntity.get(finalJ).getAction(),
                                        textView, null, mMap, null).ActionClick();
                            }
                        });
                    }
                    // Right- and center-aligned units get MATCH_PARENT params so their gravity has
                    // room to act.
                    if (units.get(j).getAlign().equals("right")) {
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.RIGHT;
                        layoutParams.setMargins(0, 0, 40, 0);
                        textView.setLayoutParams(layoutParams);
                        textView.setGravity(Gravity.RIGHT);
                    }
                    if (units.get(j).getAlign().equals("center")) {
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        textView.setLayoutParams(layoutParams);
                        textView.setGravity(Gravity.CENTER);
                    }
                    // Empty unit text leaves the TextView blank.
                    if (units.get(j).getText().length() > 0) {
                        textView.setText(units.get(j).getText());
                    }
                    // The icon is attached to the right of the text by DrawableUtil on a separate
                    // thread started per icon. Its size is the icon width, or the item font size
                    // when no width is given.
                    if (units.get(j).isIcon() && !IsNullOrEmpty.isEmpty(units.get(j).getIcon_uri())) {
                        int icon_width = units.get(j).getIcon_width();
                        if (icon_width > 0) {
                            final List<UnitsEntity> unitsEntity = units;
                            final int finalJ = j;
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    DrawableUtil.drawRightImage(activity, textView, unitsEntity.get(finalJ)
                                            .getIcon_uri(), entity.get(finalI).getFont_size(), icon_width);
                                }
                            }.start();
                        } else {
                            final List<UnitsEntity> unitsEntity = units;
                            final int finalJ = j;
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    DrawableUtil.drawRightImage(activity, textView, unitsEntity.get(finalJ)
                                            .getIcon_uri(), entity.get(finalI).getFont_size(), entity.get(finalI).getFont_size());
                                }
                            }.start();
                        }
                    }
                    // A 20 px empty TextView after every unit spaces them apart.
                    TextView textView1 = new TextView(activity);
                    textView1.setWidth(20);
                    text_layout.addView(textView);
                    text_layout.addView(textView1);
                }
                ViewHidden.setViewHidden(isNoPlace, isHidden, text_layout);
                layout.addView(text_layout);


            } else if (entity.get(i).getType().equals("col")) {
                // Units laid out as columns of fixed dp widths. A full_width unit takes whatever
                // width the fixed columns leave.
                final List<UnitsEntity> units = entity.get(i).getUnits();
                int columwidth = 0;
                // Sum of every unit's width in dp, including the full-width unit's own value.
                for (int j = 0; j < units.size(); j++) {
                    columwidth += units.get(j).getWidth();
                }
                LinearLayout col_layout = new LinearLayout(activity);
                col_layout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                col_layout.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.width = width;
                layoutParams.setMargins(20, 0, 40, 0);
                col_layout.setLayoutParams(layoutParams);
                col_layout.removeAllViews();
                col_layout.setPadding(10, 0, 20, 0);
                final int finalI = i;
                for (int j = 0; j < units.size(); j++) {
                    LinearLayout line_layout = new LinearLayout(activity);
                    line_layout.setGravity(Gravity.LEFT);
                    line_layout.setOrientation(LinearLayout.HORIZONTAL);
                    line_layout.removeAllViews();
                    // With several units, a full_width unit gets width − sum in dp, e.g. 1080 −
                    // 240 px (80 dp) = 840 px. Other units get their own width in dp.
                    if (units.size() > 1) {
                        LayoutParams childParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        if (units.get(j).isFull_width()) {
                            childParams.width = width - DisplayUtil.dip2px(activity, columwidth);
                            line_layout.setLayoutParams(childParams);
                        } else {
                            childParams.width = DisplayUtil.dip2px(activity, units.get(j).getWidth());
                            line_layout.setLayoutParams(childParams);
                        }
                    } else {
                        // A single unit always spans the whole width.
                        LayoutParams childParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        childParams.width = width;
                        line_layout.setLayoutParams(childParams);
                    }
                    final TextView textView = new TextView(activity);
                    textView.setText(units.get(j).getText());
                    // A font size of 0 or less falls back to 16.
                    textView.setTextSize(units.get(j).getFont_size() > 0 ? units.get(j).getFont_size() : 16);
                    textView.setTextColor(Color.parseColor(units.get(j).getFont_color()));
                    if (units.get(j).isFont_bold()) {
                        textView.getPaint().setFakeBoldText(true);
                    }
                    if (units.get(j).isLink()) {
                        textView.setTextColor(activity.getResources().getColor(R.color.main_color));
                        textView.getPaint().setFlags(
                                Paint.UNDERLINE_TEXT_FLAG); // 下划线
                    }
                    if (units.get(j).getAction() != null) {
                        final int finalJ = j;
                        final List<UnitsEntity> unitsEntity = units;
                        textView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ActionUtil(activity, unitsEntity.get(finalJ).getAction(),
                                        textView, null, mMap, null).ActionClick();
                            }
                        });
                    }
                    // Icons are added on a background thread, sized by the icon width or the item
                    // font size, as in the "text" branch.
                    if (units.get(j).isIcon() && !IsNullOrEmpty.isEmpty(units.get(j).getIcon_uri())) {
                        int icon_width = units.get(j).getIcon_width();
                        if (icon_width > 0) {
                            final List<UnitsEntity> unitsEntity = units;
                            final int finalJ = j;
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    DrawableUtil.drawRightImage(activity, textView, unitsEntity.get(finalJ)
                                            .getIcon_uri(), entity.get(finalI).getFont_size(), icon_width);
                                }
                            }.start();
                        } else {
                            final List<UnitsEntity> unitsEntity = units;
                            final int finalJ = j;
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    DrawableUtil.drawRightImage(activity, textView, unitsEntity.get(finalJ)
                                            .getIcon_uri(), entity.get(finalI).getFont_size(), entity.get(finalI).getFont_size());
                                }
                            }.start();
                        }
                    }

                    // Right-aligned units get right gravity with 40 px right padding; the
                    // position-dependent branches all apply the same settings.
                    if (units.get(j).getAlign().equals("right")) {
                        if (units.size() > 2) {
                            if (j == units.size() - 1) {
                                LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                layoutParams2.gravity = Gravity.RIGHT;
                                textView.setLayoutParams(layoutParams2);
                                textView.setGravity(Gravity.RIGHT);
                                textView.setPadding(0, 0, 40, 0);
                            } else {
                                LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                layoutParams2.gravity = Gravity.RIGHT;
                                textView.setLayoutParams(layoutParams2);
                                textView.setGravity(Gravity.RIGHT);
                                textView.setPadding(0, 0, 40, 0);
                            }
                        } else {
                            LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            layoutParams2.gravity = Gravity.RIGHT;
                            textView.setLayoutParams(layoutParams2);
                            textView.setGravity(Gravity.RIGHT);
                            textView.setPadding(0, 0, 40, 0);
                        }
                    } else if (units.get(j).getAlign().equals("center")) {
                        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                        textView.setLayoutParams(layoutParams2);
                        textView.setGravity(Gravity.CENTER);
                    }

                    line_layout.addView(textView);
                    col_layout.addView(line_layout);
                }
                ViewHidden.setViewHidden(isNoPlace, isHidden, col_layout);
                layout.addView(col_layout);
            } else if (entity.get(i).getType().equals("QrCode")) {
                // A QR code image drawn by QrCodeImage from the item text, at the item's width and
                // height.
                ImageView imageView = new ImageView(activity);
                QrCodeImage codeImage = new QrCodeImage(imageView);
                codeImage.initImageView(activity, entity.get(i).getText(), entity.get(i).getWidth(), entity.get(i).getHeight());
                ViewHidden.setViewHidden(isNoPlace, isHidden, imageView);
                layout.addView(imageView);
            } else if (entity.get(i).getType().equals("wap")) {
                // An embedded web page. MyWebView receives the title-bar widgets and loads the
                // item URL at a fixed dp height.
                MyWebView myWebView = new MyWebView(activity, llBack, null, tvTitle, tvRight,
                        null, tvLine, iv_right, layoutTitleBar);
                myWebView.loadView(entity.get(i).getUrl());
                LayoutParams urlParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        DisplayUtil.dip2px(activity, entity.get(i).getHeight())
                );
                myWebView.setLayoutParams(urlParams);
                String background_color = entity.get(i).getBackground_color();
                if (!IsNullOrEmpty.isEmpty(background_color) && background_color.startsWith("#") && background_color.length() > 6) {
                    myWebView.setBackgroundColor(Color.parseColor(background_color));
                }
                ViewHidden.setViewHidden(isNoPlace, isHidden, myWebView);
                layout.addView(myWebView);
            } else if (entity.get(i).getType().equals("detail")) {
                // Absolutely positioned child panels inside a horizontally scrollable frame. Each
                // panel's x and y are dp margins, and its content is another item list.
                ArrayList<DetailNestingDetailEntity> detailNestingDetailEntities = entity.get(i).getDetailNestingDetailEntities();
                if (null != detailNestingDetailEntities && detailNestingDetailEntities.size() > 0) {
                    detailNestingDetailEntities.get(detailNestingDetailEntities.size() - 1).getX();
                }
                if (null != detailNestingDetailEntities) {
                    // FrameLayout stacks children; the margins set below place each panel.
                    FrameLayout frameLayout = new FrameLayout(activity);
                    frameLayout.setHorizontalScrollBarEnabled(false);
                    for (int n = 0; n < detailNestingDetailEntities.size(); n++) {
                        DetailNestingDetailEntity detailNestingDetailEntity1 = detailNestingDetailEntities.get(n);
                        // Each panel gets a border only when it has a border colour, and rounded
                        // corners only for a positive radius; otherwise the radius is 0.
                        RoundLinearLayout detailLayout = new RoundLinearLayout(activity);
                        if (!IsNullOrEmpty.isEmpty(detailNestingDetailEntity1.getBorderColor())) {
                            detailLayout.setStroke(detailNestingDetailEntity1.getBorderWidth(), detailNestingDetailEntity1.getBorderColor());
                        }
                        if (detailNestingDetailEntity1.getBorderRadius() > 0) {
                            detailLayout.setRectAdius(DisplayUtil.dip2px(activity, (float) detailNestingDetailEntity1.getBorderRadius()));
                        } else {
                            detailLayout.setRectAdius(0);
                        }
                        // The panel width is the item width in dp and its height wraps its
                        // content.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(activity, detailNestingDetailEntity1.getWidth()), LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(DisplayUtil.dip2px(activity, detailNestingDetailEntity1.getX()), DisplayUtil.dip2px(activity, detailNestingDetailEntity1.getY()), 0, 0);
                        layoutParams.leftMargin = DisplayUtil.dip2px(activity, detailNestingDetailEntity1.getX());
                        layoutParams.topMargin = DisplayUtil.dip2px(activity, detailNestingDetailEntity1.getY());
                        detailLayout.setLayoutParams(layoutParams);
                        detailLayout.setOrientation(LinearLayout.VERTICAL);
                        if (!TextUtils.isEmpty(detailNestingDetailEntity1.getBackground_color())) {
                            detailLayout.setBackgroundColor(Color.parseColor(detailNestingDetailEntity1.getBackground_color()));
                        }
                        // Opacity is applied as the panel alpha, where 1.0 is opaque.
                        if (!TextUtils.isEmpty(detailNestingDetailEntity1.getOpacity() + "")) {
                            detailLayout.setAlpha((float) detailNestingDetailEntity1.getOpacity());
                        }
                        // Panels with an action store it as the view tag and handle raw touches
                        // instead of clicks.
                        if (null != detailNestingDetailEntity1.getActionEntity()) {
                            detailLayout.setFocusableInTouchMode(true);
                            detailLayout.setClickable(true);
                            detailLayout.setTag(detailNestingDetailEntity1.getActionEntity());
                            // Returning true for events before ACTION_UP keeps the gesture, so the
                            // listener still receives ACTION_UP.
                            detailLayout.setOnTouchListener((view, event) -> {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    ActionEntity entity1=(ActionEntity)view.getTag();
                                    // mMap is passed to the action only when it holds
                                    // "time_config_id"; otherwise the two-argument ActionUtil form
                                    // runs without it.
                                    if (mMap != null&&mMap.size() > 0) {
                                        if (mMap.containsKey("time_config_id")) {
                                            new ActionUtil(activity, entity1, null, null, mMap,null).ActionClick();
                                        }else {
                                            new ActionUtil(activity, entity1).ActionClick();
                                        }
                                    }else {
                                        new ActionUtil(activity, entity1).ActionClick();
                                    }
                                    // Returns false on ACTION_UP, leaving the event to the view's
                                    // normal handling after the action has run.
                                    return false;
                                }
                                return true;
                            });
                        }
                        // The panel's content is built by a lightweight DetailView with the panel
                        // width in px. It does not touch the static layout or apply modal scaling.
                        DetailView detailView = new DetailView(activity, detailNestingDetailEntity1.getDetailDataEntities(), DisplayUtil.dip2px(activity, detailNestingDetailEntity1.getWidth()), mMap);
                        detailView.initDetailView(detailLayout);
                        frameLayout.addView(detailLayout);
                    }
                    ViewHidden.setViewHidden(isNoPlace, isHidden, frameLayout);
                    // The frame is wrapped so panels placed past the screen width can be scrolled
                    // to.
                    final CustomHorizontalScrollView horizontalScrollView = new CustomHorizontalScrollView(activity);
                    horizontalScrollView.setHorizontalScrollBarEnabled(false);
                    horizontalScrollView.addView(frameLayout);
                    layout.addView(horizontalScrollView);
                }
            } else if (entity.get(i).getType().equals("tabHead")) {
                // Only the first tab head is shown
                if (tablayoutView != null) {
                    continue;
                }

                // The tab head is inflated once per instance; tablayoutView both holds it and
                // marks it as already built.
                tablayoutView = View.inflate(activity, R.layout.tablayout, null);
                TabLayout tabLayout = tablayoutView.findViewById(R.id.tab_layout);
                DetailTabHead detailTabHead = entity.get(i).getDetailTabHead();
                // The callback runs before the styling below, so any of these properties it sets
                // are overwritten.
                if (tabLayoutData != null) {
                    tabLayoutData.tabLayoutData(detailTabHead, tabLayout);
                }

                // The tab bar is the item height in dp, or 50 dp when no positive height is given.
                FrameLayout.LayoutParams layoutParams = detailTabHead.getHeight() > 0 ? new FrameLayout.LayoutParams(-1, DisplayUtil.dip2px(activity,
                        detailTabHead.getHeight())) : new FrameLayout.LayoutParams(-1, DisplayUtil.dip2px(activity,
                        50));
                tabLayout.setLayoutParams(layoutParams);
                tabLayout.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                tabLayout.setSelectedTabIndicatorColor(Color.parseColor(detailTabHead.getLine_color()));
                tabLayout.setSelectedTabIndicatorHeight(detailTabHead.getLine_height());
                tabLayout.setTabTextColors(Color.parseColor(detailTabHead.getFont_color()), Color.parseColor(detailTabHead.getFont_on_color()));
                tabLayout.setBackgroundColor(Color.parseColor(detailTabHead.getBackground_color()));
                // Each tab carries its data id as its tag, in the order of the data list.
                if (detailTabHead.getData() != null) {
                    for (DetailTabHead.TabHeadData childTab : detailTabHead.getData()) {
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(childTab.getTitle());
                        tab.setTag(childTab.getId());
                        tabLayout.addTab(tab);
                    }
                }
                // Selecting tab n looks up the n-th tabLocation marker. A tab without a matching
                // marker does nothing.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int position = tab.getPosition();
                        // Markers added later in the same build are still found, because the
                        // lookup happens on selection, not here.
                        if (tabLocationViews.size() > position) {
                            View v1 = tabLocationViews.get(position);
                            int top = v1.getTop();
                            if (null != tabLayoutSelectedListener) {
                                // getTop is the marker's offset inside its parent, which is the
                                // scroll position the host needs.
                                tabLayoutSelectedListener.selectedListener(top, position);
                            }
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                ViewHidden.setViewHidden(isNoPlace, isHidden, tablayoutView);
                layout.addView(tablayoutView);
            } else if (entity.get(i).getType().equals("tabLocation")) {
                // An invisible zero-size marker that a tab head scrolls to. The item id must be
                // numeric, since it is parsed with Integer.parseInt.
                String id = entity.get(i).getId();
                View locationView = new View(activity);
                locationView.setId(Integer.parseInt(id));
                // Marker order follows item order, so the first tabLocation item matches tab 0.
                tabLocationViews.add(locationView);
                ViewHidden.setViewHidden(isNoPlace, isHidden, locationView);
                layout.addView(locationView);
            }
        }
        // The same layout that was passed in is returned, with all item views added.
        return layout;
    }

	/**
	 * Same item types as initDetailView, built into inner with the given FragmentActivity, plus
	 * "tabView" for fragment-backed tabs. "BackgroundDetail" and "detail" children are still built
	 * with initDetailView.
	 */
	public View initNewDetailView(LinearLayout inner, FragmentActivity activity) {
		// Like initDetailView, this scales the width field itself, so building twice shrinks it
		// twice.
		if (isModal) {
			width = (int) (width * 0.9);
		}
		String view_backgroundColor = null;
		if (navigationEntity != null)
			view_backgroundColor = navigationEntity.getMain_color();
		if (!IsNullOrEmpty.isEmpty(view_backgroundColor)) {
			if (view_backgroundColor.startsWith("#")
					&& view_backgroundColor.length() > 6)
				inner.setBackgroundColor(Color
						.parseColor(view_backgroundColor));
		}
		inner.setScrollBarSize(0);
		inner.setHorizontalScrollBarEnabled(false);
		// With no items only the background and scroll settings apply.
		if (entity == null)
			return inner;
		for (int i = 0; i < entity.size(); i++) {
			// Listeners capture this copy of the index and read the item again when they run.
			final int index = i;
			boolean noPlace = entity.get(i).isNoPlace();
			boolean hiddle = entity.get(i).isHidden();
			// Unlike initDetailView, these branches form one else-if chain, so no early continue
			// is needed.
			if (entity.get(i).getType().equals("image")) {
				LinearLayout imageLayout = new LinearLayout(activity);
				imageLayout.setOrientation(LinearLayout.VERTICAL);
				imageLayout.removeAllViews();
				ImagePagerView imagePagerView = new ImagePagerView(activity,
						entity.get(i).getImages(), entity.get(i).getRate());
				if (entity.get(i).getTime() > 0) {
					imagePagerView.setTime(entity.get(i).getTime());
				}
				imageLayout.addView(imagePagerView);
				ViewHidden.setViewHidden(noPlace, hiddle, imageLayout);
				inner.addView(imageLayout);
			} else if (entity.get(i).getType().equals("scrollImage")) {
				LinearLayout imageLayout = new LinearLayout(activity);
				imageLayout.setOrientation(LinearLayout.VERTICAL);
				imageLayout.removeAllViews();
				ScrollImagePagerView scrollImagePagerView = new ScrollImagePagerView(
						activity, entity.get(i).getScrollimages());
				View imageView = scrollImagePagerView.initImages();
				imageLayout.addView(imageView);
				ViewHidden.setViewHidden(noPlace, hiddle, imageLayout);
				inner.addView(imageLayout);
			} else if (entity.get(i).getType().equals("video")) {
				// The video's action, player and URI go to the same static fields as in
				// initDetailView.
				if (isMulDetail)
					TabDetailActivity.actionVideo = entity.get(i)
							.getActionEntity();
				else
					DetailActivity.actionVideo = entity.get(i)
							.getActionEntity();

				videoTitle = entity.get(i).getTitle();
				videoUri = entity.get(i).getUri();
				LinearLayout layout_video = new LinearLayout(activity);
				LinearLayout.LayoutParams params_video = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				params_video.width = width;
				params_video.height = DisplayUtil.dip2px(activity, 200);
				layout_video.setOrientation(LinearLayout.VERTICAL);
				layout_video.setLayoutParams(params_video);
				layout_video.removeAllViews();

				SupperVideoView sv = new SupperVideoView(activity,
						layoutTitleBar, entity.get(i).getUri(), entity
								.get(i).getTitle(), isMulDetail, entity,
						llBottombar, llToolbar);
				if (isMulDetail) {
					TabDetailActivity.supperVideoView = sv;
				} else {
					DetailActivity.supperVideoView = sv;
				}
				// The start offset is multiplied by 1000, e.g. 5 becomes 5000.
				layout_video.addView(sv.initVideoView(entity.get(i)
						.getStart() * 1000));
				ViewHidden.setViewHidden(noPlace, hiddle, layout_video);
				inner.addView(layout_video);

			} else if (entity.get(i).getType().equals("imageText")) {
				// An image with overlaid text rows; its height follows the image's aspect ratio at
				// the current width.
				FrameLayout imageTextLayout = new FrameLayout(activity);
				LinearLayout.LayoutParams params_imageText = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				params_imageText.width = width;
				if (!IsNullOrEmpty.isEmpty("" + entity.get(i).getWidth())
						&& !IsNullOrEmpty.isEmpty("" + entity.get(i).getHeight())
						&& entity.get(i).getHeight() > 0
						&& entity.get(i).getWidth() > 0) {
					// keep the image's aspect ratio at the full width
					params_imageText.height = width * entity.get(i).getHeight()
							/ entity.get(i).getWidth();
				}
				imageTextLayout.setLayoutParams(params_imageText);
				imageTextLayout.removeAllViews();
				ImageView iv_background = new ImageView(activity);
				iv_background.setLayoutParams(params_imageText);
				iv_background.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(
						entity.get(i).getUrl(), iv_background, options);
				imageTextLayout.addView(iv_background);
				LinearLayout textsLayout = new LinearLayout(activity);
				textsLayout.setOrientation(LinearLayout.VERTICAL);
				textsLayout.setGravity(Gravity.CENTER_VERTICAL);
				textsLayout.setLayoutParams(params_imageText);
				textsLayout.removeAllViews();
				List<DetailTextEntity> texts = entity.get(i).getTexts();
				if (texts != null && texts.size() > 0) {
					for (int j = 0; j < texts.size(); j++) {
						LinearLayout textRow = new LinearLayout(activity);
						textRow.setOrientation(LinearLayout.HORIZONTAL);
						textRow.removeAllViews();
						List<UnitsEntity> units = texts.get(j).getUnits();
						if (units != null && units.size() > 0) {
							for (int k = 0; k < units.size(); k++) {
								TextView tv_unit = new TextView(activity);
								tv_unit.setText(units.get(k).getText());
								tv_unit.setTextColor(Color.parseColor(units
										.get(k).getFont_color()));
								tv_unit.setTextSize(texts.get(j).getFont_size());
								textRow.addView(tv_unit);
							}
						}
						textsLayout.addView(textRow);
					}
				}
				imageTextLayout.addView(textsLayout);
				imageTextLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (entity.get(index).getAction() != null) {
							new ActionUtil(activity, entity.get(index)
									.getAction(), imageTextLayout, null, mMap,
									null).ActionClick();
						}
					}
				});
				ViewHidden.setViewHidden(noPlace, hiddle, imageTextLayout);
				inner.addView(imageTextLayout);
			} else if (entity.get(i).getType().equals("table")) {
				// The table is laid out the same way as in initDetailView.
				List<List<TableEntity>> table = entity.get(i).getTable();
				LinearLayout layout_table1 = new LinearLayout(activity);
				layout_table1.setOrientation(LinearLayout.VERTICAL);
				layout_table1.removeAllViews();
				layout_table1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				layout_table1.setPadding(10, 0, 10, 0);
				LinearLayout.LayoutParams parmas_table1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				parmas_table1.width = width;
				parmas_table1.setMargins(20, 0, 20, 0);
				layout_table1.setLayoutParams(parmas_table1);
				for (int ii = 0; ii < table.size(); ii++) {
					List<TableEntity> tableList = table.get(ii);
					LinearLayout layout_table2 = new LinearLayout(activity);
					layout_table2.setOrientation(LinearLayout.HORIZONTAL);
					layout_table2.removeAllViews();
					LinearLayout.LayoutParams parmas_table2 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					parmas_table2.width = width;
					layout_table2.setLayoutParams(parmas_table2);
					for (int j = 0; j < tableList.size(); j++) {
						LinearLayout layout_table3 = new LinearLayout(activity);
						layout_table3.setOrientation(LinearLayout.HORIZONTAL);
						layout_table3.removeAllViews();
						LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Each cell gets width divided by the number of cells in its row, with the
						// remainder dropped.
						params3.width = width / tableList.size();
						layout_table3.setLayoutParams(params3);
						TextView tv_label = new TextView(activity);
						String valueLabel = tableList.get(j).getLabel();
						// Three-character labels get two spaces between characters, and
						// two-character labels get eight spaces between them.
						if (valueLabel.length() == 3)
							valueLabel = valueLabel.substring(0, 1) + "  "
									+ valueLabel.substring(1, 2) + "  "
									+ valueLabel.substring(2, 3);
						else if (valueLabel.length() == 2)
							valueLabel = valueLabel.substring(0, 1) + "        "
									+ valueLabel.substring(1);

						tv_label.setText(valueLabel);
						tv_label.setTextSize(16);
						tv_label.setTextColor(Color.parseColor(tableList.get(j)
								.getLabel_color()));
						TextView tv_value = new TextView(activity);
						tv_value.setText(tableList.get(j).getText());
						tv_value.setTextSize(16);
						tv_value.setTextColor(Color.parseColor(tableList
								.get(j).getText_color()));
						layout_table3.addView(tv_label);
						layout_table3.addView(tv_value);
						layout_table2.addView(layout_table3);
					}
					layout_table1.addView(layout_table2);
					TextView tv_line = new TextView(activity);
					tv_line.setWidth(width);
					tv_line.setHeight(1);
					tv_line.setBackgroundResource(R.color.gray);
					layout_table1.addView(tv_line);
				}
				ViewHidden.setViewHidden(noPlace, hiddle, layout_table1);
				inner.addView(layout_table1);
			} else if (entity.get(i).getType().equals("icon")) {
				// A circular or plain icon, optionally spinning, that runs the item's action when
				// tapped.
				if (entity.get(i).isCircular()) {
					CircularImageView civ = new CircularImageView(activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.width = DisplayUtil.dip2px(activity, entity.get(i)
							.getWidth());
					params.height = DisplayUtil.dip2px(activity, entity.get(i)
							.getHeight());
					params.gravity = Gravity.CENTER;
					civ.setLayoutParams(params);
					civ.setScaleType(ImageView.ScaleType.CENTER_CROP);
					ImageLoader.getInstance().displayImage(
							entity.get(i).getUrl(), civ, options);
					ViewHidden.setViewHidden(noPlace, hiddle, civ);
					inner.addView(civ);
					if (entity.get(i).isRotation()) {
						rotateAnim(civ, entity.get(i).getTime());
					}
					civ.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (entity.get(index).getActionEntity() != null) {
								new ActionUtil(activity, entity.get(index)
										.getActionEntity(), civ, null, mMap,
										null).ActionClick();
							}
						}
					});
				} else {
					ImageView iv_icon = new ImageView(activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.width = DisplayUtil.dip2px(activity, entity.get(i)
							.getWidth());
					params.height = DisplayUtil.dip2px(activity, entity.get(i)
							.getHeight());
					params.gravity = Gravity.CENTER;
					iv_icon.setLayoutParams(params);
					iv_icon.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageLoader.getInstance().displayImage(
							entity.get(i).getUrl(), iv_icon, options);
					ViewHidden.setViewHidden(noPlace, hiddle, iv_icon);
					inner.addView(iv_icon);
					if (entity.get(i).isRotation()) {
						rotateAnim(iv_icon, entity.get(i).getTime());
					}
					iv_icon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (entity.get(index).getActionEntity() != null) {
								new ActionUtil(activity, entity.get(index)
										.getActionEntity(), iv_icon, null, mMap,
										null).ActionClick();
							}
						}
					});
				}
			} else if (entity.get(i).getType().equals("map")) {
				// Map item; unlike initDetailView this stores the view in mapView1, which clearMap
				// and getMapView use.
				View view = LayoutInflater.from(activity).inflate(
						R.layout.map_widget, null);
				Button openMap = (Button) view.findViewById(R.id.map_button);
				openMap.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new ActionUtil(activity, entity.get(index)
								.getActionEntity(), openMap, null, mMap, null)
								.ActionClick();
					}
				});
				// Cast to TextureMapView; the static mapView is not touched here.
				mapView1 = (TextureMapView) view.findViewById(R.id.map);
				// onCreate must run before getMap. Only the first map of the instance gets a
				// marker and camera, since aMap persists.
				mapView1.onCreate(savedInstanceState);
				if (aMap == null) {
					aMap = mapView1.getMap();
					mUiSettings = aMap.getUiSettings();
					aMap.addMarker(new MarkerOptions()
							.position(new LatLng(Double.parseDouble(entity
									.get(i).getLatitude()), Double
									.parseDouble(entity.get(i).getLongitude())))
							.icon(BitmapDescriptorFactory
									.fromBitmap(BitmapFactory
											.decodeResource(
													activity.getResources(),
													R.drawable.marker)))
							.draggable(true));
					aMap.moveCamera(CameraUpdateFactory
							.newLatLngZoom(
									new LatLng(Double.parseDouble(entity.get(i)
											.getLatitude()), Double
											.parseDouble(entity.get(i)
													.getLongitude())), 14));
					mUiSettings.setZoomControlsEnabled(false);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.height = DisplayUtil.dip2px(activity, 200);
				view.setLayoutParams(params);
				ViewHidden.setViewHidden(noPlace, hiddle, view);
				inner.addView(view);
			} else if (entity.get(i).getType().equals("image_button")) {
				// Icon buttons share the row equally. Padding is 0 with a valid background colour
				// and 20 px otherwise.
				LinearLayout btnOutLayout = new LinearLayout(activity);
				btnOutLayout.setGravity(Gravity.CENTER);
				btnOutLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params_outLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params_outLayout.width = width;
				// Both tests are evaluated because of the single "&", but only after isEmpty has
				// passed.
				if (!IsNullOrEmpty.isEmpty(this.entity.get(i)
						.getBackground_color())
						&& (this.entity.get(i).getBackground_color()
								.startsWith("#") & this.entity.get(i)
								.getBackground_color().length() > 6)) {
					btnOutLayout.setPadding(0, 0, 0, 0);
					btnOutLayout.setBackgroundColor(Color.parseColor(this.entity
							.get(i).getBackground_color()));
				} else {
					btnOutLayout.setPadding(20, 0, 20, 0);
				}
				btnOutLayout.setLayoutParams(params_outLayout);
				btnOutLayout.removeAllViews();
				final List<ButtonEntity> buttonNList = entity.get(i)
						.getButton();
				for (int j = 0; j < buttonNList.size(); j++) {
					CusImageButton cib = new CusImageButton(activity, entity
							.get(i).getImage_width());
					LinearLayout.LayoutParams cibParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					cibParams.gravity = Gravity.CENTER;
					// Width 0 with weight 1 splits the row evenly among the buttons.
					cibParams.width = 0;
					cibParams.weight = 1;
					cib.setLayoutParams(cibParams);
					cib.setTextViewText(buttonNList.get(j).getName(), entity
							.get(i).getFont_color(), entity.get(i)
							.getFont_size());
					cib.setImageResource(buttonNList.get(j).getIcon());
					ViewHidden.setViewHidden(noPlace, buttonNList
							.get(j).isHidden(), cib);
					if (buttonNList.get(j).getAction() != null) {
						final CusImageButton btn = cib;
						final int k = j;
						cib.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (buttonNList.get(k).getAction() != null) {
									new ActionUtil(activity, buttonNList.get(k)
											.getAction(), btn, null, mMap, null)
											.ActionClick();
								}
							}
						});
					}
					btnOutLayout.addView(cib);
				}
				inner.addView(btnOutLayout);
			} else if (entity.get(i).getType().equals("textPassage")) {
				// A text passage whose width is fixed only under a valid background colour.
				LinearLayout btnOutLayout = new LinearLayout(activity);
				btnOutLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params_outLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (!IsNullOrEmpty.isEmpty(this.entity.get(i)
						.getBackground_color())
						&& (this.entity.get(i).getBackground_color()
								.startsWith("#") & this.entity.get(i)
								.getBackground_color().length() > 6)) {
					// Without the colour the width stays MATCH_PARENT, which the text view copies
					// below.
					params_outLayout.width = width;
					btnOutLayout.setBackgroundColor(Color.parseColor(this.entity
							.get(i).getBackground_color()));
				}
				if ("left".equals(entity.get(i).getAlign()))
					params_outLayout.gravity = Gravity.LEFT;
				else if ("center".equals(entity.get(i).getAlign()))
					params_outLayout.gravity = Gravity.CENTER;
				else if ("right".equals(entity.get(i).getAlign()))
					params_outLayout.gravity = Gravity.RIGHT;
				btnOutLayout.setLayoutParams(params_outLayout);
				btnOutLayout.removeAllViews();
				// Gap padding depends on getText(), while the shown text comes from getTextArea().
				if (!IsNullOrEmpty.isEmpty(this.entity.get(i).getText())) {

					if (this.entity.get(i).getGap_left() == 0
							&& this.entity.get(i).getGap_right() == 0) {
						btnOutLayout.setPadding(0, 0, 0, 0);
					} else if (this.entity.get(i).getGap_left() > 0
							&& this.entity.get(i).getGap_right() > 0) {
						btnOutLayout.setPadding(DisplayUtil.dip2px(activity,
								this.entity.get(i).getGap_left()), 0,
								DisplayUtil.dip2px(activity,
										this.entity.get(i).getGap_right()), 0);
					} else if (this.entity.get(i).getGap_left() > 0) {
						btnOutLayout.setPadding(DisplayUtil.dip2px(activity,
								this.entity.get(i).getGap_left()), 0, 0, 0);
					} else if (this.entity.get(i).getGap_right() > 0) {
						btnOutLayout.setPadding(0, 0,
								DisplayUtil.dip2px(activity, this.entity.get(i)
										.getGap_right()), 0);
					}
				}

				TextView textView = new TextView(activity);
				textView.setText(this.entity.get(i).getTextArea().getText());
				textView.setTextColor(Color.parseColor(this.entity.get(i)
						.getFont_color()));
				textView.setTextSize(this.entity.get(i).getTextArea()
						.getFont_size());
				LinearLayout.LayoutParams cibParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The text view copies the container width, fixed or MATCH_PARENT.
				cibParams.width = params_outLayout.width;
				textView.setLayoutParams(cibParams);
				textView.setSingleLine(false);
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (entity.get(index).getActionEntity() != null) {
							new ActionUtil(activity, entity.get(index)
									.getActionEntity(), textView, null, mMap,
									null).ActionClick();
						}
					}
				});
				btnOutLayout.addView(textView);
				inner.addView(btnOutLayout);
			} else if (entity.get(i).getType().equals("textArea")) {
				// Items without a label add nothing.
				if (entity.get(i).getLabel() == null)
					continue;
				boolean isBackgroundColor = false;
				String title = null;
				LinearLayout itemTitle = new LinearLayout(activity);
				itemTitle.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params_itemTitle = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (!IsNullOrEmpty.isEmpty(this.entity.get(i)
						.getBackground_color())
						&& (this.entity.get(i).getBackground_color()
								.startsWith("#") & this.entity.get(i)
								.getBackground_color().length() > 6)) {
					isBackgroundColor = true;
					params_itemTitle.width = width;
					itemTitle.setBackgroundColor(Color.parseColor(this.entity
							.get(i).getBackground_color()));
				}
				itemTitle.setLayoutParams(params_itemTitle);
				itemTitle.removeAllViews();
				// The measured label width fixes the label column; the value column gets what
				// remains.
				title = this.entity.get(i).getLabel().getText();
				float titleWidth = DisplayUtil.getTextWidth(activity, title,
						entity.get(i).getLabel().getFont_size());
				int btnOutLayoutW = 0;
				if (!IsNullOrEmpty.isEmpty(title)) {
					if (isBackgroundColor) {
						itemTitle.setPadding(0, 0, 0, 0);
						// Without a background, 5 dp padding on both sides comes off the value
						// column: width − label − 10 dp.
						btnOutLayoutW = (int) (width - titleWidth);
					} else {
						itemTitle.setPadding(
								DisplayUtil.dip2px(activity, 5), 0,
								DisplayUtil.dip2px(activity, 5), 0);
						btnOutLayoutW = (int) (width - titleWidth)
								- DisplayUtil.dip2px(activity, 10);
					}
				}
				LinearLayout itemTitleLabel = new LinearLayout(activity);
				itemTitleLabel.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params_label = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (IsNullOrEmpty.isEmpty(title)) {
					params_label.width = 0;
				} else {
					params_label.width = (int) titleWidth;
				}
				itemTitleLabel.setLayoutParams(params_label);
				itemTitleLabel.removeAllViews();
				TextView tv_title = new TextView(activity);
				tv_title.setText(title);
				tv_title.setGravity(Gravity.LEFT | Gravity.TOP);
				tv_title.setSingleLine(true);
				tv_title.setTextColor(Color.parseColor(entity.get(i).getLabel()
						.getFont_color()));
				tv_title.setTextSize(entity.get(i).getLabel().getFont_size());
				tv_title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (entity.get(index).getActionEntity() != null) {
							new ActionUtil(activity, entity.get(index)
									.getActionEntity(), tv_title, null, mMap,
									null).ActionClick();
						}
					}
				});
				itemTitleLabel.addView(tv_title);
				LinearLayout itemTitleValue = new LinearLayout(activity);
				itemTitleValue.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params_value = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// An empty label gives the value column the full width, minus 10 dp when unpadded.
				if (IsNullOrEmpty.isEmpty(title)) {
					if (isBackgroundColor) {
						params_value.width = width;
					} else
						params_value.width = width
								- DisplayUtil.dip2px(activity, 10);
				} else {
					params_value.width = btnOutLayoutW;
				}
				itemTitleValue.setLayoutParams(params_value);
				itemTitleValue.removeAllViews();
				TextView textView = new TextView(activity);
				textView.setText(this.entity.get(i).getTextArea().getText());
				textView.setTextColor(Color.parseColor(this.entity.get(i)
						.getTextArea().getFont_color()));
				textView.setTextSize(this.entity.get(i).getTextArea()
						.getFont_size());
				LinearLayout.LayoutParams cibParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				cibParams.width = params_value.width;
				textView.setLayoutParams(cibParams);
				textView.setSingleLine(false);
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (entity.get(index).getActionEntity() != null) {
							new ActionUtil(activity, entity.get(index)
									.getActionEntity(), textView, null, mMap,
									null).ActionClick();
						}
					}
				});
				itemTitleValue.addView(textView);
				itemTitle.addView(itemTitleLabel);
				itemTitle.addView(itemTitleValue);
				ViewHidden.setViewHidden(noPlace, hiddle, itemTitle);
				inner.addView(itemTitle);
			} else if (entity.get(i).getType().equals("list")) {
				// A templated list parsed from a JSON array string, as in initDetailView.
				LinearLayout layout_units = new LinearLayout(activity);
				layout_units.setOrientation(LinearLayout.VERTICAL);
				layout_units.removeAllViews();
				String url = this.entity.get(i).getData();
				List<Map<String, Object>> strMaps = new ArrayList<Map<String, Object>>();

				if (!IsNullOrEmpty.isEmpty(url)) {

					// Only text bracketed like a JSON array is parsed.
					if (url.startsWith("[") && url.endsWith("]")) {
						JSONArray jArray;
						try {
							jArray = new JSONArray(url);
							List<List<TempleEntity>> template = this.entity
									.get(i).getTemples();
							List<String> keys = new ArrayList<String>();
							keys = JsonPaser.getKeys(template, this.entity
									.get(i).getClick());
							final List<Map<String, Object>> finalStrMaps = JsonPaser
									.parseListMap(activity, jArray, keys);
							// A null or empty parse result leaves the container empty.
							if (finalStrMaps != null) {
								if (finalStrMaps.size() > 0) {
									final NoScrollListView listView = new NoScrollListView(
											activity);
									listView.setFocusable(false);
									listView.setVerticalScrollBarEnabled(false);
									listView.setAdapter(new ItemViewAdapter(
											activity, finalStrMaps, template,
											width));
									Drawable draw = activity.getResources()
											.getDrawable(
													R.drawable.selector_list_nobackground);
									listView.setSelector(draw);
									listView.setCacheColorHint(activity
											.getResources().getColor(
													R.color.no_color));
									// The tap handler passes the row's map to the action.
									if (this.entity.get(i).getClick() != null) {
										final int k = i;
										listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											@Override
											public void onItemClick(
													AdapterView<?> arg0,
													View view,
													int position, long id) {
												new ActionUtil(
														activity,
														entity.get(k)
																.getClick(),
														layout_units,
														finalStrMaps
																.get(position),
														mMap, null)
														.ActionClick();
											}
										});
									}
									layout_units.addView(listView);
									// no_line removes row dividers; otherwise a half-dp grey line
									// follows the list.
									if (entity.get(i).isNo_line()) {
										listView.setDivider(null);
									} else {
										TextView tv = new TextView(activity);
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT,
												LinearLayout.LayoutParams.MATCH_PARENT);
										// Integer division, so 1 dp that maps to 1 px gives a
										// 0-high line.
										params.height = DisplayUtil.dip2px(
												activity, 1) / 2;
										tv.setLayoutParams(params);
										tv.setBackgroundColor(Color
												.parseColor("#d8d8d8"));
										layout_units.addView(tv);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				ViewHidden.setViewHidden(noPlace, hiddle, layout_units);
				inner.addView(layout_units);
			} else if (entity.get(i).getType().equals("mixedList")) {
				// Delegates entirely to MixedView.
				MixedView mixedView = new MixedView(activity,
						entity.get(i), mMap);
				View view = mixedView.drawMixedList();
				view.setVerticalScrollBarEnabled(false);
				ViewHidden.setViewHidden(noPlace, hiddle, view);
				inner.addView(view);
			} else if (entity.get(i).getType().equals("horizontalRollList")) {
				// An auto-scrolling horizontal list from the item's pre-parsed row maps.
				LinearLayout horizontalRollList = new LinearLayout(activity);
				horizontalRollList.setOrientation(LinearLayout.VERTICAL);
				String url = this.entity.get(i).getHdata();
				List<Map<String, Object>> strMaps = new ArrayList<Map<String, Object>>();
				if (!IsNullOrEmpty.isEmpty(url)) {
					if (url.startsWith("[") && url.endsWith("]")) {
						List<List<TempleEntity>> template = this.entity
								.get(i).getHtemples();
						// The rows shown come from getStrMaps; hdata only has to look like a JSON
						// array.
						strMaps = this.entity
								.get(i).getStrMaps();
						if (strMaps != null) {
							if (strMaps.size() > 0) {
								LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.MATCH_PARENT);
								// A height of 0 falls back to 200 dp.
								if (this.entity.get(i).getHeight() == 0) {
									params3.height = DisplayUtil.dip2px(
											activity, 200);
								} else {
									params3.height = DisplayUtil.dip2px(
											activity, this.entity.get(i)
													.getHeight());
								}

								HorizontalListView horizontalListView = new HorizontalListView(
										activity, this.entity.get(i));
								horizontalListView.setLayoutParams(params3);
								horizontalListView
										.setAdapter(new HorizonListViewAdapter(
												template, activity,
												strMaps, mMap, entity.get(i), width));
								horizontalListView
										.startPlay(this.entity.get(i)
												.getInternal());
								this.entity.get(i).getHclick();
								horizontalRollList.addView(horizontalListView);
							}
						}
					}

				}
				ViewHidden.setViewHidden(noPlace, hiddle,
						horizontalRollList);
				inner.addView(horizontalRollList);
			} else if (entity.get(i).getType().equals("input")) {
				// Input fields built by the shared InputActivity.
				LinearLayout inputLayout = new LinearLayout(activity);
				inputLayout.setOrientation(LinearLayout.VERTICAL);
				inputLayout.removeAllViews();
				// The title-bar widgets are handed over before initView builds the fields.
				inputActivity.setInitNavigation(activity, llBack, tvTitle,
						tvRight, iv_right, navigationEntity, mMap,
						layoutTitleBar, tvLine);
				try {
					inputActivity.initView(activity, inputLayout,
							entity.get(i).getInput(), width, view, mMap,
							mMapView);
					ViewHidden.setViewHidden(noPlace, hiddle,
							inputLayout);
					inner.addView(inputLayout);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (entity.get(i).getType().equals("progress")) {
				// A 0–100 progress bar with text, padded 10 px on each side unless a valid
				// background colour is set.
				LinearLayout progressLayout = new LinearLayout(activity);
				progressLayout.setGravity(Gravity.CENTER);
				progressLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params_progressLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params_progressLayout.width = width;
				if (!IsNullOrEmpty.isEmpty(this.entity.get(i)
						.getBackground_color())
						&& (this.entity.get(i).getBackground_color()
								.startsWith("#") & this.entity.get(i)
								.getBackground_color().length() > 6)) {
					progressLayout.setPadding(0, 0, 0, 0);
					progressLayout.setBackgroundColor(Color
							.parseColor(this.entity.get(i)
									.getBackground_color()));
				} else {
					progressLayout.setPadding(10, 0, 10, 0);
				}
				progressLayout.setLayoutParams(params_progressLayout);
				progressLayout.removeAllViews();
				LinearLayout.LayoutParams cibParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// The maximum is fixed at 100.
				ProgressTextView textView = new ProgressTextView(activity);
				// 设置最大量
				textView.setMaxProgress(100);
				// This check only requires a non-empty string before calling parseColor.
				if (!IsNullOrEmpty.isEmpty(this.entity.get(i)
						.getBackground_color())) {
					progressLayout.setBackgroundColor(Color
							.parseColor(this.entity.get(i)
									.getBackground_color()));
				}
				// 设置文字的颜色
				int color = R.color.main_color;
				// A resource id is passed, not a resolved colour value.
				textView.setProgressTextColor(color);
				if (!IsNullOrEmpty.isEmpty(this.entity.get(i).getProgress())) {
					textView.setProgress(Double.parseDouble(this.entity.get(i)
							.getProgress()));
				}

				progressLayout.addView(textView, cibParams);
				ViewHidden
						.setViewHidden(noPlace, hiddle, progressLayout);
				inner.addView(progressLayout);
			} else if (entity.get(i).getType().equals("LineMarket")) {
				// A line chart whose height is the row height × the number of rows, in dp.
				View view = LayoutInflater.from(activity).inflate(
						R.layout.layout_chartline, null);
				LineView chartlineView = (LineView) view
						.findViewById(R.id.chartlineView);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				// E.g. 40 × 4 = 160 dp.
				params.height = DisplayUtil.dip2px(activity, this.entity
						.get(i).getRowHeight()
						* this.entity.get(i).getRowAvg());
				chartlineView.setLayoutParams(params);
				if (!IsNullOrEmpty.isEmpty(this.entity.get(i)
						.getBackground_color())) {
					chartlineView.setBackgroundColor(Color
							.parseColor(this.entity.get(i)
									.getBackground_color()));
				}
				initLineView(chartlineView, this.entity.get(i).getRowMax(),
						this.entity.get(i).getRowAvg(), this.entity.get(i)
								.getCols(), this.entity.get(i).getRowData());
				ViewHidden.setViewHidden(noPlace, hiddle, view);
				inner.addView(view);
			} else if (entity.get(i).getType().equals("detailRadio")) {
				LinearLayout detailRadioLayout = new LinearLayout(activity);
				detailRadioLayout.setOrientation(LinearLayout.VERTICAL);
				detailRadioLayout.removeAllViews();
				detailRadioLayout.setPadding(10, 0, 10, 0);
				DetailRadioView dlvr = new DetailRadioView(activity,
						entity.get(i), mMap);
				detailRadioLayout.addView(dlvr.drawItemView());
				ViewHidden.setViewHidden(noPlace, hiddle,
						detailRadioLayout);
				inner.addView(detailRadioLayout);
			} else if (entity.get(i).getType().equals("detailImageRadio")) {
				LinearLayout detailRadioLayout = new LinearLayout(activity);
				detailRadioLayout.setOrientation(LinearLayout.VERTICAL);
				detailRadioLayout.removeAllViews();
				detailRadioLayout.setPadding(10, 0, 10, 0);
				DetailImageRadioView dlvr = new DetailImageRadioView(activity,
						entity.get(i), mMap);
				detailRadioLayout.addView(dlvr.drawView());
				ViewHidden.setViewHidden(noPlace, hiddle,
						detailRadioLayout);
				inner.addView(detailRadioLayout);
			} else if (entity.get(i).getType().equals("tab")) {
				// Tab pager sized from the first tab's content.
				LinearLayout detailTabLayout = new LinearLayout(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				detailTabLayout.setLayoutParams(params);
				TabViewPager tabViewPager = new TabViewPager(activity);
				List<List<DetailDataEntity>> tabContentList = entity.get(i)
						.getTabContentList();
				// Sum of the heights of the first tab's items in dp; no tabs gives 0.
				int tabHeight = 0;
				if (tabContentList.size() > 0) {
					for (int j = 0; j < tabContentList.get(0).size(); j++) {
						tabHeight += tabContentList.get(0).get(j).getHeight();
					}
				}
				LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DisplayUtil.dip2px(activity, tabHeight));
				tabViewPager.setLayoutParams(tabParams);
				tabViewPager.initTab(entity.get(i), activity);
				if (!IsNullOrEmpty.isEmpty(this.entity.get(i)
						.getBackground_color())
						&& (this.entity.get(i).getBackground_color()
								.startsWith("#") & this.entity.get(i)
								.getBackground_color().length() > 6)) {
					detailTabLayout.setBackgroundColor(Color
							.parseColor(this.entity.get(i)
									.getBackground_color()));
				}
				detailTabLayout.addView(tabViewPager);
				ViewHidden.setViewHidden(noPlace, hiddle,
						detailTabLayout);
				inner.addView(detailTabLayout);
			} else if (entity.get(i).getType().equals("BackgroundDetail")) {
				// A sized box with an optional remote background and nested items, built by a
				// second DetailView.
				LinearLayout whole_layout = new LinearLayout(activity);
				whole_layout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams wholeLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				wholeLayoutParams.width = DisplayUtil.dip2px(activity,
						entity.get(i).getWidth());
				wholeLayoutParams.height = DisplayUtil.dip2px(activity, entity
						.get(i).getHeight());
				whole_layout.setLayoutParams(wholeLayoutParams);
				whole_layout.removeAllViews();
				if (!IsNullOrEmpty.isEmpty(entity.get(i).getUrl())) {
					String url = entity.get(i).getUrl();
					VolleyHttpFactory.getInstance(activity)
							.setImageBitmapBackground(url, whole_layout);
				}
				// The nested constructor replaces the static layout, so it is saved and restored
				// around the call.
				LinearLayout outerLayout = DetailView.linearLayout;
				// The nested builder gets the already-scaled width and isModal, so a modal page
				// scales again inside.
				DetailView detailView = new DetailView(activity, entity.get(i)
						.getDetailData(), savedInstanceState, llBack, tvTitle,
						tvRight, iv_right, navigationEntity, mMap,
						layoutTitleBar, tvLine, isMulDetail, isModal,
						llBottombar, llToolbar, view, whole_layout,
						initNavigation, mMapView, inputActivity, width);
				// Restored before any nested item is built.
				DetailView.linearLayout = outerLayout;
				if (!IsNullOrEmpty.isEmpty(view_backgroundColor)
						&& view_backgroundColor.startsWith("#")
						&& view_backgroundColor.length() > 6) {
					whole_layout.setBackgroundColor(Color
							.parseColor(view_backgroundColor));
				}
				// Nested content goes through initDetailView.
				detailView.initDetailView(whole_layout);
				ViewHidden.setViewHidden(noPlace, hiddle, whole_layout);
				inner.addView(whole_layout);
			} else if (entity.get(i).getType().equals("defineRow")) {
				// The extra trailing true and drawNewDefineView select DefineRowView's other
				// drawing path, which receives the FragmentActivity.
				DefineRowView defineView = new DefineRowView(activity, entity
						.get(i).getDefineRow(), entity.get(i).getHeight(),
						entity.get(i).getBackground_url(), entity.get(i)
								.getBackground_color(), width, mMap, mMapView,
						initNavigation, null, isPopup, moreMap, true);
				// This branch calls drawNewDefineView, where initDetailView calls drawDefineView.
				View view = defineView.drawNewDefineView(activity);
				final int j = i;
				if (entity.get(i).getAction() != null) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new ActionUtil(activity, entity.get(j).getAction())
									.ActionClick();
						}
					});
				}
				ViewHidden.setViewHidden(noPlace, hiddle, view);
				inner.addView(view);
			} else if (entity.get(i).getType().equals("music")) {
				// The music player row; the host hears about it only if payerAudioListener was set
				// before this build.
				WidgetProgress progress = new WidgetProgress(activity, entity
						.get(i));
				View view = progress.init();
				ViewHidden.setViewHidden(noPlace, hiddle, view);
				inner.addView(view);
				if (payerAudioListener != null)
					payerAudioListener.payerAudioCallBack(progress);
			} else if (entity.get(i).getType().equals("Gallery")) {
				// GalleryView takes its sizes, checked count, font and background from the item.
				DetailDataEntity detailDataEntity = entity.get(i);
				GalleryView galleryView = new GalleryView(activity,
						detailDataEntity.getGallery(),
						detailDataEntity.getHeight(),
						detailDataEntity.getImg_width(),
						detailDataEntity.getImg_height(),
						detailDataEntity.getChecked_num(),
						detailDataEntity.getFont_size(),
						detailDataEntity.getFont_color(),
						detailDataEntity.getBackground_url(), width, mMap);
				View view = galleryView.drawView();
				ViewHidden.setViewHidden(noPlace, hiddle, view);
				inner.addView(view);
			} else if (entity.get(i).getType().equals("block")) {
				// Columns of text, tag or icon pieces with optional gap separators. Horizontal
				// centring here uses CENTER_HORIZONTAL, not CENTER.
				LinearLayout blockLayout = new LinearLayout(activity);
				if (entity.get(i).getV_align().equals("bottom")) {
					if (entity.get(i).getAlign().equals("right")) {
						blockLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					} else if (entity.get(i).getAlign().equals("center")) {
						blockLayout.setGravity(Gravity.BOTTOM
								| Gravity.CENTER_HORIZONTAL);

					} else {
						blockLayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
					}
				} else if (entity.get(i).getV_align().equals("top")) {
					if (entity.get(i).getAlign().equals("right")) {
						blockLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
					} else if (entity.get(i).getAlign().equals("center")) {
						blockLayout.setGravity(Gravity.TOP
								| Gravity.CENTER_HORIZONTAL);
					} else {
						blockLayout.setGravity(Gravity.TOP | Gravity.LEFT);
					}
				} else {
					if (entity.get(i).getAlign().equals("right")) {
						blockLayout.setGravity(Gravity.CENTER_VERTICAL
								| Gravity.RIGHT);
					} else if (entity.get(i).getAlign().equals("center")) {
						blockLayout.setGravity(Gravity.CENTER);
					} else {
						blockLayout.setGravity(Gravity.CENTER_VERTICAL
								| Gravity.LEFT);
					}
				}
				blockLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams blockParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The strip height is the item height in dp.
				blockParams.height = DisplayUtil.dip2px(activity, entity.get(i)
						.getHeight());
				// With a valid background colour the strip fills the width with -10 px vertical
				// padding. Otherwise cancel_gap decides whether the 10 px left padding is kept.
				if (!IsNullOrEmpty.isEmpty(this.entity.get(i)
						.getBackground_color())
						&& (this.entity.get(i).getBackground_color()
								.startsWith("#") & this.entity.get(i)
								.getBackground_color().length() > 6)) {
					blockLayout.setPadding(0, -10, 0, -10);
					blockLayout.setBackgroundColor(Color
							.parseColor(this.entity.get(i)
									.getBackground_color()));
					blockParams.width = width;
				} else {
					if (entity.get(i).isCancel_gap())
						blockLayout.setPadding(0, -10, 10, -10);
					else
						blockLayout.setPadding(10, -10, 10, -10);
				}
				blockLayout.setLayoutParams(blockParams);
				blockLayout.removeAllViews();
				List<TextView> tv_icon_list = new ArrayList<>();
				List<List<BlockEntity>> block = entity.get(i).getBlock();
				// Each entry of block is one column.
				for (int j = 0; j < block.size(); j++) {
					final List<BlockEntity> blockChildList = block.get(j);
					LinearLayout block_layout = new LinearLayout(activity);
					if (entity.get(i).getV_align().equals("bottom")) {
						if (entity.get(i).getAlign().equals("right")) {
							block_layout
									.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
						} else if (entity.get(i).getAlign().equals("center")) {
							block_layout.setGravity(Gravity.BOTTOM
									| Gravity.CENTER_HORIZONTAL);

						} else {
							block_layout
									.setGravity(Gravity.BOTTOM | Gravity.LEFT);
						}
					} else if (entity.get(i).getV_align().equals("top")) {
						if (entity.get(i).getAlign().equals("right")) {
							block_layout.setGravity(Gravity.TOP | Gravity.RIGHT);
						} else if (entity.get(i).getAlign().equals("center")) {
							block_layout.setGravity(Gravity.TOP
									| Gravity.CENTER_HORIZONTAL);
						} else {
							block_layout.setGravity(Gravity.TOP | Gravity.LEFT);
						}
					} else {
						if (entity.get(i).getAlign().equals("right")) {
							block_layout
									.setGravity(Gravity.CENTER_VERTICAL
											| Gravity.RIGHT);
						} else if (entity.get(i).getAlign().equals("center")) {
							block_layout.setGravity(Gravity.CENTER);
						} else {
							block_layout.setGravity(Gravity.CENTER_VERTICAL
									| Gravity.LEFT);
						}
					}
					LinearLayout.LayoutParams blockChildParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					// Column width: (width − gap length × 16 × (columns − 1) dp) / columns, e.g. a
					// two-character gap and 2 columns gives 32 dp removed before halving.
					if (block.size() > 0) {
						int gap = 0;
						if (!IsNullOrEmpty.isEmpty(entity.get(i).getGap()))
							gap = entity.get(i).getGap().length() * 16
									* (block.size() - 1) + gap;
						blockChildParams.width = (width - DisplayUtil.dip2px(
								activity, gap))
								/ block.size();
					}
					block_layout.setLayoutParams(blockChildParams);
					block_layout.setOrientation(LinearLayout.HORIZONTAL);
					block_layout.removeAllViews();
					// total width of the children without an alignment
					int childTextWidth = 0;
					for (int k = 0; k < blockChildList.size(); k++) {
						if (IsNullOrEmpty.isEmpty(blockChildList.get(k)
								.getAlign())) {
							String text = blockChildList.get(k).getText();
							childTextWidth += DisplayUtil.getTextWidth(
									activity, text, blockChildList.get(k)
											.getFont_size());
						}
					}
					for (int k = 0; k < blockChildList.size(); k++) {
						LinearLayout block_child_layout = new LinearLayout(
								activity);
						block_child_layout.setOrientation(LinearLayout.HORIZONTAL);
						block_child_layout.removeAllViews();
						// Tag pieces get an outline in the font colour and exactly their measured
						// text width.
						if (blockChildList.get(k).is_tag()) {
							TagView tag_view = new TagView(activity);
							tag_view.setLineColor(Utils.strToHextColor(
									blockChildList.get(k).getFont_color(),
									"#FFFFFF"));
							tag_view.setText(blockChildList.get(k).getText());
							tag_view.setTextSize(blockChildList.get(k)
									.getFont_size());
							LinearLayout.LayoutParams params_tv = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT);
							params_tv.width = (int) DisplayUtil
									.getTextWidth(
											activity,
											blockChildList.get(k).getText(),
											blockChildList.get(k).getFont_size());
							params_tv.height = DisplayUtil
									.dip2px(activity, blockChildList.get(k).getFont_size());
							tag_view.setLayoutParams(params_tv);
							LinearLayout.LayoutParams params_tv2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT);
							// Right alignment: column − unaligned width − 10 dp. Center: column −
							// unaligned width. Other values leave the wrapper unsized.
							if (blockChildList.get(k).getAlign().equals("right")) {
								params_tv2.width = blockChildParams.width
										- childTextWidth
										- DisplayUtil.dip2px(activity, 10);
								block_child_layout.setGravity(Gravity.RIGHT);
								block_child_layout.setLayoutParams(params_tv2);
							} else if (blockChildList.get(k).getAlign()
									.equals("center")) {
								params_tv2.width = blockChildParams.width
										- childTextWidth;
								block_child_layout.setLayoutParams(params_tv2);
								block_child_layout.setGravity(Gravity.CENTER);
							}
							if (blockChildList.get(k).getAction() != null) {
								final TagView button = tag_view;
								final int k2 = k;
								tag_view.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										new ActionUtil(activity, blockChildList
												.get(k2).getAction(), button,
												null, mMap, null).ActionClick();
									}
								});
							}
							block_child_layout.addView(tag_view);
						} else if (blockChildList.get(k).isIcon()&&!IsNullOrEmpty.isEmpty(blockChildList.get(k).getIcon_uri())) {
							// Icon-with-text pieces use RightImageText, which receives the piece's
							// action.
							RightImageText rit = new RightImageText(activity,
									blockChildList.get(k).getAction());

							int r_i_l_width = blockChildList.get(k)
									.getIcon_width();
							// The icon height is font size + 1; without an icon width the icon is
							// square.
							int r_i_l_height = blockChildList.get(k)
									.getFont_size() + 1;
							if (r_i_l_width > 0)
								rit.setImageResource(blockChildList.get(k)
										.getIcon_uri(), r_i_l_width,
										r_i_l_height);
							else
								rit.setImageResource(blockChildList.get(k)
										.getIcon_uri(), r_i_l_height,
										r_i_l_height);
							rit.setTextViewText(blockChildList.get(k).getText(),
									blockChildList.get(k).getFont_color(),
									blockChildList.get(k).getFont_size(),
									blockChildList.get(k).isFont_bold());
							block_child_layout.addView(rit);
						} else {
							// Plain text pieces, which may animate a number.
							CountNumberView tv_icon = new CountNumberView(activity);
							int duration = blockChildList.get(k).getDuration();
							// A positive duration counts up to the numeric text over duration ×
							// 1000 ms, with two decimals if the text contains "." and none
							// otherwise.
							if (duration > 0) {
								tv_icon.setDuration(duration * 1000);
								String reg = blockChildList.get(k).getText();
								if (!IsNullOrEmpty.isEmpty(reg)
										&& !IsNullOrEmpty.isEmpty(reg)) {
									// Float.parseFloat and Integer.parseInt throw on text that is
									// not numeric.
									if (reg.contains(".")) {
										tv_icon.showNumberWithAnimation(
												Float.parseFloat(reg),
												"%1$01.2f");
									} else {
										tv_icon.showNumberWithAnimation(
												Integer.parseInt(reg),
												"%1$01.0f");
									}
								}
							} else {
								// Static text; text containing "电话:" is made selectable.
								tv_icon.setText(blockChildList.get(k).getText());
								if (blockChildList.get(k).getText()
										.indexOf("电话:") != -1) {
									tv_icon.setTextIsSelectable(true);
								}
							}
							tv_icon.setSingleLine();

							tv_icon.setTextSize(blockChildList.get(k)
									.getFont_size());
							tv_icon.setTextColor(Color.parseColor(blockChildList
									.get(k).getFont_color()));
							if (blockChildList.get(k).isFont_bold())
								tv_icon.getPaint().setFakeBoldText(true);
							if (blockChildList.get(k).getAction() != null) {
								final CountNumberView button = tv_icon;
								final int k2 = k;
								tv_icon.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										new ActionUtil(activity, blockChildList
												.get(k2).getAction(), button,
												null, mMap, null).ActionClick();
									}
								});
							}
							LinearLayout.LayoutParams params_tv = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT);
							// Right-aligned text: column − unaligned width − 20 dp. Centred text:
							// column − unaligned width. Otherwise the measured text width.
							if (blockChildList.get(k).getAlign().equals("right")) {
								params_tv.width = blockChildParams.width
										- childTextWidth
										- DisplayUtil.dip2px(activity, 20);
								tv_icon.setGravity(Gravity.RIGHT);
								tv_icon.setLayoutParams(params_tv);
							} else if (blockChildList.get(k).getAlign()
									.equals("center")) {
								params_tv.width = blockChildParams.width
										- childTextWidth;
								params_tv.gravity = Gravity.CENTER;
								tv_icon.setLayoutParams(params_tv);
								tv_icon.setGravity(Gravity.CENTER);
							} else {
								params_tv.width = (int) DisplayUtil
										.getTextWidth(activity,
												blockChildList.get(k).getText(),
												blockChildList.get(k)
														.getFont_size());
								tv_icon.setLayoutParams(params_tv);
							}
							// On a non-modal page with several pieces, the last one is limited to
							// min(its own width, column − earlier pieces' widths). The earlier
							// pieces are measured at its font size.
							if (!isModal 
									&& blockChildList.size() > 1
									&& k == blockChildList.size() - 1) {
								// the last child gets the remaining width and is ellipsized
								int w = 0;
								for (int j2 = 0; j2 < blockChildList.size() - 1; j2++) {
									w = (int) (w + DisplayUtil
											.getTextWidth(activity,
													blockChildList.get(j2)
															.getText(),
													blockChildList.get(k)
															.getFont_size()));
								}
								// The last piece's width is measured with px2dip(5) added to the
								// font size.
								int _w = (int) DisplayUtil
										.getTextWidth(
												activity,
												blockChildList.get(k).getText(),
												blockChildList.get(k)
														.getFont_size()
														+ DisplayUtil.px2dip(
																activity, 5));
								int w2 = blockChildParams.width - w;
								LinearLayout.LayoutParams ll_params_tv = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								// E.g. min(150, 328 − 220 = 108) = 108 px, and the text is then
								// cut with an ellipsis.
								ll_params_tv.width = Math.min(_w, w2);
								ll_params_tv.height = blockChildParams.height;
								ll_params_tv.gravity = Gravity.CENTER_VERTICAL;
								tv_icon.setLayoutParams(ll_params_tv);
								tv_icon.setGravity(Gravity.CENTER_VERTICAL);
								block_child_layout
										.setGravity(Gravity.CENTER_VERTICAL);
								block_child_layout.setLayoutParams(ll_params_tv);
								tv_icon.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
							}
							ViewHidden.setViewHidden(noPlace, blockChildList
									.get(k).isHidden(), block_child_layout);
							block_child_layout.addView(tv_icon);
						}
						block_layout.addView(block_child_layout);
					}
					blockLayout.addView(block_layout);
					// A separator follows every column except the last, when gap text exists.
					if (j < block.size() - 1 && !IsNullOrEmpty.isEmpty(
							entity.get(i).getGap())) {
						TextView gap_view = new TextView(activity);
						gap_view.setText(entity.get(i).getGap());
						gap_view.setTextSize(entity.get(i).getGap_size());
						String gap_background_color = entity.get(i)
								.getGap_background_color();
						if (!IsNullOrEmpty.isEmpty(gap_background_color)
								&& gap_background_color.length() > 6
								&& gap_background_color.startsWith("#"))
							gap_view.setBackgroundColor(Color
									.parseColor(gap_background_color));
						LinearLayout.LayoutParams gap_params_tv = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						gap_params_tv.gravity = Gravity.CENTER;
						gap_view.setLayoutParams(gap_params_tv);
						if (!IsNullOrEmpty.isEmpty(entity.get(i)
								.getGap_color()))
							gap_view.setTextColor(Color
									.parseColor(entity.get(i).getGap_color()));
						gap_view.setGravity(Gravity.CENTER_VERTICAL);
						blockLayout.addView(gap_view);
					}
				}
				inner.addView(blockLayout);
			} else if (entity.get(i).getType().equals("col")) {
				// Units in fixed dp columns; a full_width unit gets the space the others leave.
				List<UnitsEntity> unitsEntity = entity.get(i)
						.getUnits();
				int base = 0;
				for (int j = 0; j < unitsEntity.size(); j++) {
					base = base + unitsEntity.get(j).getWidth();
				}
				LinearLayout col_layout = new LinearLayout(activity);
				col_layout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
				col_layout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params_col = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params_col.width = width;
				params_col.setMargins(20, 0, 40, 0);
				col_layout.setLayoutParams(params_col);
				col_layout.removeAllViews();
				col_layout.setPadding(10, 0, 20, 0);
				for (int j = 0; j < unitsEntity.size(); j++) {
					LinearLayout col_inner = new LinearLayout(activity);
					col_inner.setGravity(Gravity.LEFT);
					col_inner.setOrientation(LinearLayout.HORIZONTAL);
					col_inner.removeAllViews();
					if (unitsEntity.size() > 1) {
						LinearLayout.LayoutParams params_unit = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						if (unitsEntity.get(j).isFull_width()) {
							// E.g. width 1080 with a 240 px sum (80 dp) gives 840 px.
							params_unit.width = width - DisplayUtil.dip2px(activity, base);
							col_inner.setLayoutParams(params_unit);
						} else {
							params_unit.width = DisplayUtil.dip2px(activity,
									unitsEntity.get(j).getWidth());
							col_inner.setLayoutParams(params_unit);
						}
					} else {
						LinearLayout.LayoutParams params_unit = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						params_unit.width = width;
						col_inner.setLayoutParams(params_unit);
					}
					TextView textView = new TextView(activity);
					textView.setText(unitsEntity.get(j).getText());
					textView.setTextSize(unitsEntity.get(j).getFont_size() > 0
							? unitsEntity.get(j).getFont_size() : 16);
					textView.setTextColor(Color.parseColor(unitsEntity.get(j)
							.getFont_color()));
					if (unitsEntity.get(j).isFont_bold())
						textView.getPaint().setFakeBoldText(true);
					if (unitsEntity.get(j).isLink()){
						textView.setTextColor(activity.getResources().getColor(R.color.main_color));
						textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
					}
					if (unitsEntity.get(j).getAction() != null) {
						final TextView btn = textView;
						final int k = j;
						textView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								new ActionUtil(activity, unitsEntity.get(k)
										.getAction(), btn, null, mMap, null)
										.ActionClick();
							}
						});
					}
					// The icon is drawn onto the text by DrawableUtil on a new thread, sized by
					// the icon width or the item font size.
					if (unitsEntity.get(j).isIcon()) {
						final TextView btn = textView;
						final int k = j;
						if (!IsNullOrEmpty.isEmpty(unitsEntity.get(j).getIcon_uri())) {
							final int l=i;
							if (unitsEntity.get(j).getIcon_width() > 0) {
								final int icon_width = unitsEntity.get(j).getIcon_width();
								new Thread() {
									@Override
									public void run() {
										super.run();
										DrawableUtil.drawRightImage(activity,
												btn, unitsEntity.get(k).getIcon_uri(),
												entity.get(l).getFont_size(), icon_width);
									}
								}.start();
							} else {
								new Thread() {
									@Override
									public void run() {
										super.run();
										DrawableUtil.drawRightImage(activity,
												btn, unitsEntity.get(k).getIcon_uri(),
												entity.get(l).getFont_size(),
												entity.get(l).getFont_size());
									}
								}.start();
							}
						}
					}
					// Right-aligned units get right gravity and 40 px right padding, whatever
					// their position.
					if (unitsEntity.get(j).getAlign().equals("right")) {
						if (unitsEntity.size() > 2
								&& j == unitsEntity.size() - 1) {
							LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							params2.gravity = Gravity.RIGHT;
							textView.setLayoutParams(params2);
							textView.setGravity(Gravity.RIGHT);
							textView.setPadding(0, 0, 40, 0);
						} else {
							LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							params2.gravity = Gravity.RIGHT;
							textView.setLayoutParams(params2);
							textView.setGravity(Gravity.RIGHT);
							textView.setPadding(0, 0, 40, 0);
						}
					} else if (unitsEntity.get(j).getAlign().equals("center")) {
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						params2.gravity = Gravity.CENTER_HORIZONTAL;
						textView.setLayoutParams(params2);
						textView.setGravity(Gravity.CENTER);
					}
					col_inner.addView(textView);
					col_layout.addView(col_inner);
				}
				ViewHidden.setViewHidden(noPlace, hiddle, col_layout);
				inner.addView(col_layout);
			} else if (entity.get(i).getType().equals("line")) {
				// A horizontal 1 dp rule inset from both sides inside a strip of the item height.
				LinearLayout btnOutLayout = new LinearLayout(activity);
				int lrWidth = DisplayUtil.dip2px(activity, entity.get(i).getLeft_right_blank_width());
				LinearLayout.LayoutParams params_outLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params_outLayout.width = width;
				params_outLayout.height = DisplayUtil.dip2px(activity,
						entity.get(i).getHeight());
				btnOutLayout.setLayoutParams(params_outLayout);
				btnOutLayout.setGravity(Gravity.CENTER);
				btnOutLayout.removeAllViews();
				if (!IsNullOrEmpty.isEmpty(this.entity.get(i)
						.getBackground_color())) {
					btnOutLayout.setBackgroundColor(Color
							.parseColor(this.entity.get(i)
									.getBackground_color()));
				}
				TextView lineTextView = new TextView(activity);
				LinearLayout.LayoutParams cibParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// This local shadows the width field only inside this branch: the strip width
				// minus both dp insets.
				int width = params_outLayout.width  - 2 * lrWidth;
				cibParams.width = width;
				cibParams.height = DisplayUtil.dip2px(activity, 1);
				lineTextView.setLayoutParams(cibParams);
				String color = this.entity.get(i).getLine_color();
				if (!IsNullOrEmpty.isEmpty(color) && color.startsWith("#")
						&& color.length() > 6) {
					lineTextView.setBackgroundColor(Color.parseColor(color));
				} else
					lineTextView.setBackgroundColor(Color.parseColor("#dadada"));
				btnOutLayout.addView(lineTextView);
				ViewHidden.setViewHidden(noPlace, hiddle, btnOutLayout);
				inner.addView(btnOutLayout);
			} else if (entity.get(i).getType().equals("QrCode")) {
				// A QR code rendered from the item text at its width and height.
				ImageView iv_qrcode = new ImageView(activity);
				new QrCodeImage(iv_qrcode).initImageView(activity, entity.get(i).getText(),entity.get(i).getWidth(),entity.get(i).getHeight());
				ViewHidden.setViewHidden(noPlace, hiddle, iv_qrcode);
				inner.addView(iv_qrcode);
			} else if (entity.get(i).getType().equals("wap")) {
				// An embedded web page at the item height in dp, with an optional background
				// colour.
				MyWebView myWebView = new MyWebView(activity, llBack, null, tvTitle,
						tvRight, null, tvLine, iv_right, layoutTitleBar);
				myWebView.loadView(entity.get(i).getUrl());
				LinearLayout.LayoutParams params_wap = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DisplayUtil.dip2px(activity, entity.get(i)
								.getHeight()));
				myWebView.setLayoutParams(params_wap);
				String color = entity.get(i).getBackground_color();
				if (!IsNullOrEmpty.isEmpty(color) && color.startsWith("#")
						&& color.length() > 6) {
					myWebView.setBackgroundColor(Color.parseColor(color));
				}
				ViewHidden.setViewHidden(noPlace, hiddle, myWebView);
				inner.addView(myWebView);
			} else if (entity.get(i).getType().equals("text")) {
				// A row of styled text units, each followed by a 20 px spacer.
				LinearLayout btnOutLayout = new LinearLayout(activity);
				btnOutLayout.setGravity(Gravity.LEFT);
				btnOutLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params_outLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params_outLayout.width = width;
				if (!IsNullOrEmpty.isEmpty(this.entity.get(i)
						.getBackground_color())
						&& (this.entity.get(i).getBackground_color()
								.startsWith("#") & this.entity.get(i)
								.getBackground_color().length() > 6)) {
					params_outLayout.setMargins(0, 0, 0, 0);
					btnOutLayout.setBackgroundColor(Color
							.parseColor(this.entity.get(i)
									.getBackground_color()));
				} else {
					params_outLayout.setMargins(20, 0, 40, 0);
				}
				btnOutLayout.setLayoutParams(params_outLayout);
				btnOutLayout.removeAllViews();
				btnOutLayout.setPadding(10, 0, 20, 0);
				List<UnitsEntity> units = this.entity.get(i).getUnits();
				// Per unit: size from the item, colour from the unit, optional tag border, link
				// styling, click action, alignment and a right-side icon.
				for (int l = 0; l < units.size(); l++) {
					TextView textView = new TextView(activity);
					final TextView btn = textView;
					final int k = l;
					textView.setTextSize(this.entity.get(i).getFont_size());
					if (units.get(l).getFont_color().startsWith("#")
							&& units.get(l).getFont_color().length() > 6) {
						textView.setTextColor(Color.parseColor(units
								.get(l).getFont_color()));
					}
					// The tag border needs non-empty text.
					if (units.get(l).is_tag()
							&& units.get(l).getText().length() > 0) {
						textView.setBackgroundResource(R.drawable.bg_border_detailtag);
					}

					if (units.get(l).isLink()){
						textView.setTextColor(activity.getResources().getColor(R.color.main_color));
						textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
					}
					if (units.get(l).getAction() != null) {
						textView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								new ActionUtil(activity, units.get(k)
										.getAction(), btn, null, mMap, null)
										.ActionClick();
							}
						});
					}
					if (units.get(l).getAlign().equals("right")) {
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						params2.gravity = Gravity.RIGHT;
						params2.setMargins(0, 0, 40, 0);
						textView.setLayoutParams(params2);
						textView.setGravity(Gravity.RIGHT);
					}
					if (units.get(l).getAlign().equals("center")) {
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						params2.gravity = Gravity.CENTER_HORIZONTAL;
						textView.setLayoutParams(params2);
						textView.setGravity(Gravity.CENTER);
					}
					if (units.get(l).getText().length() > 0)
						textView.setText(units.get(l).getText());
					// The icon is drawn on a background thread, at the icon width or the item font
					// size.
					if (units.get(l).isIcon()) {
						if (!IsNullOrEmpty.isEmpty(units.get(l).getIcon_uri())) {
							final int j = l;
							if (units.get(l).getIcon_width() > 0) {
								final int icon_width = units.get(j).getIcon_width();
								new Thread() {
									@Override
									public void run() {
										super.run();
										DrawableUtil.drawRightImage(activity,
												btn, units.get(j).getIcon_uri(),
												entity.get(index).getFont_size(),
												icon_width);
									}
								}.start();
							} else {
								new Thread() {
									@Override
									public void run() {
										super.run();
										DrawableUtil.drawRightImage(activity,
												btn, units.get(j).getIcon_uri(),
												entity.get(index).getFont_size(),
												entity.get(index).getFont_size());
									}
								}.start();
							}
						}
					}
					// A 20 px spacer after each unit.
					TextView text = new TextView(activity);
					text.setWidth(20);
					btnOutLayout.addView(btn);
					btnOutLayout.addView(text);
				}
				ViewHidden.setViewHidden(noPlace, hiddle, btnOutLayout);
				inner.addView(btnOutLayout);
			} else if (entity.get(i).getType().equals("button")) {
				// Bordered buttons, one per unit, each running its unit's action.
				LinearLayout btnOutLayout = new LinearLayout(activity);
				btnOutLayout.setGravity(Gravity.LEFT);
				btnOutLayout.setOrientation(LinearLayout.HORIZONTAL);
				btnOutLayout.removeAllViews();
				btnOutLayout.setPadding(10, 0, 10, 0);
				LinearLayout.LayoutParams params_outLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params_outLayout.width = width;
				params_outLayout.setMargins(20, 0, 20, 0);
				btnOutLayout.setLayoutParams(params_outLayout);
				List<UnitsEntity> units = this.entity.get(i).getUnits();
				if (units != null && units.size() > 0) {
					for (int l = 0; l < units.size(); l++) {
						final int j = l;
						// Centre gravity is set once a first unit exists; an empty unit list adds
						// nothing.
						btnOutLayout.setGravity(Gravity.CENTER);
						Button btn = new Button(activity);
						btn.setText(units.get(l).getText());
						btn.setTextColor(Color.parseColor(units.get(l)
								.getFont_color()));
						btn.setBackgroundResource(R.drawable.bg_border_maincolor);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						params.gravity = Gravity.CENTER;
						params.setMargins(20, 0, 20, 0);
						params.weight = 1; // the row's buttons share its width: their margins and minimum width overflow a narrow screen
						btn.setLayoutParams(params);
						// Each button starts at width/(count+1) px, e.g. three buttons on 1080 px
						// get 270 px each.
						btn.setWidth(width / (units.size() + 1));
						btn.setGravity(Gravity.CENTER);
						btnOutLayout.addView(btn);

						final Button button = btn;
						btn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								new ActionUtil(activity, units.get(j)
										.getAction(), button, null, mMap, null)
										.ActionClick();
							}
						});
					}
					ViewHidden.setViewHidden(noPlace, hiddle, btnOutLayout);
					inner.addView(btnOutLayout);
				}
			} else if (entity.get(i).getType().equals("detail")) {
				// Absolutely positioned panels in a horizontally scrollable frame, each with its
				// own nested items.
				ArrayList<DetailNestingDetailEntity> detailData = entity.get(i)
						.getDetailNestingDetailEntities();
				// The last panel's x is read into this value, and the value is not used afterwards
				// in this method.
				int detailLayoutHeight = 0;
				if (detailData != null && detailData.size() > 0) {
					DetailNestingDetailEntity entity = detailData
							.get(detailData.size() - 1);
					detailLayoutHeight = entity.getX();
				}
				if (detailData != null) {
					CustomHorizontalScrollView horizontalScrollView = new CustomHorizontalScrollView(
							activity);
					horizontalScrollView.setHorizontalScrollBarEnabled(false);
					FrameLayout detailLayout = new FrameLayout(activity);
					detailLayout.setHorizontalScrollBarEnabled(false);
					for (int indexCount = 0; indexCount < detailData.size(); indexCount++) {
						final DetailNestingDetailEntity data = detailData
								.get(indexCount);
						RoundLinearLayout itemLayout = new RoundLinearLayout(
								activity);
						if (!IsNullOrEmpty.isEmpty(data.getBorderColor()))
							itemLayout.setStroke(data.getBorderWidth(),
									data.getBorderColor());
						if (data.getBorderRadius() > 0)
							itemLayout.setRectAdius(DisplayUtil.dip2px(activity,
									(float) data.getBorderRadius()));
						else
							itemLayout.setRectAdius(0);
						// The panel width is the item width in dp; x and y become the left and top
						// margins in dp.
						FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(
								DisplayUtil.dip2px(activity, data.getWidth()),
								FrameLayout.LayoutParams.WRAP_CONTENT);
						itemParams.setMargins(DisplayUtil.dip2px(activity,
								data.getX()), DisplayUtil.dip2px(activity,
								data.getY()), 0, 0);
						itemParams.leftMargin = DisplayUtil.dip2px(activity,
								data.getX());
						itemParams.topMargin = DisplayUtil.dip2px(activity,
								data.getY());
						itemLayout.setLayoutParams(itemParams);
						itemLayout.setOrientation(LinearLayout.VERTICAL);
						if (!TextUtils.isEmpty(data.getBackground_color())) {
							itemLayout.setBackgroundColor(Color.parseColor(data
									.getBackground_color()));
						}
						// Opacity becomes the panel alpha.
						if (!TextUtils.isEmpty(""
								+ data.getOpacity())) {
							itemLayout.setAlpha((float) data.getOpacity());
						}
						if (data.getActionEntity() != null) {
							itemLayout.setFocusableInTouchMode(true);
							itemLayout.setClickable(true);
							itemLayout.setTag(data.getActionEntity());
							// The touch handler keeps the gesture until ACTION_UP, then runs the
							// tagged action.
							itemLayout
									.setOnTouchListener(new View.OnTouchListener() {
										@Override
										public boolean onTouch(View v,
												MotionEvent event) {
											if (event.getAction() == MotionEvent.ACTION_UP) {
												ActionEntity tag=(ActionEntity) v
														.getTag();
												if(mMap!=null&&mMap.size()>0){
													ActionUtil actionUtil;
													if(mMap.containsKey("time_config_id")){
														actionUtil=new ActionUtil(activity,tag,null,null,mMap,null);
													}
													else
														actionUtil=new ActionUtil(activity,tag);
													actionUtil.ActionClick();
												}
												else
													new ActionUtil(activity,tag
													).ActionClick();
												// ACTION_UP returns false after the action has run;
												// other events return true so the gesture continues.
												return false;
											}
											return true;
										}
									});
						}
						// The panel content is built by a lightweight DetailView at the panel
						// width in px.
						new DetailView(activity, data.getDetailDataEntities(),
								DisplayUtil.dip2px(activity, data.getWidth()),
								mMap).initDetailView(itemLayout);
						detailLayout.addView(itemLayout);
					}
					ViewHidden.setViewHidden(noPlace, hiddle, detailLayout);
					horizontalScrollView.addView(detailLayout);
					inner.addView(horizontalScrollView);
				}

			} else if (entity.get(i).getType().equals("tabHead")) {
				// Only the first tab head of this instance is built.
				if(tablayoutView!=null)
					continue;
				// Inflated once and kept in tablayoutView as the built-once marker.
				tablayoutView = View.inflate(activity,
						R.layout.tablayout, null);
				TabLayout tab = (TabLayout) tablayoutView.findViewById(R.id.tab_layout);
				DetailTabHead tabHead = entity.get(i).getDetailTabHead();
				// Called before the styling below, which then overrides matching settings.
				if (tabLayoutData != null)
					tabLayoutData.tabLayoutData(tabHead,tab);
				// The height falls back to 50 dp when none is given.
				FrameLayout.LayoutParams tabParams = tabHead.getHeight()>0 ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity, tabHead.getHeight()))
						: new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity, 50));
				tab.setLayoutParams(tabParams);
				tab.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
				tab.setSelectedTabIndicatorColor(Color.parseColor(tabHead.getLine_color())); // 指示条颜色
				tab.setSelectedTabIndicatorHeight(tabHead.getLine_height()); // 下划线高度
				tab.setTabTextColors(Color.parseColor(tabHead.getFont_color()), Color.parseColor(tabHead.getFont_on_color())); // 文字未选中和选中的颜色
				tab.setBackgroundColor(Color.parseColor(tabHead.getBackground_color())); // 背景色
				// Each tab is tagged with its data id.
				if (tabHead.getData() != null) {
					for (DetailTabHead.TabHeadData data : tabHead.getData()) {
						TabLayout.Tab tab_t = tab.newTab();
						tab_t.setText(data.getTitle());
						tab_t.setTag(data.getId());
						tab.addTab(tab_t);
					}
				}
				tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
					@Override
					public void onTabSelected(TabLayout.Tab tab) {
						// 选中了tab的逻辑
						int pos = tab.getPosition();
						// Tab n scrolls to marker n, if such a marker exists.
						if(tabLocationViews.size() > pos){
							int y = tabLocationViews.get(pos).getTop();
							if (tabLayoutSelectedListener != null) {
								tabLayoutSelectedListener.selectedListener(y, pos);
							}
						}
					}

					@Override
					public void onTabUnselected(TabLayout.Tab tab) {
					}

					@Override
					public void onTabReselected(TabLayout.Tab tab) {
					}
				});
				ViewHidden.setViewHidden(noPlace, hiddle, tablayoutView);
				inner.addView(tablayoutView);
			} else if(entity.get(i).getType().equals("tabLocation")) {
				// A zero-size marker; its id string must parse as an integer.
				String id = entity.get(i).getId();
				View locationView = new View(activity);
				locationView.setId(Integer.parseInt(id));
				tabLocationViews.add(locationView);
				ViewHidden.setViewHidden(noPlace, hiddle, locationView);
				inner.addView(locationView);

			} else if(entity.get(i).getType().equals("tabView")){
				// Only the first "tabView" item of this instance is built.
				if (tabViewLayout != null)
					continue;
				// Fresh title and fragment lists for this tab block.
				frags = new ArrayList<>();
				titles = new ArrayList<>();
				tabViewLayout = View.inflate(activity,
						R.layout.tabview_layout, null);
				TabLayout tabLayout = (TabLayout) tabViewLayout.findViewById(R.id.tl_tabs);
				AutofitViewPager viewPager = (AutofitViewPager) tabViewLayout.findViewById(R.id.vp_content);
				// One title and one empty DetailFragment per tab entry.
				for (int j = 0; j < entity.get(i).getTabView().size(); j++) {
					titles.add(((TabViewEntity) entity.get(i).getTabView().get(j)).getName());
					frags.add(new DetailFragment());
				}
				// Needs the instance built with the FragmentActivity constructor, the only one
				// that sets fragmentActivity. FragmentsAdapter receives the whole item list and
				// this index so each page can find its content.
				viewPager.setAdapter(new FragmentsAdapter(fragmentActivity.getSupportFragmentManager(),
						titles, frags, entity, i));
				// Keeps one neighbouring page on each side alive while swiping.
				viewPager.setOffscreenPageLimit(1);
				// Links the tabs to the pager so swiping and tapping stay in sync.
				tabLayout.setupWithViewPager(viewPager);
				tabLayout.setTabRippleColor(ColorStateList.valueOf(fragmentActivity.getResources()
						.getColor(R.color.transparent)));
				// The titles are set explicitly on the tabs after linking them to the pager.
				for (int j = 0; j < titles.size(); j++) {
					tabLayout.getTabAt(j).setText(titles.get(j));
				}
				// the first tab starts out selected
				tabLayout.getTabAt(0).setCustomView(R.layout.custom_tab_layout_text);
				// The first tab is styled as selected by hand, bold black 16, because the listener
				// below only fires on later changes. This needs at least one tab entry.
				TextView firstTabText = (TextView) tabLayout.getTabAt(0).getCustomView()
						.findViewById(android.R.id.text1);
				firstTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				firstTabText.setTextColor(Color.BLACK);
				firstTabText.setTextSize(16);
				// Selected tabs are bold, black and 16; unselected tabs are regular, use the
				// unselected colour and are 14. setOnTabSelectedListener replaces only a listener
				// set the same way, so the pager link stays in place.
				tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
					@Override
					public void onTabSelected(TabLayout.Tab tab) {
						if (tab.getCustomView() == null) {
							tab.setCustomView(R.layout.custom_tab_layout_text);
						}
						TextView tabText = (TextView) tab.getCustomView()
								.findViewById(android.R.id.text1);
						tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						tabText.setTextColor(Color.BLACK);
						tabText.setTextSize(16);
					}

					@Override
					public void onTabUnselected(TabLayout.Tab tab) {
						// A tab that has no custom view yet is given one before it is styled.
						if (tab.getCustomView() == null) {
							tab.setCustomView(R.layout.custom_tab_layout_text);
						}
						TextView tabText = (TextView) tab.getCustomView()
								.findViewById(android.R.id.text1);
						tabText.setTypeface(Typeface.DEFAULT);
						tabText.setTextColor(activity.getResources()
								.getColor(R.color.tab_unselect_font_color));
						tabText.setTextSize(14);
					}

					@Override
					public void onTabReselected(TabLayout.Tab tab) {
					}
				});
				ViewHidden.setViewHidden(noPlace, hiddle, tabViewLayout);
				inner.addView(tabViewLayout);
			}
		}
		return inner;
	}

    /**
     * Returns the marker view for a tab position, or null only when no markers were built. An
     * index past the end of a non-empty list throws IndexOutOfBoundsException.
     */
    public View getTabLocationView(int index) {
        View view = null;
        // The null check on the list can never trigger, since the field is initialised where it is
        // declared.
        if (tabLocationViews != null && tabLocationViews.size() > 0) {
            view = tabLocationViews.get(index);
        }
        return view;
    }

    /**
     * Must be set before the user selects a tab; the tab listener reads it at selection time.
     */
    public void setOnTabLayoutSelectedListener(OnTabLayoutSelectedListener tabLayoutSelectedListener) {
        this.tabLayoutSelectedListener = tabLayoutSelectedListener;
    }

    /**
     * Must be set before building, because the callback is only called while a "tabHead" item is
     * built.
     */
    public void setOnTabLayoutDataCallBalck(OnTabLayoutData tabLayoutData) {
        this.tabLayoutData = tabLayoutData;
    }


    /**
     * Fills a LineView: grid width, vertical grid count, x labels, series values, titles and
     * colours. Ynums is the number of rows and maxHeight the top value.
     */
    private void initLineView(LineView trendView, int maxHeight, int Ynums, List<String> xElements,
                              List<LineDataEntity> lineDataEntities) {
        // at most 8 grid columns fit across the view width
        LineView.backgroundGridWidth = xElements.size() < 8 ? DisplayUtil
                .dip2px(activity,
                        DisplayUtil.px2dip(activity, width)
                                / xElements.size()) : DisplayUtil.dip2px(
                activity, DisplayUtil.px2dip(activity, width) / 8);
        // Scales the maximum up by one extra row, e.g. 100 × 6 / 5 = 120. Ynums of 0 throws
        // ArithmeticException.
        trendView.verticalGridNum = maxHeight * (Ynums + 1) / Ynums;
        ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
        ArrayList<String> bottomTextList = new ArrayList<String>();

        // The x labels are copied into a new list for the bottom axis.
        for (int j = 0; j < xElements.size(); j++) {
            bottomTextList.add(xElements.get(j));
        }

        trendView.setBottomTextList(bottomTextList);

        ArrayList<ArrayList<Integer>> authenticArrayLists = new ArrayList<ArrayList<Integer>>();
        // Every series must have at least as many values as there are x labels, or get(j) throws.
        for (int i = 0; i < lineDataEntities.size(); i++) {
            ArrayList<Integer> integers = new ArrayList<>();
            ArrayList<Integer> integers1 = new ArrayList<>();
            for (int j = 0; j < xElements.size(); j++) {
                // Values arrive as strings, are parsed as doubles and truncated, e.g. "12.7"
                // becomes 12.
                int i1 = (int) Double.parseDouble(lineDataEntities.get(i)
                        .getValues().get(j));
                integers.add(i1);
                integers1.add(i1);
            }
            // Two separate lists with the same values: one is passed as the original data, the
            // other as the data to plot.
            authenticArrayLists.add(integers1);
            dataLists.add(integers);
        }
        trendView.setOriginaDatalListsList(authenticArrayLists);
        List<String> types = new ArrayList<String>();
        // Titles and colours are collected in series order, so series i is drawn in colours[i].
        String[] typeTexts = new String[lineDataEntities.size()];
        String[] colors = new String[lineDataEntities.size()];
        for (int i = 0; i < lineDataEntities.size(); i++) {
            types.add(lineDataEntities.get(i).getTitle());
            typeTexts[i] = lineDataEntities.get(i).getTitle();
            colors[i] = lineDataEntities.get(i).getColor();
        }
        trendView.addType(types);
        trendView.setTypeTexts(typeTexts);
        trendView.setColorArray(colors);

        // The view gets one more y step than there are rows, matching the extra row used for
        // verticalGridNum.
        trendView.setYNums(Ynums + 1);
        trendView.setDataList(dataLists);
    }

    /**
     * Register before a build call; only "music" items built afterwards are reported.
     */
    public void setPayerAudioListener(DetailActivity.PayerAudio payerAudioListener) {
        this.payerAudioListener = payerAudioListener;
    }

    /**
     * Spins a view about its centre forever, with each turn taking mRotateSecond seconds. A value
     * of 0 falls back to 20 s.
     */
    public void rotateAnim(View imageView, int mRotateSecond) {

        Animation propertyValuesHolder = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        // An infinite repeat restarts from 0° after each full turn.
        propertyValuesHolder
                .setRepeatCount(RotateAnimation.INFINITE);
        // Seconds are turned into milliseconds, e.g. 8 becomes 8000 ms.
        if (mRotateSecond == 0) {
            propertyValuesHolder
                    .setDuration(20 * 1000);
        } else {
            propertyValuesHolder
                    .setDuration(mRotateSecond * 1000);
        }
        // Accelerating each turn makes the spin start slowly and speed up on every repeat.
        propertyValuesHolder.setInterpolator(new AccelerateInterpolator());
        imageView
                .startAnimation(propertyValuesHolder);
    }

    /**
     * Releases the map from initNewDetailView's "map" item; the static mapView is left to
     * clearMapView.
     */
    public void clearMap() {
        if (mapView1 != null) {
            mapView1.onDestroy();
        }
    }

    /**
     * Returns the map from initNewDetailView, or null if none was built.
     */
    public TextureMapView getMapView() {
        return mapView1 != null ? mapView1 : null;
    }
}
