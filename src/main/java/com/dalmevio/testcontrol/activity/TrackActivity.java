/*
 * Shows a route on an AMap 2D map. It downloads JSON from the URL in the intent's "uri" extra and
 * turns each entry of its "data" array into a TrackEntity. It then draws one labelled marker per
 * point and one polyline through all points in list order. Tapping a marker centres the map on it
 * and slides up a panel with that point's address and desc; tapping the map hides the panel.
 * Markers find their entity through a map keyed by the latitude text, and the MapView is sent
 * every lifecycle callback it needs.
 */
package com.dalmevio.testcontrol.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.entity.NavigationEntity;
import com.dalmevio.testcontrol.entity.TrackEntity;
import com.dalmevio.testcontrol.module.EallIp;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.JsonPaser;
import com.dalmevio.testcontrol.view.MapTagView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackActivity extends BaseActivity {

    /**
     * ll_back
     */
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    /**
     * iv_right
     */
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    /**
     * tv_right
     */
    @InjectView(R.id.tv_right)
    TextView tvRight;
    /**
     * ll_right
     */
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    /**
     * tv_title
     */
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    /**
     * rl_topcontainer
     */
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    /**
     * trackMap
     */
    @InjectView(R.id.trackMap)
    MapView mMapView;
    /**
     * positionAddress
     */
    @InjectView(R.id.positionAddress)
    TextView positionAddress;
    /**
     * positiontime
     */
    @InjectView(R.id.positiontime)
    TextView positiontime;
    /**
     * positionContainer
     */
    @InjectView(R.id.positionContainer)
    LinearLayout positionContainer;
    /**
     * fl_container
     */
    @InjectView(R.id.fl_container)
    FrameLayout flContainer;


    /**
     * Taken from mMapView in onCreate, so none of the drawing methods below can run before
     * onCreate.
     */
    AMap aMap;
    /**
     * The key is the parsed latitude turned back into text, so "30.50" is stored as "30.5" and
     * matches marker.getPosition().latitude. Two points with the same latitude share a key, and
     * the later entry wins for both markers' panels.
     */
    HashMap<String, TrackEntity> allTrackEntity;//key是纬度，value是实体类
    /**
     * Keeps the server order: addLine joins points in this order, and addAllMarkers centres the
     * camera on entry 0.
     */
    List<TrackEntity> trackEntityList;


    private String url;

    private InitNavigation initNavigation;//titlebar+leftmenu的初始化工具类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracklayout);
        ButterKnife.inject(this);

        url = getIntent().getStringExtra("uri");

        // Needs the view injected by ButterKnife first, and must run before getMap so the map can
        // restore from savedInstanceState.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mMapView.getMap();
        allTrackEntity = new HashMap<String, TrackEntity>();
        trackEntityList = new ArrayList<TrackEntity>();
        // Loaded once here and reused on every marker tap, so the panel plays the same slide-in
        // each time it is shown.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_enter_from_bottom);//进入的动画

        // Only starts the request. Markers and the line are added later in the success callback,
        // and the listeners below do not depend on them being there yet.
        getData();//加载轨迹数据
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                positionContainer.setVisibility(View.GONE);
            }
        });


        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Centres on the tapped marker and then zooms to 15, so a tap always ends at the
                // same close zoom whatever the zoom was before.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                // Builds the key the same way as getData, from the latitude double as text. A
                // marker with no entry returns early and leaves the panel as it was.
                TrackEntity trackEntity = allTrackEntity.get("" + marker.getPosition().latitude);
                if (trackEntity == null) {
                    return false;
                }
                positionAddress.setText(trackEntity.getAddress());
                positiontime.setText(trackEntity.getDesc());


                positionContainer.setVisibility(View.VISIBLE);
                positionContainer.startAnimation(animation);


                // Returning false keeps the map's default marker handling after the panel has been
                // shown.
                return false;//false点击会出坐标的文字,true用户定义行为
            }
        });
    }

    public void getData() {
        // Only the list is cleared. allTrackEntity keeps earlier entries, and repeated latitudes
        // simply overwrite them.
        trackEntityList.clear();
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String json) {
                if (json != null) {
                    Log.v("successful", json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optInt returns 0 when "code" is missing, so a reply with no code is
                        // handled like a success. Any other value stops before anything is drawn.
                        if (jsonObject.optInt("code") != 0) {
                            return;
                        }
                        if (jsonObject.optString("Navigation") != null) {
                            NavigationEntity navigationEntity = JsonPaser.parseNavigation(TrackActivity.this,
                                    jsonObject.optString("Navigation"));

                            if (navigationEntity != null) {
                                // The title bar is set up from the reply's Navigation data only
                                // when it parses to a non-null entity. It needs the injected
                                // views, which exist by the time this callback runs.
                                new InitNavigation(TrackActivity.this, llBack,
                                        tvTitle, tvRight, ivRight, navigationEntity, null, null, EallIp.Ip1,
                                        null, flContainer, rlTopcontainer).initTitleBar();//此方法务必写在所有控件实例化的后面才能点击到控件之后
                            }

                        }
                        // getJSONArray throws when "data" is missing or is not an array. The outer
                        // catch then skips drawing, so the map stays empty.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            TrackEntity entity = new TrackEntity();
                            // Each field has its own try, so a missing key only leaves that one
                            // setter uncalled and the other fields are still read.
                            try {
                                entity.setAddress(object.getString("address"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                entity.setDesc(object.getString("desc"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                entity.setLen(object.getString("len"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                entity.setLongitude(object.getString("longitude"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                entity.setLatitude(object.getString("latitude"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            allTrackEntity.put("" + Double.parseDouble(entity.getLatitude()), entity);
                            trackEntityList.add(entity);

                        }
                        // Markers go first because addAllMarkers also moves the camera. The line
                        // is then drawn from the same list.
                        addAllMarkers();//添加坐标到地图
                        addLine();//添加连线到地图
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void success(InputStream stream, long id) {

            }
        };
        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String e) {
                Toast.makeText(TrackActivity.this, e, Toast.LENGTH_SHORT).show();
            }
        };
        // The reply reaches successfulCallback or failCallback. On failure, the error text is
        // shown as a short toast.
        networkFactory.start(4097, url, null, successfulCallback, failCallback);
        Log.i("", url);

    }

    /**
     * Turns every entry's latitude and longitude strings into LatLng in list order. The result is
     * one 8-pixel polyline in the main colour at zIndex 1.
     */
    public void addLine() {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (int i = 0; i < trackEntityList.size(); i++) {
            LatLng latLng = new LatLng(Double.parseDouble(trackEntityList.get(i).getLatitude()), Double.parseDouble(trackEntityList.get(i).getLongitude()));
            latLngs.add(latLng);
        }
        aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(8).color(getResources().getColor(R.color.main_color)).zIndex(1));


    }

    /**
     * Adds one marker per entry, then centres on the first point at zoom 13. With an empty list
     * the camera is left where it was.
     */
    public void addAllMarkers() {
        for (int i = 0; i < trackEntityList.size(); i++) {
            TrackEntity trackEntity = trackEntityList.get(i);
            addMark(trackEntity.getDesc(), new LatLng(Double.parseDouble(trackEntityList.get(i).getLatitude()), Double.parseDouble(trackEntityList.get(i).getLongitude())), trackEntity.getAddress());
        }
        if (trackEntityList.size() > 0) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(trackEntityList.get(0).getLatitude()), Double.parseDouble(trackEntityList.get(0).getLongitude()))));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        }
    }

    /**
     * The marker label is the time argument, which callers fill with the entity's desc. The
     * position comes only from latLng.
     */
    public void addMark(String time, LatLng latLng, String address) {
        MarkerOptions markerOptions = new MarkerOptions();

        // A MapTagView never attached to a window is styled here and then turned into the marker's
        // bitmap icon.
        MapTagView tagView = new MapTagView(this);
        tagView.setLineColor(getResources().getColor(R.color.main_color));


        tagView.setText(time);
        tagView.setTextSize(10);


        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(tagView)));
        markerOptions.position(latLng);
        aMap.addMarker(markerOptions);
    }

    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view take its natural size. For example, a short label
        // measures only as wide as its text.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout uses the measured size, so measure must come first; without a layout the drawing
        // cache would have no size to draw into.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The returned bitmap is the view's own drawing cache rather than a separate Bitmap made
        // here.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle override passes the call to mMapView after the superclass, so the map's
        // own resources follow the activity.
        mMapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map write its state into outState, which onCreate passes back through
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

}
