/*
 * Shows the SMS code confirmation screen and finishes login from a JSON reply handed to its
 * Handler. Login data arrives as Intent extras in initView, and the resend button gets its own
 * listener. On reply code 0 the response is parsed into a LoginResultEntity, stored through
 * LoginActivity.saveLogin, and used to log in to instant messaging. Only when the status is "pass"
 * does it start location tracking and the location service, open MainTabActivity, and finish.
 * getSHApass builds a salted, double SHA hash of a password.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.LoginResultEntity;
import com.dalmevio.mse.service.LocationService;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.SHA;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：验证码确认页
 */
public class VerifyActivity extends BaseActivity {
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @InjectView(R.id.et_verify)
    EditText etVerify;
    @InjectView(R.id.bt_resend)
    Button btResend;
    /**
     * Fields filled from the Intent in initView and read when a reply is stored; any extra that is
     * absent stays null.
     */
    String TAG = "VerifyActivity";
    Handler handler;
    String server_code;
    String username;
    String device_id;
    String pass_word;
    String currentTime;
    String um_token;
    String phoneType;
    String deviceModel;
    private LoginResultEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        ButterKnife.inject(this);
        initTitleBar(getString(R.string.sms_code));
        initView();
        // Runs on the UI thread, so toasts and screen changes here are allowed; msg.what 0 only
        // closes the progress dialog, and 1 carries the raw JSON reply in msg.obj.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        dialog.dismiss();
                        String content = (String) msg.obj;
                        try {
                            JSONObject json = new JSONObject(content);
                            // optInt returns 0 when "code" is missing, so a reply without a code
                            // also takes the success branch.
                            if (json.optInt("code") == 0) {
                                if (!IsNullOrEmpty.isEmpty(json.optString("desc"))) {
                                    Toast.makeText(VerifyActivity.this, json.optString("desc"), Toast.LENGTH_SHORT).show();
                                }
                                //存储登录信息
                                entity = JsonPaser.parseLogin(VerifyActivity.this, content);
                                // Stores the parsed entity together with the reply's "data" object
                                // and the credentials passed in through the Intent.
                                LoginActivity.saveLogin(VerifyActivity.this, entity, json.optJSONObject("data"), username, server_code, pass_word);
                                //验证成功自动进行即时通信登录
                                LoginActivity.initIM(entity);
                                // Any status other than "pass" keeps the user on this page after
                                // the login has been saved.
                                if (entity.getStatus().equals("pass")) {
                                    //启动定位服务
                                    startLocation();
                                    Intent intents = new Intent(VerifyActivity.this, LocationService.class);
                                    startService(intents);
                                    Intent intent = new Intent(VerifyActivity.this, MainTabActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                if (!IsNullOrEmpty.isEmpty(json.optString("desc"))) {
                                    Toast.makeText(VerifyActivity.this, json.optString("desc"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Built with this activity, so the listener can reach its fields and dialog.
        btResend.setOnClickListener(new ResendClickListener(this));
    }

    private void initView() {
        username = getIntent().getStringExtra("username");
        server_code = getIntent().getStringExtra("server_code");
        pass_word = getIntent().getStringExtra("pass_word");
        device_id=getIntent().getStringExtra("device_id");
        phoneType = getIntent().getStringExtra("phone_type");
        deviceModel = getIntent().getStringExtra("deviceModel");
    }
    /**
     * Hashes the password with SHA, appends the time string and urlManager.key, then hashes that
     * string again, so the result changes with the time value.
     */
    String getSHApass(String password,String time) {
        String sha1= SHA.encryptToSHA(password);
        String pass=sha1+time+ urlManager.key;
        return SHA.encryptToSHA(pass);
    }

}
