/*
 * Gives every screen a shared setup and a background data sync: onCreate locks the screen to
 * portrait, sets up the image loader and builds the main-thread handler. It also offers title-bar,
 * location and network-check helpers. checkVersion compares the server's community, config and
 * department stamps with those saved in the "version" preferences and starts one worker thread per
 * changed stamp. Each worker fetches through EallApi, stores the result in a shared field and
 * posts a code to the handler. The handler then saves the data and the new stamp. onCreate must
 * run before checkNetWork or checkVersion, since handler, netWorkUtil and dialog are created
 * there.
 */
package com.dalmevio.testcontrol.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.api.EallApi;
import com.dalmevio.testcontrol.api.UrlManager;
import com.dalmevio.testcontrol.entity.BaseConfigEntity;
import com.dalmevio.testcontrol.entity.DepartmentUserEntity;
import com.dalmevio.testcontrol.entity.DistrictEntity;
import com.dalmevio.testcontrol.exception.DalmevioCredentialsException;
import com.dalmevio.testcontrol.exception.DalmevioIOException;
import com.dalmevio.testcontrol.exception.DalmevioJSONException;
import com.dalmevio.testcontrol.exception.DalmevioNetworkDisableException;
import com.dalmevio.testcontrol.exception.DalmevioOtherException;
import com.dalmevio.testcontrol.exception.DalmevioServiceException;
import com.dalmevio.testcontrol.im.DemoHelper;
import com.dalmevio.testcontrol.im.ui.EMBaseActivity;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.ui.dialog.LoadingDialog;
import com.dalmevio.testcontrol.util.FileUtil;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.LocationManager;
import com.dalmevio.testcontrol.util.NetTool;
import com.dalmevio.testcontrol.util.NetWorkUtil;
import com.dalmevio.testcontrol.util.StorageUtils;
import com.hyphenate.EMCallBack;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends EMBaseActivity {
    /**
     * Loading dialog created in onCreate; checkNetWork dismisses it when the network is down.
     */
    LoadingDialog dialog;
    private NetWorkUtil netWorkUtil;
    private LinearLayout ll_back;
    private TextView tv_title;
    private int currentTabIndex;
    private UrlManager urlManager;
    private TextView tv_right;
    private ImageView ivRight;
    /**
     * Created in onCreate on the main thread, so worker threads post result codes here and all
     * preference and toast work runs on the main thread.
     */
    private Handler handler;
    private EallApi api;
    /**
     * Written by the getConfigData worker just before it posts code 321, and read by the handler
     * when that message arrives.
     */
    List<BaseConfigEntity> entity_base;

    private LocationManager locationManager;
    private String TAG = "BaseActivity";
    private Map map;

    /**
     * Set by the getCommunity worker before code 301 is posted; the handler serializes it into the
     * "district" preferences.
     */
    DistrictEntity entity_community;
    /**
     * Set by the getDepartment worker before code 311 is posted; the handler serializes it into
     * the "userinfo" preferences.
     */
    DepartmentUserEntity entity_department;

    /**
     * The location manager is built with the activity at construction; startLocation, stopLocation
     * and the coordinate getters only delegate to it.
     */
    public BaseActivity() {
        locationManager = new LocationManager(BaseActivity.this);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        //屏幕适配
        super.onCreate(arg0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //初始化 universal imageloader
        initImageLoader(this);
        urlManager = new UrlManager(this);
        dialog = new LoadingDialog(this);
        netWorkUtil = new NetWorkUtil(this);

        // Codes: 0 shows the network toast; 301/311/321 save fetched community, department or
        // config data and record the server stamp from msg.obj; 302/312/322 store an empty stamp,
        // which differs from any non-empty server stamp, so the next checkVersion fetches again.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Mode 0 is Context.MODE_PRIVATE; this is the same "version" file that
                // checkVersion reads its saved stamps from.
                SharedPreferences sps = getSharedPreferences("version", 0);
                SharedPreferences.Editor edits = sps.edit();
                switch (msg.what) {
                    case 0:
                        Toast.makeText(BaseActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();

                        break;
                    case 301:
                        SharedPreferences sp = getSharedPreferences("district", 0);
                        SharedPreferences.Editor edit = sp.edit();
                        try {
                            // The entity is turned into an ASCII string by serialize because
                            // SharedPreferences can only hold strings, not objects.
                            edit.putString("district", serialize(entity_community));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        edit.commit();
                        edits.putString("community", (String) msg.obj);
                        edits.commit();
                        break;
                    case 302:
                        edits.putString("community", "");
                        edits.commit();
                        break;
                    case 311:
                        SharedPreferences sp_department = getSharedPreferences("userinfo", 0);
                        SharedPreferences.Editor edit_d = sp_department.edit();
                        try {
                            String jsonobject = serialize_department(entity_department);
                            edit_d.putString("departmentuser", jsonobject);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        edit_d.commit();
                        edits.putString("department", (String) msg.obj);
                        edits.commit();

                        break;
                    case 312:
                        edits.putString("department", "");
                        edits.commit();
                        break;
                    case 321:
                        // Each config entry is written to a file named after the entry, with the
                        // value's first and last characters removed, so "[a,b]" is saved as "a,b";
                        // a value shorter than two characters makes substring throw.
                        for (int i = 0; i < entity_base.size(); i++) {
                            FileUtil.saveFile(BaseActivity.this, entity_base.get(i).getName(), entity_base.get(i).getValue().substring(1, entity_base.get(i).getValue().length() - 1));
                        }

                        edits.putString("config", (String) msg.obj);
                        edits.commit();
                        break;
                    case 322:
                        edits.putString("config", "");
                        edits.commit();
                        break;
                }
            }
        };
    }

    /**
     * Needs a layout containing ll_back, tv_title, tv_right and iv_right, so call it after
     * setContentView; both right-side views start hidden and tapping the back area closes the
     * screen.
     */
    public void initTitleBar(String title) {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tv_right.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tv_title.setText(title);
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void startLocation() {
        locationManager.startLocation();
    }

    public void stopLocation() {
        locationManager.stopLocation();
    }

    public String getLatitude() {
        return locationManager.getLatitude();
    }

    public String getLongitude() {
        return locationManager.getLongitude();
    }

    /**
     * Safe to call from worker threads for the toast because it only posts code 0 to the handler;
     * callers learn of the outage through the exception.
     */
    public void checkNetWork() throws DalmevioNetworkDisableException {
        if (!netWorkUtil.isNetConnected()) {
            handler.sendEmptyMessage(0);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            throw new DalmevioNetworkDisableException();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resumed BaseActivity decrements the shared counter and closes itself while it stays
        // above zero. Example: set to 3, the first screen resumed drops it to 2 and finishes, the
        // next drops it to 1 and finishes, and the third stops at 0.
        Global.Back_Index--;
        if (Global.Back_Index > 0)
            finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Null until a fetch in this instance has stored a result; the value comes from the worker
     * thread, not from preferences.
     */
    public DistrictEntity getBaseCommunity() {
        return entity_community;
    }

    public DepartmentUserEntity getBaseDepartment() {
        return entity_department;
    }

    public List<BaseConfigEntity> getBaseConfig() {
        return entity_base;
    }

    public void initUmeng() {
    }

    /**
     * Expects JSON holding a "version" object; a missing or empty object does nothing, and a
     * missing key reads as "" through optString.
     */
    public void checkVersion(String content) {
        try {
            JSONObject object_version = new JSONObject(content).optJSONObject("version");
            if (object_version != null && object_version.length() > 0) {
                String community = object_version.optString("community");
                String config = object_version.optString("config");
                String department = object_version.optString("department");
                SharedPreferences sp = getSharedPreferences("version", 0);
                String communitys = sp.getString("community", null);
                String configs = sp.getString("config", null);
                String departments = sp.getString("department", null);
                // Example: saved community stamp "5", server sends "6", so getCommunity("6")
                // starts. The stamp is only saved once the handler gets code 301, so a failed
                // fetch is retried on the next call.
                if (IsNullOrEmpty.isEmpty(communitys) || (!communitys.equals(community))) {
                    getCommunity(community);
                }
                // The three syncs are independent, and each may start its own thread at the same
                // time as the others.
                if (IsNullOrEmpty.isEmpty(configs) || !configs.equals(config)) {
                    getConfigData(config);
                }
                if (IsNullOrEmpty.isEmpty(departments) || !departments.equals(department)) {
                    getDepartment(department);
                }
            }
        } catch (JSONException e) {
            // Malformed content is shown through NetTool's dialog instead of being thrown to the
            // caller.
            NetTool.showExceptionDialog(this, content);
        }

    }

    public void loginoutIm() {
        // The IM logout callbacks are wrapped in runOnUiThread so that finish and the toast run on
        // the main thread.
        DemoHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            // On failure the screen stays open and only a toast is shown.
            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(BaseActivity.this, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getCommunity(final String community) {

        // Runs on a new thread so the network request stays off the main thread; results return
        // only through handler messages.
        new Thread() {
            public void run() {
                super.run();
                EallApi api = new EallApi(BaseActivity.this);
                try {
                    // The network check's exception is caught on its own, so the fetch below still
                    // runs; the check has already posted the toast and dismissed the dialog.
                    checkNetWork();
                } catch (DalmevioNetworkDisableException e) {
                    e.printStackTrace();
                }
                try {
                    // The shared field is assigned before the message is sent, so the handler sees
                    // this value when it handles code 301.
                    entity_community = api.getDirtrictData();

                    UrlManager urlManager = new UrlManager(BaseActivity.this);
                    Log.i(TAG, urlManager.getArea());
                    api.closeHttpClient();
                    if (entity_community != null) {
                        Message msg = new Message();
                        msg.what = 301;
                        // The server stamp travels with the message so the handler saves exactly
                        // the stamp this fetch was started for.
                        msg.obj = community;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(302);
                    }


                } catch (DalmevioNetworkDisableException e) {
                    e.printStackTrace();
                } catch (DalmevioOtherException e) {
                    e.printStackTrace();
                } catch (DalmevioCredentialsException e) {
                    e.printStackTrace();
                } catch (DalmevioIOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (DalmevioServiceException e) {
                    e.printStackTrace();
                } catch (DalmevioJSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();


    }

    private void getDepartment(final String department) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                EallApi api = new EallApi(BaseActivity.this);
                UrlManager urlManager = new UrlManager(BaseActivity.this);
                try {
                    // Here the network check sits inside the same try, so with no connection
                    // nothing is fetched or posted.
                    checkNetWork();
                    entity_department = api.getDepartmentUser();
                    Log.i(TAG, urlManager.getDarment());

                    api.closeHttpClient();
                    if (entity_department != null) {
                        Message msg = new Message();
                        msg.what = 311;
                        msg.obj = department;
                        // The handler serializes entity_department under "departmentuser" and then
                        // saves this stamp under "department".
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(312);
                    }
                } catch (DalmevioNetworkDisableException e) {
                    e.printStackTrace();
                } catch (DalmevioOtherException e) {
                    e.printStackTrace();
                } catch (DalmevioCredentialsException e) {
                    e.printStackTrace();
                } catch (DalmevioIOException e) {
                    e.printStackTrace();
                } catch (DalmevioServiceException e) {
                    e.printStackTrace();
                } catch (DalmevioJSONException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }.start();
    }

    private void getConfigData(final String config) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    // With no connection the thread stops here, before any EallApi is created.
                    checkNetWork();
                    EallApi api = new EallApi(BaseActivity.this);
                    entity_base = api.getBaseConfig();
                    api.closeHttpClient();
                    UrlManager urlManager = new UrlManager(BaseActivity.this);
                    Log.i(TAG, urlManager.getBaseConfig());
                    // A null list posts 322, which empties the saved config stamp instead of
                    // writing files.
                    if (entity_base != null) {
                        Message msg = new Message();
                        msg.what = 321;
                        msg.obj = config;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(322);
                    }

                } catch (DalmevioNetworkDisableException e) {
                    e.printStackTrace();
                } catch (DalmevioOtherException e) {
                    e.printStackTrace();
                } catch (DalmevioCredentialsException e) {
                    e.printStackTrace();
                } catch (DalmevioIOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (DalmevioServiceException e) {
                    e.printStackTrace();
                } catch (DalmevioJSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 初始化 universal imageloader
     *
     * @param mContext
     */
    public void initImageLoader(Context mContext) {
        // Defaults for each display: a 1000 ms fade-in, no per-request memory caching, disk
        // caching on, integer subsampling, and RGB_565, which uses 2 bytes per pixel instead of 4
        // for ARGB_8888.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(1000))
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true)
                .build();

        // Weak-reference memory cache, decoded images capped at 480x800 for memory, two loader
        // threads and LIFO order so the most recent requests load first; the disk cache has no
        // size limit and uses MD5 file names.
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(
                mContext).defaultDisplayImageOptions(displayImageOptions)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(1048576).memoryCacheSizePercentage(13)
                .memoryCacheExtraOptions(480, 800).threadPoolSize(2)
                .discCache(new UnlimitedDiscCache(StorageUtils.getOwnCacheDirectory(mContext, "Dalmevio/JingJiRen")))
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // Sets up the process-wide ImageLoader singleton; it runs from every BaseActivity
        // onCreate.
        ImageLoader.getInstance().init(imageLoaderConfiguration);
    }


    /**
     * write the district object to a URL-encoded ISO-8859-1 string
     */
    private String serialize(DistrictEntity districtEntity) throws IOException {
        // Java serialization writes the object to bytes, so DistrictEntity must be Serializable or
        // writeObject throws NotSerializableException.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                byteArrayOutputStream);
        objectOutputStream.writeObject(districtEntity);
        // Flushing first makes sure buffered block data reaches the byte array before it is read
        // out.
        objectOutputStream.flush();
        // ISO-8859-1 maps each byte 0-255 to one char, so no byte is lost; URL-encoding then makes
        // the string ASCII, e.g. the stream's first byte 0xAC becomes "%C2%AC".
        String serStr = byteArrayOutputStream.toString("ISO-8859-1");
        serStr = java.net.URLEncoder.encode(serStr, "UTF-8");
        objectOutputStream.close();
        byteArrayOutputStream.close();
        return serStr;
    }

    /**
     * read string to district
     */
    private DistrictEntity deSerialization(String str) throws IOException,
            ClassNotFoundException {
        // Reverses serialize step by step: URL-decode, map chars back to single bytes with
        // ISO-8859-1, then readObject; a string made any other way fails with an IOException or
        // ClassCastException.
        String redStr = java.net.URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);
        DistrictEntity district = (DistrictEntity) objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return district;
    }

    /**
     * 将departmentuser对象序列化为string
     */

    public String serialize_department(DepartmentUserEntity departmentUserEntity) throws IOException {
        // Same byte-to-string scheme as serialize; the handler uses it for code 311 to store the
        // department user in the "userinfo" preferences.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                byteArrayOutputStream);
        objectOutputStream.writeObject(departmentUserEntity);
        objectOutputStream.flush();
        String serStr = byteArrayOutputStream.toString("ISO-8859-1");
        serStr = java.net.URLEncoder.encode(serStr, "UTF-8");
        objectOutputStream.close();
        byteArrayOutputStream.close();
        return serStr;
    }

    /**
     * 将string反序列化为departmentuser对象
     */

    public DepartmentUserEntity deSerialization_department(String str) throws IOException,
            ClassNotFoundException {
        // Expects a string produced by serialize_department; the same decode steps as
        // deSerialization give back the DepartmentUserEntity.
        String redStr = java.net.URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);
        DepartmentUserEntity departmentUser = (DepartmentUserEntity) objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return departmentUser;
    }

}
