package com.dalmevio.testcontrol.activity;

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
import com.dalmevio.testcontrol.api.UrlManager;
import com.dalmevio.testcontrol.entity.DepartmentUserEntity;
import com.dalmevio.testcontrol.entity.LoginResultEntity;
import com.dalmevio.testcontrol.entity.UserEntity;
import com.dalmevio.testcontrol.exception.DalmevioNetworkDisableException;
import com.dalmevio.testcontrol.im.DemoHelper;
import com.dalmevio.testcontrol.module.EallIp;
import com.dalmevio.testcontrol.service.LocationService;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.JsonPaser;
import com.dalmevio.testcontrol.util.NetTool;
import com.dalmevio.testcontrol.util.SHA;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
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
    private Handler handler;
    private String server_code;
    private String username;
    private String device_id;
    private String pass_word;
    private String currentTime;
    UrlManager urlManager;
    private LoginResultEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        ButterKnife.inject(this);
        initTitleBar(getString(R.string.sms_code));
        initView();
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
                            if (json.optInt("code") == 0) {
                                if (!IsNullOrEmpty.isEmpty(json.optString("desc"))) {
                                    Toast.makeText(VerifyActivity.this, json.optString("desc"), Toast.LENGTH_SHORT).show();
                                }
                                //存储登录信息
                                entity = JsonPaser.parseLogin(VerifyActivity.this, content);
                                SharedPreferences sp = getSharedPreferences("logininfo", MODE_PRIVATE);
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("username", username);
                                edit.putString("companycode", server_code);
                                edit.commit();
                                //验证成功自动进行即时通信登录
                                EallIp.im_app_key = entity.getIm_app_key();
                                EallIp.im_user = entity.getIm_user();
                                EallIp.token = entity.getToken();
                                initIM(entity.getIm_user());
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
        btResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String sms_code = etVerify.getText().toString();
                if (!IsNullOrEmpty.isEmpty(sms_code)) {
                    if (sms_code.length() == 4) {
                        currentTime = System.currentTimeMillis() + "";
                        dialog.show();
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                List<NameValuePair> values = new ArrayList<>();
                                values.add(new BasicNameValuePair("server_code", server_code));
                                values.add(new BasicNameValuePair("user_name", username));
                                values.add(new BasicNameValuePair("device_id", device_id));
                                values.add(new BasicNameValuePair("pass_word", getSHApass(pass_word, currentTime)));
                                values.add(new BasicNameValuePair("phone_type", "android"));
                                values.add(new BasicNameValuePair("time", currentTime));
                                values.add(new BasicNameValuePair("sms_code", sms_code));
                                String content;
                                try {
                                    content = NetTool.DoPost(urlManager.sendSMScode(), values);
                                    if (!IsNullOrEmpty.isEmpty(content)) {
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = content;
                                        handler.sendMessage(msg);
                                    } else {
                                        handler.sendEmptyMessage(0);
                                    }
                                } catch (DalmevioNetworkDisableException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        }.start();
                    } else {
                        Toast.makeText(VerifyActivity.this, getString(R.string.truecode), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VerifyActivity.this, getString(R.string.nocodeempty), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {
        urlManager=new UrlManager(this);
        username = getIntent().getStringExtra("username");
        server_code = getIntent().getStringExtra("server_code");
        pass_word = getIntent().getStringExtra("pass_word");
        device_id=getIntent().getStringExtra("device_id");
    }
    private String getSHApass(String password,String time) {
        String sha1= SHA.encryptToSHA(password);
        String pass=sha1+time+ UrlManager.key;
        return SHA.encryptToSHA(pass);
    }

    /**
     * 初始化环信
     */
    private void initIM(String im_user) {
        EMClient.getInstance().login(im_user, getImPassword(im_user), new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
                getImUserInfo();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }

    /**
     * 获取环信密码
     */
    private String getImPassword(String im_user) {
        String imUserWithKey=im_user+UrlManager.key;
        return SHA.encryptToSHA(imUserWithKey);
    }

    /**
     * 获取即时通讯用户对应的昵称和头像
     */
    private void getImUserInfo() {
        String jsonobject = getSharedPreferences("userinfo", MODE_PRIVATE).getString("departmentuser", null);
        if (!IsNullOrEmpty.isEmpty(jsonobject)) {
            try {
                DepartmentUserEntity departmentUserEntity = deSerialization_department(jsonobject);
                List<UserEntity> userinfo= departmentUserEntity.getUser();
                String im_user=DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().getUsername();
                for (int i = 0; i < userinfo.size(); i++) {
                    if(userinfo.get(i).getIm_user().equals(im_user)){
                        DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(userinfo.get(i).getUsername());
                        DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(userinfo.get(i).getAvatar());
                        DemoHelper.getInstance().setCurrentUserName(userinfo.get(i).getIm_user());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

}
