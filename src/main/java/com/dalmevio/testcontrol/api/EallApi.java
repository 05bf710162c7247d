/*
 * Wraps the app's HTTP calls. Each method gets an endpoint from urlManager or takes a URL from the
 * caller, builds a GET through mHttpApi, and hands the response to a parser that returns an entity
 * or a list. Single-object responses go through a TitleObjectParser given the entity class. List
 * responses go through BaseConfigParser or ApplicationParser. The two page loaders fetch the raw
 * response text and parse it with JsonPaser using a Context. Network, credential, I/O, JSON and
 * service failures are not caught here; they are declared and passed to the caller.
 */
package com.dalmevio.testcontrol.api;

import android.app.Activity;
import android.content.Context;

import com.dalmevio.testcontrol.api.network.AbstractHttpApi;
import com.dalmevio.testcontrol.api.network.HttpApi;
import com.dalmevio.testcontrol.api.network.HttpApiWithSession;
import com.dalmevio.testcontrol.api.parser.TitleObjectParser;
import com.dalmevio.testcontrol.entity.ApplicationEntity;
import com.dalmevio.testcontrol.entity.BaseConfigEntity;
import com.dalmevio.testcontrol.entity.DepartmentUserEntity;
import com.dalmevio.testcontrol.entity.DeskTopEntity;
import com.dalmevio.testcontrol.entity.DistrictEntity;
import com.dalmevio.testcontrol.entity.FindEntity;
import com.dalmevio.testcontrol.entity.MyListEntity;
import com.dalmevio.testcontrol.entity.RoomCodeEntity;
import com.dalmevio.testcontrol.entity.TestEntity;
import com.dalmevio.testcontrol.exception.DalmevioCredentialsException;
import com.dalmevio.testcontrol.exception.DalmevioIOException;
import com.dalmevio.testcontrol.exception.DalmevioJSONException;
import com.dalmevio.testcontrol.exception.DalmevioNetworkDisableException;
import com.dalmevio.testcontrol.exception.DalmevioOtherException;
import com.dalmevio.testcontrol.exception.DalmevioServiceException;
import com.dalmevio.testcontrol.module.parser.ApplicationParser;
import com.dalmevio.testcontrol.module.parser.BaseConfigParser;
import com.dalmevio.testcontrol.util.JsonPaser;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class EallApi {

	/**
	 * Declared as the HttpApi interface but set to an HttpApiWithSession, so every request in this
	 * class goes through this single client instance.
	 */
	private HttpApi mHttpApi;

	private UrlManager urlManager;

	/**
	 * 生成一个api通过HttpApiWithSession来控制SESSIONID
	 * 
	 * @param mContext
	 */
	public EallApi(Context mContext) {
		// The client comes from a static factory on AbstractHttpApi, and the wrapper also receives
		// the context.
		mHttpApi = new HttpApiWithSession(AbstractHttpApi.createHttpClient(), mContext);
		urlManager = new UrlManager(mContext);
	}

	/**
	 * 功能描述：关闭时调用
	 */
	public void closeHttpClient() {
		// The null check only tests the field; the close itself is a static AbstractHttpApi call
		// and does not go through mHttpApi.
		if (mHttpApi != null) {
			AbstractHttpApi.closeHttpClient();
		}

	}

	/**
	 * 功能描述：获取所有小区信息
	 * @throws JSONException 
	 * @throws DalmevioIOException 
	 * @throws DalmevioCredentialsException 
	 * @throws DalmevioOtherException 
	 * @throws DalmevioNetworkDisableException 
	 * @throws DalmevioJSONException 
	 * @throws DalmevioServiceException 
	 */ 
	public DistrictEntity getDirtrictData() throws DalmevioNetworkDisableException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, JSONException, DalmevioServiceException, DalmevioJSONException {
		HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getArea());
		// TitleObjectParser receives the target class, so the response is mapped onto a
		// DistrictEntity. The room code, desktop, find and department methods use the same pattern
		// with their own classes.
		DistrictEntity districtEntity = mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<DistrictEntity>(null, DistrictEntity.class));
		return districtEntity;
	}
	/**
	 * 功能描述：获取INPUT页面
	 * @throws JSONException 
	 * @throws DalmevioIOException 
	 * @throws DalmevioCredentialsException 
	 * @throws DalmevioOtherException 
	 * @throws DalmevioNetworkDisableException 
	 * @throws DalmevioJSONException 
	 * @throws DalmevioServiceException 
	 */ 
	public TestEntity getTestEntity(Activity mContext,String url) throws DalmevioNetworkDisableException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, JSONException, DalmevioServiceException, DalmevioJSONException {
		// Unlike the methods that use a fixed endpoint, this takes the full URL from the caller;
		// the response is fetched as text and parsed with the Activity passed in.
		HttpGet httpGet = mHttpApi.createHttpGet(url);
		String content = mHttpApi.doHttpRequestWrapCommonString(httpGet);
		TestEntity testEntity = JsonPaser.parseTestEntity(mContext,content);
		return testEntity;
	}
	/**
	 * 功能描述：获取MYLIST页面
	 * @throws DalmevioOtherException 
	 * @throws DalmevioNetworkDisableException 
	 * @throws JSONException 
	 * @throws DalmevioIOException 
	 * @throws DalmevioCredentialsException 
	 * @throws DalmevioJSONException 
	 * @throws DalmevioServiceException 
	 */ 
	public MyListEntity getMyListEntity(Context mContext,String url) throws DalmevioNetworkDisableException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, JSONException, DalmevioServiceException, DalmevioJSONException {
		HttpGet httpGet = mHttpApi.createHttpGet(url);
		// Follows the same fetch-as-text-then-parse route as getTestEntity, but accepts any
		// Context rather than only an Activity.
		String content = mHttpApi.doHttpRequestWrapCommonString(httpGet);
		MyListEntity myListEntity = JsonPaser.parseMyList(mContext,content);
		return myListEntity;
	}
	/**
	 * 功能描述：登录获取BASECONFIG接口
	 * @throws JSONException 
	 * @throws DalmevioIOException 
	 * @throws DalmevioCredentialsException 
	 * @throws DalmevioOtherException 
	 * @throws DalmevioNetworkDisableException 
	 * @throws DalmevioJSONException 
	 * @throws DalmevioServiceException 
	 */ 
	public ArrayList<BaseConfigEntity> getBaseConfig() throws DalmevioNetworkDisableException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, JSONException, DalmevioServiceException, DalmevioJSONException {
		HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getBaseConfig());
		// BaseConfigParser produces a list rather than one entity, so doHttpRequestList is used
		// instead of doHttpRequestObject.
		ArrayList<BaseConfigEntity> baseList = mHttpApi.doHttpRequestList(httpGet, new BaseConfigParser());
		return baseList;
	}
	
	/**
	 * 功能描述：获取应用数据
	 * @throws JSONException 
	 * @throws DalmevioIOException 
	 * @throws DalmevioCredentialsException 
	 * @throws DalmevioOtherException 
	 * @throws DalmevioNetworkDisableException 
	 * @throws DalmevioJSONException 
	 * @throws DalmevioServiceException 
	 */ 
	public ArrayList<ApplicationEntity> getApplicationData() throws DalmevioNetworkDisableException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, JSONException, DalmevioServiceException, DalmevioJSONException {
		HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getMenu());
		// The menu and custom-menu calls both use ApplicationParser, so both return lists of
		// ApplicationEntity.
		ArrayList<ApplicationEntity> appList = mHttpApi.doHttpRequestList(httpGet, new ApplicationParser());
		return appList;
	}
	/**
	 * 功能描述：获取自定义菜单应用数据
	 * @throws DalmevioOtherException
	 * @throws DalmevioNetworkDisableException
	 * @throws DalmevioCredentialsException
	 * @throws DalmevioIOException
	 * @throws JSONException
	 * @throws DalmevioServiceException
	 * @throws DalmevioJSONException
	 */
	public ArrayList<ApplicationEntity> getCustomApplication() throws DalmevioNetworkDisableException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, JSONException, DalmevioServiceException, DalmevioJSONException {
		HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getCustomMenu());
		ArrayList<ApplicationEntity> appList = mHttpApi.doHttpRequestList(httpGet, new ApplicationParser());
		return appList;
	}
	
	
	/**
	 * 获取RoomCode详情页面数据
	 * 
	 * @return
	 * @throws DalmevioServiceException 
	 * @throws DalmevioJSONException 
	 * @throws DalmevioIOException 
	 * @throws DalmevioCredentialsException 
	 * @throws DalmevioOtherException 
	 * @throws JSONException 
	 * @throws DalmevioNetworkDisableException 
	 */
	public RoomCodeEntity getRoomCodeData(String postStr) throws DalmevioNetworkDisableException,
			JSONException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioServiceException {
		// postStr is appended as it is, with no separator added, so it must carry its own ? or /.
		// For example, ?id=5 yields the RoomCode endpoint followed directly by ?id=5.
		HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getRoomCode()+postStr);
		RoomCodeEntity roomCodeEntity = mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<RoomCodeEntity>(null, RoomCodeEntity.class));
		return roomCodeEntity;
	}
	
	/**
	 * 获取DeskTop详情页面数据
	 * @return
	 * @throws DalmevioNetworkDisableException
	 * @throws JSONException 
	 * @throws DalmevioOtherException 
	 * @throws DalmevioCredentialsException 
	 * @throws DalmevioIOException 
	 * @throws DalmevioJSONException 
	 * @throws DalmevioServiceException 
	 */
	public DeskTopEntity getDeskTopData() throws DalmevioNetworkDisableException, JSONException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioServiceException {
		HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getDeskTop());
		DeskTopEntity deskTopEntity = mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<DeskTopEntity>(null, DeskTopEntity.class));
		return deskTopEntity;
	}
	/**
	 * 获取Find详情页面数据
	 * @return
	 * @throws DalmevioNetworkDisableException
	 * @throws JSONException 
	 * @throws DalmevioOtherException 
	 * @throws DalmevioCredentialsException 
	 * @throws DalmevioIOException 
	 * @throws DalmevioJSONException 
	 * @throws DalmevioServiceException 
	 */
	public FindEntity getFindData(int page,int pageSize) throws DalmevioNetworkDisableException, JSONException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioServiceException {
		// The paging values are sent as name-value pairs: page 2 with pageSize 20 become
		// ("page","2") and ("page_size","20"). How the pairs are joined to the URL is up to
		// createHttpGet.
		HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getFindData(), new BasicNameValuePair("page",""+page),new BasicNameValuePair("page_size",""+pageSize));
		FindEntity FindEntity = mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<FindEntity>(null, FindEntity.class));
		return FindEntity;
	}

	/**
	 * Loads departments together with their users from the getDarment endpoint and maps the
	 * response onto a DepartmentUserEntity through TitleObjectParser.
	 */
	public DepartmentUserEntity getDepartmentUser() throws DalmevioNetworkDisableException, JSONException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException, DalmevioServiceException {
		HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getDarment());
		DepartmentUserEntity departmentUserEntity = mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<DepartmentUserEntity>(null, DepartmentUserEntity.class));
		return departmentUserEntity;
	}


}
