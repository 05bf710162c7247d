/*
 * Builds the server endpoint strings the app calls, and the query string that carries the login
 * token, the app version and the platform. Most endpoint getters append a fixed path to the base
 * address read through TokenPreferences.readBaseuri, so the same call returns a different server
 * once that stored address changes. getBaseUrl instead reads a routing address from a system
 * property with a built-in default, and getLoginUri returns only a path. The constructor runs
 * first: it creates the network checker and the preferences helper the other methods use, and it
 * looks up the app's version name once.
 */
package com.dalmevio.mse.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dalmevio.mse.data.TokenPreferences;
import com.dalmevio.mse.util.NetWorkUtil;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;

public class UrlManager {
	private static final String MLW_TJ_API = "https://api-tj.example:8060/Login/getApi";
	private static final String MLW_BJ_API = "http://api-bj.example/Login/getApi";
	/** 公司路由地址的设置名（系统属性），缺省为 MLW_BJ_API */
	public static final String ROUTER_PROPERTY = "mse.router.url";
	/**
	 * Public and not final, so other code can replace it at run time; nothing in this class reads
	 * it.
	 */
	public static String key = "YOUR_KEY";
	private NetWorkUtil netWorkUtil;
	/**
	 * Version name of the installed package, read once in the constructor; it stays null if the
	 * lookup fails.
	 */
	private String mVersion;
	private TokenPreferences tokenPreferences;
	private Context mContext;

