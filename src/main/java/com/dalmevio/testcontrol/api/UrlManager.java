package com.dalmevio.testcontrol.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalmevio.testcontrol.exception.DalmevioNetworkDisableException;
import com.dalmevio.testcontrol.module.EallIp;
import com.dalmevio.testcontrol.util.NetWorkUtil;

public class UrlManager {
	private static final String MLW_TJ_API = "https://api-tj.example:8060/Login/getApi";
	private static final String MLW_BJ_API = "http://api-bj.example/Login/getApi";
	public static String key = "YOUR_KEY";
	private NetWorkUtil netWorkUtil;
	private String mVersion;

	public UrlManager(Context mContext) {
		netWorkUtil = new NetWorkUtil(mContext);
		PackageManager manager = mContext.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (info != null) {
			mVersion = info.versionName;

		}

	}

	public String getToken() {
		try {
			checkNetWork();
		} catch (DalmevioNetworkDisableException e) {
			e.printStackTrace();
		}
		return "token=" + EallIp.token + "&b_v=" + mVersion + "&b_p=android";
	}

	/**
	 * 功能描述：检测网络状态
	 * 
	 * @throws DalmevioNetworkDisableException
	 */
	private void checkNetWork() throws DalmevioNetworkDisableException {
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
	public String getArea() throws DalmevioNetworkDisableException {
		return EallIp.Ip1 + "/data/getAllCommunityList?" + getToken();
	}
	
	/**
	 * 功能描述：获取部门接口
	 *
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getDarment() throws DalmevioNetworkDisableException {
		return EallIp.Ip1 + "/data/getAllDepartmentAndUser?" + getToken(); 
	}
	/**
	 * 功能描述：获取INPUTVIEW接口
	 * 
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getTestView() throws DalmevioNetworkDisableException {
		return EallIp.Ip1 + "/data/testinput?" + getToken();
	}
	
	/**
	 * 功能描述：获取应用菜单接口
	 * 
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getMenu() throws DalmevioNetworkDisableException {

		return EallIp.Ip1 + "/data/menu?" + getToken();
	}
	
	/**
	 * 功能描述：获取应用自定义菜单接口
	 * 
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getCustomMenu() throws DalmevioNetworkDisableException {
		return EallIp.Ip1 + "/data/defineMenu?" + getToken();
	}
	
	/**
	 * 功能描述：保存应用自定义菜单接口
	 * 
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String saveCustomMenu() throws DalmevioNetworkDisableException {
		return EallIp.Ip1 + "/data/defineMenuSave?" + getToken();
	}
	
	/**
	 * 功能描述：获取初始化配置接口
	 * 
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getBaseConfig() throws DalmevioNetworkDisableException {

		return EallIp.Ip1 + "/data/getAllProfileList?" + getToken();
	}
	
	/**
	 * 功能描述：获取发送短信验证码
	 * 
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String sendSMScode() throws DalmevioNetworkDisableException {

		return EallIp.Ip1 + "/login/smsLogin?" + getToken();
	}
	
	/**
	 * 功能描述：获取RoomCode Url
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getRoomCode() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/data/RoomCode?"+getToken();
		
	}
	
	/**
	 * 功能描述：获取DeskUrl
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getDeskTop() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/data/desktop?"+getToken();
		
	}
	
	/**
	 * 功能描述：获取MeDataUrl
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getMeData() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/data/mine?"+getToken();
		
	}
	
	/**
	 * 获取findUrl
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getFindData() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/Found/foundList?"+getToken();
		
	}
	
	/**
	 * 功能描述：赞扬保存
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String PraiseSave() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/Found/PraiseSave?"+getToken();
		
	}  
	
	/**
	 * 功能描述：赞扬删除
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String PraiseDel() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/Found/PraiseDel?"+getToken();
		
	}
	
	/**
	 * 功能描述：评论保存
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String EvaluateSave() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/Found/EvaluateSave?"+getToken();
		
	}  
	
	/**
	 * 功能描述：评论删除
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String EvaluateDel() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/Found/EvaluateDel?"+getToken();
		
	}

	/**
	 * 功能描述：删除发现
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String foundDel() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/Found/foundDel?"+getToken();
		
	}
	
	/**
	 * 功能描述：保存发现
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String foundSave() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/Found/foundSave?"+getToken();
		
	}
	/**
	 * 功能描述：QrCode
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String Qrcode() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/data/qrCode?"+getToken();
		
	} 
	
	/**
	 * 功能描述：获取上传图片Url
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getUploadImageUri() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/data/uploadUri?"+getToken();
		
	}
	/**
	 * 功能描述：登录LoginUri
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getLoginUri() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/login/login";
		
	}
	/**
	 * 功能描述：退出LoginOut
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String loginOut() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/login/loginOut?"+getToken();
		
	}
	
	/**
	 * 功能描述：定位
	 * @return
	 * @throws DalmevioNetworkDisableException 
	 */
	public String sendLocation() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/data/location?"+getToken();
		
	}
	
	/**
	 * 功能描述：消息接口
	 * @return
	 * @throws DalmevioNetworkDisableException 
	 */
	public String IMAction() throws DalmevioNetworkDisableException {
		return EallIp.Ip1+"/data/ImAction?"+getToken();
		
	}
	
	/**
	 * 功能描述：获取基础Url
	 * @return
	 * @throws DalmevioNetworkDisableException
	 */
	public String getBaseUrl() throws DalmevioNetworkDisableException {
		return MLW_BJ_API;
	}
}
