package com.dalmevio.mse.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionEntity implements Serializable, ParserEntity {

	private ActionEntity action;
	private int back_index;
	private String back_url;
	private String baseUrl;
	private String callBack;
	private String callBackUrl;
	private String call_back;
	private String callback_uri;
	private String callback_uri_param;
	private String checkNumUrl;
	private String content;
	private String corpId;
	private String cover;
	private List<ActionDataEntity> data;
	private int defaultPage;
	@SerializedName("default")
	private String defaults;
	private String description;
	private int duration_control;
	private String functionName;
	private String house_id;
	private String house_name;
	private String im_user;
	private String image;
	private ArrayList<String> imageArray;
	private int image_width;
	private ArrayList<String> images;
	private ArrayList<String> images_moban;
	@SerializedName("Introduces")
	private ArrayList<IntroduceSelectEntity> introduceSelectEntities;
	private String jsonData;
	private String key;
	private String latitude;
	private String lg;
	private String longitude;
	private String modalImage;
	private String msg;
	private String name;
	private int num;
	private String param;
	private String password;
	private String path;
	private List<PhotosEntity> photos;
	private String place_hold;
	private String pri;
	private String reserved;
	private int scene;
	private String select;
	private String show_value;
	private ArrayList<String> tels;
	private String template_id;
	private String title;
	private String token;
	private String type;
	private ArrayList<String> typeArray;
	private String uri;
	private String uri_param;
	private ArrayList<String> uris;
	private String url;
	private String userName;
	private String user_name;
	private String value;
	private int water_pos;
	private String water_tm;
	private String water_url;
	private String wechatorder;
	private String widget_id;
	private int width;
	private boolean cookie;
	private boolean down;
	private boolean forbid_album;
	private boolean isLocation;
	private boolean isMust;
	@SerializedName("Navigation")
	private boolean navigation;
	private boolean no_cut;
	private boolean onlyWechat;
	private boolean real_file;
	private boolean redirect;
	private boolean refresh;
	private boolean isRule;
	private boolean showshare;
	private boolean isWifi;
	@SerializedName("navigation")
	private boolean mNavigation;
	private String address;
	private String audio;
	private boolean is_click;
	private String hashtags;
	private int length;
	@SerializedName("min_height")
	private int minHeight;
	@SerializedName("min_width")
	private int minWidth;
	private boolean post;
	private boolean showcopy;
	private String uploadData;
	private String videoUrl;

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}

	public int getBack_index() {
		return back_index;
	}

	public void setBack_index(int back_index) {
		this.back_index = back_index;
	}

	public String getBack_url() {
		return back_url;
	}

	public void setBack_url(String back_url) {
		this.back_url = back_url;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getCallBack() {
		return callBack;
	}

	public void setCallBack(String callBack) {
		this.callBack = callBack;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public String getCall_back() {
		return call_back;
	}

	public void setCall_back(String call_back) {
		this.call_back = call_back;
	}

	public String getCallback_uri() {
		return callback_uri;
	}

	public void setCallback_uri(String callback_uri) {
		this.callback_uri = callback_uri;
	}

	public String getCallback_uri_param() {
		return callback_uri_param;
	}

	public void setCallback_uri_param(String callback_uri_param) {
		this.callback_uri_param = callback_uri_param;
	}

	public String getCheckNumUrl() {
		return checkNumUrl;
	}

	public void setCheckNumUrl(String checkNumUrl) {
		this.checkNumUrl = checkNumUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCorpId() {
		return corpId;
	}

	public void setCorpId(String corpId) {
		this.corpId = corpId;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public List<ActionDataEntity> getData() {
		return data;
	}

	public void setData(List<ActionDataEntity> data) {
		this.data = data;
	}

	public int getDefaultPage() {
		return defaultPage;
	}

	public void setDefaultPage(int defaultPage) {
		this.defaultPage = defaultPage;
	}

	public String getDefaults() {
		return defaults;
	}

	public void setDefaults(String defaults) {
		this.defaults = defaults;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDuration_control() {
		return duration_control;
	}

	public void setDuration_control(int duration_control) {
		this.duration_control = duration_control;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getHouse_id() {
		return house_id;
	}

	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}

	public String getHouse_name() {
		return house_name;
	}

	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}

	public String getIm_user() {
		return im_user;
	}

	public void setIm_user(String im_user) {
		this.im_user = im_user;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public ArrayList<String> getImageArray() {
		return imageArray;
	}

	public void setImageArray(ArrayList<String> imageArray) {
		this.imageArray = imageArray;
	}

	public int getImage_width() {
		return image_width;
	}

	public void setImage_width(int image_width) {
		this.image_width = image_width;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public ArrayList<String> getImages_moban() {
		return images_moban;
	}

	public void setImages_moban(ArrayList<String> images_moban) {
		this.images_moban = images_moban;
	}

	public ArrayList<IntroduceSelectEntity> getIntroduceSelectEntities() {
		return introduceSelectEntities;
	}

	public void setIntroduceSelectEntities(ArrayList<IntroduceSelectEntity> introduceSelectEntities) {
		this.introduceSelectEntities = introduceSelectEntities;
	}

	public String getJsonData() {
		return jsonData;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLg() {
		return lg;
	}

	public void setLg(String lg) {
		this.lg = lg;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getModalImage() {
		return modalImage;
	}

	public void setModalImage(String modalImage) {
		this.modalImage = modalImage;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public List<PhotosEntity> getPhotos() {
		return photos;
	}

	public void setPhotos(List<PhotosEntity> photos) {
		this.photos = photos;
	}

	public String getPlace_hold() {
		return place_hold;
	}

	public void setPlace_hold(String place_hold) {
		this.place_hold = place_hold;
	}

	public String getPri() {
		return pri;
	}

	public void setPri(String pri) {
		this.pri = pri;
	}

	public String getReserved() {
		return reserved;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}

	public int getScene() {
		return scene;
	}

	public void setScene(int scene) {
		this.scene = scene;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}

	public String getShow_value() {
		return show_value;
	}

	public void setShow_value(String show_value) {
		this.show_value = show_value;
	}

	public ArrayList<String> getTels() {
		return tels;
	}

	public void setTels(ArrayList<String> tels) {
		this.tels = tels;
	}

	public String getTemplate_id() {
		return template_id;
	}

	public void setTemplate_id(String template_id) {
		this.template_id = template_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<String> getTypeArray() {
		return typeArray;
	}

	public void setTypeArray(ArrayList<String> typeArray) {
		this.typeArray = typeArray;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getUri_param() {
		return uri_param;
	}

	public void setUri_param(String uri_param) {
		this.uri_param = uri_param;
	}

	public ArrayList<String> getUris() {
		return uris;
	}

	public void setUris(ArrayList<String> uris) {
		this.uris = uris;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getWater_pos() {
		return water_pos;
	}

	public void setWater_pos(int water_pos) {
		this.water_pos = water_pos;
	}

	public String getWater_tm() {
		return water_tm;
	}

	public void setWater_tm(String water_tm) {
		this.water_tm = water_tm;
	}

	public String getWater_url() {
		return water_url;
	}

	public void setWater_url(String water_url) {
		this.water_url = water_url;
	}

	public String getWechatorder() {
		return wechatorder;
	}

	public void setWechatorder(String wechatorder) {
		this.wechatorder = wechatorder;
	}

	public String getWidget_id() {
		return widget_id;
	}

	public void setWidget_id(String widget_id) {
		this.widget_id = widget_id;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public boolean isCookie() {
		return cookie;
	}

	public void setCookie(boolean cookie) {
		this.cookie = cookie;
	}

	public boolean isDown() {
		return down;
	}

	public void setDown(boolean down) {
		this.down = down;
	}

	public boolean isForbid_album() {
		return forbid_album;
	}

	public void setForbid_album(boolean forbid_album) {
		this.forbid_album = forbid_album;
	}

	public boolean isLocation() {
		return isLocation;
	}

	public void setIsLocation(boolean isLocation) {
		this.isLocation = isLocation;
	}

	public boolean isMust() {
		return isMust;
	}

	public void setMust(boolean isMust) {
		this.isMust = isMust;
	}

	public boolean isNavigation() {
		return navigation;
	}

	public void setNavigation(boolean navigation) {
		this.navigation = navigation;
	}

	public boolean isNo_cut() {
		return no_cut;
	}

	public void setNo_cut(boolean no_cut) {
		this.no_cut = no_cut;
	}

	public boolean isOnlyWechat() {
		return onlyWechat;
	}

	public void setOnlyWechat(boolean onlyWechat) {
		this.onlyWechat = onlyWechat;
	}

	public boolean isReal_file() {
		return real_file;
	}

	public void setReal_file(boolean real_file) {
		this.real_file = real_file;
	}

	public boolean isRedirect() {
		return redirect;
	}

	public void setRedirect(boolean redirect) {
		this.redirect = redirect;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public boolean isRule() {
		return isRule;
	}

	public void setRule(boolean isRule) {
		this.isRule = isRule;
	}

	public boolean isShowshare() {
		return showshare;
	}

	public void setShowshare(boolean showshare) {
		this.showshare = showshare;
	}

	public boolean isWifi() {
		return isWifi;
	}

	public void setIsWifi(boolean isWifi) {
		this.isWifi = isWifi;
	}

	public boolean ismNavigation() {
		return mNavigation;
	}

	public void setmNavigation(boolean mNavigation) {
		this.mNavigation = mNavigation;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public void setClick(boolean is_click) {
		this.is_click = is_click;
	}

	public void setHashtags(String hashtags) {
		this.hashtags = hashtags;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}

	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	public void setPost(boolean post) {
		this.post = post;
	}

	public void setShowcopy(boolean showcopy) {
		this.showcopy = showcopy;
	}

	public void setUploadData(String uploadData) {
		this.uploadData = uploadData;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
