package com.dalmevio.mse.view;

import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.InputActivity;
import com.dalmevio.mse.activity.TabDetailActivity;
import com.dalmevio.mse.adapter.HorizonListViewAdapter;
import com.dalmevio.mse.adapter.ItemViewAdapter;
import com.dalmevio.mse.broadcastReceiver.MapObject;
import com.dalmevio.mse.controlview.QrCodeImage;
import com.dalmevio.mse.controlview.SupperVideoView;
import com.dalmevio.mse.definewidget.WidgetProgress;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.BlockEntity;
import com.dalmevio.mse.entity.ButtonEntity;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.entity.DetailNestingDetailEntity;
import com.dalmevio.mse.entity.DetailTabHead;
import com.dalmevio.mse.entity.DetailTextEntity;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.entity.TabViewEntity;
import com.dalmevio.mse.entity.TableEntity;
import com.dalmevio.mse.entity.TempleEntity;
import com.dalmevio.mse.entity.UnitsEntity;
import com.dalmevio.mse.fragment.DetailFragment;
import com.dalmevio.mse.fragment.FragmentsAdapter;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.DrawableUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.Utils;
import com.dalmevio.mse.util.ViewHidden;
import com.example.eallnetwork.workUtils.VolleyHttpFactory;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class DetailView {

	public static String videoTitle;
	public static String videoUri;
	private AMap aMap;
	private UiSettings mUiSettings;
	private TextureMapView mapView1;
	private InitNavigation initNavigation;
	private List<DetailDataEntity> entity;
	private int width = 0;
	private Map<String, String> mMap, moreMap;
	private DisplayImageOptions options;
	private Bundle savedInstanceState;
	private InputActivity inputActivity;
	private DetailActivity.PayerAudio payerAudioListener;
	private List<Fragment> frags;
	private FragmentActivity fragmentActivity;
	private List<String> titles;
	private boolean isMulDetail, isModal;
	private LinearLayout llBottombar;
	private LinearLayout llToolbar;

	private View view;
	private ArrayList<View> tabLocationViews = new ArrayList<>();
	private View tabViewLayout;
	View tablayoutView;
	private boolean isPopup;
	private Map<String, MapObject> mMapView;
	LinearLayout llBack;
	TextView tvRight;
	TextView tvTitle;
	ImageView iv_right;
	TextView tvLine;
	NavigationEntity navigationEntity;
	RelativeLayout layoutTitleBar;

	OnTabLayoutData tabLayoutData;
	OnTabLayoutSelectedListener tabLayoutSelectedListener;

	public View initNewDetailView(LinearLayout inner, FragmentActivity activity) {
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
		if (entity == null)
			return inner;
		for (int i = 0; i < entity.size(); i++) {
			final int index = i;
			boolean noPlace = entity.get(i).isNoPlace();
			boolean hiddle = entity.get(i).isHidden();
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
				layout_video.addView(sv.initVideoView(entity.get(i)
						.getStart() * 1000));
				ViewHidden.setViewHidden(noPlace, hiddle, layout_video);
				inner.addView(layout_video);

			} else if (entity.get(i).getType().equals("imageText")) {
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
						params3.width = width / tableList.size();
						layout_table3.setLayoutParams(params3);
						TextView tv_label = new TextView(activity);
						String valueLabel = tableList.get(j).getLabel();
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
				mapView1 = (TextureMapView) view.findViewById(R.id.map);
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
				LinearLayout btnOutLayout = new LinearLayout(activity);
				btnOutLayout.setGravity(Gravity.CENTER);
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
				if (entity.get(i).getLabel() == null)
					return inner;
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
				title = this.entity.get(i).getLabel().getText();
				float titleWidth = DisplayUtil.getTextWidth(activity, title,
						entity.get(i).getLabel().getFont_size());
				int btnOutLayoutW = 0;
				if (!IsNullOrEmpty.isEmpty(title)) {
					if (isBackgroundColor) {
						itemTitle.setPadding(0, 0, 0, 0);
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
				LinearLayout layout_units = new LinearLayout(activity);
				layout_units.setOrientation(LinearLayout.VERTICAL);
				layout_units.removeAllViews();
				String url = this.entity.get(i).getData();
				List<Map<String, Object>> strMaps = new ArrayList<Map<String, Object>>();

				if (!IsNullOrEmpty.isEmpty(url)) {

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
									if (entity.get(i).isNo_line()) {
										listView.setDivider(null);
									} else {
										TextView tv = new TextView(activity);
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT,
												LinearLayout.LayoutParams.MATCH_PARENT);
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
				MixedView mixedView = new MixedView(activity,
						entity.get(i), mMap);
				View view = mixedView.drawMixedList();
				view.setVerticalScrollBarEnabled(false);
				ViewHidden.setViewHidden(noPlace, hiddle, view);
				inner.addView(view);
			} else if (entity.get(i).getType().equals("horizontalRollList")) {
				LinearLayout horizontalRollList = new LinearLayout(activity);
				horizontalRollList.setOrientation(LinearLayout.VERTICAL);
				String url = this.entity.get(i).getHdata();
				List<Map<String, Object>> strMaps = new ArrayList<Map<String, Object>>();
				if (!IsNullOrEmpty.isEmpty(url)) {
					if (url.startsWith("[") && url.endsWith("]")) {
						List<List<TempleEntity>> template = this.entity
								.get(i).getHtemples();
						strMaps = this.entity
								.get(i).getStrMaps();
						if (strMaps != null) {
							if (strMaps.size() > 0) {
								LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.MATCH_PARENT);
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
				LinearLayout inputLayout = new LinearLayout(activity);
				inputLayout.setOrientation(LinearLayout.VERTICAL);
				inputLayout.removeAllViews();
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

				ProgressTextView textView = new ProgressTextView(activity);
				// 设置最大量
				textView.setMaxProgress(100);
				if (!IsNullOrEmpty.isEmpty(this.entity.get(i)
						.getBackground_color())) {
					progressLayout.setBackgroundColor(Color
							.parseColor(this.entity.get(i)
									.getBackground_color()));
				}
				// 设置文字的颜色
				int color = R.color.main_color;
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
				View view = LayoutInflater.from(activity).inflate(
						R.layout.layout_chartline, null);
				LineView chartlineView = (LineView) view
						.findViewById(R.id.chartlineView);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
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
				LinearLayout detailTabLayout = new LinearLayout(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				detailTabLayout.setLayoutParams(params);
				TabViewPager tabViewPager = new TabViewPager(activity);
				List<List<DetailDataEntity>> tabContentList = entity.get(i)
						.getTabContentList();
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
				DetailView detailView = new DetailView(activity, entity.get(i)
						.getDetailData(), savedInstanceState, llBack, tvTitle,
						tvRight, iv_right, navigationEntity, mMap,
						layoutTitleBar, tvLine, isMulDetail, isModal,
						llBottombar, llToolbar, view, whole_layout,
						initNavigation, mMapView, inputActivity, width);
				if (!IsNullOrEmpty.isEmpty(view_backgroundColor)
						&& view_backgroundColor.startsWith("#")
						&& view_backgroundColor.length() > 6) {
					whole_layout.setBackgroundColor(Color
							.parseColor(view_backgroundColor));
				}
				detailView.initDetailView(whole_layout);
				ViewHidden.setViewHidden(noPlace, hiddle, whole_layout);
				inner.addView(whole_layout);
			} else if (entity.get(i).getType().equals("defineRow")) {
				DefineRowView defineView = new DefineRowView(activity, entity
						.get(i).getDefineRow(), entity.get(i).getHeight(),
						entity.get(i).getBackground_url(), entity.get(i)
								.getBackground_color(), width, mMap, mMapView,
						initNavigation, null, isPopup, moreMap, true);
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
				WidgetProgress progress = new WidgetProgress(activity, entity
						.get(i));
				View view = progress.init();
				ViewHidden.setViewHidden(noPlace, hiddle, view);
				inner.addView(view);
				if (payerAudioListener != null)
					payerAudioListener.payerAudioCallBack(progress);
			} else if (entity.get(i).getType().equals("Gallery")) {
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
				blockParams.height = DisplayUtil.dip2px(activity, entity.get(i)
						.getHeight());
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
							RightImageText rit = new RightImageText(activity,
									blockChildList.get(k).getAction());

							int r_i_l_width = blockChildList.get(k)
									.getIcon_width();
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
							CountNumberView tv_icon = new CountNumberView(activity);
							int duration = blockChildList.get(k).getDuration();
							if (duration > 0) {
								tv_icon.setDuration(duration * 1000);
								String reg = blockChildList.get(k).getText();
								if (!IsNullOrEmpty.isEmpty(reg)
										&& !IsNullOrEmpty.isEmpty(reg)) {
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
				ImageView iv_qrcode = new ImageView(activity);
				new QrCodeImage(iv_qrcode).initImageView(activity, entity.get(i).getText(),entity.get(i).getWidth(),entity.get(i).getHeight());
				ViewHidden.setViewHidden(noPlace, hiddle, iv_qrcode);
				inner.addView(iv_qrcode);
			} else if (entity.get(i).getType().equals("wap")) {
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
					TextView text = new TextView(activity);
					text.setWidth(20);
					btnOutLayout.addView(btn);
					btnOutLayout.addView(text);
				}
				ViewHidden.setViewHidden(noPlace, hiddle, btnOutLayout);
				inner.addView(btnOutLayout);
			} else if (entity.get(i).getType().equals("button")) {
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
						btn.setLayoutParams(params);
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
				ArrayList<DetailNestingDetailEntity> detailData = entity.get(i)
						.getDetailNestingDetailEntities();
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
						if (!TextUtils.isEmpty(""
								+ data.getOpacity())) {
							itemLayout.setAlpha((float) data.getOpacity());
						}
						if (data.getActionEntity() != null) {
							itemLayout.setFocusableInTouchMode(true);
							itemLayout.setClickable(true);
							itemLayout.setTag(data.getActionEntity());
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
												return false;
											}
											return true;
										}
									});
						}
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
				if(tablayoutView!=null)
					continue;
				tablayoutView = View.inflate(activity,
						R.layout.tablayout, null);
				TabLayout tab = (TabLayout) tablayoutView.findViewById(R.id.tab_layout);
				DetailTabHead tabHead = entity.get(i).getDetailTabHead();
				if (tabLayoutData != null)
					tabLayoutData.tabLayoutData(tabHead,tab);
				FrameLayout.LayoutParams tabParams = tabHead.getHeight()>0 ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity, tabHead.getHeight()))
						: new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity, 50));
				tab.setLayoutParams(tabParams);
				tab.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
				tab.setSelectedTabIndicatorColor(Color.parseColor(tabHead.getLine_color())); // 指示条颜色
				tab.setSelectedTabIndicatorHeight(tabHead.getLine_height()); // 下划线高度
				tab.setTabTextColors(Color.parseColor(tabHead.getFont_color()), Color.parseColor(tabHead.getFont_on_color())); // 文字未选中和选中的颜色
				tab.setBackgroundColor(Color.parseColor(tabHead.getBackground_color())); // 背景色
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
				String id = entity.get(i).getId();
				View locationView = new View(activity);
				locationView.setId(Integer.parseInt(id));
				tabLocationViews.add(locationView);
				ViewHidden.setViewHidden(noPlace, hiddle, locationView);
				inner.addView(locationView);

			} else if(entity.get(i).getType().equals("tabView")){
				if (tabViewLayout != null)
					continue;
				frags = new ArrayList<>();
				titles = new ArrayList<>();
				tabViewLayout = View.inflate(activity,
						R.layout.tabview_layout, null);
				TabLayout tabLayout = (TabLayout) tabViewLayout.findViewById(R.id.tl_tabs);
				AutofitViewPager viewPager = (AutofitViewPager) tabViewLayout.findViewById(R.id.vp_content);
				for (int j = 0; j < entity.get(i).getTabView().size(); j++) {
					titles.add(((TabViewEntity) entity.get(i).getTabView().get(j)).getName());
					frags.add(new DetailFragment());
				}
				viewPager.setAdapter(new FragmentsAdapter(fragmentActivity.getSupportFragmentManager(),
						titles, frags, entity, i));
				viewPager.setOffscreenPageLimit(1);
				tabLayout.setupWithViewPager(viewPager);
				tabLayout.setTabRippleColor(ColorStateList.valueOf(fragmentActivity.getResources()
						.getColor(R.color.transparent)));
				for (int j = 0; j < titles.size(); j++) {
					tabLayout.getTabAt(j).setText(titles.get(j));
				}
				// the first tab starts out selected
				tabLayout.getTabAt(0).setCustomView(R.layout.custom_tab_layout_text);
				TextView firstTabText = (TextView) tabLayout.getTabAt(0).getCustomView()
						.findViewById(android.R.id.text1);
				firstTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				firstTabText.setTextColor(Color.BLACK);
				firstTabText.setTextSize(16);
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

	public interface OnTabLayoutData {
		void tabLayoutData(DetailTabHead tab, TabLayout tabLayout);
	}
}
