/*
 * Gets the device position and reports it to a backend. One eagerly created instance owns a static
 * AMap client set to high accuracy and listens to it, while startLocation registers a separate
 * callback with LocationUtils. Both paths store the coordinates as strings in the static fields
 * and in Global. When the "token" preference is non-empty, they send longitude, latitude and
 * Global.Address to baseuri plus "/data/location". Any success or failure callback of that request
 * calls stopLocation, which shuts the client down and leaves it null.
 */
package com.dalmevio.mse.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalmevio.mse.EallApplication;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.module.Global;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 位置管理
 */

public class LocationManager implements AMapLocationListener {


    /**
     * Created in the static initializer, so the constructor runs when the class loads and needs
     * EallApplication.getInstance() to be usable by then.
     */
    private static LocationManager locationManager = new LocationManager();
    private static AMapLocationClientOption mLocationOption;

    private static AMapLocationClient mlocationClient;//定位
    private static String latitude;//纬度
    private static String longitude;//经度

    private LocationManager() {
        try {
            // If construction throws, mlocationClient stays null and the listener and option setup
            // below is skipped.
            mlocationClient = new AMapLocationClient(EallApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // The option object is built either way, but it is attached only when a client exists.
        if (mlocationClient != null) {
            mlocationClient.setLocationListener(this);
            mlocationClient.setLocationOption(mLocationOption);
        }

    }

    public static LocationManager getInstance() {
        return locationManager;
    }


    /**
     * 开始定位
     */
    public void startLocation() {

        // LocationUtils is bound to the application's current activity, not to the client owned by
        // this class.
        LocationUtils util = LocationUtils.getInstance(EallApplication.getInstance().getActivity());
        util.setAddressCallback(new LocationUtils.AddressCallback() {
            // The two-argument overload does nothing; only the three-argument overload below
            // records and sends the position.
            @Override
            public void onGetLocation(final double latitude, final double longitude) {

            }

            @Override
            public void onGetLocation(final double latitude, final double longitude, final Location location) {
                // Concatenating a double with "" always yields a non-empty string such as "31.5"
                // or "NaN", so the emptiness checks below always pass.
                LocationManager.latitude = latitude + "";
                LocationManager.longitude = longitude + "";
                if (!TextUtils.isEmpty(LocationManager.latitude)) {
                    Global.Latitude = LocationManager.latitude;
                }
                if (!TextUtils.isEmpty(LocationManager.longitude)) {
                    Global.Longitude = LocationManager.longitude;
                }

                SimpleDateFormat mFormatterTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = mFormatterTime.format(new Date(location.getTime()));
                // The private preference file named "token" holds both the login token and the
                // base URI, each defaulting to "" when absent.
                SharedPreferences sharedPreferences = EallApplication.getInstance().getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
                String token = sharedPreferences.getString("token", "");
                String baseUri = sharedPreferences.getString("baseuri", "");

                // Reporting happens only when a token is stored; otherwise the position is kept
                // locally and the client is not stopped.
                if (!IsNullOrEmpty.isEmpty(token)) {
                    HashMap<String, String> map = URLParams.INSTANCE.getUrlParams();
                    // Address is added only together with both coordinates. It holds whatever
                    // onGetAddress or onLocationChanged last wrote.
                    if (!TextUtils.isEmpty(Global.Longitude) && !TextUtils.isEmpty(Global.Latitude)) {
                        map.put("longitude", Global.Longitude);
                        map.put("latitude", Global.Latitude);
                        map.put("address", Global.Address);
                    }

                    OkhttpFactory okhttpFactory = OkhttpFactory.getInstance();
                    SuccessfulCallback callback2 = new SuccessfulCallback() {
                        @Override
                        public void success(String string) throws JSONException {
                            stopLocation();

                        }

                        @Override
                        public void success(InputStream bodyInputStream, long totalLength) {
                            stopLocation();

                        }
                    };

                    // A failed request also stops the client, so one report attempt ends location
                    // updates whatever its outcome.
                    FailCallback callback1 = error -> stopLocation();

                    // If the network is reported disabled, the exception is only printed and no
                    // callback runs, so stopLocation is not reached on this path.
                    try {
                        okhttpFactory.start(4098, baseUri + "/data/location", map, callback2, callback1,
                                EallApplication.getInstance().getActivity());
                    } catch (DalmevioNetworkDisableException e) {
                        e.printStackTrace();
                    }
                }

            }


            @Override
            public void onGetAddress(Address address) {
                // Parts are joined with no separators, and Java string concatenation turns any
                // null part into the literal text "null".
                Global.Address = address.getCountryName() + address.getLocality() + address.getSubLocality() + address.getThoroughfare() + address.getFeatureName();
            }


        });
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Stops and destroys the client, then drops the reference. Later calls find it null and do
        // nothing. Nothing in this class creates a new client afterwards.
        try {
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
            mlocationClient = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null rather than an empty string when no position has been recorded yet.
     */
    public String getLatitude() {
        if (!IsNullOrEmpty.isEmpty(latitude)) {
            return latitude;
        }
        return null;
    }

    /**
     * Same rule as getLatitude: null until a non-empty longitude has been stored.
     */
    public String getLongitude() {
        if (!IsNullOrEmpty.isEmpty(longitude)) {
            return longitude;
        }
        return null;
    }


    /**
     * Called by the AMap client registered in the constructor, so it only fires while that client
     * is non-null and running.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 marks a successful fix. Any other code is only logged, leaving
            // the stored coordinates and Global unchanged.
            if (aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude() + "";
                longitude = aMapLocation.getLongitude() + "";
                if (!TextUtils.isEmpty(latitude)) {
                    Global.Latitude = latitude;
                }
                if (!TextUtils.isEmpty(longitude)) {
                    Global.Longitude = longitude;
                }
                // Replaces any address written by onGetAddress with the AMap result, which is then
                // sent in the request below.
                Global.Address = aMapLocation.getAddress();

                Log.e("LOCGERATION MANA ", " latitude "+latitude + " longitude "+ longitude);
                //定位时间
                SimpleDateFormat mFormatterTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = mFormatterTime.format(new Date(aMapLocation.getTime()));
                Log.e("AmapError", "类型" + aMapLocation.getLocationType() + "精度" + aMapLocation.getAccuracy());
                // Reads the same preference file and keys as startLocation, so both paths report
                // under the same login and base URI.
                SharedPreferences sharedPreferences = EallApplication.getInstance().getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
                String token = sharedPreferences.getString("token", "");

                String baseUri = sharedPreferences.getString("baseuri", "");

                if (!IsNullOrEmpty.isEmpty(token)) {
                    HashMap<String, String> map = URLParams.INSTANCE.getUrlParams();
                    if (!TextUtils.isEmpty(Global.Longitude) && !TextUtils.isEmpty(Global.Latitude)) {
                        map.put("longitude", Global.Longitude);
                        map.put("latitude", Global.Latitude);
                        map.put("address", Global.Address);
                    }

                    OkhttpFactory okhttpFactory = OkhttpFactory.getInstance();
                    SuccessfulCallback callback2 = new SuccessfulCallback() {
                        @Override
                        public void success(String string) throws JSONException {
                            stopLocation();

                        }

                        @Override
                        public void success(InputStream bodyInputStream, long totalLength) {
                            stopLocation();

                        }
                    };

                    // As in startLocation, a failure stops the client just as a success does.
                    FailCallback callback1 = error -> {
                        stopLocation();
                    };

                    // The map is sent even if the coordinate check above did not add the position,
                    // since the request depends only on the token.
                    try {
                        okhttpFactory.start(4098, baseUri + "/data/location", map, callback2, callback1,
                                EallApplication.getInstance().getActivity());
                    } catch (DalmevioNetworkDisableException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }

    }


}
