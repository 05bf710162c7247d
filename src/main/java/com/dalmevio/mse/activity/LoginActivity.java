/*
 * Drives the sign-in screen: it validates the company code, user name and password, asks a fixed
 * URL for the company's own server address, then posts hashed credentials to that address. The
 * first request's success stores the address and only then starts the login request, so the two
 * run strictly in order. The progress dialog stays up across both and is dismissed in the login
 * callbacks or on a failure. A "pass" status stores credentials and tokens, signs in to instant
 * messaging, starts location and opens the main tabs, while "verify" hands the raw inputs to a
 * verification screen.
 */
package com.dalmevio.mse.activity;

import android.app.Activity;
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
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.entity.LoginResultEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.service.LocationService;
import com.dalmevio.mse.util.Constants;
import com.dalmevio.mse.util.DeviceUuidFactory;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.SHA;
import com.dalmevio.mse.util.SharedPreferencesUtils;
import com.dalmevio.mse.util.ToastUtils;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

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
	private Handler handler;
	private DeviceUuidFactory deviceUuidFactory;
	/**
	 * Brand and model, URL-encoded once in initView and sent as phone_type on every login attempt.
	 */
	private String device;
	private LoginResultEntity entity;
	/**
	 * Copied from the inputs on each Login click and read later by the asynchronous callbacks, so
	 * the values sent and stored are those present when the button was pressed.
	 */
	private String companyCode;
	private String username;
	private String password;
	private String postStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		// Must run before initView and the click listener, which both read the bound views and
		// would otherwise hit null fields.
		ButterKnife.inject(this);
		initView();
		loginBtnCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Login();
			}
		});
		// Code 0 and code 3 show failure toasts, code 1 treats obj as the base-address reply, and
		// code 2 treats it as the login reply, mirroring the callbacks in getBaseUri and
		// startLogin.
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
							if(!IsNullOrEmpty.isEmpty(uri)){
								saveBaseUri(uri);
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
					// Dismissed before parsing so the dialog closes whatever the reply holds.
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
								saveLogin(LoginActivity.this, entity, jsonObject.optJSONObject("data"), username, companyCode, password);
								initIM(entity);
								Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
								startActivity(intent);
								LoginActivity.this.finish();
							}else if(jsonObject.optJSONObject("data").optString("status").equals("verify")){
								Intent intent = new Intent(LoginActivity.this, VerifyActivity.class);
								intent.putExtra("username",username);
								intent.putExtra("server_code",companyCode);
								intent.putExtra("pass_word",password);
								intent.putExtra("device_id",deviceUuidFactory.getDeviceUuid());
								intent.putExtra("phone_type", device);
								intent.putExtra("deviceModel", urlManager.getAndroidVersion());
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
		deviceUuidFactory=new DeviceUuidFactory(this);
		// For example, brand "Acme" and model "X1" give "Acme X1", which URLEncoder turns into
		// "Acme+X1".
		device = android.os.Build.BRAND+" "+android.os.Build.MODEL;
		try {
			device = URLEncoder.encode(device, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reads the same "logininfo" file that saveLogin writes, so a returning user sees the last
		// company code and user name filled in.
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
			// If the lookup fails, info stays null and the version label keeps its layout text.
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if(info!=null){
			tvAppVersion.setText(String.format(getString(R.string.app_version),info.versionName));
		}
	}

	/**
	 * Checks the company code, then the user name, then the password, and toasts only the first
	 * empty one. For example, if all three are empty, only the company-code message appears. Only
	 * when all are filled does it show the dialog and start the request chain at getBaseUri.
	 */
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
	/**
	 * First request: posts only server_code to the fixed base URL to learn the company's own
	 * server address.
	 */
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
							// startLogin is reached only after saveBaseUri has committed the
							// address. The dialog is left open for startLogin's callbacks to
							// dismiss.
							if (!IsNullOrEmpty.isEmpty(uri)){
								saveBaseUri(uri);
								startLogin();
							}
						}else{
							dialog.dismiss();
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
			// The network-disabled exception comes straight out of start, so the dialog must be
			// closed here; failCallback would not run for it.
			factory.start(4098, urlManager.getBaseUrl(), params,
                    successfulCallback, failCallback, this);
		} catch (DalmevioNetworkDisableException e) {
			dialog.dismiss();
			NetTool.showExceptionDialog(this, e.getMessage());
			e.printStackTrace();
		}
	}

	private void startLogin(){
		// Whole seconds since the epoch, so 1234567 ms becomes "1234". The same string feeds both
		// the time parameter and the password hash, so the two always agree.
		long time=System.currentTimeMillis() / 1000;
		String stime = ""+time;
		try{
			NetworkFactory factory = OkhttpFactory.getInstance();
			SuccessfulCallback successfulCallback = new SuccessfulCallback() {
				@Override
				public void success(String content) {
					// Dismissed first so every branch below, including a parse error, ends with
					// the dialog closed.
					dialog.dismiss();
					if(content != null){
						checkVersion(content);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							if(jsonObject.optInt("code") == 0){
								if(jsonObject.optJSONObject("data").optString("status").equals("pass")){
								// Parsing and saving come before the main tabs start, so
								// Global.TOKEN and the stored token are set by then. initIM uses
								// the parsed entity directly rather than the preferences.
								entity = JsonPaser.parseLogin(LoginActivity.this, content);
									//储存登录信息
									saveLogin(LoginActivity.this, entity, jsonObject.optJSONObject("data"), username, companyCode, password);
								initIM(entity);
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
								intent.putExtra("phone_type", device);
								intent.putExtra("deviceModel", urlManager.getAndroidVersion());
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

			HashMap<String,String> params = URLParams.INSTANCE.getUrlParams();
			params.put("server_code", companyCode);
			params.put("user_name", username);
			params.put("pass_word", getSHApass(password,stime));
			params.put("device_id", deviceUuidFactory.getDeviceUuid());
			params.put("phone_type", device);
			params.put("time", stime);
			params.put("deviceModel", urlManager.getAndroidVersion());
			// The URL is baseUriA with the login path appended. Any exception while building or
			// starting this request, including from hashing, is caught below and closes the
			// dialog.
			factory.start(4098, baseUriA + urlManager.getLoginUri(), params, successfulCallback, failCallback, this);

		}catch (Exception e){
			dialog.dismiss();
			NetTool.showExceptionDialog(this, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Returns SHA(SHA(password) + stime + urlManager.key). The inner hash is the same value
	 * saveLogin stores under "password".
	 */
	private String getSHApass(String password, String stime){
		password=SHA.encryptToSHA(password);
		String str=password+stime+urlManager.key;
		return SHA.encryptToSHA(str);
	}

	/**
	 * 保存公司服务器地址
	 */
	private void saveBaseUri(String uri) {
		// Both baseuri and baseuriA get the new address, and baseuriB is cleared. Because commit
		// writes synchronously, the values are stored before initSharePrefrence runs.
		SharedPreferences.Editor edit = getSharedPreferences("token", MODE_PRIVATE).edit();
		edit.putString("baseuri", uri);
		edit.putString("baseuriA", uri);
		edit.putString("baseuriB", "");
		edit.commit();
		initSharePrefrence();
	}

	/**
	 * 储存登录信息：用户、token、即时通讯和推送的参数、主页菜单
	 */
	static void saveLogin(Activity activity, LoginResultEntity entity, JSONObject dataJson, String username, String companyCode, String password) {
		// The user name and company code are always overwritten. The password hash is written only
		// when a password is given, so an empty one keeps the previously stored hash.
		SharedPreferences.Editor edit = activity.getSharedPreferences("logininfo", MODE_PRIVATE).edit();
		edit.putString("username", username);
		edit.putString("companycode", companyCode);
		//只存密码的SHA，启动页用它自动登录
		if (!IsNullOrEmpty.isEmpty(password)) {
			edit.putString("password", SHA.encryptToSHA(password));
		}
		edit.commit();
		// The same token goes under both "token" and "tokenA", next to the messaging identity and
		// the per-vendor push parameters.
		SharedPreferences.Editor tokenEdit = activity.getSharedPreferences("token", MODE_PRIVATE).edit();
		tokenEdit.putString("token", entity.getToken());
		tokenEdit.putString("tokenA", entity.getToken());
		tokenEdit.putString("imKey", entity.getIm_app_key());
		tokenEdit.putString("imUser", entity.getIm_user());
		tokenEdit.putString("userSig", entity.getIm_userSig());
		tokenEdit.putString("FaceUrl", entity.getIm_user_avatar());
		tokenEdit.putString("userName", entity.getIm_user_name());
		tokenEdit.putString("meizu", entity.getMeizu());
		tokenEdit.putString("vivo", entity.getVivo());
		tokenEdit.putString("oppo", entity.getOppo());
		tokenEdit.putString("xiaomi", entity.getXiaomi());
		tokenEdit.putString("huawi", entity.getHuawi());
		// A null data object stores an empty menu string rather than failing.
		tokenEdit.putString("menu", dataJson == null ? "" : dataJson.toString());
		tokenEdit.commit();
		SharedPreferencesUtils.putString(activity, "water_txt", entity.getWater_txt());
		// Set last, so the in-memory token matches what was just committed.
		Global.TOKEN = entity.getToken();
	}

	/**
	 * 腾讯即时通讯登录
	 */
	static void initIM(LoginResultEntity entity) {
		// Returns early when the messaging app key is empty, skipping all setup and leaving
		// Global.ISIM unchanged.
		if (IsNullOrEmpty.isEmpty(entity.getIm_app_key())) {
			return;
		}
		try {
			Constants.initBUZID(entity.getMeizu(), entity.getXiaomi(), entity.getHuawi(), entity.getOppo(), entity.getVivo());
			Constants.USER_AVATAR = entity.getIm_user_avatar();
			Constants.USER_NAME = entity.getIm_user_name();
			// parseInt throws on a non-numeric key such as "abc". The catch below then turns that
			// into a toast before any login attempt is made.
			Constants.SDKAPPID = Integer.parseInt(entity.getIm_app_key());
			Constants.initTIM();// 初始化SDK 基本信息
			// Cleared before the asynchronous login so it reads true only after onSuccess; onError
			// leaves it false.
			Global.ISIM = false;
			TIMManager.getInstance().login(entity.getIm_user(), entity.getIm_userSig(), new TIMCallBack() {
				@Override
				public void onSuccess() {
					Global.ISIM = true;
					Log.d("main", "登录聊天服务器成功！");
				}

				@Override
				public void onError(int code, String desc) {
					Log.d("main", "登录聊天服务器失败！");
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast("聊天登录失败");
		}
	}
}
