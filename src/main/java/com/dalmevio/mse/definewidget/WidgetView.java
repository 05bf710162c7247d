/*
 * Builds one form widget from a WidgetEntity and appends it to a shared LinearLayout. The caller
 * creates the object with the shared maps and layout, may call setHidden, and then calls drawView.
 * drawView picks a view class from the entity's widget string, passes it the two hidden flags,
 * adds it to the layout and, for most kinds, records it in mMapView under the entity id. Entered
 * values collect in mMap, which is shared with the created views and, in the location branches,
 * pushed to initNavigation.updateMap. The auto-location and image-array kinds build their content
 * inline here.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.ImageArrayAdapter;
import com.dalmevio.mse.broadcastReceiver.MapObject;
import com.dalmevio.mse.entity.MoreImageEntity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.LocationUtils;
import com.dalmevio.mse.util.ViewHidden;
import com.dalmevio.mse.view.AvatarImageView;
import com.dalmevio.mse.view.SpacesItemDecoration;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class WidgetView {

    private Activity activity;
    private WidgetEntity widgetEntity;
    private LinearLayout linearLayout;
    /**
     * Shared map from widget id to submitted value. Several branches write into it directly, and
     * the created views receive the same instance.
     */
    private Map<String, String> mMap;
    /**
     * Shared registry of created views keyed by widget id. It is not filled for Radio,
     * SinglePicker, FiveStar, TextArea, auto-located MapLocation or imageArrayView.
     */
    private Map<String, MapObject> mMapView;
    /**
     * Passed through unchanged to the Radio, SinglePicker and Calendar views only.
     */
    private Map<String, String> moreMap;
    private InitNavigation initNavigation;
    private String color;
    private String align;
    private int width;
    private int height;
    /**
     * Read by drawView at draw time, so setHidden must run before drawView to affect the widget.
     * Defaults to false.
     */
    boolean hidden;
    boolean noPlace;
    /**
     * Forwarded only to the Radio, SinglePicker and Calendar views.
     */
    private boolean isPopup;

    /**
     * Only stores references, and nothing is drawn until drawView. The maps and the layout stay
     * shared with the caller, so writes made here are visible to it.
     */
    public WidgetView(Activity activity, WidgetEntity widgetEntity, int width,
                      Map<String, MapObject> mMapView, LinearLayout linearLayout,
                      Map<String, String> mMap, InitNavigation initNavigation,
                      String color, String align, int height, boolean isPopup, Map<String, String> moreMap) {
        this.activity = activity;
        this.widgetEntity = widgetEntity;
        this.linearLayout = linearLayout;
        this.mMap = mMap;
        this.width = width;
        this.mMapView = mMapView;
        this.initNavigation = initNavigation;
        this.color = color;
        this.align = align;
        this.height = height;
        this.isPopup = isPopup;
        this.moreMap = moreMap;
    }

    /**
     * Dispatches on the exact, case-sensitive widget string. An unmatched string adds nothing, and
     * a null one throws NullPointerException at the first equals. Each branch hands the flags to
     * ViewHidden before addView, so visibility is set before the view joins the layout.
     */
    public void drawView() throws JSONException {

        String widget = widgetEntity.getWidget();
        if (widget.equals("Radio")) {
            DefineRadioView defineRadioView = new DefineRadioView(activity, widgetEntity, mMap, initNavigation, color, isPopup, moreMap);
            // Seeds mMap with a preset value only when it is non-empty, so an unset Radio leaves
            // no key rather than an empty entry.
            if (!IsNullOrEmpty.isEmpty(widgetEntity.getValue())) {
                mMap.put(widgetEntity.getId(), widgetEntity.getValue());
            }
            ViewHidden.setViewHidden(noPlace, hidden, defineRadioView);
            linearLayout.addView(defineRadioView);
        } else if (widget.equals("SinglePicker")) {
            DefineSinglePicker sin = new DefineSinglePicker(activity, widgetEntity, width, mMap, null, true, initNavigation, color, align, height, true, isPopup, moreMap);
            ViewHidden.setViewHidden(noPlace, hidden, sin);
            linearLayout.addView(sin);

        } else if (widget.equals("FiveStar")) {
            DefineRatingBar defineRatingBar = new DefineRatingBar(activity, widgetEntity, mMap, width, height);
            // DefineRatingBar is not added itself. initRatingBarView builds the View that is
            // hidden and added instead.
            View ratingBarView = defineRatingBar.initRatingBarView();
            ViewHidden.setViewHidden(noPlace, hidden, ratingBarView);
            linearLayout.addView(ratingBarView);
        } else if (widget.equals("TextArea")) {//长文评分

            DefineEditView defineEditView = new DefineEditView(activity, widgetEntity, mMap, width, color, align);
            ViewHidden.setViewHidden(noPlace, hidden, defineEditView);
            linearLayout.addView(defineEditView);
        } else if (widget.equals("Calendar")) {
            DefineCalendarView defineCalendarView = new DefineCalendarView(activity, widgetEntity, width, true, mMap, null, initNavigation, color, align, height, true, isPopup, moreMap);
            ViewHidden.setViewHidden(noPlace, hidden, defineCalendarView);
            linearLayout.addView(defineCalendarView);
            // Only this branch checks mMapView for null. The branches below call put on it
            // directly, so they need a non-null registry.
            if (mMapView != null) {
                mMapView.put(widgetEntity.getId(), defineCalendarView);
            }
        } else if (widget.equals("HourMinute")) {
            // HourMinute and YearMonth share DefineTimeView and differ only by the mode string
            // passed last.
            DefineTimeView hourMinute = new DefineTimeView(activity, widgetEntity, width, true, mMap, initNavigation, color, align, height, true, "HourMinute");
            ViewHidden.setViewHidden(noPlace, hidden, hourMinute);
            linearLayout.addView(hourMinute);
            mMapView.put(widgetEntity.getId(), hourMinute);
        } else if (widget.equals("YearMonth")) {
            DefineTimeView yearMonth = new DefineTimeView(activity, widgetEntity, width, true, mMap, initNavigation, color, align, height, true, "YearMonth");
            ViewHidden.setViewHidden(noPlace, hidden, yearMonth);
            linearLayout.addView(yearMonth);
            mMapView.put(widgetEntity.getId(), yearMonth);
        } else if (widget.equals("RoomCode")) {//编号查房源
            DefineRoomCode select = new DefineRoomCode(activity, widgetEntity, width, true, color, align, mMap, initNavigation, height, true);
            ViewHidden.setViewHidden(noPlace, hidden, select);
            linearLayout.addView(select);
            mMapView.put(widgetEntity.getId(), select);
        } else if (widget.equals("MultiSelect")) {//多级菜单
            DefineMultiSelect select = new DefineMultiSelect(activity, widgetEntity, width, true, color, align, mMap, initNavigation, height, true);
            ViewHidden.setViewHidden(noPlace, hidden, select);
            linearLayout.addView(select);
            mMapView.put(widgetEntity.getId(), select);
        } else if (widget.equals("UpImage")) {//单张上传图片
            final AvatarImageView defineSinImageView = new AvatarImageView(activity, widgetEntity);
            ViewHidden.setViewHidden(noPlace, hidden, defineSinImageView);
            linearLayout.addView(defineSinImageView);
            mMapView.put(widgetEntity.getId(), defineSinImageView);
            // Stores the entity's value whether or not it is empty, unlike the Radio branch, so an
            // entry for the id is written on every draw.
            mMap.put(widgetEntity.getId(), widgetEntity.getValue());
        } else if (widget.equals("UpMulImage")) {//多张上传图片
            final AvatarImageView imageView = new AvatarImageView(activity, widgetEntity, true);
            ViewHidden.setViewHidden(noPlace, hidden, imageView);
            linearLayout.addView(imageView);
            mMapView.put(widgetEntity.getId(), imageView);
            mMap.put(widgetEntity.getId(), widgetEntity.getValue());
        } else if (widget.equals("MapLocationJson")) {
            // MapLocationJson reuses DefineMultiSelect with the same arguments as MultiSelect, so
            // any difference comes from the entity passed in.
            DefineMultiSelect select = new DefineMultiSelect(activity, widgetEntity, width, true, color, align, mMap, initNavigation, height, true);
            ViewHidden.setViewHidden(noPlace, hidden, select);
            linearLayout.addView(select);
            mMapView.put(widgetEntity.getId(), select);
        } else if (widget.equals("DepartmentSelect")) {//部门人员
            DefineDepartmentSelectView select = new DefineDepartmentSelectView(activity, widgetEntity, width, true, color, align, mMap, initNavigation, height, true);
            ViewHidden.setViewHidden(noPlace, hidden, select);
            linearLayout.addView(select);
            mMapView.put(widgetEntity.getId(), select);
        } else if (widget.equals("UserSelect")) {//人员
            DefineUserSelectView select = new DefineUserSelectView(activity, widgetEntity, width, true, color, align, mMap, initNavigation, height, true);
            ViewHidden.setViewHidden(noPlace, hidden, select);
            linearLayout.addView(select);
            mMapView.put(widgetEntity.getId(), select);
        } else if (widget.equals("RegionSelect")) {//区域
            DefineRegionSelectView select = new DefineRegionSelectView(activity, widgetEntity, width, true, color, align, mMap, initNavigation, height, true);
            ViewHidden.setViewHidden(noPlace, hidden, select);
            linearLayout.addView(select);
            mMapView.put(widgetEntity.getId(), select);
        } else if (widget.equals("CommunitySelect")) {//小区
            DefineCommunitySelectView select = new DefineCommunitySelectView(activity, widgetEntity, width, true, color, align, mMap, initNavigation, height, true);
            ViewHidden.setViewHidden(noPlace, hidden, select);
            linearLayout.addView(select);
            mMapView.put(widgetEntity.getId(), select);
        } else if (widget.equals("SingleSelect")) {//通用选择
            DefineSingleSelect select = new DefineSingleSelect(activity, widgetEntity, width, true, color, align, mMap, initNavigation, height, true);
            ViewHidden.setViewHidden(noPlace, hidden, select);
            linearLayout.addView(select);
            mMapView.put(widgetEntity.getId(), select);
        } else if (widget.equals("MapLocation")) {//定位
            // Auto mode shows a non-clickable button holding the coordinates instead of a map
            // picker. None of its three paths registers the button in mMapView.
            if (widgetEntity.is_auto()){
                final DefineBaseButton baseButton = new DefineBaseButton(activity, widgetEntity, width, true, color, align, mMap, initNavigation, height, false);
                // The cached global coordinates are used directly only when both are set and
                // realtime is off. Otherwise a fresh fix is requested through the LocationUtils
                // callback.
                if (Global.Longitude!=null&&Global.Latitude!=null){
                    if (widgetEntity.isIs_realtime()){
                        // The button is created now but added only inside onGetLocation. It
                        // therefore lands at the end of the layout whenever the location arrives,
                        // after any widgets drawn in the meantime.
                        LocationUtils.getInstance(activity).setAddressCallback(new LocationUtils.AddressCallback() {
                            @Override
                            public void onGetAddress(Address address) {

                            }

                            @Override
                            public void onGetLocation(double latitude, double longitude) {
                                baseButton.setText(latitude + ":" + longitude);
                                baseButton.setTextColor(activity.getResources().getColor(R.color.main_color));
                                // Example: latitude 30.5 and longitude 114.3 give button text
                                // 30.5:114.3 and the stored value
                                // {"longitude":"114.3","latitude":"30.5"}. The text is latitude
                                // first, while the JSON names both fields.
                                mMap.put(widgetEntity.getId(),"{\"longitude\":\""+longitude+"\",\"latitude\":\""+latitude+"\"}");
                                // updateMap is called right after each put, so initNavigation
                                // receives the map already holding the new coordinate value.
                                initNavigation.updateMap(mMap);
                                baseButton.setClickable(false);
                                ViewHidden.setViewHidden(noPlace, hidden, baseButton);
                                linearLayout.addView(baseButton);
                            }

                            @Override
                            public void onGetLocation(double jingDuDouble, double weiDuDouble, Location location) {

                            }
                        });
                    }else{
                        // The globals are concatenated as they are, so the text and the JSON carry
                        // whatever string form Global.Latitude and Global.Longitude have.
                        baseButton.setText(Global.Latitude+":"+Global.Longitude);
                        baseButton.setTextColor(activity.getResources().getColor(R.color.main_color));
                        mMap.put(widgetEntity.getId(),"{\"longitude\":\""+Global.Longitude+"\",\"latitude\":\""+Global.Latitude+"\"}");
                        initNavigation.updateMap(mMap);
                        baseButton.setClickable(false);
                        ViewHidden.setViewHidden(noPlace, hidden, baseButton);
                        linearLayout.addView(baseButton);
                    }
                }else{
                    LocationUtils.getInstance(activity).setAddressCallback(new LocationUtils.AddressCallback() {
                        @Override
                        public void onGetAddress(Address address) {

                        }

                        @Override
                        public void onGetLocation(double latitude, double longitude) {
                            // Unlike the realtime branch, this path leaves the button's text
                            // colour unchanged.
                            baseButton.setText(latitude + ":" + longitude);
                            mMap.put(widgetEntity.getId(),"{\"longitude\":\""+longitude+"\",\"latitude\":\""+latitude+"\"}");
                            initNavigation.updateMap(mMap);
                            baseButton.setClickable(false);
                            ViewHidden.setViewHidden(noPlace, hidden, baseButton);
                            linearLayout.addView(baseButton);
                        }

                        @Override
                        public void onGetLocation(double jingDuDouble, double weiDuDouble, Location location) {

                        }
                    });
                }
            }else{
                // Non-auto mode uses the DefineMapLocation picker and registers it like the other
                // selectors.
                DefineMapLocation select = new DefineMapLocation(activity, widgetEntity, width, true, color, align, mMap, initNavigation, height, true);
                ViewHidden.setViewHidden(noPlace, hidden, select);
                linearLayout.addView(select);
                mMapView.put(widgetEntity.getId(), select);
            }
        } else if (widget.equals("Bound")) {//圈定
            DefineBoundView select = new DefineBoundView(activity, widgetEntity, width, true, color, align, mMap, initNavigation, height, true);
            ViewHidden.setViewHidden(noPlace, hidden, select);
            linearLayout.addView(select);
            mMapView.put(widgetEntity.getId(), select);
        } else if (widget.equals("KeywordSelect")) {//关键词
            DefineKeyWordSelect select = new DefineKeyWordSelect(activity, widgetEntity, width, true, color, align, mMap, initNavigation, height, true);
            ViewHidden.setViewHidden(noPlace, hidden, select);
            linearLayout.addView(select);
            mMapView.put(widgetEntity.getId(), select);
        } else if (widget.equals("Choose")) {//选盘
            DefineChooseHouse select = new DefineChooseHouse(activity, widgetEntity, width, true, color, align, mMap, initNavigation, height, true);
            ViewHidden.setViewHidden(noPlace, hidden, select);
            linearLayout.addView(select);
            mMapView.put(widgetEntity.getId(), select);
        } else if (widget.equals("Text")) {
            // Text is a DefineBaseButton built with the same false final argument as the
            // auto-location button, but here it is registered in mMapView.
            final DefineBaseButton baseButton = new DefineBaseButton(activity, widgetEntity, width, true, color, align, mMap, initNavigation, height, false);
            ViewHidden.setViewHidden(noPlace, hidden, baseButton);
            linearLayout.addView(baseButton);
            mMapView.put(widgetEntity.getId(), baseButton);
        }else  if (widget.equals("imageArrayView")){
            // Inflated without a parent, so the XML root's layout params are not applied. The view
            // is still added when the value is empty, leaving the RecyclerView without an adapter.
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_image_array, null);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            if (!IsNullOrEmpty.isEmpty(widgetEntity.getValue())){
                // The value is a semicolon-separated list: for example, a.jpg;b.jpg gives two
                // unselected entries, one per grid cell. split drops trailing empty pieces but
                // keeps an empty piece between two semicolons.
                String []result=  widgetEntity.getValue().split(";");
                // asImageViewer takes a List of Object, so the same array is viewed as Object[]
                // for Arrays.asList. The viewer shows the same strings the grid uses.
                Object[] objects = result ;
                List<MoreImageEntity> moreImageList=new ArrayList<>();
                for (int i=0;i<result.length;i++){
                    moreImageList.add(new MoreImageEntity(false,result[i].toString()));
                }
                ImageArrayAdapter adapter=new ImageArrayAdapter(moreImageList,activity);
                // Three columns laid out vertically. SpacesItemDecoration is given 10 and the same
                // column count, 3.
                GridLayoutManager layoutManager=new GridLayoutManager(activity,3);
                layoutManager.setOrientation(OrientationHelper.VERTICAL);
                recyclerView.addItemDecoration(new SpacesItemDecoration(10,3));
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                // Tapping a cell opens an image viewer over every URL in the list, starting at the
                // tapped position and anchored to the tapped view v.
                adapter.setOnItemClickListener((position, v, holder) -> {
                    new XPopup.Builder(activity)
                            .isTouchThrough(true)
                            .asImageViewer(v,position, Arrays.asList(objects),
                                    false, false, -1, -1, 0, false,
                                    Color.rgb(32, 36, 46),new OnSrcViewUpdateListener() {
                                        @Override
                                        public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                            // When the viewer moves to another position, this
                                            // looks up the RecyclerView child at that index and
                                            // hands its child at the same index to updateSrcView
                                            // if it is an ImageView. The null checks skip
                                            // positions with no such child.
                                            RelativeLayout rl= (RelativeLayout) ((RecyclerView)holder.itemView.getParent()).getChildAt(position);
                                                if (rl!=null&&rl.getChildAt(position)!=null&&rl.getChildAt(position) instanceof ImageView){
                                                    popupView.updateSrcView((ImageView)rl.getChildAt(position));
                                                }
                                        }
                                    },new SmartGlideImageLoader(true, R.mipmap.ic_launcher),null).show();
                });

                adapter.setOnItemChangeListener(new ImageArrayAdapter.OnItemChangeListener() {
                    @Override
                    public void onItemChangeClick(int position, CheckBox checkBox) {
                        // Toggles the CheckBox and the entity's select flag together so the two
                        // stay in step.
                        if (moreImageList.get(position).isSelect()){
                            checkBox.setChecked(false);
                            moreImageList.get(position).setSelect(false);
                        }else{
                            checkBox.setChecked(true);
                            moreImageList.get(position).setSelect(true);
                        }
                        // After every toggle the whole list, including each entry's select flag,
                        // is serialized with Gson. It is stored under the fixed key moreImageJson
                        // rather than the widget id, replacing the previous snapshot.
                        mMap.put("moreImageJson",new Gson().toJson(moreImageList));
                        // notifyDataSetChanged rebinds every cell so each checkbox matches the
                        // list's current flags.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            ViewHidden.setViewHidden(noPlace, hidden, view);
            linearLayout.addView(view);
        }

    }

    /**
     * Call before drawView, because the flags are read when the widget is drawn. For auto-location
     * buttons they are read later, when the location callback fires.
     */
    public void setHidden(boolean noPlace, boolean hidden) {
        this.noPlace = noPlace;
        this.hidden = hidden;
    }
}
