/*
 * Shows a track of points on an AMap map. It posts to actionUri with postMap merged into the
 * common URL parameters, parses the JSON reply into TrackEntity objects, and draws a labelled
 * marker for each point plus a polyline joining them in order. Clicking a marker finds its point
 * through a latitude-string key in allTrackEntity and shows the address and desc in a bottom
 * panel, while clicking the map hides that panel. Data reloads on resume when the Global flags ask
 * for it, or on a "refreshAction" broadcast, whose receiver is registered in onResume and
 * unregistered in onPause. The reply's navigation config also builds the title bar and controls
 * the back key.
 */
package com.dalmevio.mse.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.dalmevio.mse.R;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.entity.TrackEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.MapTagView;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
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

public class TrackActivity extends BaseActivity{

    @BindView(R.id.trackMap)
    MapView mMapView;

    @BindView(R.id.positionAddress)
    TextView positionAddress;
    @BindView(R.id.positiontime)
    TextView positiontime;
    @BindView(R.id.positionContainer)
    LinearLayout positionContainer;

    @BindView(R.id.line_array_img_right)
    LinearLayout linArrayImgTitleright;
    @BindView(R.id.line_array_img_left)
    LinearLayout linArrayImgTitleLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_line)
    TextView tvLine;

    AMap aMap;
    /**
     * Points in reply order: this order sets the polyline's path, and the first point is where the
     * camera goes.
     */
    List<TrackEntity> trackEntityList;
    /**
     * Keyed by Double.parseDouble(latitude)+"" so the key matches marker.getPosition().latitude+""
     * in the click listener, e.g. "31.20" is stored under "31.2". Two points with the same
     * latitude share one key, so the later point replaces the earlier one.
     */
    HashMap<String,TrackEntity> allTrackEntity;
    private String TAG = "TrackActivity";

    String actionUri;//地址
    HashMap<String, String> postMap; //post参数

    private NavigationEntity navigationEntity;//导航栏配置实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content is set, which is why it comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracklayout);
        ButterKnife.bind(this);

        // 初始化头部导航
        initTitleBar("");

        actionUri = getIntent().getStringExtra("actionUri");
        postMap=(HashMap<String, String>)getIntent().getSerializableExtra("postMap");

        // MapView needs the activity lifecycle passed on to it: onCreate here, then onResume,
        // onPause, onDestroy and onSaveInstanceState below. getMap is only called after this.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // Zoom 15 is used until data arrives, after which addAllMarkers sets zoom 13 on the first
        // point.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        allTrackEntity = new HashMap<String, TrackEntity>();
        trackEntityList = new ArrayList<>();
        //定义加载动画
        final Animation animation= AnimationUtils.loadAnimation(TrackActivity.this,R.anim.anim_enter_from_bottom);
        getData();

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                positionContainer.setVisibility(View.GONE);
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                // The lookup key is built the same way as in getData, so a clicked marker maps
                // back to the point that created it.
                TrackEntity trackEntity=allTrackEntity.get(marker.getPosition().latitude+"");
                positionAddress.setText(trackEntity.getAddress());
                positiontime.setText(trackEntity.getDesc());
                positionContainer.setVisibility(View.VISIBLE);
                positionContainer.startAnimation(animation);
                // Returning false leaves the click not reported as consumed, so the map's own
                // marker handling still runs.
                return false;
            }
        });
    }

    public void   getData(){
        // Clearing stops a reload, from onResume or from the broadcast, from appending to the
        // points of an earlier load.
        trackEntityList.clear();
        NetworkFactory instance = OkhttpFactory.getInstance();
        try {
            HashMap<String, String> urlParams = URLParams.INSTANCE.getUrlParams();
            // putAll lets postMap values replace common parameters that have the same key.
            if (postMap != null) {
                urlParams.putAll(postMap);
            }
            instance.start(4098, actionUri, urlParams, new SuccessfulCallback() {
                @Override
                public void success(String resultStr) {
                    // A null reply is dropped with no message.
                    if (resultStr == null)
                        return;
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(resultStr);
                        // 得到返回码
                        int error_code = jsonObject.optInt("code");

                        // Any non-zero code ends here with nothing drawn and no message to the
                        // user.
                        if (error_code != 0) {
                            return;
                        }

                        //加载头部导航
                        String navigation = jsonObject.optString("Navigation");
                        if(navigation != null){
                            // A parsed navigation config rebuilds the title bar from the bound
                            // header views and is kept for onKeyDown.
                            navigationEntity = JsonPaser.parseNavigation(TrackActivity.this,navigation);
                            if(navigationEntity != null){
                                InitNavigation initNavigation = new InitNavigation(TrackActivity.this,
                                        llBack,
                                        linArrayImgTitleLeft,
                                        tvTitle,
                                        tvRight,
                                        ivRight,
                                        linArrayImgTitleright,navigationEntity,null,
                                        rlTopcontainer,tvLine);
                                //导航栏
                                initNavigation.initTitleBar();
                            }
                        }

                        // Throws if "data" is missing or not an array. The outer catch then skips
                        // drawing, but the navigation bar has already been applied.
                        JSONArray array  = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject json = array.getJSONObject(i);
                            TrackEntity trackEntity = new TrackEntity();
                            // Address, desc and len are optional: a missing one is logged and left
                            // unset on the entity.
                            try {
                                trackEntity.setAddress(json.getString("address"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                trackEntity.setDesc(json.getString("desc"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                trackEntity.setLen(json.getString("len"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                trackEntity.setLongitude(json.getString("longitude"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Longitude and latitude are required: continue drops the point
                                // from both the map and the list, so no marker or line vertex is
                                // made for it.
                                continue;
                            }
                            try {
                                trackEntity.setLatitude(json.getString("latitude"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                continue;
                            }

                            allTrackEntity.put(Double.parseDouble(trackEntity.getLatitude())+"",trackEntity);

                            trackEntityList.add(trackEntity);
                        }
                        // Markers are drawn first and then the line, both from the trackEntityList
                        // filled above.
                        addAllMarkers();

                        addLine();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void success(InputStream resultStream, long length) {

                }
            }, new FailCallback() {
                @Override
                public void fail(String error) {
                    // The failure text is shown to the user as a short toast.
                    Toast.makeText(TrackActivity.this,error,Toast.LENGTH_SHORT).show();
                }
            },this);
        } catch (DalmevioNetworkDisableException e) {
            // When the network is unavailable, the dialog is closed and the tip string is shown
            // instead of making a request.
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }

    }

    public void addLine(){
        // Builds one LatLng per point in list order, so the line follows the reply's sequence.
        List<LatLng> latLngs=new ArrayList<>();
        for (int i=0;i<trackEntityList.size();i++){
            latLngs.add(new LatLng(Double.parseDouble(trackEntityList.get(i).getLatitude())
                    ,Double.parseDouble(trackEntityList.get(i).getLongitude())));
        }
        // Width 8 in the app's main colour, with zIndex 1.
        aMap.addPolyline(new PolylineOptions().
                addAll(latLngs).width(8).color(getResources().getColor(R.color.main_color)).zIndex(1));
    }
    /**
     * 在地图上添加所有轨迹点的标签
     */
    public void addAllMarkers() {
        for (int i =0;i< trackEntityList.size(); i++) {
            TrackEntity trackEntity=trackEntityList.get(i);
            // Each marker's label text is the point's desc.
            addMark( trackEntity.getDesc(),new LatLng(Double.parseDouble(trackEntityList.get(i).getLatitude())
                    ,Double.parseDouble(trackEntityList.get(i).getLongitude())),  trackEntity.getAddress());
        }
        // Only when at least one point exists: the camera centres on the first point at zoom 13.
        if(trackEntityList.size()>0){
            // 将地图移动到第一个轨迹点
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(
                    new LatLng(Double.parseDouble(trackEntityList.get(0).getLatitude())
                            , Double.parseDouble(trackEntityList.get(0).getLongitude()))));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        }
    }

    /**
     * 地图上添加标签
     *
     */
    public void addMark( String content,LatLng latLng,String desc) {
        // AMap markers take a bitmap icon, so a MapTagView is styled, rendered to a bitmap, and
        // used as the marker's icon.
        final MarkerOptions markOptiopns = new MarkerOptions();
        //显示自定义view
        final MapTagView view = new MapTagView(this);
        view.setLineColor(getResources().getColor(R.color.main_color));
        view.setText(content);
        view.setPadding(20,20,20,20);
        markOptiopns.icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)));
        // 转换得 到经纬度  对地图画点
        markOptiopns.position(latLng);
        aMap.addMarker(markOptiopns);
    }

    /**
     * view转bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap convertViewToBitmap(View view) {
        // Measures with no size constraints so the view takes its natural size, lays it out at
        // that size, then returns its drawing cache as the bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes destruction on to the map view after the activity's own teardown.
        mMapView.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();

        //注册刷新广播
        registerRefreshBoradcastReceiver();
        // Reloads only when Back_refresh is set and Back_Index is 0. Clearing the flag makes each
        // request trigger one reload.
        if(Global.Back_refresh && Global.Back_Index == 0){
            getData();
            Global.Back_refresh =  false;
        }

        mMapView.onResume();
    }

    /**
     * Called on every resume and matched by unregisterReceiver in onPause, so the receiver is only
     * active while the activity is in the foreground.
     */
    public void registerRefreshBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refreshAction");
        //注册广播
        registerReceiver(refreshRevicer, myIntentFilter);
    }
    BroadcastReceiver refreshRevicer=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On a refresh broadcast the data is fetched again and Back_refresh is cleared, so the
            // next onResume does not reload a second time.
            if (intent.getAction().equals("refreshAction")) {
                getData();
                Global.Back_refresh =  false;
                mMapView.onResume();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // The map view is paused together with the activity, and the refresh receiver registered
        // in onResume is removed.
        mMapView.onPause();
        if(refreshRevicer != null){
            unregisterReceiver(refreshRevicer);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state is saved into the same bundle that onCreate later passes to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back key: with no navigation config the default handling runs. If limit_back is set the
        // key is swallowed. If a back_action exists, that action runs and the key is swallowed.
        // Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(navigationEntity == null){
                return super.onKeyDown(keyCode, event);
            }
            if(navigationEntity.isLimit_back()){
                return false;
            }
            if(navigationEntity.getBack_action() != null){
               new ActionUtil(this,navigationEntity.getBack_action(),llBack,null,null,null).ActionClick();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);

    }
}
