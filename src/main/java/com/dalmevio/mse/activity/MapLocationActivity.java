package com.dalmevio.mse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dalmevio.mse.R;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.IsNullOrEmpty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图选点（表单的MapLocation控件）：从当前位置开始，点地图选一个点，可填写地址，
 * 确定后按控件id返回value（地址）和json（{"latitude","longitude","address"}）
 */
public class MapLocationActivity extends BaseActivity implements AMap.OnMapClickListener {
    protected MapView mapView;
    protected AMap aMap;
    protected Marker marker;
    protected LatLng selectedPoint;
    protected TextView tvLocation;
    protected EditText etAddress;
    protected String id;
    protected String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        initTitleBar(IsNullOrEmpty.isEmpty(name) ? "地图选点" : name);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getString(R.string.confirm));
        tv_right.setOnClickListener(v -> confirm());
        tvLocation = findViewById(R.id.tv_map_location);
        etAddress = findViewById(R.id.et_map_location_address);
        String placeHolder = getIntent().getStringExtra("placeHolder");
        if (!IsNullOrEmpty.isEmpty(placeHolder)) {
            etAddress.setHint(placeHolder);
        }
        mapView = findViewById(R.id.map_location_view);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMapClickListener(this);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        //从当前位置开始
        if (!IsNullOrEmpty.isEmpty(Global.Latitude) && !IsNullOrEmpty.isEmpty(Global.Longitude)) {
            try {
                LatLng current = new LatLng(Double.parseDouble(Global.Latitude), Double.parseDouble(Global.Longitude));
                choosePoint(current, Global.Address);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current, 15f));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        choosePoint(latLng, null);
    }

    /**
     * 选中一个点：放标记，显示经纬度
     */
    public void choosePoint(LatLng latLng, String address) {
        selectedPoint = latLng;
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).position(latLng));
        tvLocation.setText(String.format("经度 %.6f  纬度 %.6f", latLng.longitude, latLng.latitude));
        if (!TextUtils.isEmpty(address)) {
            etAddress.setText(address);
        }
    }

    protected String getAddress() {
        String address = etAddress.getText().toString();
        if (IsNullOrEmpty.isEmpty(address)) {
            address = selectedPoint.longitude + "," + selectedPoint.latitude;
        }
        return address;
    }

    protected String getPointJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("latitude", String.valueOf(selectedPoint.latitude));
            object.put("longitude", String.valueOf(selectedPoint.longitude));
            object.put("address", getAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    protected void confirm() {
        if (selectedPoint == null) {
            Toast.makeText(this, "请在地图上选择位置", Toast.LENGTH_SHORT).show();
            return;
        }
        deliverPoint();
        finish();
    }

    /**
     * 按控件id把选中的点交回表单
     */
    protected void deliverPoint() {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("value", getAddress());
        intent.putExtra("json", getPointJson());
        intent.putExtra("name", name);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