	public UrlManager(Context mContext) {
		netWorkUtil = new NetWorkUtil(mContext);
		tokenPreferences = new TokenPreferences(mContext);
		this.mContext = mContext;
		PackageManager manager = mContext.getPackageManager();
		PackageInfo info = null;
		try {
			// If the lookup fails the exception is ignored, info stays null, and the version step
			// below is skipped.
			info = manager.getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (info != null) {
			mVersion = info.versionName;

		}

	}

	/**
	 * Builds the query string that requests append. For example, a stored token abc and version
	 * 1.2 give token=abc&b_v=1.2&b_p=android. With no stored token nothing follows token=, and
	 * with no version name the string contains b_v=null.
	 */
	public String getToken() {
		try {
			// The network check only prints its exception here, so the string is built whether or
			// not the device is connected.
			checkNetWork();
		} catch (DalmevioNetworkDisableException e) {
			e.printStackTrace();
		}
		// Reads the token directly from a private preferences file and a key that are both named
		// TokenPreferences.TOKEN, instead of going through the tokenPreferences helper.
		return "token=" + mContext.getSharedPreferences(TokenPreferences.TOKEN, Context.MODE_PRIVATE).getString(TokenPreferences.TOKEN, "") + "&b_v=" + mVersion + "&b_p=android";
	}

	/**
	 * 功能描述：检测网络状态
	 * 
	 * @throws DalmevioNetworkDisableException
	 */
	private void checkNetWork() throws DalmevioNetworkDisableException {
		// Asks NetWorkUtil whether a connection is up and throws if not; in this class only
		// getToken catches the exception.
		if (!netWorkUtil.isNetConnected()) {
			throw new DalmevioNetworkDisableException();
		}

	}

	/**
	 * 功能描述：获取小区接口
	 * 
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getArea() {
		return getBaseUri() + "/data/getAllCommunityList";
	}
	
	/**
	 * 功能描述：获取部门接口
	 *
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getDarment() {
		return getBaseUri() + "/data/getAllDepartmentAndUser"; 
	}
	/**
	 * 功能描述：获取INPUTVIEW接口
	 * 
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getTestView() {
		return getBaseUri() + "/data/testinput";
	}
	
	/**
	 * 功能描述：获取应用菜单接口
	 * 
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getMenu() {

		return getBaseUri() + "/data/menu";
	}
	
	/**
	 * 功能描述：获取应用自定义菜单接口
	 * 
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getCustomMenu() {
		return getBaseUri() + "/data/defineMenu";
	}
	
	/**
	 * 功能描述：保存应用自定义菜单接口
	 * 
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String saveCustomMenu() {
		return getBaseUri() + "/data/defineMenuSave";
	}
	
	/**
	 * 功能描述：获取初始化配置接口
	 * 
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getBaseConfig() {

		return getBaseUri() + "/data/getAllProfileList";
	}
	
	/**
	 * 功能描述：获取发送短信验证码
	 * 
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String sendSMScode() {

		return getBaseUri() + "/login/smsLogin";
	}
	
	/**
	 * 功能描述：获取RoomCode Url
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getRoomCode() {
		return getBaseUri()+"/data/RoomCode";
		
	}
	
	/**
	 * 功能描述：获取DeskUrl
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getDeskTop() {
		return getBaseUri()+"/data/desktop";
		
	}
	
	/**
	 * 功能描述：获取MeDataUrl
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getMeData() {
		return getBaseUri()+"/data/mine";
		
	}
	
	/**
	 * 获取findUrl
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getFindData() {
		return getBaseUri()+"/Found/foundList";
		
	}
	
	/**
	 * 功能描述：赞扬保存
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String PraiseSave() {
		return getBaseUri()+"/Found/PraiseSave";
		
	}  
	
	/**
	 * 功能描述：赞扬删除
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String PraiseDel() {
		return getBaseUri()+"/Found/PraiseDel";
		
	}
	
	/**
	 * 功能描述：评论保存
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String EvaluateSave() {
		return getBaseUri()+"/Found/EvaluateSave";
		
	}  
	
	/**
	 * 功能描述：评论删除
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String EvaluateDel() {
		return getBaseUri()+"/Found/EvaluateDel";
		
	}

	/**
	 * 功能描述：删除发现
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String foundDel() {
		return getBaseUri()+"/Found/foundDel";
		
	}
	
	/**
	 * 功能描述：保存发现
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String foundSave() {
		return getBaseUri()+"/Found/foundSave";
		
	}
	/**
	 * 功能描述：QrCode
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String Qrcode() {
		return getBaseUri()+"/data/qrCode";
		
	} 
	
	/**
	 * 功能描述：获取上传图片Url
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getUploadImageUri() {
		return getBaseUri()+"/data/uploadUri";
		
	}
	/**
	 * 功能描述：登录LoginUri
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getLoginUri() {
		// Returns only the path, with no base address in front of it, unlike the getters around
		// it, so the caller must add the prefix.
		return "/login/login";
		
	}
	/**
	 * 功能描述：退出LoginOut
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String loginOut() {
		return getBaseUri()+"/login/loginOut";
		
	}
	
	/**
	 * 功能描述：定位
	 * @return
	 * @throws DalmevioNetworkDisableException 
	 */
	public String sendLocation() {
		return getBaseUri()+"/data/location";
		
	}
	
	/**
	 * 功能描述：消息接口
	 * @return
	 * @throws DalmevioNetworkDisableException 
	 */
	public String IMAction() {
		return getBaseUri()+"/data/ImAction";
		
	}
	
	/**
	 * 功能描述：获取基础Url
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getBaseUrl() {
		// The system property mse.router.url overrides the routing address; when it is unset,
		// MLW_BJ_API is returned. This address is separate from the stored base the endpoint
		// getters use.
		return System.getProperty(ROUTER_PROPERTY, MLW_BJ_API);
	}

	/**
	 * 功能描述：当前服务器地址（公司路由返回的 data.uri，保存在 token/baseuri）
	 * @return
	 */
	private String getBaseUri() {
		// Every endpoint getter calls this afresh, so this class keeps no copy of the base address
		// itself.
		return tokenPreferences.readBaseuri();
	}

	/**
	 * 功能描述：视频下载地址
	 * @return
	 */
	public String videoDownload() {
		return getBaseUri()+"/data/videoDownload";
	}

	/**
	 * 功能描述：视频播放进度
	 * @return
	 */
	public String getJiaGangVideoRate() {
		return getBaseUri()+"/data/videoRate";
	}

	/**
	 * 功能描述：设备型号和系统版本
	 * @return
	 */
	public String getAndroidVersion() {
		// Joins the device model and the OS release. For example, model X1 and release 11 give "X1
		// Android 11".
		return Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}
}
