/*
 * Shows a map centred on a coordinate and searches for nearby places in one of eight categories
 * chosen from a row of buttons. The centre comes from the launching intent's latitude and
 * longitude extras, or else from getLatitude and getLongitude. init and setup build the map,
 * listeners and detail panel. Each category tap runs updateIcon and then doSearchQuery. The
 * asynchronous result reaches onPoiSearched, which redraws the map through a myPoiOverlay; tapping
 * one of its markers fills the detail panel from the PoiItem stored on that marker.
 */
package com.dalmevio.mse.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.dalmevio.mse.R;
import com.dalmevio.mse.util.DrawableUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.MapUtil;
import com.dalmevio.mse.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边搜索
 */
public class PoiAroundSearchActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnMapClickListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener,
        PoiSearch.OnPoiSearchListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    /**
     * The MapView only renders correctly while the activity forwards its lifecycle calls to it, as
     * onCreate, onResume, onPause, onSaveInstanceState and onDestroy below do.
     */
    @BindView(R.id.mapView)
    MapView mapview;
    /**
     * Clickable rows for the eight categories; initListener routes each one to onClick, which
     * highlights it and starts a search.
     */
    @BindView(R.id.rl_bus)
    RelativeLayout rlBus;
    @BindView(R.id.rl_subway)
    RelativeLayout rlSubway;
    @BindView(R.id.rl_shopping)
    RelativeLayout rlShopping;
    @BindView(R.id.rl_supermaket)
    RelativeLayout rlSupermaket;
    @BindView(R.id.rl_canyin)
    RelativeLayout rlCanyin;
    @BindView(R.id.rl_bank)
    RelativeLayout rlBank;
    @BindView(R.id.rl_hospital)
    RelativeLayout rlHospital;
    @BindView(R.id.rl_happy)
    RelativeLayout rlHappy;
    /**
     * Icon and label pairs inside the category rows; updateIcon repaints all of them whenever the
     * selected category changes.
     */
    @BindView(R.id.iv_bus)
    ImageView ivBus;
    @BindView(R.id.tv_bus)
    TextView tvBus;
    @BindView(R.id.iv_subway)
    ImageView ivSubway;
    @BindView(R.id.tv_subway)
    TextView tvSubway;
    @BindView(R.id.iv_shopping)
    ImageView ivShopping;
    @BindView(R.id.tv_shopping)
    TextView tvShopping;
    @BindView(R.id.iv_supermaket)
    ImageView ivSupermaket;
    @BindView(R.id.tv_supermaket)
    TextView tvSupermaket;
    @BindView(R.id.iv_canyin)
    ImageView ivCanyin;
    @BindView(R.id.tv_canyin)
    TextView tvCanyin;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.iv_hospital)
    ImageView ivHospital;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.iv_happy)
    ImageView ivHappy;
    @BindView(R.id.tv_happy)
    TextView tvHappy;

    /**
     * Each category string is used three ways: as the keyword for the place search, as the key
     * updateIcon uses to pick the highlighted row, and as the key getBitmapDescriptor uses to pick
     * the marker icon.
     */
    private static final String MAP_OVERLAY_TYPE_BUS = "公交";
    private static final String MAP_OVERLAY_TYPE_SHOPPING = "购物";
    private static final String MAP_OVERLAY_TYPE_SUPPERMAKET = "超市";
    private static final String MAP_OVERLAY_TYPE_CANYIN = "餐饮";
    private static final String MAP_OVERLAY_TYPE_BANK = "银行";
    private static final String MAP_OVERLAY_TYPE_HOSPITAL = "医院";
    private static final String MAP_OVERLAY_TYPE_HAPPY = "娱乐";
    private static final String MAP_OVERLAY_TYPE_SUBWAY = "地铁";

    // 高德地图

    private AMap mAMap;
    /**
     * Rebuilt on every search so the listener and search bound apply to the current query only.
     */
    private PoiSearch poiSearch;
    /**
     * Overlay for the latest successful result; onPoiSearched removes its markers before drawing a
     * new one.
     */
    private myPoiOverlay poiOverlay;// poi图层
    private List<PoiItem> poiItems;// poi数据
    /**
     * Set to the marker last tapped in onMarkerClick.
     */
    private Marker detailMarker;
    private RelativeLayout mPoiDetail;
    private TextView mPoiName, mPoiAddress;
    /**
     * The most recently issued query; onPoiSearched compares each callback against it and ignores
     * any response to an older query.
     */
    private PoiSearch.Query query;// Poi查询条件类

    private String TAG = "PoiAroundSearchActivity";
    /**
     * Kept as strings because they come from intent extras, and openGaoDeMap parses them again for
     * navigation.
     */
    private String longitude, latitude;
    private PoiResult poiResult;
    /**
     * Reset to 0 by every search, so only the first page of results is requested.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Read by getBitmapDescriptor when markers are drawn, and written only at the end of
     * updateIcon.
     */
    private String currentType = MAP_OVERLAY_TYPE_BUS;
    /**
     * Starts true, matching the normal map type; each tap on iv_right flips it and switches
     * between normal and satellite views.
     */
    private boolean is2DMap = true; // 面地图和卫星地图的切换

    /**
     * Search centre built from the latitude and longitude strings in init; stays null when no
     * coordinates were available, which makes doSearchQuery do nothing.
     */
    private LatLonPoint lp;
    /**
     * Position of the place last shown in the detail panel, written by setPoiItemDisplayContent
     * and used by drawMarkers.
     */
    private LatLng latlng;

    @BindView(R.id.locationImg)
    ImageView locationImg;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * Taken from the "navigation" extra (default false); when true it shows the map-type toggle
     * and the navigation button.
     */
    private boolean isNavigation;

    /**
     * Centre marker added once in init; mAMap.clear() in onPoiSearched removes it along with
     * everything else.
     */
    private Marker locationMarker; // 中心点定位标记
    private MyLocationStyle mls;

    /**
     * Builds the screen and resolves the centre coordinate. init runs only when both coordinates
     * are non-empty, so without them there is no map object, search centre or detail panel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poiaroundsearch_activity);
        ButterKnife.bind(this);

        // Must run before getMap is called in init, or the map is not ready to use.
        mapview.onCreate(savedInstanceState);

        // Intent extras take priority; the base-class values below are used only if either extra
        // is null or empty.
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        isNavigation = getIntent().getBooleanExtra("navigation", false);
        tvTitle.setText("周边搜索");
        if (!IsNullOrEmpty.isEmpty(longitude) && !IsNullOrEmpty.isEmpty(latitude)) {
            init();
        } else {
            // Fallback source; if these are empty as well, init is skipped and later category taps
            // find lp null and do nothing.
            latitude = getLatitude();
            longitude = getLongitude();
            if (!IsNullOrEmpty.isEmpty(longitude) && !IsNullOrEmpty.isEmpty(latitude)) {
                init();
            }
        }

        // The map-type toggle and the navigation button are shown only in navigation mode;
        // otherwise both are GONE, so their clicks cannot happen.
        if (isNavigation) {
            ivRight.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.ic_change_map).into(ivRight);
            locationImg.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
            locationImg.setVisibility(View.GONE);
        }
        // Listeners are attached whatever the coordinates were, so category taps are accepted even
        // when the map was never set up.
        initListener();
    }

    /**
     * Sends the eight category rows, the navigation button, the map-type toggle and the back area
     * to onClick.
     */
    private void initListener() {
        rlBus.setOnClickListener(this);
        rlSubway.setOnClickListener(this);
        rlShopping.setOnClickListener(this);
        rlSupermaket.setOnClickListener(this);
        rlCanyin.setOnClickListener(this);
        rlBank.setOnClickListener(this);
        rlHospital.setOnClickListener(this);
        rlHappy.setOnClickListener(this);

        locationImg.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // Needs both coordinate strings to be non-empty; lp is only assigned when they are, and
        // the marker and camera code below dereference lp. The strings must also parse as doubles,
        // or parseDouble throws.
        Log.i(TAG, "");

        // LatLonPoint takes latitude first, then longitude.
        if (!IsNullOrEmpty.isEmpty(latitude) && !IsNullOrEmpty.isEmpty(longitude))
            lp = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
        // The null check makes listener registration and the centre marker happen only once, even
        // if init is called again.
        if (mAMap == null) {
            mAMap = mapview.getMap();
            mAMap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器

            mAMap.setOnMarkerClickListener(this);// 对amap添加点击marker事件监听器
            mAMap.setInfoWindowAdapter(this);// 当amap.isInfoWindowShown()方法为true，即infowindow可见时，marker的infowindow会依次调用此方法和getInfoContents(Marker
            // marker)方法

            locationMarker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.marker)))
                    .position(new LatLng(lp.getLatitude(), lp.getLongitude())));

        }

        // setup must run here because mPoiDetail is first assigned inside it. The camera then
        // centres on lp at zoom level 14.
        setup();

        //地图缩放
        mAMap.moveCamera(CameraUpdateFactory
                .newLatLngZoom(new LatLng(lp.getLatitude(), lp.getLongitude()), 14));

    }

    /**
     * Looks up the detail panel and its name and address text views; these references are used by
     * whetherToShowDetailInfo and setPoiItemDisplayContent.
     */
    private void setup() {
        mPoiDetail = (RelativeLayout) findViewById(R.id.poi_detail);
        // The empty listener makes the panel clickable, so it takes its own taps even though
        // nothing happens on them.
        mPoiDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        mPoiName = (TextView) findViewById(R.id.poi_name);
        mPoiAddress = (TextView) findViewById(R.id.poi_address);

    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String keywords) throws AMapException {
        // Every new category search starts again from the first page.
        currentPage = 0;
        // 新建PoiSearch.Query对象
        query = new PoiSearch.Query(keywords, "", "");
        // Up to 20 places per page, so at most 20 markers per result. The empty second and third
        // arguments leave the category and city filters blank.
        query.setPageSize(20);// 设置每页返回多少条数据
        query.setPageNum(currentPage);// 设置查第1页

        // Without a centre point nothing is sent and no callback follows. The search covers a 5000
        // m radius around lp and reports to onPoiSearched.
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置周边搜索的中心点以及区域，单位为米
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
            // 调用异步查询接口
            poiSearch.searchPOIAsyn();

        }
    }

    /**
     * Hides any open detail panel when the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
        // mPoiDetail is null whenever init was skipped, so the guard avoids calling
        // whetherToShowDetailInfo before setup has run.
        if (mPoiDetail != null) {
            whetherToShowDetailInfo(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    /**
     * Destroys the map view and then calls stopLocation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
        stopLocation();
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any code other than success is ignored without a message. A null result or a result
        // without a query shows the no-result toast instead.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // Drops late answers: if the user tapped bus and then bank, the bus response no
                // longer equals query and is discarded, so it cannot overwrite the bank markers.
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    poiItems = poiResult.getPois();

                    // Only a non-empty list replaces the map content; an empty or null list keeps
                    // the previous markers and just shows a toast.
                    if (poiItems != null && poiItems.size() > 0) {
                        whetherToShowDetailInfo(false);
                        // Removes the old overlay's markers before the whole map is cleared and
                        // redrawn.
                        if (null != poiOverlay) {
                            poiOverlay.removeFromMap();
                        }
                        // clear() also removes the centre marker, which is why the centre marker
                        // is re-added right after the new overlay is drawn.
                        mAMap.clear();

                        poiOverlay = new myPoiOverlay(mAMap, poiItems);
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                        // Redraws the centre marker at lp with the same icon and anchor used in
                        // init; it has no attached object, so tapping it hides the detail panel.
                        mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                        getResources(), R.drawable.marker)))
                                .position(new LatLng(lp.getLatitude(), lp.getLongitude())));
                    } else {
                        // Reached when the query matched but returned no places.
                        Toast.makeText(PoiAroundSearchActivity.this, R.string.no_result,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Reached when the result or its query is null; a result whose query differs from
                // the current one shows nothing.
                Toast.makeText(PoiAroundSearchActivity.this, R.string.no_result, Toast.LENGTH_SHORT)
                        .show();
            }

        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    /**
     * 点击marker时显示对应POI的详细信息
     */
    public boolean onMarkerClick(Marker marker) {
        // Only overlay markers carry a PoiItem via setObject, so this distinguishes a place from
        // the centre marker or from the markers drawMarkers adds.
        if (marker.getObject() != null) {
            whetherToShowDetailInfo(true);
            try {
                // Stores the tapped marker, writes its name and address into the panel, and then
                // drawMarkers uses the latlng just set to place a titled marker.
                PoiItem mCurrentPoi = (PoiItem) marker.getObject();
                detailMarker = marker;
                setPoiItemDisplayContent(mCurrentPoi);
                drawMarkers();
            } catch (Exception e) {
            }
        } else {
            // A tap on a marker with no object closes the detail panel.
            whetherToShowDetailInfo(false);
        }
        // Returns true for every marker, so the click counts as handled either way.
        return true;
    }

    /**
     * Adds a new draggable marker at latlng, titled with the name currently in mPoiName, and opens
     * its info window. Since getInfoWindow and getInfoContents both return null, the map's default
     * window shows that title. A new marker is added on every place tap.
     */
    public void drawMarkers() {
        Marker mlocMarker = mAMap.addMarker(new MarkerOptions().position(latlng)
                .title(mPoiName.getText().toString())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)).draggable(true));
        mlocMarker.showInfoWindow();
    }

    /**
     * 展示选中POI的名称和地址，并记录其坐标
     */
    private void setPoiItemDisplayContent(final PoiItem mCurrentPoi) {
        // The title and snippet are the same strings the overlay set on the marker.
        mPoiName.setText(mCurrentPoi.getTitle());
        mPoiAddress.setText(mCurrentPoi.getSnippet());
        // Gets the coordinates by splitting the point's string form on a comma: for a point
        // printing as "39.9,116.4", point[0] is "39.9" (latitude) and point[1] is "116.4"
        // (longitude).
        String[] point = (mCurrentPoi.getLatLonPoint() + "").split(",");
        latlng = new LatLng(Double.parseDouble(point[0]), Double.parseDouble(point[1]));
    }

    /**
     * 自定义PoiOverlay
     */
    private class myPoiOverlay {
        /**
         * Works on the map and place list handed in by onPoiSearched; the list index of each place
         * matches the index of its marker in mPoiMarks.
         */
        private AMap mamap;
        private List<PoiItem> mPois;
        /**
         * Filled by addToMap in the same order as mPois, which lets getPoiIndex map a marker back
         * to its place.
         */
        private ArrayList<Marker> mPoiMarks = new ArrayList<Marker>();

        /**
         * Stores the list reference only; nothing is drawn until addToMap runs.
         */
        public myPoiOverlay(AMap amap, List<PoiItem> pois) {
            mamap = amap;
            mPois = pois;
        }

        /**
         * 添加Marker到地图中。
         */
        public void addToMap() {
            // Adds one marker per place, in list order.
            for (int i = 0; i < mPois.size(); i++) {
                Marker marker = mamap.addMarker(getMarkerOptions(i));
                PoiItem item = mPois.get(i);
                // Attaching the PoiItem is what lets onMarkerClick cast marker.getObject() back to
                // the place and show its details.
                marker.setObject(item);
                mPoiMarks.add(marker);
            }
        }

        /**
         * 去掉PoiOverlay上所有的Marker。
         */
        public void removeFromMap() {
            // Removes every marker this overlay added from the map.
            for (Marker mark : mPoiMarks) {
                mark.remove();
            }
        }

        /**
         * 移动镜头到当前的视角。
         */
        public void zoomToSpan() {
            // Skipped for an empty or null list, since there would be no points to build bounds
            // from.
            if (mPois != null && mPois.size() > 0) {
                if (mamap == null)
                    return;
                LatLngBounds bounds = getLatLngBounds();
                // Fits the camera to a box around all the places, with 100 pixels of padding at
                // the edges.
                mamap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            }
        }

        /**
         * Builds the smallest box holding every place, starting from an empty builder and
         * including one LatLng per PoiItem.
         */
        private LatLngBounds getLatLngBounds() {
            LatLngBounds.Builder bounds = LatLngBounds.builder();
            for (int i = 0; i < mPois.size(); i++) {
                bounds.include(new LatLng(mPois.get(i).getLatLonPoint().getLatitude(), mPois.get(i)
                        .getLatLonPoint().getLongitude()));
            }
            return bounds.build();
        }

        /**
         * The marker's position, title and snippet come from place number index; its icon comes
         * from the current category.
         */
        private MarkerOptions getMarkerOptions(int index) {
            return new MarkerOptions()
                    .position(new LatLng(mPois.get(index).getLatLonPoint().getLatitude(), mPois
                            .get(index).getLatLonPoint().getLongitude())).title(getTitle(index))
                    .snippet(getSnippet(index)).icon(getBitmapDescriptor());
        }

        protected String getTitle(int index) {
            return mPois.get(index).getTitle();
        }

        protected String getSnippet(int index) {
            return mPois.get(index).getSnippet();
        }

        /**
         * 从marker中得到poi在list的位置。
         *
         */
        public int getPoiIndex(Marker marker) {
            // Linear search by equals; returns the marker's position in mPoiMarks, or -1 when the
            // marker was not added by this overlay.
            for (int i = 0; i < mPoiMarks.size(); i++) {
                if (mPoiMarks.get(i).equals(marker)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * 返回第index的poi的信息。
         */
        public PoiItem getPoiItem(int index) {
            // Out-of-range indexes, including the -1 from getPoiIndex, give null instead of
            // throwing.
            if (index < 0 || index >= mPois.size()) {
                return null;
            }
            return mPois.get(index);
        }

        /**
         * 给不同类型标记点声明
         *
         */
        protected BitmapDescriptor getBitmapDescriptor() {
            // A new bitmap is decoded for each call, and getMarkerOptions calls this once per
            // marker.
            BitmapDescriptor bitmapDescriptor = null;
            // Reads the outer currentType when markers are drawn. updateIcon sets it before
            // doSearchQuery runs, so the icons match the category tapped.
            switch (currentType) {
                case MAP_OVERLAY_TYPE_BUS:
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.map_icon_bus));
                    break;
                case MAP_OVERLAY_TYPE_SHOPPING: // 购物
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.map_icon_shopping));
                    break;
                case MAP_OVERLAY_TYPE_SUPPERMAKET: // 超市
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.map_icon_supermaket));
                    break;
                case MAP_OVERLAY_TYPE_CANYIN: // 餐饮
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.map_icon_canyin));
                    break;
                case MAP_OVERLAY_TYPE_BANK: // 银行
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.map_icon_bank));
                    break;
                case MAP_OVERLAY_TYPE_HOSPITAL: // 医院
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.map_icon_hospital));
                    break;
                case MAP_OVERLAY_TYPE_HAPPY: // 娱乐
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.map_icon_happy));
                    break;
                case MAP_OVERLAY_TYPE_SUBWAY://地铁
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.map_icon_subway));
                    break;
                // A category not listed here leaves the descriptor null.
                default:
                    break;
            }
            return bitmapDescriptor;
        }
    }

    /**
     * Dispatches all clicks registered in initListener; views with other ids fall through without
     * effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                if (null != mAMap) {
                    // Does nothing if the map was never created, which happens when init was
                    // skipped.
                    if (is2DMap) {
                        is2DMap = false;
                        mAMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    } else {
                        is2DMap = true;
                        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    }
                }
                break;
            // Reachable only in navigation mode, since the button is hidden otherwise.
            case R.id.locationImg:
                openGaoDeMap();
                break;
            // Each category case first calls updateIcon, which highlights the row and stores
            // currentType, and then starts the search. An AMapException is only printed, and the
            // map keeps its earlier markers.
            case R.id.rl_bus:
                updateIcon(MAP_OVERLAY_TYPE_BUS);
                try {
                    doSearchQuery(MAP_OVERLAY_TYPE_BUS);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_subway:
                updateIcon(MAP_OVERLAY_TYPE_SUBWAY);
                try {
                    doSearchQuery(MAP_OVERLAY_TYPE_SUBWAY);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_shopping:
                updateIcon(MAP_OVERLAY_TYPE_SHOPPING);
                try {
                    doSearchQuery(MAP_OVERLAY_TYPE_SHOPPING);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_supermaket:
                updateIcon(MAP_OVERLAY_TYPE_SUPPERMAKET);
                try {
                    doSearchQuery(MAP_OVERLAY_TYPE_SUPPERMAKET);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_canyin:
                updateIcon(MAP_OVERLAY_TYPE_CANYIN);
                try {
                    doSearchQuery(MAP_OVERLAY_TYPE_CANYIN);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_bank:
                updateIcon(MAP_OVERLAY_TYPE_BANK);
                try {
                    doSearchQuery(MAP_OVERLAY_TYPE_BANK);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_hospital:
                updateIcon(MAP_OVERLAY_TYPE_HOSPITAL);
                try {
                    doSearchQuery(MAP_OVERLAY_TYPE_HOSPITAL);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_happy:
                updateIcon(MAP_OVERLAY_TYPE_HAPPY);
                try {
                    doSearchQuery(MAP_OVERLAY_TYPE_HAPPY);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
                break;
            // Closes this screen.
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Starts external navigation through MapUtil when the map app is installed; otherwise it shows
     * a toast.
     */
    private void openGaoDeMap() {
        if (MapUtil.isGdMapInstalled()) {
            // Passes the page's centre coordinate as the navigation target, parsed again from the
            // stored latitude and longitude strings.
            MapUtil.openGaoDeNavi(PoiAroundSearchActivity.this, 0, 0, null, Double.parseDouble(latitude), Double.parseDouble(longitude), "终点位置");
        } else {
            ToastUtils.showToast("尚未安装高德地图");
        }
    }

    /**
     * Returns null so the map draws its default info window frame.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * Returns null as well, so the default window shows the marker's own title and snippet.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 是否显示Marker的详细信息布局，即InfoWindow
     *
     * @param isDetail true: Marker详细信息布局显示 false: Marker详细信息布局隐藏
     */
    private void whetherToShowDetailInfo(boolean isDetail) {
        // Assumes setup has run; mPoiDetail stays null until then.
        if (isDetail) {
            mPoiDetail.setVisibility(View.VISIBLE);
        } else {
            mPoiDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Any tap on empty map area closes the detail panel.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        whetherToShowDetailInfo(false);
    }

    /**
     * Highlights exactly one category by showing its icon variant with the _g suffix, tinting it
     * and colouring its label with main_color. The other seven get their plain icon and the
     * map_text colour back.
     */
    private void updateIcon(String currentType) {
        switch (currentType) {
            // The eight cases differ only in which row gets the highlighted icon, the tint and the
            // main_color label.
            case MAP_OVERLAY_TYPE_BUS:
                ivBus.setImageResource(R.drawable.map_bus_g);
                DrawableUtil.tintDrawable(ivBus);
                tvBus.setTextColor(getResources().getColor(R.color.main_color));
                ivSubway.setImageResource(R.drawable.map_subway);
                tvSubway.setTextColor(getResources().getColor(R.color.map_text));
                ivShopping.setImageResource(R.drawable.map_shopping);
                tvShopping.setTextColor(getResources().getColor(R.color.map_text));
                ivSupermaket.setImageResource(R.drawable.map_supermaket);
                tvSupermaket.setTextColor(getResources().getColor(R.color.map_text));
                ivCanyin.setImageResource(R.drawable.map_canyin);
                tvCanyin.setTextColor(getResources().getColor(R.color.map_text));
                ivBank.setImageResource(R.drawable.map_bank);
                tvBank.setTextColor(getResources().getColor(R.color.map_text));
                ivHospital.setImageResource(R.drawable.map_hospital);
                tvHospital.setTextColor(getResources().getColor(R.color.map_text));
                ivHappy.setImageResource(R.drawable.map_happy);
                tvHappy.setTextColor(getResources().getColor(R.color.map_text));
                break;
            case MAP_OVERLAY_TYPE_SUBWAY:
                ivBus.setImageResource(R.drawable.map_bus);
                tvBus.setTextColor(getResources().getColor(R.color.map_text));
                ivSubway.setImageResource(R.drawable.map_subway_g);
                DrawableUtil.tintDrawable(ivSubway);
                tvSubway.setTextColor(getResources().getColor(R.color.main_color));
                ivShopping.setImageResource(R.drawable.map_shopping);
                tvShopping.setTextColor(getResources().getColor(R.color.map_text));
                ivSupermaket.setImageResource(R.drawable.map_supermaket);
                tvSupermaket.setTextColor(getResources().getColor(R.color.map_text));
                ivCanyin.setImageResource(R.drawable.map_canyin);
                tvCanyin.setTextColor(getResources().getColor(R.color.map_text));
                ivBank.setImageResource(R.drawable.map_bank);
                tvBank.setTextColor(getResources().getColor(R.color.map_text));
                ivHospital.setImageResource(R.drawable.map_hospital);
                tvHospital.setTextColor(getResources().getColor(R.color.map_text));
                ivHappy.setImageResource(R.drawable.map_happy);
                tvHappy.setTextColor(getResources().getColor(R.color.map_text));
                break;
            case MAP_OVERLAY_TYPE_SHOPPING:
                ivBus.setImageResource(R.drawable.map_bus);
                tvBus.setTextColor(getResources().getColor(R.color.map_text));
                ivSubway.setImageResource(R.drawable.map_subway);
                tvSubway.setTextColor(getResources().getColor(R.color.map_text));
                ivShopping.setImageResource(R.drawable.map_shopping_g);
                DrawableUtil.tintDrawable(ivShopping);
                tvShopping.setTextColor(getResources().getColor(R.color.main_color));
                ivSupermaket.setImageResource(R.drawable.map_supermaket);
                tvSupermaket.setTextColor(getResources().getColor(R.color.map_text));
                ivCanyin.setImageResource(R.drawable.map_canyin);
                tvCanyin.setTextColor(getResources().getColor(R.color.map_text));
                ivBank.setImageResource(R.drawable.map_bank);
                tvBank.setTextColor(getResources().getColor(R.color.map_text));
                ivHospital.setImageResource(R.drawable.map_hospital);
                tvHospital.setTextColor(getResources().getColor(R.color.map_text));
                ivHappy.setImageResource(R.drawable.map_happy);
                tvHappy.setTextColor(getResources().getColor(R.color.map_text));
                break;
            case MAP_OVERLAY_TYPE_SUPPERMAKET:
                ivBus.setImageResource(R.drawable.map_bus);
                tvBus.setTextColor(getResources().getColor(R.color.map_text));
                ivSubway.setImageResource(R.drawable.map_subway);
                tvSubway.setTextColor(getResources().getColor(R.color.map_text));
                ivShopping.setImageResource(R.drawable.map_shopping);
                tvShopping.setTextColor(getResources().getColor(R.color.map_text));
                ivSupermaket.setImageResource(R.drawable.map_supermaket_g);
                DrawableUtil.tintDrawable(ivSupermaket);
                tvSupermaket.setTextColor(getResources().getColor(R.color.main_color));
                ivCanyin.setImageResource(R.drawable.map_canyin);
                tvCanyin.setTextColor(getResources().getColor(R.color.map_text));
                ivBank.setImageResource(R.drawable.map_bank);
                tvBank.setTextColor(getResources().getColor(R.color.map_text));
                ivHospital.setImageResource(R.drawable.map_hospital);
                tvHospital.setTextColor(getResources().getColor(R.color.map_text));
                ivHappy.setImageResource(R.drawable.map_happy);
                tvHappy.setTextColor(getResources().getColor(R.color.map_text));
                break;
            case MAP_OVERLAY_TYPE_CANYIN:
                ivBus.setImageResource(R.drawable.map_bus);
                tvBus.setTextColor(getResources().getColor(R.color.map_text));
                ivSubway.setImageResource(R.drawable.map_subway);
                tvSubway.setTextColor(getResources().getColor(R.color.map_text));
                ivShopping.setImageResource(R.drawable.map_shopping);
                tvShopping.setTextColor(getResources().getColor(R.color.map_text));
                ivSupermaket.setImageResource(R.drawable.map_supermaket);
                tvSupermaket.setTextColor(getResources().getColor(R.color.map_text));
                ivCanyin.setImageResource(R.drawable.map_canyin_g);
                DrawableUtil.tintDrawable(ivCanyin);
                tvCanyin.setTextColor(getResources().getColor(R.color.main_color));
                ivBank.setImageResource(R.drawable.map_bank);
                tvBank.setTextColor(getResources().getColor(R.color.map_text));
                ivHospital.setImageResource(R.drawable.map_hospital);
                tvHospital.setTextColor(getResources().getColor(R.color.map_text));
                ivHappy.setImageResource(R.drawable.map_happy);
                tvHappy.setTextColor(getResources().getColor(R.color.map_text));
                break;
            case MAP_OVERLAY_TYPE_HAPPY:
                ivBus.setImageResource(R.drawable.map_bus);
                tvBus.setTextColor(getResources().getColor(R.color.map_text));
                ivSubway.setImageResource(R.drawable.map_subway);
                tvSubway.setTextColor(getResources().getColor(R.color.map_text));
                ivShopping.setImageResource(R.drawable.map_shopping);
                tvShopping.setTextColor(getResources().getColor(R.color.map_text));
                ivSupermaket.setImageResource(R.drawable.map_supermaket);
                tvSupermaket.setTextColor(getResources().getColor(R.color.map_text));
                ivCanyin.setImageResource(R.drawable.map_canyin);
                tvCanyin.setTextColor(getResources().getColor(R.color.map_text));
                ivBank.setImageResource(R.drawable.map_bank);
                tvBank.setTextColor(getResources().getColor(R.color.map_text));
                ivHospital.setImageResource(R.drawable.map_hospital);
                tvHospital.setTextColor(getResources().getColor(R.color.map_text));
                ivHappy.setImageResource(R.drawable.map_happy_g);
                DrawableUtil.tintDrawable(ivHappy);
                tvHappy.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case MAP_OVERLAY_TYPE_BANK:
                ivBus.setImageResource(R.drawable.map_bus);
                tvBus.setTextColor(getResources().getColor(R.color.map_text));
                ivSubway.setImageResource(R.drawable.map_subway);
                tvSubway.setTextColor(getResources().getColor(R.color.map_text));
                ivShopping.setImageResource(R.drawable.map_shopping);
                tvShopping.setTextColor(getResources().getColor(R.color.map_text));
                ivSupermaket.setImageResource(R.drawable.map_supermaket);
                tvSupermaket.setTextColor(getResources().getColor(R.color.map_text));
                ivCanyin.setImageResource(R.drawable.map_canyin);
                tvCanyin.setTextColor(getResources().getColor(R.color.map_text));
                ivBank.setImageResource(R.drawable.map_bank_g);
                DrawableUtil.tintDrawable(ivBank);
                tvBank.setTextColor(getResources().getColor(R.color.main_color));
                ivHospital.setImageResource(R.drawable.map_hospital);
                tvHospital.setTextColor(getResources().getColor(R.color.map_text));
                ivHappy.setImageResource(R.drawable.map_happy);
                tvHappy.setTextColor(getResources().getColor(R.color.map_text));
                break;
            case MAP_OVERLAY_TYPE_HOSPITAL:
                ivBus.setImageResource(R.drawable.map_bus);
                tvBus.setTextColor(getResources().getColor(R.color.map_text));
                ivSubway.setImageResource(R.drawable.map_subway);
                tvSubway.setTextColor(getResources().getColor(R.color.map_text));
                ivShopping.setImageResource(R.drawable.map_shopping);
                tvShopping.setTextColor(getResources().getColor(R.color.map_text));
                ivSupermaket.setImageResource(R.drawable.map_supermaket);
                tvSupermaket.setTextColor(getResources().getColor(R.color.map_text));
                ivCanyin.setImageResource(R.drawable.map_canyin);
                tvCanyin.setTextColor(getResources().getColor(R.color.map_text));
                ivBank.setImageResource(R.drawable.map_bank);
                tvBank.setTextColor(getResources().getColor(R.color.map_text));
                ivHospital.setImageResource(R.drawable.map_hospital_g);
                DrawableUtil.tintDrawable(ivHospital);
                tvHospital.setTextColor(getResources().getColor(R.color.main_color));
                ivHappy.setImageResource(R.drawable.map_happy);
                tvHappy.setTextColor(getResources().getColor(R.color.map_text));
                break;
        }
        // The parameter hides the field, hence this. It is stored even for a value no case
        // matched, which would leave the icons unchanged and make getBitmapDescriptor return null.
        this.currentType = currentType;
    }
}
