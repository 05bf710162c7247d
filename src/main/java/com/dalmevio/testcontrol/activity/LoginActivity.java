package com.dalmevio.testcontrol.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.dalmevio.testcontrol.util.DeviceUuidFactory;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.JsonPaser;
import com.dalmevio.testcontrol.util.NetTool;
import com.dalmevio.testcontrol.util.SHA;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	private String TAG="LoginActivity";
	@InjectView(R.id.ll_logo)LinearLayout llLogo;
	@InjectView(R.id.tv_app_version)TextView tvAppVersion;
	@InjectView(R.id.et_company_code)EditText etCompanyCode;
	@InjectView(R.id.et_username)EditText etUsername;
	@InjectView(R.id.et_password)EditText etPassword;
	@InjectView(R.id.login_btn_commit)Button loginBtnCommit;
	private UrlManager urlManager;
	private Handler handler;
	private DeviceUuidFactory deviceUuidFactory;
	private String device;
	private LoginResultEntity entity;
	private String companyCode;
	private String username;
	private String password;
	private String postStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		ButterKnife.inject(this);
		initView();
		loginBtnCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Login();
			}
		});
		handler=new Handler(){
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					Toast.makeText(LoginActivity.this,getString(R.string.baseurifailed),Toast.LENGTH_SHORT).show();
					break;
				case 1:
					String content = (String) msg.obj;
					try {
						JSONObject jsonobject = new JSONObject(content);
						if(jsonobject.optInt("code")==0){
							String uri = jsonobject.optJSONObject("data").optString("uri");
							EallIp.Ip1=uri;
							if(!IsNullOrEmpty.isEmpty(EallIp.Ip1)){
								startLogin();
							}
						}else{
							Toast.makeText(LoginActivity.this,jsonobject.optString("desc"),Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 2:
					dialog.dismiss();
					String content_login = (String) msg.obj;
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(content_login);
						if(jsonObject.optInt("code")==0){
							if(jsonObject.optJSONObject("data").optString("status").equals("pass")){
								startLocation();
								//启动定位服务
								Intent intents = new Intent(LoginActivity.this, LocationService.class);
								startService(intents);
								entity = JsonPaser.parseLogin(LoginActivity.this,content_login);
								//储存登录信息
								SharedPreferences sp = getSharedPreferences("logininfo",MODE_PRIVATE);
								SharedPreferences.Editor edit = sp.edit();
								edit.putString("username", username);
								edit.putString("companycode", companyCode);
								edit.commit();
								EallIp.im_app_key=entity.getIm_app_key();//即时通讯appkey
								EallIp.im_user=entity.getIm_user();//即时通讯user
								EallIp.token=entity.getToken();
								initIM(entity.getIm_user());
								Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
								startActivity(intent);
								LoginActivity.this.finish();
							}else if(jsonObject.optJSONObject("data").optString("status").equals("verify")){
								Intent intent = new Intent(LoginActivity.this, VerifyActivity.class);
								intent.putExtra("username",username);
								intent.putExtra("server_code",companyCode);
								intent.putExtra("pass_word",password);
								intent.putExtra("device_id",deviceUuidFactory.getDeviceUuid());
								startActivity(intent);
							}
						}else{
							Toast.makeText(LoginActivity.this,jsonObject.optString("desc"),Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				case 3:
					Toast.makeText(LoginActivity.this,getString(R.string.loginfailed),Toast.LENGTH_SHORT).show();
				default:
					break;
				}
			}
		};
	}

	private void initView() {
		urlManager=new UrlManager(this);
		deviceUuidFactory=new DeviceUuidFactory(this);
		device = android.os.Build.BRAND+" "+android.os.Build.MODEL;
		try {
			device = URLEncoder.encode(device, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		SharedPreferences sp = getSharedPreferences("logininfo", MODE_PRIVATE);
		String  username = sp.getString("username", "");
		String companyCode = sp.getString("companycode","");
		if(!IsNullOrEmpty.isEmpty(username)){
			etUsername.setText(username);
		}
		if(!IsNullOrEmpty.isEmpty(companyCode)){
			etCompanyCode.setText(companyCode);
		}
		PackageInfo info = null;
		//获取packagemanager的实例
		PackageManager manager = getPackageManager();
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if(info!=null){
			tvAppVersion.setText(String.format(getString(R.string.app_version),info.versionName));
		}
	}

	private void Login() {
		companyCode = etCompanyCode.getText().toString();
		username = etUsername.getText().toString();
		password = etPassword.getText().toString();
	if(!IsNullOrEmpty.isEmpty(companyCode)){
		if(!IsNullOrEmpty.isEmpty(username)){
			if(!IsNullOrEmpty.isEmpty(password)){
				dialog.show();
				getBaseUri();
			}else{

				Toast.makeText(this,getString(R.string.passwordempty), Toast.LENGTH_SHORT).show();

			}
		}else{
			Toast.makeText(this,getString(R.string.usernameempty), Toast.LENGTH_SHORT).show();
		}
	}else{
		Toast.makeText(this,getString(R.string.companycodeempty), Toast.LENGTH_SHORT).show();
	}
	}
	private void getBaseUri(){
	    NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String content) {
                if (content != null){
					try{
						JSONObject jsonObject = new JSONObject(content);
						if(jsonObject.optInt("code") == 0){
							String uri = jsonObject.optJSONObject("data").optString("uri");
							EallIp.Ip1 = uri;
							if (!IsNullOrEmpty.isEmpty(EallIp.Ip1)){
								startLogin();
							}
						}else{
							Toast.makeText(LoginActivity.this, jsonObject.optString("desc"),
									Toast.LENGTH_SHORT).show();
						}
					}catch(JSONException e){
						e.printStackTrace();
					}
                }
            }
            @Override
            public void success(InputStream ism, long conentLength) {

            }
        };

        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String message) {
                dialog.dismiss();
				Toast.makeText(LoginActivity.this,message,Toast.LENGTH_SHORT).
						show();
            }
        };

		HashMap<String,String> params = new HashMap<String, String>();
		params.put("server_code", companyCode);
		try {
			factory.start(4097, urlManager.getBaseUrl(), params,
                    successfulCallback, failCallback);
		} catch (DalmevioNetworkDisableException e) {
			NetTool.showExceptionDialog(this, e.getMessage());
			e.printStackTrace();
		}
	}

	private void startLogin(){
		long time=System.currentTimeMillis();
		String stime = ""+time;
		try{
			NetworkFactory factory = OkhttpFactory.getInstance();
			SuccessfulCallback successfulCallback = new SuccessfulCallback() {
				@Override
				public void success(String content) {
					dialog.dismiss();
					if(content != null){
						checkVersion(content);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							if(jsonObject.optInt("code") == 0){
								if(jsonObject.optJSONObject("data").optString("status").equals("pass")){
								entity = JsonPaser.parseLogin(LoginActivity.this, content);
									//储存登录信息
									SharedPreferences sp = getSharedPreferences("logininfo",MODE_PRIVATE);
									SharedPreferences.Editor edit = sp.edit();
									edit.putString("username", username);
									edit.putString("companycode", companyCode);
									edit.commit();
								EallIp.im_app_key=entity.getIm_app_key();//即时通讯appkey
								EallIp.im_user=entity.getIm_user();//即时通讯user
								EallIp.token=entity.getToken();
								initIM(entity.getIm_user());
									startLocation();
								//启动定位服务
								Intent intents = new Intent(LoginActivity.this, LocationService.class);
								startService(intents);
								Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
								startActivity(intent);
								LoginActivity.this.finish();
								}else if(jsonObject.optJSONObject("data").optString("status").equals("verify")){
								Intent intent = new Intent(LoginActivity.this, VerifyActivity.class);
								intent.putExtra("username", username);
								intent.putExtra("server_code", companyCode);
								intent.putExtra("pass_word", password);
								intent.putExtra("device_id", deviceUuidFactory.getDeviceUuid());
								startActivity(intent);
								}
							}else{
								Toast.makeText(LoginActivity.this,jsonObject.optString("desc"),Toast.LENGTH_SHORT).show();
							}
						}catch(JSONException e){
							NetTool.showExceptionDialog(LoginActivity.this, e.getMessage());
							e.printStackTrace();
						}
					}
				}
				@Override
				public void success(InputStream ism, long conentLength) {
				}
			};

			FailCallback failCallback = new FailCallback() {
				@Override
				public void fail(String message) {
					dialog.dismiss();
					NetTool.showExceptionDialog(LoginActivity.this, message);
				}
			};

			HashMap<String,String> params = new HashMap<String, String>();
			params.put("server_code", companyCode);
			params.put("user_name", username);
			params.put("pass_word", getSHApass(password,stime));
			params.put("device_id", deviceUuidFactory.getDeviceUuid());
			params.put("phone_type", "android");
			params.put("time", stime);
			factory.start(4098, urlManager.getLoginUri(), params, successfulCallback, failCallback);

		}catch (Exception e){
			NetTool.showExceptionDialog(this, e.getMessage());
			e.printStackTrace();
		}
	}

	private String getSHApass(String password, String stime){
		password=SHA.encryptToSHA(password);
		String str=password+stime+UrlManager.key;
		return SHA.encryptToSHA(str);
	}

	private void initIM(String im_user) {
		EMClient.getInstance().login(im_user,getImPassword(im_user),new EMCallBack() {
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

	private String getImPassword(String im_user) {
		String str=im_user+UrlManager.key;
		return SHA.encryptToSHA(str);
	}

	private void getImUserInfo() {
		SharedPreferences sp_user = getSharedPreferences("userinfo", MODE_PRIVATE);
		String departmentuser = sp_user.getString("departmentuser",null);
		if(!IsNullOrEmpty.isEmpty(departmentuser)){
			try {
				DepartmentUserEntity departmentUserEntity  = deSerialization_department(departmentuser);
				List<UserEntity> userinfo = departmentUserEntity.getUser();
				String im_user = DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().getUsername();
				for(int i=0;i<userinfo.size();i++){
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
