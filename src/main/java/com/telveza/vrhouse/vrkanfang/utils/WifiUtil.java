/*
 * Detects what kind of network the device is on and joins a camera network or an ordinary Wi-Fi
 * network, reporting progress to a WifiListener. init must run first: it fetches the WifiManager
 * and ConnectivityManager and creates the Wi-Fi lock, all kept in static fields. connectCameraWifi
 * or connectNormalWifi stores the listener and the target kind statically. A fresh instance then
 * scans, splits the results by SSID, picks the strongest candidate, reuses or builds a
 * configuration and enables it. It then polls checkWifiConnect until the wanted kind appears.
 * Callbacks run as onScanning, then either onScanFail, or onConnecting followed by onConnected or
 * onConnectFail.
 */
package com.telveza.vrhouse.vrkanfang.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WifiUtil {

    //是否已经连接上移动网络
    public static final int MOBILE_NET = 1;
    //是否已经连接上普通WiFi
    public static final int NORMAL_WIFI = 2;
    //是否已经连接上相机wifi
    public static final int THETA_WIFI = 3;
    //连接上Insta360 camera
    public static final int INSTA_WIFI = 4;
    //没有网络连接
    public static final int NO_NET = 5;

    /**
     * Static handles shared by every instance; they stay null until init runs.
     */
    private static WifiManager wifiManager;
    private static WifiManager.WifiLock mWifiLock;
    private static ConnectivityManager netManager;
    /**
     * Tells getWifiConfiguration which list to pick from; the connect methods set it before
     * scanning starts.
     */
    private static boolean isCamera;

    /**
     * SSID substrings that mark a camera network. checkWifiConnect tests the same two substrings.
     */
    private String[] strOfSSID = new String[]{"THETA", "ONE"};

    private List<ScanResult> mWifiList;
    private List<ScanResult> mCameraWifiList = new ArrayList<>();
    private List<ScanResult> mNormalWifiList = new ArrayList<>();
    private List<WifiConfiguration> mWifiConfiguration;
    /**
     * Only one listener is held at a time, so a second connect call replaces it for any scan or
     * connection timer still running.
     */
    private static WifiListener listner;

    public static void init(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        netManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifiLock = wifiManager.createWifiLock("KFCAMERA");
    }

    /**
     * With no active network, getActiveNetworkInfo returns null and getType throws. The catch then
     * leaves the default, so the result is NO_NET.
     */
    public static int checkWifiConnect() {
        int what = NO_NET;
        try {
            NetworkInfo info = netManager.getActiveNetworkInfo();
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            final String connectedWifiSSID = wifiInfo.getSSID();
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                //Wifi
                if (connectedWifiSSID.contains("THETA")) {
                    what = THETA_WIFI;
                } else if (connectedWifiSSID.contains("ONE")) {
                    what = INSTA_WIFI;
                } else {
                    what = NORMAL_WIFI;
                }
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                //移动网络
                what = MOBILE_NET;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("WifiUtil", "checkWifiConnect error");
        }
        return what;
    }

    public static void connectCameraWifi(WifiListener listener) {
        int wifiType = WifiUtil.checkWifiConnect();
        // Already on a camera network, this returns without calling any listener method.
        if (wifiType == THETA_WIFI || wifiType == INSTA_WIFI) {
            return;
        }
        isCamera = true;
        listner = listener;
        // Each attempt gets a fresh instance, so the split lists start empty.
        WifiUtil wifi = new WifiUtil();
        wifi.startScan();
    }

    public static void connectNormalWifi(WifiListener listener) {
        int wifiType = WifiUtil.checkWifiConnect();
        if (wifiType == NORMAL_WIFI) {
            return;
        }
        isCamera = false;
        listner = listener;
        WifiUtil wifi = new WifiUtil();
        wifi.startScan();
    }

    private void startScan() {
        // Wi-Fi is switched on so scanning can work. The lock is released because the device is
        // about to move to another network.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        releaseWifiLock();

        listner.onScanning();

        // Polls about every 2 seconds for up to 8 seconds. If no scan results have arrived by
        // then, onFinish reports onScanFail.
        new CountDownTimer(8000, 2000) {
            @Override
            public void onTick(long l) {
                wifiManager.startScan();
                mWifiList = wifiManager.getScanResults();
                mWifiConfiguration = wifiManager.getConfiguredNetworks();
                // Any non-empty scan list ends scanning, even one with no network of the wanted
                // kind. getWifiConfiguration then reports that case as onScanFail.
                if (mWifiList.size() > 0) {
                    cancel();
                    getWifiConfiguration();
                }
            }

            @Override
            public void onFinish() {
                listner.onScanFail();
            }
        }.start();
    }

    private void getWifiConfiguration() {
        getTwoWifiList();
        List<ScanResult> list;
        if (isCamera) {
            list = mCameraWifiList;
        } else {
            list = mNormalWifiList;
        }
        ScanResult scanResult = chooseWifiBasedOnRSSI(list);
        if (scanResult != null) {
            String networkSSID = scanResult.SSID;
            WifiConfiguration savedWifiConfig = null;
            if (mWifiConfiguration != null) {
                for (WifiConfiguration tempConfig : mWifiConfiguration) {
                    // Saved configurations store the SSID wrapped in quotes, so the quotes are
                    // stripped before comparing with the bare SSID from the scan.
                    if (tempConfig.SSID.replace("\"", "").equals(networkSSID)) {
                        savedWifiConfig = tempConfig;
                        break;
                    }
                }
            }
            if (savedWifiConfig == null) {
                savedWifiConfig = createNewConfiguration(networkSSID);
            }
            connectWifi(savedWifiConfig);
        } else {
            listner.onScanFail();
        }
    }

    private void connectWifi(final WifiConfiguration config) {
        //准备开始连接到wifi
        listner.onConnecting();
        int networkIdToUse;
        // A networkId of -1 marks a configuration the system does not know yet, such as one from
        // createNewConfiguration. It must be added to obtain an id.
        if (config.networkId == -1) {
            networkIdToUse = wifiManager.addNetwork(config);
        } else {
            networkIdToUse = config.networkId;
        }
        // Passing true disables the other networks so the device switches to this one.
        boolean res = wifiManager.enableNetwork(networkIdToUse, true);

        if (res) {
            // Uses the same 8-second, 2-second polling as the scan. Each tick that does not yet
            // see the wanted kind enables the network again.
            new CountDownTimer(8000, 2000) {
                @Override
                public void onTick(long l) {
                    int currentWifi = checkWifiConnect();
                    if (isCamera) {
                        // Success is judged by network kind, not by the chosen SSID, so joining
                        // any camera network counts.
                        if (currentWifi == THETA_WIFI || currentWifi == INSTA_WIFI) {
                            cancel();
                            listner.onConnected();
                            acquireWifiLock();
                        } else {
                            wifiManager.enableNetwork(networkIdToUse, true);
                        }
                    } else {
                        if (currentWifi == NORMAL_WIFI) {
                            cancel();
                            acquireWifiLock();
                            listner.onConnected();
                        } else {
                            wifiManager.enableNetwork(networkIdToUse, true);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    listner.onConnectFail();
                }
            }.start();
        } else {
            listner.onConnectFail();
        }
    }

    /**
     * Builds a WPA-PSK profile allowing both TKIP and CCMP ciphers for an SSID with no saved
     * entry. hiddenSSID makes the system probe for the network by name.
     */
    private WifiConfiguration createNewConfiguration(String SSID) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        wifiConfig.SSID = "\"" + SSID + "\"";
        wifiConfig.hiddenSSID = true;
        wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wifiConfig.status = WifiConfiguration.Status.ENABLED;
        // the camera's password is the digits of its SSID
        String cameraPsk = SSID.replaceAll("\\D", "");
        wifiConfig.preSharedKey = "\"" + cameraPsk + "\"";
        return wifiConfig;
    }

    private void getTwoWifiList() {
        // Adds to the lists without clearing them; the fresh instance per connect attempt keeps
        // them from growing across attempts.
        for (ScanResult result : mWifiList) {
            boolean isCameraWifi = false;
            for (String wifi : strOfSSID) {
                if (result.SSID.contains(wifi)) {
                    isCameraWifi = true;
                    break;
                }
            }
            if (isCameraWifi) {
                mCameraWifiList.add(result);
            } else {
                mNormalWifiList.add(result);
            }
        }
    }

    /**
     * Returns the entry with the highest level, where a less negative RSSI in dBm is stronger, and
     * keeps the earlier entry on ties. For example, -70, -45, -45 selects the first -45. A null or
     * empty list gives null.
     */
    private ScanResult chooseWifiBasedOnRSSI(List<ScanResult> scanResultList) {
        if (scanResultList != null && scanResultList.size() != 0) {
            if (scanResultList.size() == 1) {
                return scanResultList.get(0);
            }
            ScanResult chosenResult = scanResultList.get(0);
            for (ScanResult tempResult : scanResultList) {
                if (tempResult.level > chosenResult.level) {
                    chosenResult = tempResult;
                }
            }
            return chosenResult;
        } else {
            return null;
        }
    }

    /**
     * Acquired only after a successful connection; startScan releases it before the next attempt.
     */
    private void acquireWifiLock() {
        if (mWifiLock != null) {
            mWifiLock.acquire();
        }
    }

    /**
     * The isHeld check matters because releasing a reference-counted WifiLock that is not held
     * throws.
     */
    private void releaseWifiLock() {
        if (mWifiLock != null) {
            if (mWifiLock.isHeld()) {
                mWifiLock.release();
            }
        }
    }
}
