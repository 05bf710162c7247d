/*
 * Shows housing listings as labelled markers on an AMap map and reloads them for whatever area is
 * on screen. onCreate fetches a configuration from the intent's actionUri, which builds the title
 * bar and search bar, sets finalUrl and centres the camera the first time. After each camera stop
 * not caused by a marker click, the visible bounds and zoom go into the shared `map`, along with
 * the filter values that search widgets and onActivityResult store there; the merged map is posted
 * to finalUrl and the markers are redrawn. Location callbacks store the device position in Global,
 * and the next redraw puts a marker there.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dalmevio.mse.R;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.broadcastReceiver.MapObject;
import com.dalmevio.mse.controlview.KeyWordSearchView;
import com.dalmevio.mse.controlview.MoreView;
import com.dalmevio.mse.data.LDPreferences;
import com.dalmevio.mse.definewidget.DefineBoundView;
import com.dalmevio.mse.definewidget.DefineCalendarView;
import com.dalmevio.mse.definewidget.DefineCommunitySelectView;
import com.dalmevio.mse.definewidget.DefineDepartmentSelectView;
import com.dalmevio.mse.definewidget.DefineKeyWordSelect;
import com.dalmevio.mse.definewidget.DefineMultiSelect;
import com.dalmevio.mse.definewidget.DefineRegionSelectView;
import com.dalmevio.mse.definewidget.DefineSinglePicker;
import com.dalmevio.mse.definewidget.DefineSingleSelect;
import com.dalmevio.mse.definewidget.DefineUserSelectView;
import com.dalmevio.mse.entity.MapConDataEntity;
import com.dalmevio.mse.entity.MapConstructionEntity;
import com.dalmevio.mse.entity.MapHouseEntity;
import com.dalmevio.mse.entity.SelectHouseEntity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.service.SelectCallBack;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.LocationUtils;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapHouseActivity extends BaseActivity implements AMapLocationListener, LocationSource {
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.ll_searchbar)
    LinearLayout llSearchbar;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.line_array_img_left)
    LinearLayout linArrayImgTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.line_array_img_right)
    LinearLayout linArrayImgTitleright;
    /**
     * Obtained from mapView in initMap during onCreate; every other method assumes it is already
     * set.
     */
    AMap aMap;
    /**
     * Maps a marker position, as LatLng.toString(), to the listing it shows, so the click listener
     * can find the entity behind a tapped marker.
     */
    HashMap<String, SelectHouseEntity> datahashMap;
    /**
     * Extra request parameters taken from the starting intent; they are merged over the base URL
     * parameters for the configuration request only.
     */
    HashMap<String, String> postMap;
    List<WidgetEntity> searchbarentities;
    /**
     * Zoom from the first entity of the latest data response, or 0 when the response had no
     * entities; 0 makes a marker click fall back to one level above CurrentZoom.
     */
    private double zooms;
    private List<SelectHouseEntity> houseEntities;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private UrlManager urlManager;
    private Map<String, MapObject> mMapView;
    /**
     * Indexed by search bar position; only slots whose widget is KeywordSearch are filled, so
     * onActivityResult can refresh the view for a given position.
     */
    private KeyWordSearchView[] keyWordSearchViews;
    private MoreView[] moreViews;
    /**
     * Raw map shared by reference with the search widgets, ActionUtil and InitNavigation; it holds
     * the visible bounds, the zoom and each filter value keyed by widget id, and every entry is
     * sent with the data request.
     */
    private Map map;
    private MapConstructionEntity constructionEntity;
    /**
     * Data endpoint, baseUri plus the configured data uri; set only by a successful configuration
     * response.
     */
    private String finalUrl;
    /**
     * Screen width in pixels, split evenly among the search bar cells.
     */
    private int width = 0;
    /**
     * Starts true, so the first camera-finish event does not reload data; a marker click sets it
     * again so the next camera-finish is also skipped, and every camera-finish resets it to false.
     */
    private boolean click = true;
    /**
     * Last known zoom, seeded from the configuration and updated on each camera-finish that
     * reloads data.
     */
    private double CurrentZoom;
    private InitNavigation initNavigation;
    /**
     * Makes only the first successful configuration response move the camera.
     */
    private boolean isFirst = true;
    private LDPreferences mLdPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maphouse);
        ButterKnife.bind(this);
        mLdPref = new LDPreferences(this);
        initTitleBar("");
        // MapView must receive the saved state before getMap is called in initMap.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initMap();
        width = getWindowManager().getDefaultDisplay().getWidth();
        datahashMap = new HashMap<>();
        urlManager = new UrlManager(this);
        final String actionUri = getIntent().getStringExtra("actionUri");
        // The extra is cast unchecked; when absent, postMap stays null and nothing is merged.
        postMap = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        // Without an actionUri no configuration is requested, so finalUrl and the search bar are
        // never set up.
        if (!IsNullOrEmpty.isEmpty(actionUri)) {
            getMapConstruction(actionUri);
        }
        aMap.setOnMarkerClickListener((Marker marker) -> {
            // The lookup relies on the key format written by getSingleMarker; the user-location
            // marker has no entry and its tap is consumed with no effect.
            SelectHouseEntity enity = datahashMap.get(marker.getPosition().toString());
            if (enity == null) {
                // 当前位置标记没有对应的房源数据
                return true;
            }
            // Marks the coming camera move as click-driven, so onCameraChangeFinish skips its
            // reload once.
            click = true;
            // With no server zoom (zooms 0) and CurrentZoom 12 the target is 13; with zooms 15 the
            // target is 15. The negated comparison also sends NaN to the fallback.
            double zoom = !(zooms > 0) ? (CurrentZoom + 1) : zooms;//数据接口未返回缩放值时直接放大一级
            // Listings that carry an action open it with the shared filter map; the others only
            // zoom into their position.
            if (enity.getAction() != null) {
                new ActionUtil(this, enity.getAction(), null, null, map, null).ActionClick();
            } else {
                moveToCenterPosition(enity.getLatitude(), enity.getLongitude(), zoom);
            }
            return true;
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // Reload order matters: bounds first, then the zoom value, then the request, which
                // reads both from map.
                if (!click) {
                    getMinMaxLntLngParam();
                    map.put("zoom", position.zoom + "");
                    CurrentZoom = position.zoom;
                    getMapData();
                }
                click = false;
            }
        });
    }

    private void initMap() {
        aMap = mapView.getMap();
        setUpMap();
    }

    /**
     * 在地图上绘制标记
     */
    private Marker drawMarkerOnMap(LatLng latlng, Bitmap bitMap) {
        // Draws a bitmap marker anchored at its bottom centre, so the icon's tip sits on the
        // point; returns null and draws nothing when the map or the point is missing.
        if (aMap != null && latlng != null) {
            MarkerOptions otMarkerOptions = new MarkerOptions().anchor(0.5f, 1).position(latlng)
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(bitMap));
            Marker k = aMap.addMarker(otMarkerOptions);
            return k;
        }
        return null;
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this activity as the location source makes AMap call activate and
        // deactivate, which feed the location layer.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示

        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

    }

    /**
     * 获取地图配置信息
     */
    private void getMapConstruction(String url) {
        // Shows the dialog before sending; every callback path and the network-disabled exception
        // dismiss it again.
        FailCallback failCallback;
        SuccessfulCallback successfulCallback;

        // 这是网络请求接口
        NetworkFactory netWorkFactory;
        netWorkFactory = OkhttpFactory.getInstance();
        successfulCallback = new SuccessfulCallback() {//请求成功
            @Override
            public void success(String json) {
                dialog.dismiss();
                if (IsNullOrEmpty.isEmpty(json))
                    return;
                // checkVersion and CodeException.DealCode are inherited or shared helpers; parsing
                // goes ahead only when DealCode returns true, and only code 0 is acted on.
                checkVersion(json);
                if (CodeException.DealCode(MapHouseActivity.this, json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.optInt("code");
                        switch (code) {
                            case 0:
                                constructionEntity = JsonPaser.parseMapConstruction(MapHouseActivity.this, json);
                                // InitNavigation receives the map reference held at this moment;
                                // initSearchBar then replaces the field, and onActivityResult
                                // passes the current map on through updateMap.
                                initNavigation = new InitNavigation(MapHouseActivity.this, llBack, linArrayImgTitleLeft, tvTitle, tvRight, ivRight, linArrayImgTitleright, constructionEntity.getNavigation(), map, rlTopcontainer, tvLine);
                                initNavigation.initTitleBar();
                                initNavigation.setMulDetail(false);
                                searchbarentities = constructionEntity.getSearchBar();
                                // Clears previous cells so a repeated configuration response does
                                // not duplicate the search bar.
                                llSearchbar.removeAllViews();
                                try {
                                    if (searchbarentities != null && searchbarentities.size() > 0) {

                                        initSearchBar();
                                    } else {
                                        llSearchbar.setVisibility(View.GONE);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                MapConDataEntity mapConDataEntity = constructionEntity.getData();
                                // finalUrl is set only when both the data uri and the inherited
                                // baseUri are non-empty; otherwise it keeps its earlier value.
                                if (!IsNullOrEmpty.isEmpty(mapConDataEntity.getUri()) && !IsNullOrEmpty.isEmpty(baseUri)) {
                                    finalUrl = baseUri + mapConDataEntity.getUri();
                                    // Defaults to 0,0 when the configuration has no map block, but
                                    // the camera moves only when that block exists.
                                    double Latitude = 0, Longitude = 0;
                                    if (mapConDataEntity.getMap() != null) {
                                        Latitude = mapConDataEntity.getMap().getLatitude();
                                        Longitude = mapConDataEntity.getMap().getLongitude();
                                    }
                                    if (isFirst && mapConDataEntity.getMap() != null) {
                                        // CurrentZoom is seeded here so the marker-click fallback
                                        // has a base before any camera-finish has run.
                                        CurrentZoom = mapConDataEntity.getMap().getZoom();
                                        moveToCenterPosition(Latitude, Longitude, mapConDataEntity.getMap().getZoom());
                                        isFirst = false;
                                    }

                                }
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void success(InputStream json, long id) {
                dialog.dismiss();
            }

        };
        failCallback = message -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(MapHouseActivity.this, message);
        };
        dialog.show();
        try {
            // The base URL parameters come first; putAll then lets postMap override any key they
            // share.
            HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
            if (postMap != null) {
                params.putAll(postMap);
            }
            // Uses the same 4098 code and the same callbacks pattern as getMapData.
            netWorkFactory.start(4098, url, params, successfulCallback, failCallback, MapHouseActivity.this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }


    /**
     * 获取地图数据
     */
    private void getMapData() {
        // Request flow for the listing data; the response replaces every marker through
        // addAllMarker.
        FailCallback failCallback;
        SuccessfulCallback successfulCallback;

        // 这是网络请求接口
        NetworkFactory netWorkFactory;
        netWorkFactory = OkhttpFactory.getInstance();
        successfulCallback = new SuccessfulCallback() {//请求成功
            @Override
            public void success(String json) {
                dialog.dismiss();
                if (IsNullOrEmpty.isEmpty(json))
                    return;
                // A null data list is turned into an empty one, so addAllMarker still clears the
                // old markers.
                houseEntities = new ArrayList<>();
                MapHouseEntity houseEntity = JsonPaser.parseMapHouse(MapHouseActivity.this, json);
                houseEntities = houseEntity.getData();
                if (houseEntities == null) {
                    houseEntities = new ArrayList<>();
                }


                // Only the first entity's zoom is used for the whole response.
                if (houseEntities != null && houseEntities.size() > 0) {
                    zooms = houseEntities.get(0).getZoom();
                } else
                {
                    zooms = 0;
                }
                addAllMarker(houseEntities);

            }

            @Override
            public void success(InputStream json, long id) {
                dialog.dismiss();
            }

        };
        failCallback = message -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(MapHouseActivity.this, message);
        };
        dialog.show();
        // initSharePrefrence is inherited; it runs before the parameters are assembled.
        initSharePrefrence();
        // Recomputes the bounds, which also creates map when it is still null, so calls from
        // widget callbacks send the current view.
        getMinMaxLntLngParam();
        HashMap params = URLParams.INSTANCE.getUrlParams();
        // Every entry of map is copied over the base parameters, so filter, bound and zoom keys
        // override base keys of the same name.
        if (this.map != null && this.map.size() > 0) {
            Iterator iter = map.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put(entry.getKey(), entry.getValue());
            }
        }
        try {
            netWorkFactory.start(4098, finalUrl, params, successfulCallback, failCallback, MapHouseActivity.this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }


    //添加marker到地图上去
    private void addAllMarker(List<SelectHouseEntity> houseEntities) {
        // clear removes all markers, the user-location marker included, which is redrawn below;
        // datahashMap is not emptied, so a key seen before is overwritten when the same position
        // appears again.
        aMap.clear();
        final int houseNumber = houseEntities.size();
        if (houseNumber > 0) {
            for (int i = 0; i < houseNumber; i++) {
                aMap.addMarker(getSingleMarker(houseEntities.get(i)));
            }
        }
        Bitmap bMap = BitmapFactory.decodeResource(this.getResources(), R.drawable.marker);
        // The user marker is drawn only once a location has been stored in Global by a location
        // callback.
        if (!IsNullOrEmpty.isEmpty(Global.Latitude) && !IsNullOrEmpty.isEmpty(Global.Longitude)) {
            drawMarkerOnMap(
                    new LatLng(Double.parseDouble(Global.Latitude), Double
                            .parseDouble(Global.Longitude)), bMap);
        }

    }

    /**
     * Builds one listing marker whose icon is a rendered view and records the entity under the
     * position's string form; two listings with identical coordinates share a key, and the later
     * one wins.
     */
    private MarkerOptions getSingleMarker(SelectHouseEntity model) {
        double lgt = model.getLongitude();
        double lat = model.getLatitude();
        // Concatenating a double with an empty string never yields an empty string, so these lines
        // keep lat and lgt as read.
        lat = IsNullOrEmpty.isEmpty(lat + "") ? 0 : lat;
        lgt = IsNullOrEmpty.isEmpty(lgt + "") ? 0 : lgt;

        LatLng posotion = null;
        posotion = new LatLng(lat, lgt);
        MarkerOptions marker = new MarkerOptions();
        marker.position(posotion);
        marker.icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(getMapTag(model))));
        datahashMap.put(posotion.toString(), model);
        return marker;
    }

    /**
     * The view is never attached to a window, so it is measured with UNSPECIFIED specs to take its
     * natural size and laid out at the origin; without these steps its size stays 0 and there is
     * nothing to capture. The drawing cache then supplies the bitmap.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


    // 移动到中心点，并改变地图缩放大小
    private void moveToCenterPosition(double latitude, double longitude, double zoom) {
        // Two instant, unanimated moves: the centre first, then the zoom, so the zoom applies
        // around the new centre.
        aMap.moveCamera(CameraUpdateFactory
                .changeLatLng(new LatLng(latitude, longitude)));
        aMap.moveCamera(CameraUpdateFactory
                .zoomTo((float) zoom));
    }

    /**
     * Converts a screen pixel to map coordinates through the current projection, which needs the
     * map to be laid out.
     */
    private LatLng getLatLngByPoint(Point point) {
        return aMap.getProjection().fromScreenLocation(point);
    }

    /**
     * Listings with an action get a filled white-text label, for example name "X" and count 12
     * give "X(12套)"; the others use the circle layout with name and count on separate lines.
     */
    private View getMapTag(SelectHouseEntity model) {
        //根据action的有无给marker添加不同的view
        if (model.getAction() != null) {
            TextView textView = new TextView(this);
            textView.setText(model.getName() + "(" + model.getCount() + "套)");
            textView.setBackgroundResource(R.drawable.bg_border_fullmaincolor);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(20, 20, 20, 20);
            textView.setGravity(Gravity.CENTER);
            return textView;
        } else {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.layout_mapcircleview, null);
            TextView mTv_community = (TextView) view
                    .findViewById(R.id.tv_community);
            TextView mTv_number = (TextView) view.findViewById(R.id.tv_number);
            mTv_community.setText(model.getName());
            mTv_number.setText(model.getCount() + "套");
            return view;
        }

    }

    /**
     * Takes the corners of the display, not of the MapView, as the viewport. While the map is
     * north-up, the top-left point gives the maximum latitude and minimum longitude. Example:
     * top-left (31.3, 121.4) and bottom-right (31.1, 121.6) give min_latitude 31.1, min_longitude
     * 121.4, max_latitude 31.3 and max_longitude 121.6, all stored as strings.
     */
    private void getMinMaxLntLngParam() {
        LatLng topleft = getLatLngByPoint(new Point(0, 0));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        LatLng rightbottom = getLatLngByPoint(new Point(dm.widthPixels,
                dm.heightPixels));
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("min_latitude", rightbottom.latitude + "");
        map.put("min_longitude", topleft.longitude + "");
        map.put("max_latitude", topleft.latitude + "");
        map.put("max_longitude", rightbottom.longitude + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView must get every activity lifecycle call; the location client is released only if
        // one was created.
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the MapView resumes rendering.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the MapView pauses rendering along with the activity.
        mapView.onPause();
    }

    /**
     * 初始化搜索栏
     *
     * @throws JSONException
     */
    private void initSearchBar() throws JSONException {
        // Replaces map with a fresh one, dropping earlier filter values; bounds and zoom return on
        // the next fetch. Both arrays are sized to the number of entities so they can be indexed
        // by position.
        map = new HashMap<>();
        mMapView = new HashMap<String, MapObject>();
        moreViews = new MoreView[searchbarentities.size()];
        keyWordSearchViews = new KeyWordSearchView[searchbarentities.size()];
        WidgetEntity entity;
        // 根据配置取到相应的组件（搜索栏条件）
        if (searchbarentities != null && searchbarentities.size() > 0) {
            llSearchbar.setVisibility(View.VISIBLE);
            // Each cell gets an equal share, for example 1080 px over 4 entities gives 270 px.
            int widgetWidth = width / searchbarentities.size();
            for (int i = 0; i < searchbarentities.size(); i++) {
                LinearLayout mLl = new LinearLayout(this);
                mLl.setOrientation(LinearLayout.HORIZONTAL);
                mLl.setGravity(Gravity.CENTER);
                mLl.setMinimumWidth(width / searchbarentities.size());
                mLl.removeAllViews();
                entity = searchbarentities.get(i);
                // Each widget type receives the shared map and the navigation, and most are
                // registered in mMapView under the entity id so onActivityResult can relabel them;
                // SinglePicker, More and KeywordSearch cells are not registered.
                if (entity.getWidget().equals("CommunitySelect")) { // 社区选择
                    DefineCommunitySelectView mConView = new DefineCommunitySelectView(
                            this, entity, widgetWidth, false, "", "", map,
                            initNavigation, 0, true);
                    mLl.addView(mConView);
                    mMapView.put(entity.getId(), mConView);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("DepartmentSelect")) { // 部门选择
                    DefineDepartmentSelectView mDeptView = new DefineDepartmentSelectView(
                            this, entity, widgetWidth, false, "", "", map,
                            initNavigation, 0, true);
                    mLl.addView(mDeptView);
                    mMapView.put(entity.getId(), mDeptView);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("UserSelect")) { // 人员选择
                    DefineUserSelectView mUserView = new DefineUserSelectView(
                            this, entity, widgetWidth, false, "", "", map,
                            initNavigation, 0, true);
                    mLl.addView(mUserView);
                    mMapView.put(entity.getId(), mUserView);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("KeywordSelect")) {// 列表选择类型（筛选、下拉框、排序）
                    DefineKeyWordSelect mKeyWordSelect = new DefineKeyWordSelect(
                            this, entity, widgetWidth, false, "", "", map,
                            initNavigation, 0, true);
                    mLl.addView(mKeyWordSelect);
                    mMapView.put(entity.getId(), mKeyWordSelect);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("SingleSelect")) {// 列表选择类型（筛选、下拉框、排序）
                    DefineSingleSelect mSingleSelect = new DefineSingleSelect(
                            this, entity, widgetWidth, false, "", "", map,
                            initNavigation, 0, true);
                    mLl.addView(mSingleSelect);
                    mMapView.put(entity.getId(), mSingleSelect);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("MultiSelect")) {// 列表选择类型（筛选、下拉框、排序）
                    DefineMultiSelect mMultiSelect = new DefineMultiSelect(this,
                            entity, widgetWidth, false, "", "", map,
                            initNavigation, 0, true);
                    mLl.addView(mMultiSelect);
                    mMapView.put(entity.getId(), mMultiSelect);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("RegionSelect")) {// 获取地区选择
                    DefineRegionSelectView mRegView = new DefineRegionSelectView(
                            this, entity, widgetWidth, false, "", "", map,
                            initNavigation, 0, true);
                    mLl.addView(mRegView);
                    mMapView.put(entity.getId(), mRegView);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("Bound")) {
                    DefineBoundView mboundView = new DefineBoundView(this,
                            entity, widgetWidth, false, "", "", map,
                            initNavigation, 0, true);
                    mLl.addView(mboundView);
                    mMapView.put(entity.getId(), mboundView);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("Calendar")) { // 日历
                    // Calendar and SinglePicker trigger a reload straight through their callback
                    // instead of going through onActivityResult.
                    DefineCalendarView mCalView = new DefineCalendarView(this,
                            entity, widgetWidth, false, map, new SelectCallBack() {
                        @Override
                        public void onSelectedRefresh() {
                            getMapData();
                        }
                    }, initNavigation, "", "", 0, true, false, null);
                    mCalView.setGravity(Gravity.CENTER);
                    mLl.addView(mCalView);
                    mMapView.put(entity.getId(), mCalView);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("SinglePicker")) {
                    DefineSinglePicker singlePickerView = new DefineSinglePicker(
                            this,
                            entity, widgetWidth, map, new SelectCallBack() {
                        @Override
                        public void onSelectedRefresh() {
                            getMapData();
                        }
                    }, false, initNavigation, "", "", 0, true, false, null);
                    mLl.addView(singlePickerView);

                } else if (searchbarentities.get(i).getWidget().equals("More")) {
                    // More and KeywordSearch views are stored at index i of their arrays, so the
                    // other slots stay null.
                    moreViews[i] = new MoreView(this, 0, i, searchbarentities,
                            map, "", false, R.color.font_text);
                    mLl.addView(moreViews[i]);
                } else if (searchbarentities.get(i).getWidget()
                        .equals("KeywordSearch")) {
                    keyWordSearchViews[i] = new KeyWordSearchView(this, i,
                            searchbarentities, map, initNavigation);
                    mLl.addView(keyWordSearchViews[i].initKeyWordSearchView());
                }

                // 添加条件栏 view
                llSearchbar.addView(mLl);
                // 设置view间的分割线宽高，颜色
                if (i < searchbarentities.size() - 1) {
                    TextView lineText = new TextView(this);
                    lineText.setWidth(1);
                    lineText.setBackgroundResource(R.color.lineColor);
                    lineText.setHeight(DisplayUtil.dip2px(this, 20));
                    lineText.setBackgroundResource(R.color.gray);
                    llSearchbar.addView(lineText);
                }
            }
        } else {
            llSearchbar.setVisibility(View.GONE);
        }


    }

    /**
     * Handles results for the search widgets in two ways: keyword search results, addressed by
     * position, and other widgets, addressed by id. Both store the returned json in map under the
     * id, hand map to the navigation and reload the data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            int position = 0;
            boolean isSearch = intent.getBooleanExtra("isSearch", false);
            String searchtext = intent.getStringExtra("value");
            String id = intent.getStringExtra("id");
            String json = intent.getStringExtra("json");
            String name = intent.getStringExtra("name");
            String placeHolder = intent.getStringExtra("placeHolder");
            if (isSearch) {
                String positionString = intent.getStringExtra("position");
                if (!IsNullOrEmpty.isEmpty(positionString)) {
                    // Position defaults to 0 when the extra is missing and indexes
                    // keyWordSearchViews, so it must name a KeywordSearch cell.
                    position = Integer.parseInt(positionString);
                }
                if (requestCode == Global.INTENT_SEND
                        && resultCode == Global.FUZZY_QUERY_RESULT) {
                    if (isSearch && !IsNullOrEmpty.isEmpty(searchtext)) {
                        // A value of ":" clears the search text instead of showing it.
                        if (!searchtext.equals(":")) {
                            keyWordSearchViews[position].refreshView(searchtext);
                        } else {
                            keyWordSearchViews[position].refreshView("");
                        }
                    }
                    map.put(id, json);
                    initNavigation.updateMap(map);
                    getMapData();
                }

            } else {
                // The registered widget is cast to TextView, so only widget types that extend it
                // may be registered under an id that returns here.
                if (!IsNullOrEmpty.isEmpty(id) && mMapView != null) {
                    // Label priority: the returned value in the main colour, else the name in
                    // normal text colour, else the placeholder in the secondary colour.
                    if (!IsNullOrEmpty.isEmpty(searchtext)) {
                        ((TextView) mMapView.get(id)).setText(searchtext);
                        ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        if (!IsNullOrEmpty.isEmpty(name)) {
                            ((TextView) mMapView.get(id)).setText(name);
                            ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.font_text));
                        } else {
                            ((TextView) mMapView.get(id)).setText(placeHolder);
                            ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.font_text2));
                        }
                    }
                    map.put(id, json);
                    initNavigation.updateMap(map);
                    getMapData();
                }
            }
        }
    }

    /**
     * Only a fix with error code 0 is forwarded to the location layer and stored in Global as
     * strings, where addAllMarker reads it.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                int locationType = amapLocation.getLocationType();
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();
                Global.Latitude = latitude + "";
                Global.Longitude = longitude + "";
                Global.Address = amapLocation.getAddress();
                Log.e("LOCATION MANAGER ", " latitude1 " + amapLocation.getLatitude()
                        + " longitude1 " + amapLocation.getLongitude() + " Global.Address=" + Global.Address);
                float accuracy = amapLocation.getAccuracy();
                String date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(amapLocation.getTime()));

            }
        }
    }

    /**
     * Keeps the listener the location layer supplies and subscribes to LocationUtils; fixes
     * arriving with a Location object update the blue dot and Global.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        LocationUtils.getInstance(MapHouseActivity.this).setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetAddress(Address address) {
                // Stores the address line at index 1 of the returned Address.
                Global.Address = address.getAddressLine(1);
            }

            @Override
            public void onGetLocation(double latitude, double longitude, Location location) {
                // Skipped after deactivate, which sets mListener to null.
                if (mListener != null && location != null) {
                    mListener.onLocationChanged(location);// 显示系统小蓝点
                    Global.Latitude = latitude + "";
                    Global.Longitude = longitude + "";
                    String date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new Date(location.getTime()));
                }
            }

            @Override
            public void onGetLocation(double latitude, double longitude) {
            }
        });

    }

    @Override
    public void deactivate() {
        // Clearing the listener stops both location paths from updating the layer; the AMap
        // client, if one exists, is stopped and released.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

}
