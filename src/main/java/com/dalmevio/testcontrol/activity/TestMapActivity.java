/*
 * Shows a full-screen AMap map with one draggable marker, drawn from a bundled image, at a fixed
 * coordinate, centred at zoom 14 with zoom buttons hidden. The activity drives the injected
 * MapView, passing each lifecycle callback on to it after the superclass call, and reads the map
 * and its settings from it in onCreate.
 */
package com.dalmevio.testcontrol.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.BaseActivity;

public class TestMapActivity extends BaseActivity {

    @InjectView(R.id.map)
    MapView map;
    @InjectView(R.id.map_button)
    Button mapButton;

    private AMap aMap;
    private UiSettings mUiSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_widget);
        // Binds map and mapButton; map is null until this runs, so the map.onCreate call below
        // must follow it.
        ButterKnife.inject(this);
        map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = map.getMap();
            // 设置缩放控件
            mUiSettings = aMap.getUiSettings();
            LatLng brisbane = new LatLng(39.102556, 117.211879);
            aMap.addMarker(new MarkerOptions().position(brisbane)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.marker))).draggable(true));
            // Moves without animation, so the first frame is already centred on the marker.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(brisbane, 14));
            mUiSettings.setZoomControlsEnabled(false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Lets the MapView keep its own state in the same bundle that onCreate later hands back to
        // it.
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

}
