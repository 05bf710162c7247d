/*
 * Shows a map of nearby places fetched from a server, plus the user's own location marker, and
 * lets the user act on a tapped place. onCreate reads the title, request URL and extra post
 * parameters from the Intent, then initMap starts the request and turns on the location layer. The
 * success callback builds the title bar from the response, fills entities and draws one text-label
 * marker per entry. Each later location fix clears the map and redraws those markers plus the own
 * marker. Tapping a marker matches it back to an entry by rounded coordinates and offers details
 * or external navigation.
 */
package com.dalmevio.mse.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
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
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.dalmevio.mse.R;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.entity.NearByMapEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.DrawableUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.LocationUtils;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.util.Utils;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看更多地图
 */


public class NearByMapActivity extends BaseActivity implements AMap.OnMarkerClickListener,
        AMap.OnMapLoadedListener, AMap.InfoWindowAdapter, AMapLocationListener, LocationSource {

    private String TAG = NearByMapActivity.class.getSimpleName();
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.line_array_img_left)
    LinearLayout linArrayImgTitleLeft;
    @BindView(R.id.line_array_img_right)
    LinearLayout linArrayImgTitleright;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.tv_line)
    TextView tvLine;
    /**
     * Set in initMap from the MapView; every drawing and camera call goes through it.
     */
    private AMap aMap;
    /**
     * Holds the most recently added marker: the own-location marker when drawMarkerOnMap got a
     * point, otherwise the last place marker.
     */
    private Marker marker;
    /**
     * Title bar configuration parsed from the response's Navigation field; null when that field is
     * empty.
     */
    private NavigationEntity navigationEntity;
    private UiSettings mUiSettings;
    /**
     * Supplied by the map in activate and cleared in deactivate; the location callbacks do nothing
     * while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private String companycode;
    private String actionUri,title;
    /**
     * Extra request parameters from the Intent's postMap extra; may be null.
     */
    private HashMap<String, String> mapPost;
    /**
     * True while the normal map type is shown; flipped by the map-type switch icon.
     */
    private boolean is2DMap = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because the window accepts feature requests only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbymap);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        actionUri = getIntent().getStringExtra("actionUri");
        // Unchecked cast: the extra is expected to be a HashMap of strings, or absent.
        mapPost = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        SharedPreferences share = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // Defaults to an empty string, so the equals check in the success callback never sees
        // null.
        companycode = share.getString("companycode", "");
        // Falls back to the nearbyhouse string resource when no title extra is given.
        if (!IsNullOrEmpty.isEmpty(title)) {
            initTitleBar(title);
        }else {
            initTitleBar(getString(R.string.nearbyhouse));
        }
        // The MapView must receive onCreate before initMap calls map.getMap.
        map.onCreate(savedInstanceState);
        initMap();
    }

    private void initMap() {

        aMap = map.getMap();
        mUiSettings = aMap.getUiSettings();
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        // Starts the asynchronous fetch, so setUpMap runs before any data arrives and the place
        // markers are drawn later in the success callback.
        getMapData();

        setUpMap();
    }

    private void getMapData() {
        NetworkFactory instance = OkhttpFactory.getInstance();


        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(InputStream stream, long contentLength) {

            }

            @Override
            public void success(String response) {
                // Dismisses the progress dialog shown before the request, on every response
                // including null.
                dialog.dismiss();

                if(response == null){
                    return;
                }
                checkVersion(response);
                JSONObject obj;
                // If the JSON is malformed, navigationEntity keeps its previous value (null on
                // first load) and the code below still runs.
                try {
                    obj = new JSONObject(response);
                    String navigation = obj.optString("Navigation");
                    Log.i(TAG, " obj get values  == " + obj);
                    if (!IsNullOrEmpty.isEmpty(navigation)) {
                        navigationEntity = JsonPaser
                                .parseNavigation(NearByMapActivity.this, navigation);
                    } else {
                        navigationEntity = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

//对标题栏设值
                InitNavigation initNavigation = new InitNavigation(NearByMapActivity.this, llBack,
                        linArrayImgTitleLeft, tvTitle, tvRight, ivRight, linArrayImgTitleright,
                        navigationEntity, null, rlTopcontainer, tvLine);
                initNavigation.initTitleBar();
//指定公司需要展示地图类型切换
                if (companycode.equals("82902964")) {
                    ivRight.setVisibility(View.VISIBLE);
                    Glide.with(NearByMapActivity.this).load(R.drawable.ic_change_map)
                            .into(ivRight);
                    // Copies the icon's current layout params, adds a 20 px right margin and
                    // forces a 70 by 70 px size.
                    ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
                            ivRight.getLayoutParams());
                    marginParams.setMargins(0, 0, 20, 0);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            marginParams);
                    layoutParams.height = 70;
                    layoutParams.width = 70;
                    ivRight.setLayoutParams(layoutParams);
                    ivRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (aMap != null) {
                                // Toggles between satellite and normal: from the initial true
                                // state the first tap shows satellite and the second returns to
                                // normal.
                                if (is2DMap) {
                                    is2DMap = false;
                                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                                } else {
                                    is2DMap = true;
                                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                                }
                            }
                        }
                    });
                }

                // Replaces the list with the parsed places, then draws them without an
                // own-location marker.
                entities = JsonPaser.parseMapData(NearByMapActivity.this, response);
                drawMyMarker();
                // Centres at zoom 14 on the first place, e.g. latitude "30.5" and longitude
                // "114.3" give LatLng(30.5, 114.3); with no places the camera keeps setUpMap's
                // zoom 15.
                if (entities.size() > 0) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                            Double.parseDouble(entities.get(0).getLatitude()),
                            Double.parseDouble(entities.get(0).getLongitude())), 14));
                }
            }
        };

        // Network failures dismiss the dialog and show the error message in a dialog.
        FailCallback failCallback = message -> {

            dialog.dismiss();
            NetTool.showExceptionDialog(this, message);

        };


        dialog.show();
        // Common URL parameters go in first, then the Intent's postMap entries, which overwrite
        // any equal keys.
        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();

        if(mapPost != null){
            params.putAll(mapPost);
        }
        try {
            // Exceptions thrown while starting the request dismiss the dialog and show a generic
            // tip toast.
            instance.start(4098, this.actionUri, params, successfulCallback,
                    failCallback, this);
        } catch (Exception e) {

            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }


    }


    /**
     * Starts empty, so marker taps before the response match nothing.
     */
    List<NearByMapEntity> entities = new java.util.ArrayList<>();


    /**
     * 在地图上绘制tag
     */
    private Marker drawMarkerOnMap(LatLng point, Bitmap bitmap) {
        // Clears every marker, the own-location one included, so each call redraws the full set
        // from entities.
        aMap.clear();
        if (marker != null) {
            marker.remove();
            marker.setPosition(point);
        }
        for (int i = 0; i < entities.size(); i++) {
            // Each place gets its own inflated label view, tinted and rendered to a bitmap for the
            // icon; anchor (0.5, 1.0) puts the label's bottom centre on the coordinate.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_mappop, null);
            LinearLayout ll_map_name = view.findViewById(R.id.ll_map_name);
            DrawableUtil.tintDrawableView(ll_map_name);
            TextView tv_map_name = view.findViewById(R.id.tv_map_name);
            tv_map_name.setText(entities.get(i).getName());
            Bitmap bm = convertViewToBitmap(view);
            // Coordinates are stored as strings and parsed here; a non-numeric value throws
            // NumberFormatException.
            LatLng point1 = new LatLng(Double.parseDouble(entities.get(i).getLatitude()),
                    Double.parseDouble(entities.get(i).getLongitude()));
            marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).position(point1)
                    .icon(BitmapDescriptorFactory.fromBitmap(bm)));
        }


        Log.e(TAG, "  drawMarkerOnMap:  point: 2" + point);
        // With a null point, as from drawMyMarker, only the place markers are drawn and null is
        // returned.
        if (aMap != null && point != null) {
            marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).position(point)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        } else {
            return null;
        }
        return marker;
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this activity as location source and enabling the location layer makes the
        // map call activate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // Initial zoom, replaced by zoom 14 once places arrive.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));

    }
    /**
     * 在地图上绘制tag
     */
    private void drawMyMarker() {
        drawMarkerOnMap(null, null);
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void deactivate() {
        // Drops the listener so later location callbacks return early, and stops and releases the
        // location client if one exists.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each lifecycle event forwarded to it.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Null means no custom window view is supplied for any marker.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Marker positions are doubles while place coordinates are strings, so each place is
        // parsed and rounded half-up to 6 decimals before an exact comparison, e.g. "30.1234567"
        // becomes 30.123457.
        Double latitude = marker.getPosition().latitude;
        Double longitude = marker.getPosition().longitude;
        for (int i = 0; i < entities.size(); i++) {
            Double latitude1 = Double.parseDouble(entities.get(i).getLatitude());
            BigDecimal bigLatitude = new BigDecimal(latitude1);
            BigDecimal setScaleLatitude = bigLatitude.setScale(6, BigDecimal.ROUND_HALF_UP);
            double doubleValueLatitue = setScaleLatitude.doubleValue();
            Double longitude1 = Double.parseDouble(entities.get(i).getLongitude());
            BigDecimal bigLongitude = new BigDecimal(longitude1);
            BigDecimal setScaleLongitude = bigLongitude.setScale(6, BigDecimal.ROUND_HALF_UP);
            double doubleValueLongitude = setScaleLongitude.doubleValue();
            // Every place at the same rounded position opens its own dialog, and a tap on the
            // own-location marker matches none.
            if (latitude == doubleValueLatitue && longitude == doubleValueLongitude) {
                ActionEntity actionEntity = entities.get(i).getAction();
                String name = entities.get(i).getName();
                // Removes the first bracketed part from names ending in "]", e.g. "Park [A1]"
                // becomes "Park ".
                if (name.endsWith("]") && name.contains("[")) {
                    name = name.replace(name.substring(name.indexOf("["), name.indexOf("]") + 1), "");
                }
                showDialog(NearByMapActivity.this, actionEntity, latitude + "",
                        longitude + "", name);
            }
        }

        // Returning false lets the map's default marker click handling run as well.
        return false;
    }

    public static Bitmap convertViewToBitmap(View view) {
        // Unspecified specs measure the label at its natural size, and laying it out at that size
        // is needed before the drawing cache holds content.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only successful fixes (error code 0) go to the map's blue dot and are redrawn with the
        // marker drawable as the own-location marker.
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // 显示系统小蓝点
                mListener.onLocationChanged(amapLocation);
                Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.marker);
                LatLng latlng = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());

                drawMarkerOnMap(latlng, bg);
            }
        }
    }

    /**
     * 显示地图需要的一个坐标，用以显示定位蓝点
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Positions here come from LocationUtils rather than an AMap location client; a fix with
        // latitude or longitude exactly 0 is ignored.
        mListener = listener;
        LocationUtils locationUtils = LocationUtils.getInstance(this);
        locationUtils.setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetLocation(double latitude, double longitude) {
                if(mListener == null || latitude ==0 || longitude ==0){
                    return;
                }

                // Wraps the coordinates in a Location so the map's listener can show the blue dot,
                // then redraws all markers plus the own marker.
                Location location = new Location("gps");
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                mListener.onLocationChanged(location);
                Bitmap bg = BitmapFactory.decodeResource(getResources(),
                        R.drawable.marker);
                LatLng latlng = new LatLng(latitude,longitude);
                drawMarkerOnMap(latlng, bg);
            }

            @Override
            public void onGetLocation(double latitude, double longitude, Location location) {

            }

            @Override
            public void onGetAddress(Address address) {

            }
        });
    }
    private void showDialog(final Activity activity, final ActionEntity actionEntity,
            final String lat, final String lon, final String poiName) {
        // Offers three choices: run the place's action when it has one, or pass its coordinates
        // and cleaned name to one of two external navigation helpers.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.icon_logo);
        builder.setTitle("请选择");
        builder.setMessage("你想要执行哪项操作？");
        builder.setPositiveButton("查看详情", (dialog, which) -> {
            if (actionEntity != null) {
                new ActionUtil(activity, actionEntity).ActionClick();
            }
        });
        builder.setNegativeButton("高德导航", (dialog, which) ->
                Utils.openGaodeDaoHang(activity, lat, lon, poiName));
        builder.setNeutralButton("百度导航", (dialog, which) -> Utils
                .openBaiduDaoHang(activity, lat, lon, poiName));
        builder.show();
    }
}
