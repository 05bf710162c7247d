package com.dalmevio.mse.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * 系统定位：取得位置后回调经纬度和地址
 */
public class LocationUtils {

    private static volatile LocationUtils uniqueInstance;
    private LocationManager locationManager;
    private Context mContext;
    private AddressCallback addressCallback;
    private boolean reported; // this round's position is reported: the new fix only refreshes the last known one

    public interface AddressCallback {
        default void onGetAddress(Address address) {
        }

        default void onGetLocation(double latitude, double longitude) {
        }

        default void onGetLocation(double latitude, double longitude, Location location) {
        }
    }

    private LocationUtils(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationUtils getInstance(Context context) {
        if (uniqueInstance == null) {
            synchronized (LocationUtils.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new LocationUtils(context);
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 设置回调并开始定位：回调最近一次的位置，没有时回调一次新位置（每次只回调一次）
     */
    public void setAddressCallback(AddressCallback addressCallback) {
        this.addressCallback = addressCallback;
        getLocation();
    }

    @SuppressLint("MissingPermission")
    private void getLocation() {
        if (locationManager == null) {
            return;
        }
        String provider = null;
        try {
            List<String> providers = locationManager.getProviders(true);
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else {
                Criteria criteria = new Criteria();
                provider = locationManager.getBestProvider(criteria, true);
            }
            if (provider == null) {
                return;
            }
            Location last = locationManager.getLastKnownLocation(provider);
            reported = last != null;
            if (last != null) {
                setLocation(last);
            }
            locationManager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // 没有定位权限
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void setLocation(Location location) {
        if (addressCallback == null) {
            return;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        addressCallback.onGetLocation(latitude, longitude);
        addressCallback.onGetLocation(latitude, longitude, location);
        getAddress(latitude, longitude);
    }

    private void getAddress(double latitude, double longitude) {
        AddressCallback callback = addressCallback;
        new Thread(() -> {
            try {
                Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                List<Address> result = geocoder.getFromLocation(latitude, longitude, 1);
                if (result != null && !result.isEmpty()) {
                    Address address = result.get(0);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (callback != null) {
                            callback.onGetAddress(address);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!reported) {
                reported = true;
                setLocation(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
}
