/*
 * Settings screen with one toggle that starts or stops FxService and saves the choice as "isBall"
 * in the "logininfo" preferences. On each click, getAppOps checks an app-ops operation through
 * reflection. When the check passes, the service is started or stopped and the choice is saved.
 * When it fails, the toggle is flipped back and the app's system details page is opened.
 */
package com.dalmevio.mse.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.dalmevio.mse.R;
import com.dalmevio.mse.service.FxService;

import java.lang.reflect.Method;

public class SettingActivity extends BaseActivity {
    private ToggleButton toggleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        initView();
        setListener();
    }

    private void initView() {
        toggleButton = (ToggleButton) findViewById(R.id.toggleBtn);
        SharedPreferences sp = getSharedPreferences("logininfo", 0);
        // The saved choice defaults to off when nothing was stored.
        boolean isShow = sp.getBoolean("isBall", false);
        toggleButton.setChecked(isShow);
    }

    private void setListener() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor edit = getSharedPreferences("logininfo", 0).edit();
                // The check runs on every click, after the toggle has already changed its checked
                // state.
                if (getAppOps(SettingActivity.this)) {
                    if (toggleButton.isChecked()) {
                        edit.putBoolean("isBall", true);
                        Intent intent = new Intent(SettingActivity.this, FxService.class);
                        startService(intent);
                    } else {
                        edit.putBoolean("isBall", false);
                        Intent intent = new Intent(SettingActivity.this, FxService.class);
                        stopService(intent);
                    }
                    // apply writes in the background; the stored choice follows the toggle only on
                    // this path.
                    edit.apply();
                } else {
                    // The click has already flipped the toggle, so it is flipped back to match the
                    // saved state, which is left unchanged.
                    if (toggleButton.isChecked()) {
                        toggleButton.setChecked(false);
                    } else {
                        toggleButton.setChecked(true);
                    }
                    //打开应用程序详情页面
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The explicit settings component is tried first. If it is missing, the
                    // component is dropped, and the generic details action starts only when some
                    // activity can handle it.
                    intent.setComponent(new ComponentName("com.android.settings",
                            "com.android.settings.applications.InstalledAppDetails"));
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        intent.setComponent(null);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Looks up checkOp(int, int, String) on the app-ops system service by reflection and calls it
     * with operation code 24, the calling uid and this package. Returns true only when the call
     * returns 0. A missing service, a missing method, a failed invoke or any other exception
     * leaves the result false.
     */
    public static boolean getAppOps(Context context) {
        boolean flag = false;
        try {
            Object object = context.getSystemService("appops");
            if (object == null) {
                return flag;
            }
            @SuppressWarnings("rawtypes")
            Class localClass = object.getClass();
            // 拿到Method对象，反射得到类名，指定方法名
            @SuppressWarnings("unchecked")
            Class[] arrayOfClass = new Class[3];
            //int，int和String三个参数类型
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return flag;
            }
            Object[] arrayOfObject1 = new Object[3];
            arrayOfObject1[0] = Integer.valueOf(24);
            // Outside an incoming binder call, as on the UI thread here, getCallingUid returns
            // this process's own uid.
            arrayOfObject1[1] = Integer.valueOf(Binder.getCallingUid());
            arrayOfObject1[2] = context.getPackageName();
            int m = ((Integer) method.invoke(object, arrayOfObject1)).intValue();
            flag = m == 0;
        } catch (Exception ex) {
        }
        return flag;
    }
}
