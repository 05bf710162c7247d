/*
 * Turns JSON text returned by a server into the app's entity objects for pages, lists, navigation
 * bars, forms, reports, maps and login results. Many public methods first pass the raw response
 * string to CodeException.DealCode, then parse it with org.json, and fill entities only when the
 * top-level "code" is 0. On a JSONException many of them show NetTool's exception dialog and
 * return a blank entity, an empty list or null, and the choice differs from method to method.
 * parseAction is the shared leaf that the parsers use to turn nested "action" objects into
 * ActionEntity, and dealDetailData is the central dispatcher for detail-page modules, recursing
 * into itself for nested module types. The class holds no state apart from a log tag, so its
 * methods do not depend on call order.
 */
package com.dalmevio.mse.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ActionDataEntity;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.ApplicationEntity;
import com.dalmevio.mse.entity.AreaEntity;
import com.dalmevio.mse.entity.BaseConfigEntity;
import com.dalmevio.mse.entity.BaseDepartmentEntity;
import com.dalmevio.mse.entity.BlockEntity;
import com.dalmevio.mse.entity.BottomBarEntity;
import com.dalmevio.mse.entity.BottomListBarEntity;
import com.dalmevio.mse.entity.ButtonEntity;
import com.dalmevio.mse.entity.CommunityEntity;
import com.dalmevio.mse.entity.DefineRowEntity;
import com.dalmevio.mse.entity.DepartmentEntity;
import com.dalmevio.mse.entity.DepartmentUserEntity;
import com.dalmevio.mse.entity.DeskMenuEntity;
import com.dalmevio.mse.entity.DeskSearchEntity;
import com.dalmevio.mse.entity.DeskTopEntity;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.entity.DetailEntity;
import com.dalmevio.mse.entity.DetailNestingDetailEntity;
import com.dalmevio.mse.entity.DetailTabHead;
import com.dalmevio.mse.entity.DetailTextEntity;
import com.dalmevio.mse.entity.DistrictEntity;
import com.dalmevio.mse.entity.ExamDataEntity;
import com.dalmevio.mse.entity.ExamEntity;
import com.dalmevio.mse.entity.GalleryEntity;
import com.dalmevio.mse.entity.IMEntity;
import com.dalmevio.mse.entity.ImageEntity;
import com.dalmevio.mse.entity.IntroduceSelectEntity;
import com.dalmevio.mse.entity.LabelEntity;
import com.dalmevio.mse.entity.LeftTabEntity;
import com.dalmevio.mse.entity.LineDataEntity;
import com.dalmevio.mse.entity.ListFixedDataEntity;
import com.dalmevio.mse.entity.ListHeadEntity;
import com.dalmevio.mse.entity.ListOtherEntity;
import com.dalmevio.mse.entity.LoginCityEntity;
import com.dalmevio.mse.entity.LoginResultEntity;
import com.dalmevio.mse.entity.MapConDataEntity;
import com.dalmevio.mse.entity.MapConstructionEntity;
import com.dalmevio.mse.entity.MapDataMapEntity;
import com.dalmevio.mse.entity.MapHouseEntity;
import com.dalmevio.mse.entity.MeEntity;
import com.dalmevio.mse.entity.MeMenuEntity;
import com.dalmevio.mse.entity.MenuDataEntity;
import com.dalmevio.mse.entity.MenuEntity;
import com.dalmevio.mse.entity.MixedListDataEntity;
import com.dalmevio.mse.entity.MixedListEntity;
import com.dalmevio.mse.entity.MyListDataEntity;
import com.dalmevio.mse.entity.MyListEntity;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.entity.NearByMapEntity;
import com.dalmevio.mse.entity.PageDetailEntity;
import com.dalmevio.mse.entity.PhotosEntity;
import com.dalmevio.mse.entity.PopEntity;
import com.dalmevio.mse.entity.RadioDataEntity;
import com.dalmevio.mse.entity.RadioUnitsEntity;
import com.dalmevio.mse.entity.RegionEntity;
import com.dalmevio.mse.entity.ReportDataColsEntity;
import com.dalmevio.mse.entity.ReportDataEntity;
import com.dalmevio.mse.entity.ReportDataTitleEntity;
import com.dalmevio.mse.entity.ReportEntity;
import com.dalmevio.mse.entity.ReportRowsEntity;
import com.dalmevio.mse.entity.ReportRowsUserEntity;
import com.dalmevio.mse.entity.ReportUnitsEntity;
import com.dalmevio.mse.entity.RightBtnEntity;
import com.dalmevio.mse.entity.RoomCodeEntity;
import com.dalmevio.mse.entity.RoomCodeSelectEntity;
import com.dalmevio.mse.entity.RowsEntity;
import com.dalmevio.mse.entity.SelectHouseEntity;
import com.dalmevio.mse.entity.SortEntity;
import com.dalmevio.mse.entity.SortModel;
import com.dalmevio.mse.entity.SwipeEntity;
import com.dalmevio.mse.entity.TabViewEntity;
import com.dalmevio.mse.entity.TableEntity;
import com.dalmevio.mse.entity.TempleEntity;
import com.dalmevio.mse.entity.TestEntity;
import com.dalmevio.mse.entity.TestViewEntity;
import com.dalmevio.mse.entity.TextAreaEntity;
import com.dalmevio.mse.entity.ToolBarEntity;
import com.dalmevio.mse.entity.UnitRoomEntity;
import com.dalmevio.mse.entity.UnitsEntity;
import com.dalmevio.mse.entity.UserEntity;
import com.dalmevio.mse.entity.VersionEntity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.helper.ChatLayoutHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so every parser is called on the class without creating an instance.
 */
public class JsonPaser {
    /**
     * Log tag for the info log in parseAction, the one logging call in the class.
     */
    private static final String TAG = "JsonPaser";

    /**
     * Reads the stream to its end as UTF-8 text and returns it with each line followed by a single
     * "\n". Because readLine strips "\n", "\r" and "\r\n", line endings are normalised: the bytes
     * "a\r\nb" come back as "a\nb\n", and an empty stream gives "". On an IOException the stack
     * trace is printed and the text read so far is returned, so the result can be truncated.
     */
    public static String intostring(InputStream inputStream) {
        // Declared outside the first try block so the reading loop in the second block can use it.
        BufferedReader reader = null;
        try {
            // The charset is named as "UTF8"; the checked UnsupportedEncodingException has to be
            // caught because the name is resolved at run time.
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer buffer = new StringBuffer();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // The newline is appended after every line, including the last, so the result ends
                // in "\n" whenever at least one line was read.
                buffer.append(line + "\n");
            }
            // Closing the BufferedReader also closes the wrapped InputStreamReader and the
            // caller's InputStream.
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * 解析ActionEntity
     */
    public static ActionEntity parseAction(JSONObject actionObj) {
        // Copies a flat set of keys from one action object into a new ActionEntity, then recurses
        // for nested actions under "data" and "action". Absent keys fall back to org.json
        // defaults: "" for strings, 0 for ints and false for booleans, so an absent key and one
        // set to its default look the same to callers. Many other parsers in the class hand their
        // "action" objects here, so a key added to the action format is wired up in this one
        // method.
        ActionEntity actionEntity = new ActionEntity();
        // Keys are case- and spelling-sensitive: "callBack" and "call_back" feed two separate
        // setters, as do "Navigation" and "navigation" further down, so a server sending one
        // spelling leaves the other field at its default.
        actionEntity.setCallBack(actionObj.optString("callBack"));
        actionEntity.setValue(actionObj.optString("value"));
        actionEntity.setShowshare(actionObj.optBoolean("showshare"));
        actionEntity.setShowcopy(actionObj.optBoolean("showcopy"));
        actionEntity.setKey(actionObj.optString("key"));
        actionEntity.setBaseUrl(actionObj.optString("baseUrl"));
        actionEntity.setToken(actionObj.optString("token"));
        actionEntity.setName(actionObj.optString("name"));
        actionEntity.setType(actionObj.optString("type"));
        actionEntity.setCover(actionObj.optString("cover"));
        // Keeps the complete JSON text of this action, including keys not mapped to any setter, so
        // a consumer can read fields this method does not copy.
        actionEntity.setJsonData(actionObj.toString());
        actionEntity.setHashtags(actionObj.optString("hashtags"));
        actionEntity.setUri(actionObj.optString("uri"));
        // uris is set only when the array exists and is non-empty; otherwise the setter is not
        // called and the entity keeps whatever value it was constructed with, unlike tels,
        // imageArray and typeArray below.
        if (actionObj.has("uris")) {
            JSONArray urisArray = actionObj.optJSONArray("uris");
            if (urisArray != null && urisArray.length() > 0) {
                actionEntity.setUris(getList(urisArray));
            }
        }
        actionEntity.setVideoUrl(actionObj.optString("videoUrl"));
        actionEntity.setUploadData(actionObj.optString("uploadData"));
        actionEntity.setAudio(actionObj.optString("audio"));
        actionEntity.setLength(actionObj.optInt("length"));
        // The JSON keys are "isRule" and "isMust" while the setters drop the "is" prefix;
        // "is_click" further down maps to setClick in the same way.
        actionEntity.setRule(actionObj.optBoolean("isRule"));
        actionEntity.setMust(actionObj.optBoolean("isMust"));
        actionEntity.setBack_url(actionObj.optString("back_url"));
        actionEntity.setBack_index(actionObj.optInt("back_index"));
        actionEntity.setDuration_control(actionObj.optInt("duration_control"));
        actionEntity.setShow_value(actionObj.optString("show_value"));
        actionEntity.setPost(actionObj.optBoolean("post"));
        actionEntity.setMsg(actionObj.optString("msg"));
        actionEntity.setParam(actionObj.optString("param"));
        actionEntity.setNavigation(actionObj.optBoolean("Navigation"));
        actionEntity.setmNavigation(actionObj.optBoolean("navigation"));
        actionEntity.setCookie(actionObj.optBoolean("cookie"));
        actionEntity.setUri_param(actionObj.optString("uri_param"));
        actionEntity.setCallback_uri(actionObj.optString("callback_uri"));
        actionEntity.setCallback_uri_param(actionObj.optString("callback_uri_param"));
        actionEntity.setTitle(actionObj.optString("title"));
        actionEntity.setPri(actionObj.optString("pri"));
        actionEntity.setAddress(actionObj.optString("address"));
        actionEntity.setUrl(actionObj.optString("url"));
        actionEntity.setCorpId(actionObj.optString("corpId"));
        actionEntity.setContent(actionObj.optString("content"));
        actionEntity.setImage(actionObj.optString("image"));
        actionEntity.setRefresh(actionObj.optBoolean("refresh"));
        actionEntity.setLatitude(actionObj.optString("latitude"));
        actionEntity.setLongitude(actionObj.optString("longitude"));
        actionEntity.setSelect(actionObj.optString("select"));
        actionEntity.setIm_user(actionObj.optString("im_user"));
        actionEntity.setWater_url(actionObj.optString("water_url"));
        // water_pos, width, image_width and the other int settings become 0 when absent, so a
        // consumer cannot tell an absent value from an explicit 0.
        actionEntity.setWater_pos(actionObj.optInt("water_pos"));
        actionEntity.setWidth(actionObj.optInt("width"));
        actionEntity.setWater_tm(actionObj.optString("water_tm"));
        actionEntity.setImage_width(actionObj.optInt("image_width"));
        actionEntity.setIsLocation(actionObj.optBoolean("isLocation"));
        actionEntity.setIsWifi(actionObj.optBoolean("isWifi"));
        // The JSON key "default" is stored through setDefaults.
        actionEntity.setDefaults(actionObj.optString("default"));
        actionEntity.setWidget_id(actionObj.optString("widget_id"));
        actionEntity.setPlace_hold(actionObj.optString("place_hold"));
        actionEntity.setForbid_album(actionObj.optBoolean("forbid_album"));
        actionEntity.setCall_back(actionObj.optString("call_back"));
        actionEntity.setNo_cut(actionObj.optBoolean("no_cut"));
        actionEntity.setModalImage(actionObj.optString("modalImage"));
        actionEntity.setScene(actionObj.optInt("scene"));
        actionEntity.setTemplate_id(actionObj.optString("template_id"));
        actionEntity.setReserved(actionObj.optString("reserved"));
        actionEntity.setFunctionName(actionObj.optString("functionName"));
        actionEntity.setOnlyWechat(actionObj.optBoolean("onlyWechat"));
        actionEntity.setUser_name(actionObj.optString("user_name"));
        actionEntity.setPassword(actionObj.optString("password"));
        actionEntity.setLg(actionObj.optString("lg"));
        actionEntity.setHouse_id(actionObj.optString("house_id"));
        actionEntity.setHouse_name(actionObj.optString("house_name"));
        actionEntity.setCheckNumUrl(actionObj.optString("checkNumUrl"));
        actionEntity.setCallBackUrl(actionObj.optString("callBackUrl"));
        actionEntity.setMinWidth(actionObj.optInt("min_width"));
        actionEntity.setMinHeight(actionObj.optInt("min_height"));
        actionEntity.setMinHeight(actionObj.optInt("min_height"));
        actionEntity.setWechatorder(actionObj.optString("wechatorder"));
        actionEntity.setUserName(actionObj.optString("userName"));
        actionEntity.setPath(actionObj.optString("path"));
        actionEntity.setDescription(actionObj.optString("description"));
        actionEntity.setDown(actionObj.optBoolean("down"));
        actionEntity.setRedirect(actionObj.optBoolean("redirect"));
        actionEntity.setDefaultPage(actionObj.optInt("defaultPage"));
        actionEntity.setClick(actionObj.optBoolean("is_click"));
        actionEntity.setReal_file(actionObj.optBoolean("real_file"));
        actionEntity.setNum(actionObj.optInt("num"));
        JSONArray imageArray = actionObj.optJSONArray("imageArray");
        JSONArray typeArray = actionObj.optJSONArray("typeArray");
        // The "tels" array is held in numArray; getList turns each element into its string form,
        // so numeric entries arrive as text.
        JSONArray numArray = actionObj.optJSONArray("tels");
        // getList returns an empty list for a null array, so tels, imageArray and typeArray are
        // set to non-null lists even when their keys are absent.
        actionEntity.setTels(getList(numArray));
        actionEntity.setImageArray(getList(imageArray));
        actionEntity.setTypeArray(getList(typeArray));
        JSONArray images = actionObj.optJSONArray("images");
        // Logs the "pri" value at info level on every call, including each recursive call for a
        // nested action.
        Log.i(TAG, " actionEntity  jsonObject " + actionObj.optString("pri"));
        // images and images_moban are set only when the array exists; unlike uris, an empty array
        // still sets an empty list, so a null list here means the key was absent.
        if (images != null)
            actionEntity.setImages(getList(images));
        JSONArray imagesMoban = actionObj.optJSONArray("images_moban");
        if (imagesMoban != null)
            actionEntity.setImages_moban(getList(imagesMoban));
        // The key is "Introduces" with a capital I. The list stays null when the array is absent
        // or empty, and because it is built as an ArrayList the cast on the setter call below
        // holds.
        JSONArray introduces = actionObj.optJSONArray("Introduces");
        List<IntroduceSelectEntity> introduceSelectEntities = null;
        if (introduces != null && introduces.length() > 0) {
            introduceSelectEntities = new ArrayList<>();
            for (int i = 0; i < introduces.length(); i++) {
                JSONObject introduceJson = introduces.optJSONObject(i);
                IntroduceSelectEntity introduceSelectEntity = new IntroduceSelectEntity();
                // Only introduce_name is taken from each entry.
                introduceSelectEntity.setIntroduce_name(introduceJson.optString("introduce_name"));
                introduceSelectEntities.add(introduceSelectEntity);
            }
        }
        actionEntity.setIntroduceSelectEntities((ArrayList<IntroduceSelectEntity>) introduceSelectEntities);
        // actionDataEntities stays null when "data" is absent but becomes an empty list for an
        // empty array, so callers can tell the two cases apart.
        List<ActionDataEntity> actionDataEntities = null;
        JSONArray dataJSONArray = actionObj.optJSONArray("data");
        if (dataJSONArray != null) {
            actionDataEntities = new ArrayList<>();
            for (int i = 0; i < dataJSONArray.length(); i++) {
                JSONObject dataObj = dataJSONArray.optJSONObject(i);
                ActionDataEntity actionDataEntity = new ActionDataEntity();
                actionDataEntity.setName(dataObj.optString("name"));
                actionDataEntity.setTitle(dataObj.optString("title"));
                actionDataEntity.setPost(dataObj.optBoolean("post"));
                // The parent's "type" decides the shape of each entry: for "actionArray" the entry
                // itself is an action definition and is parsed whole, otherwise its nested
                // "action" object is parsed. For example
                // {"type":"actionArray","data":[{"name":"a","uri":"x"}]} yields one item named "a"
                // whose action has uri "x".
                if (actionObj.optString("type").equals("actionArray")) {
                    actionDataEntity.setAction(parseAction(dataObj));
                } else {
                    JSONObject actionObject = dataObj.optJSONObject("action");
                    // An entry without an "action" object gets a blank ActionEntity rather than
                    // null, so every item in this list carries a non-null action.
                    actionDataEntity.setAction(actionObject != null ? parseAction(actionObject) : new ActionEntity());
                }
                actionDataEntities.add(actionDataEntity);
            }
        }
        actionEntity.setData(actionDataEntities);
        ActionEntity actionEntity1 = null;
        // The nested action is read as text and re-parsed, which accepts both an embedded object,
        // whose JSON text optString returns, and a string holding JSON. The recursion ends when no
        // nested "action" or "data" remains.
        String actionStr = actionObj.optString("action");
        if (!IsNullOrEmpty.isEmpty(actionStr)) {
            try {
                actionEntity1 = parseAction(new JSONObject(actionStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        actionEntity.setAction(actionEntity1);
        // photos is null when the array is absent or empty; each entry keeps only big_url and
        // desc.
        List<PhotosEntity> photosEntities = null;
        JSONArray photosJSONArray = actionObj.optJSONArray("photos");
        if (photosJSONArray != null && photosJSONArray.length() > 0) {
            photosEntities = new ArrayList<>();
            for (int i = 0; i < photosJSONArray.length(); i++) {
                PhotosEntity photosEntity = new PhotosEntity();
                JSONObject photoObj = photosJSONArray.optJSONObject(i);
                photosEntity.setBig_url(photoObj.optString("big_url"));
                photosEntity.setDesc(photoObj.optString("desc"));
                photosEntities.add(photosEntity);
            }
        }
        actionEntity.setPhotos(photosEntities);
        return actionEntity;

    }

    /**
     * Converts each element to its string form with optString, so [1,"a",true] becomes
     * ["1","a","true"]. A null array gives an empty list rather than null, which lets parseAction
     * pass optional arrays straight in.
     */
    public static ArrayList<String> getList(JSONArray jsonArray) {
        ArrayList<String> lists = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                lists.add(jsonArray.optString(i));
            }
        }
        return lists;
    }

    /**
     * Parses name/value configuration pairs from the "data" array of a response. An empty list
     * comes back when DealCode rejects the text, when "code" is not 0, or after a parse error.
     */
    public static ArrayList<BaseConfigEntity> getBaseConfig(Activity activity, String jsonStr) {
        ArrayList<BaseConfigEntity> list = new ArrayList<>();
        try {
            // CodeException.DealCode screens the raw response first; on false the method returns
            // the empty list without parsing anything.
            if (!CodeException.DealCode(activity, jsonStr)) {
                return list;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optInt yields 0 when "code" is absent, so a response without a code is treated as
            // success here and in the other parsers that read it the same way.
            int code = jsonObject.optInt("code");
            if (code == 0) {
                // getJSONArray throws when "data" is absent or not an array, which lands in the
                // catch block and yields an empty list.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        BaseConfigEntity entity = new BaseConfigEntity();
                        entity.setName(jsonObject1.optString("name"));
                        entity.setValue(jsonObject1.optString("value"));
                        list.add(entity);
                    }
                }
            }
        } catch (JSONException e) {
            // The raw response text is handed to the exception dialog with a fixed message string,
            // and a new empty list replaces anything already collected.
            NetTool.showExceptionDialog(activity, jsonStr, "数据异常");
            e.printStackTrace();
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * Builds the desktop model from "data": search entries, menu entries, a sign action, an ad
     * action, a bell flag and chat contacts. A blank DeskTopEntity is returned untouched when
     * DealCode fails, when code is not 0, or when "data" is absent.
     */
    public static DeskTopEntity parseDeskTop(Activity activity, String data) {
        DeskTopEntity deskTopEntity = new DeskTopEntity();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return deskTopEntity;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONObject jsonData = jsonObject.optJSONObject("data");
                if (jsonData != null) {
                    JSONArray searchJSONArray = jsonData.optJSONArray("search");
                    List<DeskSearchEntity> deskSearchEntities = new ArrayList<>();
                    if (searchJSONArray != null && searchJSONArray.length() > 0) {
                        for (int i = 0; i < searchJSONArray.length(); i++) {
                            JSONObject searchObj = searchJSONArray.optJSONObject(i);
                            DeskSearchEntity deskSearchEntity = new DeskSearchEntity();
                            deskSearchEntity.setType(searchObj.optString("type"));
                            deskSearchEntity.setParam_name(searchObj.optString("param_name"));
                            deskSearchEntity.setSelect(searchObj.optString("select"));
                            ActionEntity actionEntity = new ActionEntity();
                            // An action that is absent or an empty object {} becomes null; only a
                            // non-empty object goes through parseAction. The same rule is used for
                            // most actions in this class.
                            JSONObject actionObject = searchObj.optJSONObject("action");
                            if (actionObject != null && actionObject.length() > 0)
                                actionEntity = parseAction(actionObject);
                            else
                                actionEntity = null;
                            deskSearchEntity.setAction(actionEntity);
                            deskSearchEntities.add(deskSearchEntity);
                        }
                    }
                    // search and menu are set to lists that may be empty, whereas im below stays
                    // null when absent or empty.
                    deskTopEntity.setSearch(deskSearchEntities);
                    JSONArray menuJSONArray = jsonData.optJSONArray("menu");
                    List<DeskMenuEntity> deskMenuEntities = new ArrayList<>();
                    if (menuJSONArray != null && menuJSONArray.length() > 0) {
                        for (int i = 0; i < menuJSONArray.length(); i++) {
                            JSONObject menuObj = menuJSONArray.optJSONObject(i);
                            DeskMenuEntity deskMenuEntity = new DeskMenuEntity();
                            deskMenuEntity.setId(menuObj.optString("id"));
                            deskMenuEntity.setName(menuObj.optString("name"));
                            deskMenuEntity.setDesc(menuObj.optString("desc"));
                            deskMenuEntity.setIcon(menuObj.optString("icon"));
                            ActionEntity actionEntity = new ActionEntity();
                            JSONObject actionObject = menuObj.optJSONObject("action");
                            if (actionObject != null && actionObject.length() > 0)
                                actionEntity = parseAction(actionObject);
                            else
                                actionEntity = null;
                            deskMenuEntity.setAction(actionEntity);
                            deskMenuEntities.add(deskMenuEntity);
                        }
                    }
                    deskTopEntity.setMenu(deskMenuEntities);
                    ActionEntity actionEntity = new ActionEntity();
                    // sign_action and ad_action follow the same rule as item actions: absent or {}
                    // gives null.
                    JSONObject actionObject = jsonData.optJSONObject("sign_action");
                    if (actionObject != null && actionObject.length() > 0)
                        actionEntity = parseAction(actionObject);
                    else
                        actionEntity = null;
                    deskTopEntity.setSign_action(actionEntity);
                    deskTopEntity.setShowbell(jsonData.optBoolean("showbell"));
                    ActionEntity actionEntity2 = new ActionEntity();
                    JSONObject actionObject2 = jsonData.optJSONObject("ad_action");
                    if (actionObject2 != null && actionObject2.length() > 0)
                        actionEntity2 = parseAction(actionObject2);
                    else
                        actionEntity2 = null;
                    deskTopEntity.setAd_action(actionEntity2);
                    // Chat contacts keep only avatar, im_user and username.
                    JSONArray imJSONArray = jsonData.optJSONArray("im");
                    List<IMEntity> imEntities = null;
                    if (imJSONArray != null && imJSONArray.length() > 0) {
                        imEntities = new ArrayList<>();
                        for (int i = 0; i < imJSONArray.length(); i++) {
                            JSONObject imObj = imJSONArray.optJSONObject(i);
                            IMEntity imEntity = new IMEntity();
                            imEntity.setAvatar(imObj.optString("avatar"));
                            imEntity.setIm_user(imObj.optString("im_user"));
                            imEntity.setUsername(imObj.optString("username"));
                            imEntities.add(imEntity);
                        }
                    }
                    deskTopEntity.setIm(imEntities);
                }
            }
        } catch (JSONException e) {
            // No stack trace is printed here; the dialog receives the raw text and a fresh
            // DeskTopEntity replaces any partly filled one.
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new DeskTopEntity();
        }
        return deskTopEntity;
    }

    /**
     * Groups menu items under titled sections from the "data" array. Unlike parseDeskTop it
     * neither calls DealCode nor checks "code", so the array is read whatever the response code
     * is.
     */
    public static List<ApplicationEntity> parseApplication(Activity activity, String data) {
        List<ApplicationEntity> applicationEntities = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tmpObj = jsonArray.optJSONObject(i);
                    ApplicationEntity applicationEntity = new ApplicationEntity();
                    applicationEntity.setTitle(tmpObj.optString("title"));
                    // Each section gets a non-null menu list, empty when "menu" is absent or
                    // empty.
                    List<MenuEntity> menuEntities = new ArrayList<>();
                    JSONArray menuJSONArray = tmpObj.optJSONArray("menu");
                    if (menuJSONArray != null && menuJSONArray.length() > 0) {
                        for (int j = 0; j < menuJSONArray.length(); j++) {
                            JSONObject menuOjb = menuJSONArray.optJSONObject(j);
                            MenuEntity menuEntity = new MenuEntity();
                            menuEntity.setChecked(menuOjb.optBoolean("checked"));
                            menuEntity.setIcon(menuOjb.optString("icon"));
                            menuEntity.setName(menuOjb.optString("name"));
                            menuEntity.setId(menuOjb.optString("id"));
                            menuEntity.setDesc(menuOjb.optString("desc"));
                            ActionEntity actionEntity = new ActionEntity();
                            // An absent or {} action is stored as null.
                            JSONObject actionObject = menuOjb.optJSONObject("action");
                            if (actionObject != null && actionObject.length() > 0)
                                actionEntity = parseAction(actionObject);
                            else
                                actionEntity = null;
                            menuEntity.setAction(actionEntity);
                            menuEntities.add(menuEntity);
                        }
                    } else {
                        menuEntities = new ArrayList<>();
                    }
                    applicationEntity.setMenu(menuEntities);
                    applicationEntities.add(applicationEntity);
                }
            }
        } catch (JSONException e) {
            // Uses the two-argument dialog overload, without the message string the other parsers
            // pass.
            NetTool.showExceptionDialog(activity, data);
            e.printStackTrace();
            return new ArrayList<>();
        }
        return applicationEntities;
    }

    /**
     * Reads department rows from data.data. Return values differ by failure: null when DealCode
     * fails or code is not 0, but an empty list after a JSON error, so callers need to handle
     * both.
     */
    public static List<BaseDepartmentEntity> parseDataDepartment(Activity activity, String jsonStr) {
        try {
            if (!CodeException.DealCode(activity, jsonStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                // Both levels are read with getters that throw when absent, so a response lacking
                // data or data.data ends in the catch block and returns an empty list.
                JSONArray jsonArray = jsonObject.getJSONObject("data")
                        .getJSONArray("data");
                List<BaseDepartmentEntity> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tmpObject = jsonArray.getJSONObject(i);
                    String department = tmpObject.optString("department");
                    String category = tmpObject.optString("category");
                    String department_id = tmpObject.optString("department_id");
                    // Constructor arguments are department, category and department id, in that
                    // order.
                    BaseDepartmentEntity baseDepartmentEntity = new BaseDepartmentEntity(department,
                            category, department_id);
                    list.add(baseDepartmentEntity);
                }
                return list;
            }
            return null;
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, jsonStr, "数据异常");
            return new ArrayList<>();
        }
    }

    /**
     * Builds a department list plus its users from "data". As with parseDataDepartment, null
     * signals a rejected or non-zero response while a blank entity signals a parse error.
     */
    public static DepartmentUserEntity parseDepartmentUser(Activity activity, String jsonStr) {
        try {
            if (!CodeException.DealCode(activity, jsonStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONObject itemObject = jsonObject.getJSONObject("data");
                DepartmentUserEntity departmentEntity = new DepartmentUserEntity();
                String department_start = itemObject.optString("department_start");
                departmentEntity.setDepartment_start(department_start);
                // The "department" array is mandatory: getJSONArray throws when it is absent,
                // ending the parse in the catch block.
                JSONArray departmentArray = itemObject.getJSONArray("department");
                List<DepartmentEntity> departmentEntityList = new ArrayList<>();
                if (departmentArray != null && departmentArray.length() > 0) {
                    for (int i = 0; i < departmentArray.length(); i++) {
                        JSONObject departmentObj = departmentArray.optJSONObject(i);
                        DepartmentEntity tomDepartmentEntity = new DepartmentEntity();
                        tomDepartmentEntity.setId(departmentObj.optString("id"));
                        tomDepartmentEntity.setPid(departmentObj.optString("pid"));
                        tomDepartmentEntity.setDepartment(departmentObj.optString("department"));
                        departmentEntityList.add(tomDepartmentEntity);
                    }
                }
                departmentEntity.setDepartment(departmentEntityList);

                // The "user" array is optional; the null test in the loop condition lets an absent
                // array produce an empty user list.
                JSONArray array = itemObject.optJSONArray("user");
                ArrayList<UserEntity> userList = new ArrayList<>();
                for (int j = 0; array != null && j < array.length(); j++) {
                    JSONObject userObject = array.optJSONObject(j);
                    UserEntity userEntity = new UserEntity();
                    userEntity.setId(userObject.optString("id"));
                    userEntity.setDepartment_id(userObject.optString("department_id"));
                    userEntity.setUsername(userObject.optString("username"));
                    userEntity.setTel(userObject.optString("tel"));
                    userEntity.setAvatar(userObject.optString("avatar"));
                    userEntity.setIm_user(userObject.optString("im_user"));
                    userList.add(userEntity);
                }
                departmentEntity.setUser(userList);
                return departmentEntity;
            }
            return null;
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, jsonStr, "数据异常");
            return new DepartmentUserEntity();
        }
    }

    /**
     * Parses the room selector: a "choose" flag and, when it is true, blocks containing units with
     * room codes. Null means DealCode rejected the text or code was not 0; a blank RoomCodeEntity
     * means a parse error.
     */
    public static RoomCodeEntity parseRoomCode(Activity activity, String jsonStr) {
        try {
            if (!CodeException.DealCode(activity, jsonStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                RoomCodeEntity roomCodeEntity = new RoomCodeEntity();
                boolean chooseStates = data.optBoolean("choose");
                roomCodeEntity.setChoose(chooseStates);
                List<RoomCodeSelectEntity> roomCodeSelectEntities = new ArrayList<>();

                // select entries are read only when choose is true; with choose false the select
                // list is set empty even if the response carries entries.
                if (chooseStates) {
                    JSONArray selectArray = data.optJSONArray("select");
                    if (selectArray != null && selectArray.length() > 0) {
                        for (int i = 0; i < selectArray.length(); i++) {
                            RoomCodeSelectEntity roomCodeSelectEntity = new RoomCodeSelectEntity();
                            JSONObject roomCodeObj = selectArray.optJSONObject(i);
                            // Each block yields one RoomCodeSelectEntity whose unit list is empty
                            // when "unit" is absent.
                            String block = roomCodeObj.optString("block");
                            String block_id = roomCodeObj.optString("block_id");
                            List<UnitRoomEntity> list = new ArrayList<>();
                            JSONArray unitArray = roomCodeObj.optJSONArray("unit");
                            if (unitArray != null && unitArray.length() > 0) {
                                for (int j = 0; j < unitArray.length(); j++) {
                                    UnitRoomEntity unitRoomEntity = new UnitRoomEntity();
                                    JSONObject userObject = unitArray.optJSONObject(j);
                                    String unit = userObject.optString("unit");
                                    String unit_id = userObject.optString("unit_id");
                                    unitRoomEntity.setRoom_code(userObject.optString("room_code"));
                                    unitRoomEntity.setUnit_id(unit_id);
                                    unitRoomEntity.setUnit(unit);
                                    list.add(unitRoomEntity);
                                }
                            }
                            roomCodeSelectEntity.setBlock(block);
                            roomCodeSelectEntity.setBlock_id(block_id);
                            roomCodeSelectEntity.setUnit(list);
                            roomCodeSelectEntities.add(roomCodeSelectEntity);
                        }
                    }
                }
                roomCodeEntity.setSelect(roomCodeSelectEntities);
                return roomCodeEntity;
            }
            return null;
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, jsonStr, "数据异常");
            return new RoomCodeEntity();
        }
    }

    /**
     * Parses a three-level tree of districts, their regions and their communities from data.data.
     * It neither calls DealCode nor checks "code", and a parse error yields a blank DistrictEntity
     * after the dialog.
     */
    public static DistrictEntity parseDistrict(Activity activity, String jsonStr) {
        try {
            JSONArray jsonArray = new JSONObject(jsonStr).optJSONObject("data").optJSONArray("data");
            List<AreaEntity> list = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    AreaEntity areaEntity = new AreaEntity();
                    // getJSONObject throws when an element is not an object, sending the whole
                    // parse to the catch block.
                    JSONObject itemObject = jsonArray.getJSONObject(i);
                    String id = itemObject.optString("id");

                    String district = itemObject.optString("district");
                    areaEntity.setId(id);
                    areaEntity.setDistrict(district);

                    // Regions come from "relevance_region" and communities from
                    // "relevance_community"; an absent array gives an empty list at that level.
                    JSONArray regionArray = itemObject.optJSONArray("relevance_region");
                    List<RegionEntity> regionEntityList = new ArrayList<>();
                    if (regionArray != null && regionArray.length() > 0) {
                        for (int j = 0; j < regionArray.length(); j++) {
                            RegionEntity regionEntity = new RegionEntity();
                            JSONObject regionObject = regionArray.optJSONObject(j);
                            String region_id = regionObject.optString("id");
                            String district_id = regionObject.optString("district_id");
                            String region = regionObject.optString("region");
                            regionEntity.setId(region_id);
                            regionEntity.setDistrict_id(district_id);
                            regionEntity.setRegion(region);

                            JSONArray communityArray = regionObject.optJSONArray("relevance_community");
                            List<CommunityEntity> communityEntityList = new ArrayList<>();
                            if (communityArray != null && communityArray.length() > 0) {
                                int k = 0;
                                // Walks the communities by index; k advances once per entry.
                                while (k < communityArray.length()) {
                                    CommunityEntity communityEntity = new CommunityEntity();
                                    JSONObject communityObject = communityArray.optJSONObject(k);
                                    String community_id = communityObject.optString("id");
                                    String community = communityObject.optString("community");
                                    String c_region_id = communityObject.optString("region_id");
                                    // The JSON key is "if_start"; its string value is stored
                                    // unchanged through setIf_start.
                                    String has_start = communityObject.optString("if_start");
                                    String spell = communityObject.optString("spell");
                                    communityEntity.setId(community_id);
                                    communityEntity.setCommunity(community);
                                    communityEntity.setRegion_id(c_region_id);
                                    communityEntity.setIf_start(has_start);
                                    communityEntity.setSpell(spell);
                                    communityEntityList.add(communityEntity);
                                    k += 1;
                                }
                            }
                            regionEntity.setRelevance_community(communityEntityList);
                            regionEntityList.add(regionEntity);
                        }
                    }
                    areaEntity.setRelevance_region(regionEntityList);
                    list.add(areaEntity);
                }
            }
            // The wrapper is created only after the whole tree has parsed, so a parse error
            // returns a fresh blank entity rather than a half-filled tree.
            DistrictEntity districtEntity = new DistrictEntity();
            districtEntity.setData(list);
            return districtEntity;
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, jsonStr, "数据异常");
            return new DistrictEntity();
        }
    }

    /**
     * Parses a bare JSON array of department rows, with no response envelope, DealCode call or
     * code check. It takes a Context rather than an Activity, and on error shows the dialog and
     * returns an empty list.
     */
    public static List<BaseDepartmentEntity> parseDepartment(Context context, String jsonStr) {
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            List<BaseDepartmentEntity> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tmpObject = jsonArray.getJSONObject(i);
                String department = tmpObject.optString("department");
                String category = tmpObject.optString("category");
                String department_id = tmpObject.optString("department_id");
                BaseDepartmentEntity baseDepartmentEntity = new BaseDepartmentEntity(department,
                        category, department_id);
                list.add(baseDepartmentEntity);
            }
            return list;
        } catch (JSONException e) {
            NetTool.showExceptionDialog(context, jsonStr, "数据异常");
            return new ArrayList<>();
        }
    }

    /**
     * Builds a form page: sections from "data" via parseData, plus navigation and version. code
     * and remind are stored only when code is 0; otherwise the blank entity comes back.
     */
    public static TestEntity parseTestEntity(Activity activity, String data) {
        TestEntity testEntity = new TestEntity();
        List<TestViewEntity> list = new ArrayList<>();
        NavigationEntity navigation = new NavigationEntity();
        VersionEntity versionEntity = new VersionEntity();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return testEntity;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                boolean remind = jsonObject.optBoolean("remind");
                testEntity.setCode(code);
                testEntity.setRemind(remind);
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // parseData runs only for a non-empty array; otherwise data is set to the empty
                // list created at the top.
                if (jsonArray != null && jsonArray.length() > 0)
                    list = parseData(jsonArray);
                // parseNavigation receives the raw Navigation text; when the key is absent that
                // text is "", which fails to parse and makes parseNavigation return a blank
                // NavigationEntity, so navigation is not null here.
                navigation = jsonObject.optString("Navigation") != null ? parseNavigation(activity, jsonObject.optString("Navigation")) : null;
                // parseVersion likewise returns a blank VersionEntity for absent or unparsable
                // version text.
                versionEntity = parseVersion(activity, jsonObject.optString("version"));
                testEntity.setData(list);
                testEntity.setNavigation(navigation);
                testEntity.setVersion(versionEntity);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new TestEntity();
        }
        return testEntity;
    }

    /**
     * Maps one widget object onto a WidgetEntity, or returns null for a null object. Absent keys
     * take org.json defaults, except image_num and sum, which are raised from 0 to 1. parseWidget
     * and parseDefineRow both build their widgets through it.
     */
    public static WidgetEntity parseSingleWidget(JSONObject jsonObject) {
        WidgetEntity widgetEntity = null;
        if (jsonObject != null) {
            widgetEntity = new WidgetEntity();
            String id = jsonObject.optString("id");
            String widget = jsonObject.optString("widget");
            String rule = jsonObject.optString("rule");
            String gap = jsonObject.optString("gap");
            String unit = jsonObject.optString("unit");
            int columns = jsonObject.optInt("columns");
            String choose_widget_type = jsonObject.optString("choose_widget_type");
            String placeholder = jsonObject.optString("placeholder");
            String value = jsonObject.optString("value");
            boolean is_must = jsonObject.optBoolean("is_must");
            boolean is_auto = jsonObject.optBoolean("is_auto");
            boolean no_cut = jsonObject.optBoolean("no_cut");
            boolean cut = jsonObject.optBoolean("cut");
            boolean line = jsonObject.optBoolean("line");
            boolean is_realtime = jsonObject.optBoolean("is_realtime");
            String select = jsonObject.optString("select");
            int height = jsonObject.optInt("height");
            String uri = jsonObject.optString("uri");
            String name = jsonObject.optString("name");
            String uri_param = jsonObject.optString("uri_param");
            int width = jsonObject.optInt("width");
            int sum = jsonObject.optInt("sum");
            int image_num = jsonObject.optInt("image_num");
            // An absent or zero image_num is stored as 1: 0 gives 1 and 3 stays 3, while a
            // negative value passes through unchanged.
            image_num = image_num == 0 ? 1 : image_num;
            int image_width = jsonObject.optInt("image_width");
            boolean forbid_album = jsonObject.optBoolean("forbid_album");
            ActionEntity actionEntity = new ActionEntity();
            JSONObject actionObject = jsonObject.optJSONObject("action");
            // An absent or {} action is stored as null.
            if (actionObject != null && actionObject.length() > 0)
                actionEntity = parseAction(actionObject);
            else
                actionEntity = null;

            // Same 0-to-1 default for sum: absent or 0 gives 1, and 5 stays 5.
            sum = sum == 0 ? 1 : sum;
            widgetEntity.setSum(sum);
            widgetEntity.setWidth(width);
            widgetEntity.setId(id);
            widgetEntity.setWidget(widget);
            widgetEntity.setRule(rule);
            widgetEntity.setGap(gap);
            widgetEntity.setColumns(columns);
            widgetEntity.setUnit(unit);
            widgetEntity.setPlaceholder(placeholder);
            widgetEntity.setValue(value);
            widgetEntity.setIs_must(is_must);
            widgetEntity.setIs_auto(is_auto);
            widgetEntity.setNo_cut(no_cut);
            widgetEntity.setIs_realtime(is_realtime);
            widgetEntity.setLine(line);
            widgetEntity.setSelect(select);
            widgetEntity.setHeight(height);
            widgetEntity.setUri(uri);
            widgetEntity.setChoose_widget_type(choose_widget_type);
            widgetEntity.setName(name);
            widgetEntity.setUri_param(uri_param);
            widgetEntity.setImage_num(image_num);
            widgetEntity.setForbid_album(forbid_album);
            widgetEntity.setImage_width(image_width);
            widgetEntity.setAction(actionEntity);
            widgetEntity.setCut(cut);
        }
        return widgetEntity;
    }

    /**
     * Parses an array of widget objects in order. A null or empty array returns null rather than
     * an empty list, so callers such as parseMyList can pass an absent SearchBar straight in and
     * must expect null back. getJSONObject throws for a non-object element, and the exception
     * reaches the caller.
     */
    public static List<WidgetEntity> parseWidget(JSONArray jsonArray) throws JSONException {
        List<WidgetEntity> latestentity = null;
        WidgetEntity widgetEntity = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            latestentity = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                widgetEntity = parseSingleWidget(jsonObject);
                latestentity.add(widgetEntity);
            }
        }
        return latestentity;
    }


    /**
     * Parses the text units used by rows, buttons, menus and image texts. A null or empty array
     * returns null. Colour, alignment, the enabled key and the action get special handling below;
     * the remaining fields take org.json defaults.
     */
    public static List<UnitsEntity> parseUnits(JSONArray jsonArray) throws JSONException {
        List<UnitsEntity> latestentity = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            latestentity = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.optString("id");
                String text = jsonObject.optString("text");
                boolean link = jsonObject.optBoolean("link");
                boolean font_bold = jsonObject.optBoolean("font_bold");
                int font_size = jsonObject.optInt("font_size");
                int width = jsonObject.optInt("width");
                int height = jsonObject.optInt("height");
                boolean full_width = jsonObject.optBoolean("full_width");
                String font_color = jsonObject.optString("font_color");
                // A colour is kept only when it starts with "#" and is exactly seven characters:
                // "#ff0000" stays, while "#fff", "red" and "#80ff0000" all become "#4a4a4a".
                if (font_color.equals("") || !font_color.startsWith("#") || font_color.length() != 7)
                    font_color = "#4a4a4a";
                String align = jsonObject.optString("align");
                // An empty alignment defaults to "left".
                if (align.equals(""))
                    align = "left";
                boolean is_tag = jsonObject.optBoolean("is_tag");
                String enabled = null;
                // enabled stays null unless the text "enabled" appears in the object's JSON,
                // letting consumers tell an absent key from an empty value; dealTempleKey reads it
                // for button rows.
                if (jsonObject.toString().contains("enabled"))
                    enabled = jsonObject.optString("enabled");
                int icon_width = jsonObject.optInt("icon_width");
                String icon_uri = jsonObject.optString("icon_uri");
                boolean icon = jsonObject.optBoolean("icon");
                boolean img = jsonObject.optBoolean("img");
                ActionEntity actionEntity = new ActionEntity();
                JSONObject actionObject = jsonObject.optJSONObject("action");
                if (actionObject != null && actionObject.length() > 0)
                    actionEntity = parseAction(actionObject);
                else
                    actionEntity = null;
                // The UnitsEntity constructor takes seventeen positional arguments; their order
                // here must match its declaration when fields are added.
                latestentity.add(new UnitsEntity(font_color, id, align, text, actionEntity, is_tag, enabled,
                        link, font_size, full_width, width, height, font_bold, icon, icon_width, icon_uri, img));

            }
        }
        return latestentity;

    }


    /**
     * Turns an array of form sections into TestViewEntity objects, each with a title, gap and
     * parsed widget list. Errors are thrown, not caught, so callers decide how to report them.
     */
    public static List<TestViewEntity> parseData(JSONArray jsonArray) throws JSONException {

        List<WidgetEntity> latestentity = new ArrayList<>();

        List<TestViewEntity> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String title = jsonObject.optString("title");
            String gap = jsonObject.optString("gap");
            // The widget value is taken as text and re-parsed, which accepts either an embedded
            // array or a string holding one; an absent key gives "" and new JSONArray("") throws,
            // failing the whole call.
            JSONArray widgetJSONArray = new JSONArray(jsonObject.optString("widget"));
            // parseWidget returns null for an empty widget array, so a section may carry a null
            // widget list.
            latestentity = parseWidget(widgetJSONArray);
            list.add(new TestViewEntity(title, gap, latestentity));
        }
        return list;
    }

    /**
     * Builds a list page from the full response: code, remind, list data, navigation, version and
     * search bar. It skips DealCode and stores code without checking it; on a parse error a blank
     * MyListEntity is returned.
     */
    public static MyListEntity parseMyList(Context context, String data) {
        MyListEntity myListEntity = new MyListEntity();
        MyListDataEntity myListDataEntity = new MyListDataEntity();
        NavigationEntity navigationEntity;
        VersionEntity versionEntity = new VersionEntity();
        List<WidgetEntity> searchBarEntities = new ArrayList<>();
        try {
            JSONObject dataObj = new JSONObject(data);
            int code = dataObj.optInt("code");
            boolean remind = dataObj.optBoolean("remind");
            myListEntity.setCode(code);
            myListEntity.setRemind(remind);
            // parseMylistData re-parses the same response text by itself and catches its own JSON
            // errors.
            myListEntity.setData(parseMylistData(context, data));
            navigationEntity = dataObj.optString("Navigation") != null ? parseNavigation(context, dataObj.optString("Navigation")) : null;
            versionEntity = parseVersion(context, dataObj.optString("version"));
            myListEntity.setNavigation(navigationEntity);
            myListEntity.setVersion(versionEntity);
            JSONArray searchBarJSONArray = dataObj.optJSONArray("SearchBar");
            // parseWidget gives null when SearchBar is absent or empty.
            searchBarEntities = parseWidget(searchBarJSONArray);
            myListEntity.setSearchBar(searchBarEntities);
        } catch (JSONException e) {
            NetTool.showExceptionDialog(context, data, "数据异常");
            return new MyListEntity();
        }
        return myListEntity;
    }

    /**
     * Mixed-list counterpart of parseMyList that also reads a "topDetail" module array. Unlike
     * parseMyList it returns null after a parse error.
     */
    public static MixedListEntity parseMixedList(Activity activity, String data) {
        MixedListEntity myListEntity = new MixedListEntity();
        NavigationEntity navigationEntity;
        VersionEntity versionEntity;
        List<DetailDataEntity> topDetailEntity;
        List<WidgetEntity> searchBarEntities = new ArrayList<>();
        try {
            JSONObject dataObj = new JSONObject(data);
            int code = dataObj.optInt("code");
            myListEntity.setCode(code);
            // parseMixedDataList re-parses the full text and returns null on its own errors, so
            // the data may be null even when this method succeeds.
            myListEntity.setData(parseMixedDataList(activity, data));
            navigationEntity = dataObj.optString("Navigation") != null ? parseNavigation(activity, dataObj.optString("Navigation")) : null;
            versionEntity = parseVersion(activity, dataObj.optString("version"));
            myListEntity.setNavigation(navigationEntity);
            myListEntity.setVersion(versionEntity);
            JSONArray searchBarJSONArray = dataObj.optJSONArray("SearchBar");
            searchBarEntities = parseWidget(searchBarJSONArray);
            myListEntity.setSearchBar(searchBarEntities);
            JSONArray topDetailJSONArr = dataObj.optJSONArray("topDetail");
            // paseTabViewContent returns an empty list when topDetail is absent.
            topDetailEntity = paseTabViewContent(activity, topDetailJSONArr);
            myListEntity.setTopDeatilEntity(topDetailEntity);
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return null;
        }
        return myListEntity;
    }

    /**
     * Collects the row templates "temple" and "temple2" through "temple5" into a list of template
     * lists. The first is always added, and is null when "temple" is absent or empty; each later
     * one is added only if non-empty, and the chain stops at the first gap. For example, with
     * temple, temple2 and temple4 present the result holds two lists and temple4 is not read. The
     * context must be an Activity because it is cast.
     */
    public static List<List<TempleEntity>> dealTemple(Context context, JSONObject jsonData) throws JSONException {
        List<List<TempleEntity>> templeEntities = new ArrayList<>();
        JSONArray temple = jsonData.optJSONArray("temple");
        List<TempleEntity> templeEntityList = new ArrayList<>();
        Activity activity = (Activity) context;
        templeEntityList = parseTemple(activity, temple);
        templeEntities.add(templeEntityList);
        JSONArray temple2 = jsonData.optJSONArray("temple2");
        List<TempleEntity> temple2EntityList = new ArrayList<>();
        temple2EntityList = parseTemple(activity, temple2);
        if (temple2EntityList != null && temple2EntityList.size() > 0) {
            templeEntities.add(temple2EntityList);
            JSONArray temple3 = jsonData.optJSONArray("temple3");
            List<TempleEntity> temple3EntityList = new ArrayList<>();
            temple3EntityList = parseTemple(activity, temple3);
            if (temple3EntityList != null && temple3EntityList.size() > 0) {
                templeEntities.add(temple3EntityList);
                JSONArray temple4 = jsonData.optJSONArray("temple4");
                List<TempleEntity> temple4EntityList = new ArrayList<>();
                temple4EntityList = parseTemple(activity, temple4);
                if (temple4EntityList != null && temple4EntityList.size() > 0) {
                    templeEntities.add(temple4EntityList);
                    JSONArray temple5 = jsonData.optJSONArray("temple5");
                    List<TempleEntity> temple5EntityList = new ArrayList<>();
                    temple5EntityList = parseTemple(activity, temple5);
                    if (temple5EntityList != null && temple5EntityList.size() > 0) {
                        templeEntities.add(temple5EntityList);
                    }
                }
            }
        }
        return templeEntities;
    }

    /**
     * Parses the "data" part of a mixed-list response: paging, frame styling, search menu, swipe
     * buttons and row click. Returns null after a parse error, including when "data" is absent,
     * since its text is then "" and cannot be parsed.
     */
    private static MixedListDataEntity parseMixedDataList(Context context, String data) {
        MixedListDataEntity mixedListDataEntity;
        try {
            JSONObject object = new JSONObject(data);
            // data is read as text and re-parsed, so it may be an embedded object or a string
            // holding one.
            JSONObject dataObj = new JSONObject(object.optString("data"));
            mixedListDataEntity = new MixedListDataEntity();
            mixedListDataEntity.setUri(dataObj.optString("uri"));
            mixedListDataEntity.setUri_param(dataObj.optString("uri_param"));
            mixedListDataEntity.setFrame_background_color(dataObj.optString("frame_background_color"));
            // When frame_line_color is blank, the app's lineColor resource is stored instead, as
            // the decimal text of the packed ARGB int from getColor, which is a negative number
            // for an opaque colour, not a "#rrggbb" string; consumers must accept both forms.
            if (!IsNullOrEmpty.isEmpty(dataObj.optString("frame_line_color")))
                mixedListDataEntity.setFrame_line_color(dataObj.optString("frame_line_color"));
            else
                mixedListDataEntity.setFrame_line_color(context.getResources().getColor(R.color.lineColor) + "");
            mixedListDataEntity.setGap_left(dataObj.optInt("gap_left"));
            mixedListDataEntity.setGap_top(dataObj.optInt("gap_top"));
            mixedListDataEntity.setIs_frame(dataObj.optBoolean("is_frame"));
            // page and page_size default to 0 when absent.
            mixedListDataEntity.setPage(dataObj.optInt("page"));
            mixedListDataEntity.setPage_size(dataObj.optInt("page_size"));
            JSONArray searchMenu = dataObj.optJSONArray("searchMenu");
            // parseWidget gives null when searchMenu is absent or empty.
            List<WidgetEntity> widgetEntities = parseWidget(searchMenu);
            mixedListDataEntity.setSearchMenu(widgetEntities);
            // Swipe presence is decided by searching the data object's JSON text for "swipe". If
            // the text matches but the array is absent or empty, setSwipe is not called at all; if
            // it does not match, swipe is set to null.
            if (dataObj.toString().contains("swipe")) {
                JSONArray swipe = dataObj.optJSONArray("swipe");
                ArrayList<SwipeEntity> swipeEntityList = null;
                if (swipe != null && swipe.length() > 0) {
                    swipeEntityList = new ArrayList<>();
                    for (int i = 0; i < swipe.length(); i++) {
                        JSONObject object1 = swipe.getJSONObject(i);
                        SwipeEntity swipeEntity = new SwipeEntity();
                        swipeEntity.setTitle(object1.optString("title"));
                        JSONObject swipeActionObj = object1.optJSONObject("action");
                        // A swipe button without an action gets a blank ActionEntity, not the null
                        // used for most absent actions in this class.
                        ActionEntity action = swipeActionObj != null ? parseAction(swipeActionObj) : new ActionEntity();
                        swipeEntity.setAction(action);
                        // Blank colours default to a red background "#ff0000" and white text
                        // "#ffffff".
                        if (!IsNullOrEmpty.isEmpty(object1.optString("background_color")))
                            swipeEntity.setBackground_color(object1.optString("background_color"));
                        else
                            swipeEntity.setBackground_color("#ff0000");
                        if (!IsNullOrEmpty.isEmpty(object1.optString("font_color")))
                            swipeEntity.setFont_color(object1.optString("font_color"));
                        else
                            swipeEntity.setFont_color("#ffffff");
                        swipeEntityList.add(swipeEntity);
                    }
                    mixedListDataEntity.setSwipe(swipeEntityList);
                }
            } else {
                mixedListDataEntity.setSwipe(null);
            }

            // When "click" is a non-empty object, the action nested under click.action is what
            // gets parsed, not the click object itself; an absent or {} click sets null.
            JSONObject clickOjb = dataObj.optJSONObject("click");
            if (clickOjb != null && clickOjb.length() > 0) {
                JSONObject actionObj = clickOjb.optJSONObject("action");
                ActionEntity action = parseAction(actionObj);
                mixedListDataEntity.setClick(action);
            } else
                mixedListDataEntity.setClick(null);
        } catch (JSONException e) {
            NetTool.showExceptionDialog(context, data, "数据异常");
            return null;
        }
        return mixedListDataEntity;
    }

    /**
     * List-page counterpart of parseMixedDataList: selected search values, uri, templates from
     * dealTemple, swipe buttons and row click. After a parse error it returns a blank
     * MyListDataEntity rather than null.
     */
    private static MyListDataEntity parseMylistData(Context context, String data) {
        MyListDataEntity myListDataEntity = new MyListDataEntity();
        try {
            JSONObject object = new JSONObject(data);
            JSONObject dataObj = new JSONObject(object.optString("data"));

            // The key is read exactly as "seletedSearch". The list stays null when the key is
            // absent and is empty for an empty array.
            JSONArray selectedJSONArray = dataObj.optJSONArray("seletedSearch");
            ArrayList<String> seletedSearch = null;
            if (selectedJSONArray != null) {
                seletedSearch = new ArrayList<>();
                for (int i = 0; i < selectedJSONArray.length(); i++) {
                    seletedSearch.add(selectedJSONArray.optString(i));
                }
            }
            myListDataEntity.setSeletedSearch(seletedSearch);
            myListDataEntity.setUri(dataObj.optString("uri"));
            myListDataEntity.setUri_param(dataObj.optString("uri_param"));

            // dealTemple casts the context to Activity, so this path needs an Activity as its
            // context.
            List<List<TempleEntity>> templeEntities =
                    dealTemple(context, dataObj);
            myListDataEntity.setTemples(templeEntities);
            // Same swipe rules as in parseMixedDataList: a text search for "swipe", red and white
            // default colours, and a blank action when none is given.
            if (dataObj.toString().contains("swipe")) {
                JSONArray swipe = dataObj.optJSONArray("swipe");
                ArrayList<SwipeEntity> swipeEntityList = null;
                if (swipe != null && swipe.length() > 0) {
                    swipeEntityList = new ArrayList<>();
                    for (int i = 0; i < swipe.length(); i++) {
                        JSONObject object1 = swipe.getJSONObject(i);
                        SwipeEntity swipeEntity = new SwipeEntity();
                        swipeEntity.setTitle(object1.optString("title"));
                        JSONObject swipeActionObj = object1.optJSONObject("action");
                        ActionEntity action = swipeActionObj != null ? parseAction(swipeActionObj) : new ActionEntity();
                        swipeEntity.setAction(action);
                        if (!IsNullOrEmpty.isEmpty(object1.optString("background_color")))
                            swipeEntity.setBackground_color(object1.optString("background_color"));
                        else
                            swipeEntity.setBackground_color("#ff0000");
                        if (!IsNullOrEmpty.isEmpty(object1.optString("font_color")))
                            swipeEntity.setFont_color(object1.optString("font_color"));
                        else
                            swipeEntity.setFont_color("#ffffff");
                        swipeEntityList.add(swipeEntity);
                    }
                    myListDataEntity.setSwipe(swipeEntityList);
                }
            } else {
                myListDataEntity.setSwipe(null);
            }

            // Same click rule as parseMixedDataList: click.action is parsed when click is a
            // non-empty object.
            JSONObject clickOjb = dataObj.optJSONObject("click");
            if (clickOjb != null && clickOjb.length() > 0) {
                JSONObject actionObj = clickOjb.optJSONObject("action");
                ActionEntity action = new ActionEntity();
                action = parseAction(actionObj);
                myListDataEntity.setClick(action);
            } else
                myListDataEntity.setClick(null);
        } catch (JSONException e) {
            NetTool.showExceptionDialog(context, data, "数据异常");
            return new MyListDataEntity();
        }
        return myListDataEntity;
    }

    /**
     * Parses one template array into TempleEntity objects; a null or empty array returns null,
     * which dealTemple checks to stop its chain. Only "text" templates get rows; other types store
     * null rows and keep their id, size, colour and action fields.
     */
    public static List<TempleEntity> parseTemple(Activity activity, JSONArray jsonArray) throws JSONException {

        List<RowsEntity> latestentity = new ArrayList<>();
        List<TempleEntity> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String type = jsonObject.optString("type");
                boolean full_width = jsonObject.optBoolean("full_width");
                boolean limit_wrap = jsonObject.optBoolean("limit_wrap");
                int width = jsonObject.optInt("width");
                int text_num = jsonObject.optInt("text_num");
                // text_num is clamped to at least 1: absent or 0 gives 1, -2 gives 1, and 3 stays
                // 3.
                text_num = text_num > 1 ? text_num : 1;
                int height = jsonObject.optInt("height");
                int frontImage_width = jsonObject.optInt("frontImage_width");
                int frontImage_height = jsonObject.optInt("frontImage_height");
                String id = jsonObject.optString("id");
                boolean circular = jsonObject.optBoolean("circular");
                boolean round_text = jsonObject.optBoolean("round_text");
                String back_ground = jsonObject.optString("back_ground");
                int fontsize = jsonObject.optInt("font_size");
                // An absent or zero font_size becomes 16.
                if (IsNullOrEmpty.isEmpty(fontsize + "") || fontsize == 0)
                    fontsize = 16;
                String textcolor = jsonObject.optString("font_color");
                // Template text colour defaults to white "#ffffff", unlike the "#4a4a4a" default
                // used for units and blocks.
                if (IsNullOrEmpty.isEmpty(textcolor))
                    textcolor = "#ffffff";
                // The bold flag is read from the key "font_blod".
                boolean fontbold = jsonObject.optBoolean("font_blod");
                int radius = jsonObject.optInt("radius");
                int v_top = jsonObject.optInt("v_top");
                // A new row list per template keeps the rows of one template out of the next.
                latestentity = new ArrayList<>();
                ActionEntity actionEntity = new ActionEntity();
                JSONObject actionObj = jsonObject.optJSONObject("action");
                // An absent or {} action is stored as null.
                if (actionObj != null && actionObj.length() > 0) {
                    actionEntity = parseAction(actionObj);
                } else {
                    actionEntity = null;
                }
                if (type.equals("text")) {
                    // Text templates expect a "rows" array; each row becomes a RowsEntity with its
                    // own font size, wrap flag, type, id, colour, progress flag and units.
                    JSONArray rows = jsonObject.optJSONArray("rows");
                    RowsEntity rowsEntity;
                    for (int j = 0; j < rows.length(); j++) {
                        JSONObject rowObj = rows.getJSONObject(j);
                        int rowfontsize = rowObj.optInt("font_size");
                        // Row font size follows the same rule: absent or 0 gives 16.
                        if (IsNullOrEmpty.isEmpty(rowfontsize + "") || rowfontsize == 0)
                            rowfontsize = 16;
                        boolean is_progress = rowObj.optBoolean("is_progress");
                        String rowtextcolor = rowObj.optString("font_color");
                        String row_id = rowObj.optString("id");
                        // can_wrap is read only when the row's JSON text contains "can_wrap";
                        // otherwise it is false.
                        boolean can_wrap = rowObj.toString().contains("can_wrap") ? rowObj.optBoolean("can_wrap") : false;
                        String rowtype = rowObj.optString("type");
                        // A row with no type is treated as "text"; dealTempleKey later looks for
                        // "button" and "progress" rows.
                        rowtype = rowtype.equals("") ? "text" : rowtype;
                        JSONArray units = rowObj.optJSONArray("units");
                        List<UnitsEntity> unitsList = new ArrayList<>();
                        // parseUnits returns null for an absent or empty units array, and
                        // dealTempleKey checks for that before reading units.
                        unitsList = parseUnits(units);
                        rowsEntity = new RowsEntity(rowfontsize, can_wrap, rowtype, row_id, rowtextcolor, is_progress, unitsList);
                        latestentity.add(rowsEntity);
                    }
                } else {
                    latestentity = null;
                }
                // The TempleEntity constructor takes nineteen positional arguments; their order
                // here must match its declaration.
                TempleEntity templeEntity = new TempleEntity(text_num, type, full_width, latestentity, width, height, id, circular, round_text, back_ground
                        , fontsize, fontbold, radius, limit_wrap, v_top, textcolor, actionEntity
                        , frontImage_width, frontImage_height);
                list.add(templeEntity);
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * Parses a mixed list page whose data.data is an array of arrays: each inner array is one list
     * row made of detail modules and becomes one inner list. For example [[m1,m2],[m3]] gives two
     * rows holding two modules and one module. An empty list comes back on rejection, non-zero
     * code or empty data; null comes back after a parse error.
     */
    public static List<List<DetailDataEntity>> parseMixedListData(Activity activity, String data) {
        List<List<DetailDataEntity>> detailDataEntities = new ArrayList<>();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return detailDataEntities;
            }
            JSONObject object = new JSONObject(data);
            int code = object.optInt("code");
            if (code == 0) {
                String dataStr = object.optString("data");
                // A data value that is empty or exactly the text "{}" ends the parse early with
                // the empty list.
                if (IsNullOrEmpty.isEmpty(dataStr) || dataStr.equals("{}")) {
                    return detailDataEntities;
                }
                JSONObject dataObj = object.optJSONObject("data");
                JSONArray dataArray = dataObj.optJSONArray("data");
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        // A non-array element gives null here, and dealDetailData returns an empty
                        // list for null, so that row is kept as an empty row.
                        JSONArray itemData = dataArray.optJSONArray(i);
                        List<DetailDataEntity> itemList_detail = dealDetailData(activity, itemData);
                        detailDataEntities.add(itemList_detail);
                    }
                }
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            e.printStackTrace();
            return null;
        }
        return detailDataEntities;
    }


    /**
     * Flattens data.data rows into maps keyed by the requested names, for row templates that look
     * values up by key. Returns null when DealCode fails, code is not 0 or data is absent, and an
     * empty list after a parse error.
     */
    public static List<Map<String, Object>> parseListMap(Activity activity, String data, List<String> keys) {
        try {
            if (!CodeException.DealCode(activity, data)) {
                return null;
            }
            JSONObject object = new JSONObject(data);
            int code = object.optInt("code");
            if (code == 0) {
                JSONObject dataObj = object.optJSONObject("data");
                if (dataObj != null) {
                    JSONArray singleArray = dataObj.optJSONArray("data");
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (int i = 0; i < singleArray.length(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        JSONObject singleObj = singleArray.optJSONObject(i);
                        // Every requested key is copied as a string; an absent key becomes "", so
                        // each map holds all requested keys.
                        for (int j = 0; j < keys.size(); j++) {
                            map.put(keys.get(j), singleObj.optString(keys.get(j)));
                        }
                        // The three button flags are added to every row as booleans, false when
                        // absent. Because they are put after the requested keys, they replace the
                        // string value if a caller also asks for one of these names.
                        map.put("btn_confirm", singleObj.optBoolean("btn_confirm"));
                        map.put("btn_cancel", singleObj.optBoolean("btn_cancel"));
                        map.put("btn_delete", singleObj.optBoolean("btn_delete"));
                        list.add(map);
                    }
                    return list;
                }
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new ArrayList<>();
        }
        return null;
    }

    /**
     * Same row-to-map conversion for an array already in hand, without the response envelope. A
     * null or empty array gives an empty list, and activity is not read, so the null that
     * dealDetailData passes is accepted.
     */
    public static List<Map<String, Object>> parseListMap(Activity activity, JSONArray singleArray, List<String> keys) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (singleArray != null && singleArray.length() > 0) {
            for (int i = 0; i < singleArray.length(); i++) {
                Map<String, Object> map = new HashMap<>();
                JSONObject singleObj = singleArray.optJSONObject(i);
                for (int j = 0; j < keys.size(); j++) {
                    map.put(keys.get(j), singleObj.optString(keys.get(j)));
                }
                map.put("btn_confirm", singleObj.optBoolean("btn_confirm"));
                map.put("btn_cancel", singleObj.optBoolean("btn_cancel"));
                map.put("btn_delete", singleObj.optBoolean("btn_delete"));
                list.add(map);
            }
        }
        return list;
    }

    /**
     * Copies the requested keys of one JSON object into a map as strings, with "" for absent keys.
     * Unparsable text is logged and yields an empty map, since the constructor fails before any
     * key is copied.
     */
    public static Map<String, Object> parseMap(String data, List<String> keys) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(data);
            for (int j = 0; j < keys.size(); j++) {
                map.put(keys.get(j), object.optString(keys.get(j)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;

    }

    /**
     * Builds the navigation bar model from its JSON text: title, colours, flags, a search box,
     * left and right button arrays, a single right button, and back and remind actions. Any
     * JSONException returns a blank NavigationEntity without showing a dialog. context is not
     * read, so callers such as parseSideBar pass null.
     */
    public static NavigationEntity parseNavigation(Context context, String data) {
        NavigationEntity navigationEntity = new NavigationEntity();
        RightBtnEntity rightBtnEntity = new RightBtnEntity();
        ActionEntity actionEntity = new ActionEntity();
        List<WidgetEntity> widgetEntityList = new ArrayList<>();
        ArrayList<RightBtnEntity> rightBtnArray = new ArrayList<>();
        ArrayList<RightBtnEntity> leftBtnArray = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(data);
            String title = object.optString("title");
            boolean limitRefresh = object.optBoolean("limitRefresh");
            String page_name = object.optString("page_name");
            JSONObject remindAction = object.optJSONObject("remind");
            // The remind action is set only when "remind" is an object; an empty {} still produces
            // an ActionEntity here.
            if (remindAction != null)
                navigationEntity.setRemindAction(parseAction(remindAction));
            navigationEntity.setHideTitle(object.optBoolean("hideTitle"));
            // Right and left button arrays are set to non-null lists, empty when absent. Both hold
            // RightBtnEntity objects carrying an icon and an action, which is null when the button
            // has no action object.
            JSONArray rightBtnJSONArray = object.optJSONArray("rightBtnArray");
            if (rightBtnJSONArray != null) {
                for (int i = 0; i < rightBtnJSONArray.length(); i++) {
                    RightBtnEntity rightBtnEntity1 = new RightBtnEntity();
                    JSONObject rightObj = rightBtnJSONArray.optJSONObject(i);
                    rightBtnEntity1.setIcon(rightObj.optString("icon"));
                    JSONObject rightActionObj = rightObj.optJSONObject("action");
                    ActionEntity rightActionEntity = rightActionObj != null ? parseAction(rightActionObj) : null;
                    rightBtnEntity1.setAction(rightActionEntity);
                    rightBtnArray.add(rightBtnEntity1);
                }
            }
            navigationEntity.setRightBtnArray(rightBtnArray);
            JSONArray leftBtnJSONArray = object.optJSONArray("leftBtnArray");
            if (leftBtnJSONArray != null) {
                for (int i = 0; i < leftBtnJSONArray.length(); i++) {
                    RightBtnEntity rightBtnEntity1 = new RightBtnEntity();
                    JSONObject leftObj = leftBtnJSONArray.optJSONObject(i);
                    rightBtnEntity1.setIcon(leftObj.optString("icon"));
                    JSONObject leftActionObj = leftObj.optJSONObject("action");
                    ActionEntity rightActionEntity = leftActionObj != null ? parseAction(leftActionObj) : null;
                    rightBtnEntity1.setAction(rightActionEntity);
                    leftBtnArray.add(rightBtnEntity1);
                }
            }
            navigationEntity.setLeftBtnArray(leftBtnArray);
            JSONObject widgetObj = object.optJSONObject("search");
            WidgetEntity widgetEntity = null;
            // A non-empty "search" object becomes a WidgetEntity holding only placeholder from
            // "placeHold", select from "menu", and id; otherwise the widget is null.
            if (widgetObj != null && widgetObj.length() > 0) {
                widgetEntity = new WidgetEntity();
                String placeHold = widgetObj.optString("placeHold");
                String select = widgetObj.optString("menu");
                String id = widgetObj.optString("id");
                widgetEntity.setPlaceholder(placeHold);
                widgetEntity.setSelect(select);
                widgetEntity.setId(id);
            }
            navigationEntity.setWidgetEntity(widgetEntity);

            String background_color = object.optString("background_color");
            String title_color = object.optString("title_color");
            // A blank background colour defaults to "#fafafa"; parseWapNavigation does not apply
            // this default.
            background_color = IsNullOrEmpty.isEmpty(background_color) ? "#fafafa" : background_color;
            navigationEntity.setBackground_color(background_color);
            navigationEntity.setTitle_color(title_color);
            navigationEntity.setMain_color(object.optString("main_color"));
            boolean limit_back = object.optBoolean("limit_back");
            boolean copy = object.optBoolean("copy");

            navigationEntity.setTitle(title);
            navigationEntity.setPage_name(page_name);
            navigationEntity.setLimitRefresh(limitRefresh);
            navigationEntity.setLimit_back(limit_back);
            navigationEntity.setCopy(copy);
            navigationEntity.setHidden_line(object.optBoolean("hidden_line"));
            ActionEntity back_actionEntity = new ActionEntity();
            JSONObject back_actionObj = object.optJSONObject("back_action");
            // An absent or {} back_action is stored as null.
            if (back_actionObj != null && back_actionObj.length() > 0)
                back_actionEntity = parseAction(back_actionObj);
            else
                back_actionEntity = null;
            navigationEntity.setBack_action(back_actionEntity);
            JSONObject rightBtnObj = object.optJSONObject("rightBtn");
            if (rightBtnObj != null) {
                rightBtnEntity.setTitle(rightBtnObj.optString("title"));
                rightBtnEntity.setIcon(rightBtnObj.optString("icon"));
                // When the rightBtn JSON text contains "action", its action value is re-parsed as
                // JSON. Otherwise a non-blank "uri" produces an ActionEntity carrying just that
                // uri, reusing the one created at the top of the method, and no uri means no
                // action.
                if (rightBtnObj.toString().contains("action")) {
                    JSONObject actionObj = new JSONObject(rightBtnObj.optString("action"));
                    actionEntity = parseAction(actionObj);
                    rightBtnEntity.setAction(actionEntity);
                } else {
                    if (!IsNullOrEmpty.isEmpty(rightBtnObj.optString("uri"))) {
                        actionEntity.setUri(rightBtnObj.optString("uri"));
                        rightBtnEntity.setAction(actionEntity);
                    } else {
                        rightBtnEntity.setAction(null);
                    }

                }
                navigationEntity.setRightBtn(rightBtnEntity);
            } else {
                // An absent rightBtn sets null, so callers must check it before use.
                navigationEntity.setRightBtn(null);
            }
        } catch (JSONException e) {
            return new NavigationEntity();
        }
        return navigationEntity;
    }


    /**
     * Same mapping as parseNavigation, field for field, except that a blank background_color is
     * stored as given instead of being replaced by "#fafafa".
     */
    public static NavigationEntity parseWapNavigation(Context context, String data) {
        NavigationEntity navigationEntity = new NavigationEntity();
        RightBtnEntity rightBtnEntity = new RightBtnEntity();
        ActionEntity actionEntity = new ActionEntity();
        List<WidgetEntity> widgetEntityList = new ArrayList<>();
        ArrayList<RightBtnEntity> rightBtnArray = new ArrayList<>();
        ArrayList<RightBtnEntity> leftBtnArray = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(data);
            String title = object.optString("title");
            boolean limitRefresh = object.optBoolean("limitRefresh");
            String page_name = object.optString("page_name");
            JSONObject remindAction = object.optJSONObject("remind");
            if (remindAction != null)
                navigationEntity.setRemindAction(parseAction(remindAction));
            navigationEntity.setHideTitle(object.optBoolean("hideTitle"));
            JSONArray rightBtnJSONArray = object.optJSONArray("rightBtnArray");
            if (rightBtnJSONArray != null) {
                for (int i = 0; i < rightBtnJSONArray.length(); i++) {
                    RightBtnEntity rightBtnEntity1 = new RightBtnEntity();
                    JSONObject rightObj = rightBtnJSONArray.optJSONObject(i);
                    rightBtnEntity1.setIcon(rightObj.optString("icon"));
                    JSONObject rightActionObj = rightObj.optJSONObject("action");
                    ActionEntity rightActionEntity = rightActionObj != null ? parseAction(rightActionObj) : null;
                    rightBtnEntity1.setAction(rightActionEntity);
                    rightBtnArray.add(rightBtnEntity1);
                }
            }
            navigationEntity.setRightBtnArray(rightBtnArray);
            JSONArray leftBtnJSONArray = object.optJSONArray("leftBtnArray");
            if (leftBtnJSONArray != null) {
                for (int i = 0; i < leftBtnJSONArray.length(); i++) {
                    RightBtnEntity rightBtnEntity1 = new RightBtnEntity();
                    JSONObject leftObj = leftBtnJSONArray.optJSONObject(i);
                    rightBtnEntity1.setIcon(leftObj.optString("icon"));
                    JSONObject leftActionObj = leftObj.optJSONObject("action");
                    ActionEntity rightActionEntity = leftActionObj != null ? parseAction(leftActionObj) : null;
                    rightBtnEntity1.setAction(rightActionEntity);
                    leftBtnArray.add(rightBtnEntity1);
                }
            }
            navigationEntity.setLeftBtnArray(leftBtnArray);
            JSONObject widgetObj = object.optJSONObject("search");
            WidgetEntity widgetEntity = null;
            if (widgetObj != null && widgetObj.length() > 0) {
                widgetEntity = new WidgetEntity();
                String placeHold = widgetObj.optString("placeHold");
                String select = widgetObj.optString("menu");
                String id = widgetObj.optString("id");
                widgetEntity.setPlaceholder(placeHold);
                widgetEntity.setSelect(select);
                widgetEntity.setId(id);
            }
            navigationEntity.setWidgetEntity(widgetEntity);

            String background_color = object.optString("background_color");
            String title_color = object.optString("title_color");
            navigationEntity.setBackground_color(background_color);
            navigationEntity.setTitle_color(title_color);
            navigationEntity.setMain_color(object.optString("main_color"));
            boolean limit_back = object.optBoolean("limit_back");
            boolean copy = object.optBoolean("copy");

            navigationEntity.setTitle(title);
            navigationEntity.setPage_name(page_name);
            navigationEntity.setLimitRefresh(limitRefresh);
            navigationEntity.setLimit_back(limit_back);
            navigationEntity.setCopy(copy);
            navigationEntity.setHidden_line(object.optBoolean("hidden_line"));
            ActionEntity back_actionEntity = new ActionEntity();
            JSONObject back_actionObj = object.optJSONObject("back_action");
            if (back_actionObj != null && back_actionObj.length() > 0)
                back_actionEntity = parseAction(back_actionObj);
            else
                back_actionEntity = null;
            navigationEntity.setBack_action(back_actionEntity);
            JSONObject rightBtnObj = object.optJSONObject("rightBtn");
            if (rightBtnObj != null) {
                rightBtnEntity.setTitle(rightBtnObj.optString("title"));
                rightBtnEntity.setIcon(rightBtnObj.optString("icon"));
                if (rightBtnObj.toString().contains("action")) {
                    JSONObject actionObj = new JSONObject(rightBtnObj.optString("action"));
                    actionEntity = parseAction(actionObj);
                    rightBtnEntity.setAction(actionEntity);
                } else {
                    if (!IsNullOrEmpty.isEmpty(rightBtnObj.optString("uri"))) {
                        actionEntity.setUri(rightBtnObj.optString("uri"));
                        rightBtnEntity.setAction(actionEntity);
                    } else {
                        rightBtnEntity.setAction(null);
                    }

                }
                navigationEntity.setRightBtn(rightBtnEntity);
            } else {
                navigationEntity.setRightBtn(null);
            }
        } catch (JSONException e) {
            return new NavigationEntity();
        }
        return navigationEntity;
    }


    /**
     * Reads the community, config and department version strings. Blank or unparsable text returns
     * a blank VersionEntity, so callers always get a non-null result.
     */
    public static VersionEntity parseVersion(Context context, String version) {
        VersionEntity versionEntity = new VersionEntity();
        if (!IsNullOrEmpty.isEmpty(version)) {
            try {
                JSONObject jsonObject = new JSONObject(version);
                versionEntity.setCommunity(jsonObject.optString("community"));
                versionEntity.setConfig(jsonObject.optString("config"));
                versionEntity.setDepartment(jsonObject.optString("department"));

            } catch (JSONException e) {
                return new VersionEntity();
            }
        } else {
            return new VersionEntity();
        }
        return versionEntity;
    }

    /**
     * Lists the data keys one template list needs, so parseListMap can pull them from each row.
     * Text templates contribute unit ids, names from unit action params, button enabled values and
     * progress row ids, each followed by the same name with ":font_color"; image templates
     * contribute their id plus ":font_color", ":background_color" and ":frontImage". Template
     * action params are added without suffixes, and duplicates are kept.
     */
    public static List<String> dealTempleKey(List<TempleEntity> templeEntities) {

        List<String> keyList = new ArrayList<>();
        for (int i = 0; i < templeEntities.size(); i++) {

            // Templates built by parseTemple with type "text" have a non-null row list, which this
            // branch relies on.
            if (templeEntities.get(i).getType().equals("text")) {
                for (int j = 0; j < templeEntities.get(i).getRows().size(); j++) {
                    if (((RowsEntity) templeEntities.get(i)
                            .getRows().get(j)).getUnits() != null &&
                            ((RowsEntity) templeEntities.get(i)
                                    .getRows().get(j)).getUnits().size() > 0) {
                        for (int z = 0; z < ((RowsEntity) templeEntities.get(i).getRows().get(j)).getUnits().size(); z++) {
                            String id = ((UnitsEntity) ((RowsEntity) templeEntities.get(i).getRows().get(j)).getUnits().get(z)).getId();
                            keyList.add(id);
                            String font_color = id + ":font_color";
                            keyList.add(font_color);
                            if (((UnitsEntity) ((RowsEntity) templeEntities.get(i).getRows().get(j)).getUnits().get(z)).getAction()
                                    != null) {
                                ActionEntity actionEntity =
                                        ((UnitsEntity) ((RowsEntity) templeEntities.get(i).getRows().get(j)).getUnits().get(z)).getAction();
                                if (!IsNullOrEmpty.isEmpty(actionEntity.getParam())) {
                                    if (!actionEntity.getParam().equals("[]")) {
                                        // param holds a JSON string array as text; dropping two
                                        // characters from each end and splitting on the
                                        // quote-comma-quote separator recovers the names. For
                                        // ["a","b"] the slice is a","b, split into a and b, which
                                        // add a, a:font_color, b and b:font_color. The value "[]"
                                        // is skipped by the check above.
                                        String[] params = actionEntity.getParam().substring(2, actionEntity.getParam().length() - 2).split("\",\"");

                                        for (int k = 0; k < params.length; k++) {
                                            String str = params[k];
                                            keyList.add(str);
                                            String font_color_1 = str + ":font_color";
                                            keyList.add(font_color_1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Button rows add each unit's enabled value, which is null when the unit had
                    // no enabled key, and that value with ":font_color" appended.
                    if (((RowsEntity) templeEntities.get(i).getRows().get(j)).getType().equals("button")) {
                        for (int k = 0; k < ((RowsEntity) templeEntities.get(i).getRows().get(j)).getUnits().size(); k++) {
                            String enabled = ((UnitsEntity) ((RowsEntity) templeEntities.get(i).getRows().get(j)).getUnits().get(k)).getEnabled();
                            keyList.add(enabled);
                            String font_color = enabled + ":font_color";
                            keyList.add(font_color);
                        }
                    } else if (((RowsEntity) templeEntities.get(i).getRows().get(j)).getType().equals("progress")) {
                        String id = ((RowsEntity) templeEntities.get(i).getRows().get(j)).getId();
                        keyList.add(id);
                        String font_color = id + ":font_color";
                        keyList.add(font_color);
                    }
                }
            } else if (templeEntities.get(i).getType().equals("image")) {
                String id = templeEntities.get(i).getId();
                keyList.add(id);
                String font_color = id + ":font_color";
                keyList.add(font_color);
                String back_ground = id + ":background_color";
                keyList.add(back_ground);
                String frontImage = id + ":frontImage";
                keyList.add(frontImage);
            }

            if (templeEntities.get(i).getAction() != null) {
                String param = templeEntities.get(i).getAction().getParam();

                if (!IsNullOrEmpty.isEmpty(param)) {
                    // Params of two characters or fewer, such as "[]", add nothing; longer ones
                    // are sliced and split as for unit actions, so ["x"] yields x.
                    if (param.length() > 2) {
                        String[] params = templeEntities.get(i).getAction().getParam().substring(2, templeEntities.get(i).getAction().getParam().length() - 2).split("\",\"");
                        if (params.length > 0) {
                            for (int j = 0; j < params.length; j++) {
                                keyList.add(params[j]);
                            }
                        }
                    }

                }
            }
        }
        return keyList;
    }

    /**
     * 通过模块 action里面的param拿到key
     */
    public static List<String> getKeys(List<List<TempleEntity>> templeEntities, ActionEntity actionEntity) {
        // Merges the dealTempleKey results for each template list, then adds the click action's
        // params and three fixed keys: "list:background_color", "list:listbackground_image" and
        // "id". With one text unit "t" and click param ["p"], the result is t, t:font_color, p,
        // then the three fixed keys.
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < templeEntities.size(); i++) {
            keys.addAll(dealTempleKey(templeEntities.get(i)));
        }
        // A null action or a param of two characters or fewer, such as "[]", contributes nothing.
        if (actionEntity != null && actionEntity.getParam() != null && actionEntity.getParam().length() > 2) {
            String[] params = actionEntity.getParam().substring(2, actionEntity.getParam().length() - 2).split("\",\"");
            for (int k = 0; k < params.length; k++) {
                keys.add(params[k]);
            }
        }
        keys.add("list:background_color");
        keys.add("list:listbackground_image");
        keys.add("id");
        return keys;
    }

    /**
     * Assembles a detail page from one response: body modules, top, top-follow, fixed and bottom
     * modules, top bar, navigation, version, bottom bar, toolbar and a bottom list bar. Each
     * section parser re-parses the whole text and runs CodeException.DealCode itself, so a
     * rejected response leaves those sections empty. A parse error in this method returns a blank
     * DetailEntity.
     */
    public static DetailEntity parseDetail(Activity activity, String data) {
        DetailEntity detailEntity = new DetailEntity();
        try {
            JSONObject object = new JSONObject(data);
            int code = object.optInt("code");
            if (code == 0) {
                List<DetailDataEntity> detainList = new ArrayList<>();
                detainList = parseDetailData(activity, data);
                // jsCode is stored as raw text.
                detailEntity.setJSCode(object.optString("jsCode"));

                List<DetailDataEntity> detailTopbar = new ArrayList<>();
                detailTopbar = parseDetailTopbarData(activity, data);
                detailEntity.setTopDetail(parseTopDetailData(activity, data));
                detailEntity.setTopFollowDetailEntity(parsetopFollowDetailData(activity, data));
                detailEntity.setFixedData(parseFixedData(activity, data));
                detailEntity.setBottomDetail(parseButtomDetailData(activity, data));
                detailEntity.setTopDetailbar(detailTopbar);
                detailEntity.setData(detainList);
                List<DetailDataEntity> topBarList = new ArrayList<>();
                topBarList = parseTopBar(activity, data);
                // Absent Navigation text makes parseNavigation return a blank entity, so
                // navigation is non-null here.
                NavigationEntity navigationEntity = object.optString("Navigation") != null ? parseNavigation(activity, object.optString("Navigation")) : null;
                detailEntity.setTopBar(topBarList);
                detailEntity.setNavigation(navigationEntity);
                VersionEntity versionEntity = parseVersion(activity, object.optString("version"));
                detailEntity.setVersion(versionEntity);
                List<BottomBarEntity> bottomBarEntityList = new ArrayList<>();
                bottomBarEntityList = parseBottomBar(activity, data);
                detailEntity.setBottomBar(bottomBarEntityList);
                List<ToolBarEntity> toolBarEntityList = new ArrayList<>();
                toolBarEntityList = parseToolBar(activity, data);
                detailEntity.setToolBar(toolBarEntityList);
                // bottomDetail is parsed a second time into detailDataEntities, in addition to the
                // bottom detail set above, and only when the array exists.
                JSONArray bottonData = object.optJSONArray("bottomDetail");
                if (bottonData != null) {
                    List<DetailDataEntity> bottonDataEntityList = dealDetailData(activity, bottonData);
                    detailEntity.setDetailDataEntities(bottonDataEntityList);
                }

                BottomListBarEntity bottomListBarEntity = null;
                // A BottomListBarEntity is created whenever code is 0; its templates, data text
                // and click are filled only when BottomListBar is an object.
                if (object.optString("BottomListBar") != null) {
                    bottomListBarEntity = new BottomListBarEntity();
                    JSONObject jsonData = object.optJSONObject("BottomListBar");
                    if (jsonData != null) {
                        List<List<TempleEntity>> templeEntities = new ArrayList<>();
                        // dealTemple reads temple through temple5 from inside BottomListBar.
                        templeEntities = dealTemple(activity, jsonData);

                        bottomListBarEntity.setData(jsonData.optString("data"));
                        bottomListBarEntity.setTemples(templeEntities);
                        // The click comes from the top-level response, not from BottomListBar, and
                        // the whole click object is parsed as the action; an absent click gives
                        // null.
                        JSONObject clickOjb = object.optJSONObject("click");
                        ActionEntity actionEntity = new ActionEntity();
                        if (clickOjb != null)
                            actionEntity = parseAction(clickOjb);
                        else
                            actionEntity = null;
                        bottomListBarEntity.setClick(actionEntity);
                    }
                }
                detailEntity.setBottomListBar(bottomListBarEntity);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new DetailEntity();
        }
        return detailEntity;
    }

    /**
     * 底部bar
     */
    public static List<BottomBarEntity> parseBottomBar(Activity activity, String data) {
        // Parses bottom bar buttons from "BottomBar". Defaults: background "#ffffff", font size
        // 16, and font colour "#4a4a4a" when empty; colours are not format-checked here, unlike
        // parseUnits.
        List<BottomBarEntity> bottomBarEntityList = new ArrayList<>();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return bottomBarEntityList;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            BottomBarEntity bottomBarEntity;
            if (code == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("BottomBar");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objectItem = jsonArray.optJSONObject(i);
                        bottomBarEntity = new BottomBarEntity();
                        bottomBarEntity.setAlign(objectItem.optString("align"));
                        bottomBarEntity.setText(objectItem.optString("text"));
                        String background_color = objectItem.optString("background_color");
                        if (IsNullOrEmpty.isEmpty(background_color))
                            background_color = "#ffffff";
                        bottomBarEntity.setBackground_color(background_color);
                        bottomBarEntity.setFull_width(objectItem.optBoolean("full_width"));
                        bottomBarEntity.setFont_bold(objectItem.optBoolean("font_bold"));
                        int fontSize = objectItem.optInt("font_size");
                        // An absent or zero font_size becomes 16.
                        if (IsNullOrEmpty.isEmpty(fontSize + "") || fontSize == 0)
                            fontSize = 16;
                        bottomBarEntity.setFont_size(fontSize);
                        int width = objectItem.optInt("width");
                        int height = objectItem.optInt("height");
                        bottomBarEntity.setWidth(width);
                        bottomBarEntity.setHeight(height);
                        String font_color = objectItem.optString("font_color");
                        if (font_color.length() == 0)
                            font_color = "#4a4a4a";
                        bottomBarEntity.setFont_color(font_color);
                        ActionEntity actionEntity = new ActionEntity();
                        JSONObject actionObject = objectItem.optJSONObject("action");
                        // An absent or {} action is stored as null.
                        if (actionObject != null && actionObject.length() > 0)
                            actionEntity = parseAction(actionObject);
                        else
                            actionEntity = null;
                        bottomBarEntity.setAction(actionEntity);

                        bottomBarEntityList.add(bottomBarEntity);
                    }
                }
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new ArrayList<>();
        }
        return bottomBarEntityList;
    }

    /**
     * Parses toolbar entries from "ToolBar", each with a name and an action that is null when
     * absent or {}. Rejection, a non-zero code or a parse error all give an empty list.
     */
    public static List<ToolBarEntity> parseToolBar(Activity activity, String data) {
        List<ToolBarEntity> toolBarEntityList = new ArrayList<>();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return toolBarEntityList;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            ToolBarEntity toolBarEntity;
            if (code == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("ToolBar");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objectItem = jsonArray.optJSONObject(i);
                        toolBarEntity = new ToolBarEntity();
                        toolBarEntity.setName(objectItem.optString("name"));
                        ActionEntity actionEntity = new ActionEntity();
                        JSONObject actionObject = objectItem.optJSONObject("action");
                        if (actionObject != null && actionObject.length() > 0)
                            actionEntity = parseAction(actionObject);
                        else
                            actionEntity = null;
                        toolBarEntity.setAction(actionEntity);

                        toolBarEntityList.add(toolBarEntity);
                    }
                }
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new ArrayList<>();
        }
        return toolBarEntityList;
    }

    /**
     * 解析自定义行里的数据
     */
    public static List<DefineRowEntity> parseDefineRow(JSONArray array) throws JSONException {
        // Parses custom row items: text, image, border, unit and layout settings, plus an optional
        // action and embedded widget. Errors propagate to the caller.
        List<DefineRowEntity> list = new ArrayList<>();
        DefineRowEntity entity;
        JSONObject item;
        ActionEntity actionEntity;
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                item = array.optJSONObject(i);
                entity = new DefineRowEntity();
                entity.setType(item.optString("type"));
                entity.setNoPlace(item.optBoolean("noPlace"));
                entity.setMode(item.optString("mode"));
                entity.setIs_circle(item.optBoolean("is_circle"));
                entity.setHidden(item.optBoolean("isHidden"));
                entity.setImageMode(item.optInt("imageMode"));
                entity.setLineNum(item.optInt("lineNum"));
                entity.setLine_height(item.optDouble("line_height"));
                // width and height are read as doubles and truncated toward zero: 12.9 stores 12
                // and -1.5 stores -1. An absent key gives NaN, which the int cast turns into 0.
                double _width = item.optDouble("width");

                double _height = item.optDouble("height");
                entity.setWidth((int) _width);
                entity.setHeight((int) _height);
                entity.setUrl(item.optString("url"));
                entity.setText(item.optString("text"));
                entity.setUnit(item.optString("unit"));
                entity.setAfter(item.optString("after"));
                entity.setUnitFontSize(item.optString("unitFontSize"));
                entity.setUnitFontColor(item.optString("unitFontColor"));
                String font_color = item.optString("font_color");

                entity.setDelete_line(item.optBoolean("delete_line"));
                // A blank font colour defaults to "#4a4a4a".
                if (IsNullOrEmpty.isEmpty(font_color))
                    font_color = "#4a4a4a";
                entity.setFont_color(font_color);
                int fontSize = item.optInt("font_size");
                // font_size is kept twice: as an int with absent or 0 replaced by 16, and as the
                // raw double below, which is NaN when absent. For 13.5 the int is 13 and the
                // double 13.5.
                if (fontSize == 0)
                    fontSize = 16;
                entity.setBorderColor(item.optString("borderColor"));
                entity.setBorderRadius(item.optInt("borderRadius"));
                entity.setBorderWidth(item.optInt("borderWidth"));
                String verify_url = item.optString("verify_url");
                String post_url = item.optString("post_url");
                entity.setVerify_url(verify_url);
                entity.setPost_url(post_url);
                entity.setFont_size(fontSize);
                entity.setFont_sizeDouble(item.optDouble("font_size"));
                entity.setFont_bold(item.optBoolean("font_bold"));
                entity.setWrap(item.optBoolean("wrap"));
                entity.setId(item.optString("id"));
                entity.setValue(item.optString("value"));
                entity.setPlaceHold(item.optString("placeHold"));
                entity.setAlign(item.optString("align"));
                entity.setRule(item.optString("rule"));
                entity.setBackground_color(item.optString("background_color"));
                entity.setBackground_url(item.optString("background_url"));
                entity.setBackground_height(item.optInt("background_height"));
                entity.setDuration(item.optInt("duration"));
                actionEntity = null;
                // The action is read as text and re-parsed, so both an embedded object and a JSON
                // string work; text that is not valid JSON throws out of this method.
                String actionString = item.optString("action");
                if (!IsNullOrEmpty.isEmpty(actionString)) {
                    JSONObject actionObject = new JSONObject(actionString);
                    actionEntity = parseAction(actionObject);
                }
                entity.setAction(actionEntity);
                JSONObject widget = item.optJSONObject("widget");
                WidgetEntity widgetEntity = null;
                // The embedded widget goes through parseSingleWidget, taking its image_num and sum
                // defaults.
                if (widget != null) {
                    widgetEntity = parseSingleWidget(widget);
                }
                entity.setWidget(widgetEntity);

                list.add(entity);

            }

        }
        return list;
    }

    /**
     * 细节页 模块数据
     */
    public static List<DetailDataEntity> dealDetailData(Activity activity, JSONArray array) throws JSONException {
        // For each item it reads the shared fields with defaults, fills type-specific data in the
        // branches below, and builds one DetailDataEntity. The nested module types
        // BackgroundDetail, mixedList, detail and tabView recurse into this method, and tab
        // reaches it through paseTabViewContent. A null or empty array returns an empty list, and
        // JSON errors propagate to the caller.
        List<DetailDataEntity> detailDataEntities = new ArrayList<>();
        // Declared outside the loop, so after a tabHead item the same DetailTabHead is attached to
        // every later item in this array; items before it get null.
        DetailTabHead detailTabHead = null;
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObj = array.optJSONObject(i);
                String type = itemObj.optString("type");
                boolean no_line = itemObj.optBoolean("no_line");
                boolean isRotation = itemObj.optBoolean("isRotation");
                String progress = itemObj.optString("progress");
                String secondaryProgress_color = itemObj.optString("secondaryProgress_color");
                String progress_color = itemObj.optString("progress_color");
                String font_color = itemObj.optString("font_color");
                boolean noPlace = itemObj.optBoolean("noPlace");
                boolean isHidden = itemObj.optBoolean("isHidden");
                boolean cancel_gap = itemObj.optBoolean("cancel_gap");
                String background_color = itemObj.optString("background_color");
                // Module font colour defaults to "#4a4a4a" and font size to 16 when absent or 0.
                if (IsNullOrEmpty.isEmpty(font_color))
                    font_color = "#4a4a4a";
                int font_size = itemObj.optInt("font_size");
                if (IsNullOrEmpty.isEmpty(font_size + "") || font_size == 0)
                    font_size = 16;
                String font_on_color = itemObj.optString("font_color_on");
                boolean has_line = itemObj.optBoolean("has_line");
                String longitude = itemObj.optString("longitude");
                String latitude = itemObj.optString("latitude");
                String text = itemObj.optString("text");
                String uri = itemObj.optString("uri");
                String gap = itemObj.optString("gap");
                String gap_color = itemObj.optString("gap_color");
                int width = itemObj.optInt("width");
                int height = itemObj.optInt("height");
                int gap_size = itemObj.optInt("gap_size");
                // gap_size defaults to 16 when it is 0: absent gives 16, and 8 stays 8.
                gap_size = gap_size == 0 ? 16 : gap_size;
                String v_align = itemObj.optString("v_align");
                String align = itemObj.optString("align");
                boolean circular = itemObj.optBoolean("circular");
                String url = itemObj.optString("url");
                String data = itemObj.optString("data");
                // Money fields come from "start" as an int, "title" as text and "rate" as a
                // double, which is NaN when absent.
                int moneyStart = itemObj.optInt("start");
                String moneyEnd = itemObj.optString("title");
                double moneyRate = itemObj.optDouble("rate");
                int image_width = itemObj.optInt("image_width");
                String gap_background_color = itemObj.optString("gap_background_color");
                String background_url = itemObj.optString("background_url");
                int page_size = itemObj.optInt("page_size");
                int page = itemObj.optInt("page");
                int gap_left = itemObj.optInt("gap_left");
                int gap_top = itemObj.optInt("gap_top");
                int time = itemObj.optInt("time");
                boolean is_frame = itemObj.optBoolean("is_frame");
                String frame_background_color = itemObj.optString("frame_background_color");
                String frame_line_color = itemObj.optString("frame_line_color");
                ActionEntity actionEntity = new ActionEntity();
                JSONObject actionObject = itemObj.optJSONObject("action");
                // The item action and the click action are stored separately, and each is null
                // when absent or {}.
                if (actionObject != null && actionObject.length() > 0)
                    actionEntity = parseAction(actionObject);
                else
                    actionEntity = null;

                ActionEntity clickEntity = new ActionEntity();
                JSONObject jsonObject = itemObj.optJSONObject("click");
                if (jsonObject != null && jsonObject.length() > 0)
                    clickEntity = parseAction(jsonObject);
                else
                    clickEntity = null;

                int rowHeight = itemObj.optInt("rowHeight");
                int rowMax = itemObj.optInt("rowMax");
                int rowAvg = itemObj.optInt("rowAvg");

                boolean is_mul = itemObj.optBoolean("is_mul");

                //左侧数据的长度
                int left_width = itemObj.optInt("left_width");
                String id = itemObj.optString("id");
                int num = itemObj.optInt("num");

                //左右长度多少
                int left_right_blank_width = itemObj.optInt("left_right_blank_width");

                String line_color = itemObj.optString("line_color");
                // A blank line colour defaults to "#dadada".
                line_color = IsNullOrEmpty.isEmpty(line_color) ? "#dadada" : line_color;
                //多选行的数量
                int checked_num = itemObj.optInt("checked_num");
                //图片尺寸
                int img_width = itemObj.optInt("img_width");
                int img_height = itemObj.optInt("img_height");

                //图片数据
                JSONArray imageArray = null;
                JSONArray imageScrollArray = null;
                ImageEntity imageEntity;
                List<ImageEntity> imageEntityList = new ArrayList<>();
                List<ImageEntity> imageScrollEntityList = new ArrayList<>();
                List<UnitsEntity> unitsEntityList = new ArrayList<>();
                List<List<TableEntity>> tableEntityList = new ArrayList<>();
                List<List<BlockEntity>> blockEntityList = new ArrayList<>();
                List<ButtonEntity> buttonEntityList = new ArrayList<>();
                List<TabViewEntity> tabViewEntityList = new ArrayList<>();
                LabelEntity labelEntity = new LabelEntity();
                //文本域的数据使用了一个对象
                TextAreaEntity textAreaEntity = new TextAreaEntity();
                List<List<TempleEntity>> templeEntities = new ArrayList<>();
                List<List<TempleEntity>> rollTempleEntities = new ArrayList<>();
                List<TestViewEntity> dataEntityList = new ArrayList<>();
                String rollData = "";
                List<DetailTextEntity> detailTextEntityList = new ArrayList<>();
                List<String> cols = new ArrayList<>();
                List<LineDataEntity> lineDataEntityList = new ArrayList<>();
                List<RadioDataEntity> radioDataEntityList = new ArrayList<>();
                // action parsed by the textPassage/textArea/map/icon/video types
                ActionEntity contentActionEntity = new ActionEntity();
                List<DetailDataEntity> detailDataEntityList = new ArrayList<>();
                List<RadioDataEntity> imageRadioDataEntityList = new ArrayList<>();
                List<DefineRowEntity> defineRowEntityList = new ArrayList<>();
                List<GalleryEntity> galleryEntityList = new ArrayList<>();
                List<List<DetailDataEntity>> mixedDataEntities = new ArrayList<>();

                // The fields below stay null or 0 unless their module type sets them, and they are
                // applied through setters after construction.
                int gap_right = 0;
                ArrayList<DetailNestingDetailEntity> nestingDetailEntities = null;
                List<List<DetailDataEntity>> tabContentList = null;
                List<Map<String, Object>> strMaps = null;
                List<String> tabTitleList = null;
                ActionEntity rollClickEntity = null;
                int interval = 0;
                List<Integer> tabContentHeight = null;

                // image modules expect an "images" array; each entry becomes an ImageEntity with
                // url, big_url, desc, down_url and an action that is null when absent or {}.
                if (type.equals("image")) {
                    imageArray = itemObj.optJSONArray("images");
                    for (int j = 0; j < imageArray.length(); j++) {
                        JSONObject imageObj = imageArray.getJSONObject(j);
                        String url1 = imageObj.optString("url");
                        String big_url = imageObj.optString("big_url");
                        String down_url = imageObj.optString("down_url");
                        String desc = imageObj.optString("desc");
                        JSONObject imageJsonObject = imageObj.optJSONObject("action");
                        ActionEntity actionEntity1 = new ActionEntity();
                        if (imageJsonObject != null && imageJsonObject.length() > 0)
                            actionEntity1 = parseAction(imageJsonObject);
                        else
                            actionEntity1 = null;
                        imageEntity = new ImageEntity(url1, big_url, desc, actionEntity1);
                        imageEntity.setDown_url(down_url);
                        imageEntityList.add(imageEntity);
                    }
                }

                // scrollImage reads the same "images" shape into a separate list, so each image
                // type keeps its own list on the entity.
                if (type.equals("scrollImage")) {
                    imageScrollArray = itemObj.optJSONArray("images");
                    for (int j = 0; j < imageScrollArray.length(); j++) {
                        JSONObject imageObj = imageScrollArray.getJSONObject(j);
                        String url1 = imageObj.optString("url");
                        String big_url = imageObj.optString("big_url");
                        String down_url = imageObj.optString("down_url");
                        String desc = imageObj.optString("desc");
                        JSONObject imageJsonObject = imageObj.optJSONObject("action");
                        ActionEntity actionEntity1 = new ActionEntity();
                        if (imageJsonObject != null && imageJsonObject.length() > 0)
                            actionEntity1 = parseAction(imageJsonObject);
                        else
                            actionEntity1 = null;
                        imageEntity = new ImageEntity(url1, big_url, desc, actionEntity1);
                        imageEntity.setDown_url(down_url);
                        imageScrollEntityList.add(imageEntity);
                    }
                }

                // text and button modules take their units from parseUnits, which gives null when
                // "units" is absent, replacing the empty list created above.
                JSONArray unitsArray = null;
                /**解析数据*/
                if (type.equals("text") || type.equals("button")) {
                    //单一类型的数据
                    unitsArray = itemObj.optJSONArray("units");
                    unitsEntityList = parseUnits(unitsArray);
                }

                JSONArray blockArray = null;
                JSONArray blockItemArray = null;
                List<BlockEntity> blockItemEntityList;
                BlockEntity blockEntity;

                JSONArray buttonArray;
                ButtonEntity buttonEntity;

                JSONArray tableArray;
                JSONObject tableObj;
                List<TableEntity> tableEntities = new ArrayList<>();
                TableEntity tableEntity;
                // From here one branch runs per type; the image, scrollImage and text checks above
                // are separate and not part of this chain. image_button collects buttons with
                // icon, name, a hidden flag and an action that is null when absent or {}.
                if (type.equals("image_button")) {
                    buttonArray = itemObj.optJSONArray("button");
                    if (buttonArray != null && buttonArray.length() > 0) {
                        for (int k = 0; k < buttonArray.length(); k++) {
                            buttonEntity = new ButtonEntity();
                            JSONObject buttonObj = buttonArray.optJSONObject(k);
                            String icon = buttonObj.optString("icon");
                            String name = buttonObj.optString("name");
                            buttonEntity.setIcon(icon);
                            buttonEntity.setName(name);
                            buttonEntity.setHidden(buttonObj.optBoolean("isHidden"));
                            JSONObject actionJsonObject = buttonObj.optJSONObject("action");
                            ActionEntity actionEntity2 = new ActionEntity();
                            if (actionJsonObject != null && actionJsonObject.length() > 0)
                                actionEntity2 = parseAction(actionJsonObject);
                            else
                                actionEntity2 = null;
                            buttonEntity.setAction(actionEntity2);
                            buttonEntityList.add(buttonEntity);
                        }
                    }

                } else if (type.equals("table")) {
                    // table is an array of rows, each an array of cells; blank text and label
                    // colours default to "#4a4a4a".
                    tableArray = itemObj.optJSONArray("table");
                    for (int k = 0; k < tableArray.length(); k++) {
                        JSONArray tableItemArray = null;
                        tableItemArray = tableArray.optJSONArray(k);
                        tableEntities = new ArrayList<>();
                        for (int z = 0; z < tableItemArray.length(); z++) {
                            tableEntity = new TableEntity();
                            tableObj = tableItemArray.optJSONObject(z);
                            String textColor = tableObj.optString("text_color");
                            if (textColor.length() == 0)
                                textColor = "#4a4a4a";
                            tableEntity.setText_color(textColor);
                            tableEntity.setText(tableObj.optString("text"));
                            String labelColor = tableObj.optString("label_color");
                            if (labelColor.length() == 0)
                                labelColor = "#4a4a4a";
                            tableEntity.setLabel_color(labelColor);
                            tableEntity.setLabel(tableObj.optString("label"));
                            tableEntities.add(tableEntity);
                        }
                        tableEntityList.add(tableEntities);
                    }
                } else if (type.equals("map") || type.equals("icon") || type.equals("video")) {
                    // map, icon and video modules keep their action in contentActionEntity, null
                    // when absent or {}; for types that do not set it, it stays the blank
                    // ActionEntity created above.
                    JSONObject jsonObject1 = itemObj.optJSONObject("action");
                    if (jsonObject1 != null && jsonObject1.length() > 0)
                        contentActionEntity = parseAction(itemObj.optJSONObject("action"));
                    else
                        contentActionEntity = null;
                } else if (type.equals("textPassage")) {
                    // textPassage takes its text from the nested textPassage object, replacing the
                    // top-level text, and reads gap_left and gap_right.
                    JSONObject textPassageObj = itemObj.optJSONObject("textPassage");
                    text = textPassageObj.optString("text");
                    align = itemObj.optString("align");
                    int gap_left_1 = itemObj.optInt("gap_left");
                    gap_right = itemObj.optInt("gap_right");
                    JSONObject jsonObject1 = itemObj.optJSONObject("action");
                    if (jsonObject1 != null && jsonObject1.length() > 0)
                        contentActionEntity = parseAction(itemObj.optJSONObject("action"));
                    else
                        contentActionEntity = null;
                    gap_left = gap_left_1;
                } else if (type.equals("textArea")) {
                    // textArea has an optional label, set to null when absent, and a text area
                    // object whose blank colour becomes "#4a4a4a" and zero font size 16.
                    JSONObject textAreaObject = itemObj.optJSONObject("label");
                    if (textAreaObject != null) {
                        labelEntity.setText(textAreaObject.optString("text"));
                        String label_font_color = textAreaObject.optString("font_color");
                        if (IsNullOrEmpty.isEmpty(label_font_color))
                            label_font_color = "#4a4a4a";
                        labelEntity.setFont_color(label_font_color);
                        int font_size_label = textAreaObject.optInt("font_size");
                        if (font_size_label == 0)
                            font_size_label = 16;
                        labelEntity.setFont_size(font_size_label);
                    } else {
                        labelEntity = null;
                    }

                    JSONObject textAreaNewObject = itemObj.optJSONObject("textArea");
                    textAreaEntity.setText(textAreaNewObject.optString("text"));
                    String textArea_font_color = textAreaNewObject.optString("font_color");
                    if (IsNullOrEmpty.isEmpty(textArea_font_color))
                        textArea_font_color = "#4a4a4a";
                    textAreaEntity.setFont_color(textArea_font_color);
                    int font_size_area = textAreaNewObject.optInt("font_size");
                    if (font_size_area == 0)
                        font_size_area = 16;
                    JSONObject jsonObject1 = itemObj.optJSONObject("action");
                    if (jsonObject1 != null && jsonObject1.length() > 0)
                        contentActionEntity = parseAction(itemObj.optJSONObject("action"));
                    else
                        contentActionEntity = null;
                    textAreaEntity.setFont_size(font_size_area);

                } else if (type.equals("block")) {
                    // block is a grid: an array of rows, each an array of cells with text, colour,
                    // size, icon and action settings. A row that is not an array still adds an
                    // empty row.
                    blockArray = itemObj.optJSONArray("block");
                    if (blockArray != null && blockArray.length() > 0) {
                        for (int k = 0; k < blockArray.length(); k++) {
                            blockItemEntityList = new ArrayList<>();
                            blockItemArray = blockArray.optJSONArray(k);
                            if (blockItemArray != null && blockItemArray.length() > 0) {
                                for (int j = 0; j < blockItemArray.length(); j++) {
                                    blockEntity = new BlockEntity();
                                    JSONObject blockItemObj = blockItemArray.optJSONObject(j);
                                    String align1 = blockItemObj.optString("align");
                                    String text1 = blockItemObj.optString("text");
                                    blockEntity.setText(text1);
                                    blockEntity.setAlign(align1);
                                    String color = blockItemObj.optString("font_color");
                                    if (IsNullOrEmpty.isEmpty(color))
                                        color = "#4a4a4a";
                                    blockEntity.setFont_color(color);
                                    boolean isBold1 = blockItemObj.optBoolean("font_bold");
                                    blockEntity.setFont_bold(isBold1);
                                    // Cell font size becomes 16 when absent or 0.
                                    int fontSize1 = blockItemObj.optInt("font_size");
                                    if (IsNullOrEmpty.isEmpty(fontSize1 + "") || fontSize1 == 0)
                                        fontSize1 = 16;
                                    blockEntity.setFont_size(fontSize1);
                                    blockEntity.setIcon(blockItemObj.optBoolean("icon"));
                                    blockEntity.setIcon_uri(blockItemObj.optString("icon_uri"));
                                    blockEntity.setIcon_width(blockItemObj.optInt("icon_width"));
                                    blockEntity.setIs_tag(blockItemObj.optBoolean("is_tag"));
                                    blockEntity.setHidden(blockItemObj.optBoolean("isHidden"));
                                    blockEntity.setCancel_gap(blockItemObj.optBoolean("cancel_gap"));
                                    blockEntity.setDuration(blockItemObj.optInt("duration"));
                                    JSONObject blockActionObj = blockItemObj.optJSONObject("action");
                                    ActionEntity blockActionEntity;
                                    if (blockActionObj != null && blockActionObj.length() > 0)
                                        blockActionEntity = parseAction(blockActionObj);
                                    else
                                        blockActionEntity = null;
                                    blockEntity.setAction(blockActionEntity);
                                    blockItemEntityList.add(blockEntity);
                                }
                            }

                            blockEntityList.add(blockItemEntityList);
                        }
                    }
                } else if (type.equals("list")) {
                    //list有多个模板
                    templeEntities = dealTemple(activity, itemObj);
                } else if (type.equals("horizontalRollList")) {
                    // A horizontally rolling list keeps its templates, interval, raw data text and
                    // click action, and pre-flattens its rows into maps. click is mandatory:
                    // getJSONObject throws when it is absent.
                    rollTempleEntities = dealTemple(activity, itemObj);
                    interval = itemObj.optInt("interval");
                    rollData = itemObj.optString("data");
                    JSONObject jsonObject1 = itemObj.getJSONObject("click");
                    rollClickEntity = parseAction(jsonObject1);
                    JSONArray jsonArray = itemObj.optJSONArray("data");
                    // The map keys come from getKeys over the roll templates and the click action,
                    // so each row map holds those keys plus the three button flags.
                    strMaps = parseListMap(null, jsonArray, getKeys(rollTempleEntities, rollClickEntity));
                } else if (type.equals("input")) {
                    // input modules reuse parseData to build form sections.
                    JSONArray jsonArray = itemObj.optJSONArray("input");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        dataEntityList = parseData(jsonArray);
                    }
                } else if (type.equals("imageText")) {
                    // imageText builds text blocks, each with a font size, where absent or 0 gives
                    // 16, and its parsed units.
                    JSONArray textsArray = itemObj.optJSONArray("texts");
                    DetailTextEntity detailTextEntity;
                    if (textsArray != null && textsArray.length() > 0) {
                        for (int j = 0; j < textsArray.length(); j++) {
                            detailTextEntity = new DetailTextEntity();
                            JSONObject textsObject = textsArray.optJSONObject(j);
                            int font_size1 = textsObject.optInt("font_size");
                            if (IsNullOrEmpty.isEmpty(font_size1 + "") || font_size1 == 0)
                                font_size1 = 16;
                            detailTextEntity.setFont_size(font_size1);
                            detailTextEntity.setUnits(parseUnits(textsObject.optJSONArray("units")));
                            detailTextEntityList.add(detailTextEntity);
                        }
                    }
                } else if (type.equals("LineMarket")) {
                    // LineMarket uses fastjson to turn the "cols" text and each row's "values"
                    // text into lists of strings.
                    cols = JSON.parseArray(itemObj.optString("cols"), String.class);
                    JSONArray rowData = itemObj.optJSONArray("rowData");
                    if (rowData != null && rowData.length() > 0) {
                        for (int j = 0; j < rowData.length(); j++) {
                            LineDataEntity lineDataEntity = new LineDataEntity();
                            JSONObject rowObj = rowData.optJSONObject(j);
                            lineDataEntity.setColor(rowObj.optString("color"));
                            lineDataEntity.setTitle(rowObj.optString("title"));
                            lineDataEntity.setValues(JSON.parseArray(rowObj.optString("values"), String.class));
                            lineDataEntityList.add(lineDataEntity);
                        }
                    }
                } else if (type.equals("detailRadio")) {
                    // detailRadio options carry a checked flag, a value and typed units with text,
                    // url, size and colour.
                    JSONArray radioData = itemObj.optJSONArray("radioData");
                    if (radioData != null && radioData.length() > 0) {
                        for (int j = 0; j < radioData.length(); j++) {
                            JSONObject radioDataObj = radioData.optJSONObject(j);
                            RadioDataEntity radioDataEntity = new RadioDataEntity();
                            radioDataEntity.setChecked(radioDataObj.optBoolean("checked"));
                            radioDataEntity.setValue(radioDataObj.optString("value"));
                            JSONArray unitsArray1 = radioDataObj.optJSONArray("units");
                            List<RadioUnitsEntity> radioUnitsEntities = new ArrayList<>();
                            if (unitsArray1 != null && unitsArray1.length() > 0) {
                                for (int k = 0; k < unitsArray1.length(); k++) {
                                    JSONObject unitsObj = unitsArray1.optJSONObject(k);
                                    RadioUnitsEntity radioUnitsEntity1 = new RadioUnitsEntity();
                                    radioUnitsEntity1.setType(unitsObj.optString("type"));
                                    radioUnitsEntity1.setText(unitsObj.optString("text"));
                                    radioUnitsEntity1.setUrl(unitsObj.optString("url"));
                                    int font_size1 = unitsObj.optInt("font_size");
                                    if (IsNullOrEmpty.isEmpty(font_size1 + "") || font_size1 == 0)
                                        font_size1 = 16;
                                    radioUnitsEntity1.setFont_size(font_size1);
                                    radioUnitsEntity1.setHeight(unitsObj.optInt("height"));
                                    radioUnitsEntity1.setWidth(unitsObj.optInt("width"));
                                    radioUnitsEntity1.setFont_color(unitsObj.optString("font_color"));
                                    radioUnitsEntities.add(radioUnitsEntity1);
                                }
                            }
                            radioDataEntity.setUnits(radioUnitsEntities);
                            radioDataEntityList.add(radioDataEntity);
                        }
                    }
                } else if (type.equals("detailImageRadio")) {
                    // detailImageRadio options carry image urls for the normal and checked states.
                    JSONArray radioData = itemObj.optJSONArray("radioData");
                    if (radioData != null && radioData.length() > 0) {
                        for (int j = 0; j < radioData.length(); j++) {
                            JSONObject radioDataObj = radioData.optJSONObject(j);
                            RadioDataEntity radioDataEntity1 = new RadioDataEntity();
                            radioDataEntity1.setChecked(radioDataObj.optBoolean("checked"));
                            radioDataEntity1.setValue(radioDataObj.optString("value"));
                            radioDataEntity1.setImg_url(radioDataObj.optString("img_url"));
                            radioDataEntity1.setChecked_url(radioDataObj.optString("checked_url"));
                            imageRadioDataEntityList.add(radioDataEntity1);
                        }
                    }
                } else if (type.equals("BackgroundDetail")) {
                    // BackgroundDetail requires "DetailData", since getJSONArray throws when it is
                    // absent, and parses it as nested modules.
                    JSONArray detailData = itemObj.getJSONArray("DetailData");
                    if (detailData != null && detailData.length() > 0) {
                        detailDataEntityList = dealDetailData(activity, detailData);
                    }
                } else if (type.equals("defineRow")) {
                    // defineRow items go through parseDefineRow.
                    JSONArray defineRow = itemObj.optJSONArray("defineRow");
                    if (defineRow != null && defineRow.length() > 0) {
                        defineRowEntityList = parseDefineRow(defineRow);
                    }
                } else if (type.equals("Gallery")) {
                    // Gallery entries carry url, desc and an action that is null when absent or
                    // {}.
                    JSONArray galleryArray = itemObj.optJSONArray("Gallery");
                    if (galleryArray != null && galleryArray.length() > 0) {
                        for (int j = 0; j < galleryArray.length(); j++) {
                            JSONObject galleryObj = galleryArray.optJSONObject(j);
                            GalleryEntity galleryEntity = new GalleryEntity();
                            galleryEntity.setUrl(galleryObj.optString("url"));
                            galleryEntity.setDesc(galleryObj.optString("desc"));
                            JSONObject galleryActionObj = galleryObj.optJSONObject("action");
                            ActionEntity galleryActionEntity = new ActionEntity();
                            if (galleryActionObj != null && galleryActionObj.length() > 0)
                                galleryActionEntity = parseAction(galleryActionObj);
                            else
                                galleryActionEntity = null;
                            galleryEntity.setAction(galleryActionEntity);
                            galleryEntityList.add(galleryEntity);
                        }
                    }
                } else if (type.equals("tab")) {
                    // tab modules require a "data" array whose entries each have a "title";
                    // titles, heights and content lists are filled in parallel, so index i of each
                    // list belongs to tab i. Content errors are handled inside paseTabViewContent.
                    tabContentList = new ArrayList<>();
                    tabTitleList = new ArrayList<>();
                    tabContentHeight = new ArrayList<>();
                    JSONArray jsonArray = itemObj.getJSONArray("data");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        tabTitleList.add(jsonArray.getJSONObject(j).getString("title"));
                        tabContentHeight.add(jsonArray.getJSONObject(j).optInt("height"));
                        tabContentList.add(paseTabViewContent(activity, jsonArray.getJSONObject(j).optJSONArray("detail")));
                    }
                } else if (type.equals("mixedList")) {
                    // mixedList rows are arrays of modules; an absent or empty row is skipped, so
                    // for [[a],[],[b]] two rows are stored and later indexes shift down.
                    JSONArray jsonArray = itemObj.optJSONArray("mixedData");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONArray jsonArray1 = jsonArray.optJSONArray(j);
                            if (jsonArray1 != null && jsonArray1.length() > 0) {
                                List<DetailDataEntity> itemList_detail = dealDetailData(activity, jsonArray1);
                                mixedDataEntities.add(itemList_detail);
                            }
                        }
                    }
                } else if (type.equals("detail")) {
                    // detail modules place nested module groups at x and y with width, border,
                    // opacity and background, each group parsed recursively; the list stays null
                    // when "data" is absent or empty. borderRadius and opacity are NaN when
                    // absent.
                    JSONArray detailData = itemObj.optJSONArray("data");
                    if (detailData != null && detailData.length() > 0) {
                        nestingDetailEntities = new ArrayList<>();
                        for (int j = 0; j < detailData.length(); j++) {
                            DetailNestingDetailEntity detailNestingDetailEntity = new DetailNestingDetailEntity();
                            JSONObject jsonObject1 = detailData.optJSONObject(j);
                            detailNestingDetailEntity.setX(jsonObject1.optInt("x"));
                            detailNestingDetailEntity.setY(jsonObject1.optInt("y"));
                            detailNestingDetailEntity.setWidth(jsonObject1.optInt("width"));
                            detailNestingDetailEntity.setIs_circle(jsonObject1.optBoolean("is_circle"));
                            detailNestingDetailEntity.setBorderRadius(jsonObject1.optDouble("borderRadius"));
                            detailNestingDetailEntity.setBorderWidth(jsonObject1.optInt("borderWidth"));
                            detailNestingDetailEntity.setBorderColor(jsonObject1.optString("borderColor"));
                            detailNestingDetailEntity.setOpacity(jsonObject1.optDouble("opacity"));
                            detailNestingDetailEntity.setBackground_color(jsonObject1.optString("background_color"));
                            JSONObject actionObj = jsonObject1.optJSONObject("action");
                            // A present action object is parsed; otherwise setActionEntity is not
                            // called.
                            if (actionObj != null) {
                                ActionEntity actionEntity1 = parseAction(actionObj);
                                detailNestingDetailEntity.setActionEntity(actionEntity1);
                            }
                            detailNestingDetailEntity.setDetailDataEntities(dealDetailData(activity,
                                    jsonObject1.optJSONArray("detail")));
                            nestingDetailEntities.add(detailNestingDetailEntity);
                        }
                    }
                } else if (type.equals("tabHead")) {
                    // tabHead stores header styling and its tab ids and titles; the object is also
                    // attached to the items after it, as noted at the top of the method.
                    detailTabHead = new DetailTabHead();
                    detailTabHead.setBackground_color(itemObj.optString("background_color"));
                    detailTabHead.setFont_color(itemObj.optString("font_color"));
                    detailTabHead.setFont_on_color(itemObj.optString("font_on_color"));
                    detailTabHead.setLine_color(itemObj.optString("line_color"));
                    detailTabHead.setFont_size(itemObj.optInt("font_size"));
                    detailTabHead.setHeight(itemObj.optInt("height"));
                    detailTabHead.setLine_height(itemObj.optInt("line_height"));
                    detailTabHead.setFont_bold(itemObj.optBoolean("font_bold"));
                    JSONArray data1 = itemObj.optJSONArray("data");
                    ArrayList<DetailTabHead.TabHeadData> tabHeadDataList = new ArrayList<>();
                    DetailTabHead.TabHeadData tabHeadData;
                    if (data1 != null) {
                        for (int j = 0; data1.length() > j; j++) {
                            tabHeadData = new DetailTabHead.TabHeadData();
                            JSONObject jsonObject1 = data1.optJSONObject(j);
                            tabHeadData.setId(jsonObject1.optInt("id"));
                            tabHeadData.setTitle(jsonObject1.optString("title"));
                            tabHeadDataList.add(tabHeadData);
                        }
                    }
                    detailTabHead.setData(tabHeadDataList);
                } else if (type.equals("tabLocation")) {
                    id = itemObj.optString("id");
                } else if (type.equals("tabView")) {
                    // tabView entries have a name and width, and either inline "data" parsed as
                    // modules or, without inline data, a uri and uri_param.
                    JSONArray tabView = itemObj.optJSONArray("tabView");
                    TabViewEntity tabViewEntity;
                    for (int j = 0; j < tabView.length(); j++) {
                        JSONObject jsonObject1 = tabView.getJSONObject(j);
                        tabViewEntity = new TabViewEntity();
                        tabViewEntity.setName(jsonObject1.optString("name"));
                        tabViewEntity.setWidth(jsonObject1.optInt("width"));
                        if (jsonObject1.optJSONArray("data") != null) {
                            List<DetailDataEntity> detailDataEntities1 = dealDetailData(activity, tabView.getJSONObject(j)
                                    .optJSONArray("data"));
                            tabViewEntity.setDetailData(detailDataEntities1);
                        } else {
                            if (jsonObject1.optString("uri_param") != null)
                                tabViewEntity.setUri_param(jsonObject1.optString("uri_param"));
                            if (jsonObject1.optString("uri") != null)
                                tabViewEntity.setUri(jsonObject1.optString("uri"));
                        }
                        tabViewEntityList.add(tabViewEntity);
                    }
                }

                // The constructor is positional with dozens of arguments, and the order here must
                // match its declaration exactly.
                DetailDataEntity detailDataEntity = new DetailDataEntity(progress, type, font_size, longitude, latitude
                        , text, has_line, imageEntityList, imageScrollEntityList, unitsEntityList, tableEntityList, contentActionEntity, uri,
                        width, height, circular, background_color, gap, gap_color, blockEntityList, buttonEntityList, font_color,
                        v_align, align, gap_size, labelEntity, textAreaEntity, templeEntities, data, dataEntityList, url, detailTextEntityList, moneyStart, moneyEnd,
                        actionEntity, clickEntity, rowMax, rowAvg, rowHeight, cols, lineDataEntityList, moneyRate, image_width, radioDataEntityList, is_mul, id, gap_background_color, detailDataEntityList,
                        num, imageRadioDataEntityList, background_url, defineRowEntityList, left_right_blank_width, line_color, rollTempleEntities, rollClickEntity, rollData, interval, checked_num, img_width, img_height, galleryEntityList,
                        page, page_size, gap_left, gap_top, is_frame, frame_background_color,
                        frame_line_color, mixedDataEntities, left_width, no_line, cancel_gap, tabViewEntityList);

                // Remaining fields are set afterwards, including the type-specific nested data
                // prepared above.
                detailDataEntity.setNoPlace(noPlace);
                detailDataEntity.setHidden(isHidden);
                detailDataEntity.setDetailNestingDetailEntities(nestingDetailEntities);
                detailDataEntity.setStrMaps(strMaps);
                detailDataEntity.setGap_right(gap_right);
                detailDataEntity.setTabContentHeight(tabContentHeight);
                detailDataEntity.setTabContentList(tabContentList);
                detailDataEntity.setTabTitleList(tabTitleList);
                detailDataEntity.setFont_color_on(font_on_color);
                detailDataEntity.setTime(time);
                detailDataEntity.setRotation(isRotation);
                detailDataEntity.setProgress_color(progress_color);
                detailDataEntity.setSecondaryProgress_color(secondaryProgress_color);
                detailDataEntity.setDetailTabHead(detailTabHead);
                detailDataEntity.setCancel_gap(cancel_gap);
                detailDataEntities.add(detailDataEntity);
            }
        }
        return detailDataEntities;
    }

    /**
     * Parses the modal modules found under data.action.modal of the response.
     */
    public static List<DetailDataEntity> parseNewDetailData(Activity activity, String data) {
        List<DetailDataEntity> detailDataEntities = new ArrayList<>();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return detailDataEntities;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONObject jsonData = jsonObject.optJSONObject("data");
                JSONObject actionObj = jsonData.optJSONObject("action");
                JSONArray jsonArray = actionObj.optJSONArray("modal");
                if (jsonArray != null && jsonArray.length() > 0) {
                    detailDataEntities = dealDetailData(activity, jsonArray);
                }
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new ArrayList<>();
        }
        return detailDataEntities;
    }


    /**
     * Parses body modules from the top-level "data" array; an empty list comes back on rejection,
     * non-zero code, absent array or parse error.
     */
    public static List<DetailDataEntity> parseDetailData(Activity activity, String data) {
        List<DetailDataEntity> detailDataEntities = new ArrayList<>();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return detailDataEntities;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    detailDataEntities = dealDetailData(activity, jsonArray);
                }
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new ArrayList<>();
        }
        return detailDataEntities;
    }

    /**
     * Same pattern for the "topDetailBar" array.
     */
    public static List<DetailDataEntity> parseDetailTopbarData(Activity activity, String data) {
        List<DetailDataEntity> detailDataEntities = new ArrayList<>();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return detailDataEntities;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("topDetailBar");
                if (jsonArray != null && jsonArray.length() > 0) {
                    detailDataEntities = dealDetailData(activity, jsonArray);
                }
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new ArrayList<>();
        }
        return detailDataEntities;
    }

    /**
     * Merges the "data" arrays of all fixedData entries into one ListFixedDataEntity. When code is
     * 0 the returned list holds exactly one entity, whose data is unset if fixedData is absent or
     * empty; otherwise the list is empty. For fixedData [{data:[a,b]},{data:[c]}] the entity holds
     * a, b and c.
     */
    public static List<ListFixedDataEntity> parseFixedData(Activity activity, String data) {
        List<ListFixedDataEntity> fixedEntities = new ArrayList<>();
        ListFixedDataEntity fixedDataEntity = new ListFixedDataEntity();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return fixedEntities;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONArray fixedArray = jsonObject.optJSONArray("fixedData");
                if (fixedArray != null && fixedArray.length() > 0) {
                    List<DetailDataEntity> detailDataEntityList = new ArrayList<>();
                    for (int i = 0; i < fixedArray.length(); i++) {

                        JSONObject fixedObj = fixedArray.optJSONObject(i);
                        JSONArray dataArray = fixedObj.optJSONArray("data");
                        // An entry without "data" adds nothing, because dealDetailData returns an
                        // empty list for null.
                        detailDataEntityList.addAll(dealDetailData(activity, dataArray));
                    }
                    fixedDataEntity.setData(detailDataEntityList);
                }
                fixedEntities.add(fixedDataEntity);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            // After a parse error the list as built so far is returned, which is empty because the
            // entity is added only after the loop.
            return fixedEntities;
        }
        return fixedEntities;
    }


    /**
     * Same merge as parseFixedData, returned as one flat module list instead of wrapped in a
     * ListFixedDataEntity.
     */
    public static List<DetailDataEntity> parseFixedData1(Activity activity, String data) {

        List<DetailDataEntity> detailDataEntities = new ArrayList<>();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return detailDataEntities;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("fixedData");
                if (jsonArray != null && jsonArray.length() > 0) {
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject fixedObj = jsonArray.optJSONObject(i);
                            JSONArray dataArray = fixedObj.optJSONArray("data");
                            detailDataEntities.addAll(dealDetailData(activity, dataArray));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new ArrayList<>();
        }
        return detailDataEntities;
    }


    /**
     * Same pattern for the "topDetail" array.
     */
    public static List<DetailDataEntity> parseTopDetailData(Activity activity, String data) {
        List<DetailDataEntity> detailDataEntities = new ArrayList<>();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return detailDataEntities;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("topDetail");
                if (jsonArray != null && jsonArray.length() > 0) {
                    detailDataEntities = dealDetailData(activity, jsonArray);
                }
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new ArrayList<>();
        }
        return detailDataEntities;
    }


    /**
     * Same pattern for the "topFollowDetail" array.
     */
    public static List<DetailDataEntity> parsetopFollowDetailData(Activity activity, String data) {
        List<DetailDataEntity> detailDataEntities = new ArrayList<>();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return detailDataEntities;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("topFollowDetail");
                if (jsonArray != null && jsonArray.length() > 0) {
                    detailDataEntities = dealDetailData(activity, jsonArray);
                }
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new ArrayList<>();
        }
        return detailDataEntities;
    }

    /**
     * Same pattern for the "bottomDetail" array.
     */
    public static List<DetailDataEntity> parseButtomDetailData(Activity activity, String data) {
        List<DetailDataEntity> detailDataEntities = new ArrayList<>();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return detailDataEntities;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("bottomDetail");
                if (jsonArray != null && jsonArray.length() > 0) {
                    detailDataEntities = dealDetailData(activity, jsonArray);
                }
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new ArrayList<>();
        }
        return detailDataEntities;
    }


    /**
     * Same pattern for the "TopBar" array, spelled with capital T and B.
     */
    public static List<DetailDataEntity> parseTopBar(Activity activity, String data) {
        List<DetailDataEntity> detailDataEntities = new ArrayList<>();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return detailDataEntities;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("TopBar");
                if (jsonArray != null && jsonArray.length() > 0) {
                    detailDataEntities = dealDetailData(activity, jsonArray);
                }
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new ArrayList<>();
        }
        return detailDataEntities;
    }

    /**
     * Parses the modules under obj's "data" array; a parse error shows the exception message
     * rather than the raw text and returns an empty list.
     */
    public static List<DetailDataEntity> paseTabContent(Activity activity, JSONObject obj) {
        List<DetailDataEntity> list = new ArrayList<>();
        try {
            JSONArray jsonArray = obj.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {

                list = dealDetailData(activity, jsonArray);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, e.getMessage(), "数据异常");
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * Parses a module array that may be null; null or empty gives an empty list, and a parse error
     * shows the exception message and returns an empty list.
     */
    public static List<DetailDataEntity> paseTabViewContent(Activity activity, JSONArray obj) {
        List<DetailDataEntity> list = new ArrayList<>();
        if (obj != null) {
            try {
                if (obj != null && obj.length() > 0) {

                    list = dealDetailData(activity, obj);
                }
            } catch (JSONException e) {
                NetTool.showExceptionDialog(activity, e.getMessage(), "数据异常");
                return new ArrayList<>();
            }
        }
        return list;
    }


    /**
     * Parses a pop-up: height plus body, top and bottom modules from "data". A top-level
     * "topDetail" key, when present, replaces the topDetail read from inside "data". Returns a
     * blank entity on rejection or non-zero code and null after a parse error.
     */
    public static PopEntity parsePopEntity(Activity activity, String data) {
        PopEntity popEntity = new PopEntity();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return popEntity;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                popEntity.setHeight(jsonObject1.optInt("height"));
                popEntity.setData(dealDetailData(activity, jsonObject1.optJSONArray("data")));
                popEntity.setTopDetail(dealDetailData(activity, jsonObject1.optJSONArray("topDetail")));
                popEntity.setBottomDetail(dealDetailData(activity, jsonObject1.optJSONArray("bottomDetail")));
                // has() tests the key only; a present key whose value is not an array gives null
                // to dealDetailData and so an empty list here.
                if (jsonObject.has("topDetail"))
                    popEntity.setTopDetail(dealDetailData(activity, jsonObject.optJSONArray("topDetail")));

            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            e.printStackTrace();
            return null;
        }
        return popEntity;
    }

    /**
     * Builds the profile page: user fields, an optional left tab and menu rows of icon, units and
     * action. A blank MeEntity is returned on rejection, non-zero code or parse error.
     */
    public static MeEntity parseMeData(Activity activity, String data) {
        MeEntity meEntity = new MeEntity();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return meEntity;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONObject meData = jsonObject.optJSONObject("data");
                meEntity.setHead_image(meData.optString("head_image"));
                meEntity.setUsername(meData.optString("username"));
                meEntity.setTel(meData.optString("tel"));
                meEntity.setDepartment(meData.optString("department"));
                meEntity.setCompany(meData.optString("company"));
                // The left tab is set even when "left_tab" is absent, as a blank LeftTabEntity.
                LeftTabEntity leftTabEntity = new LeftTabEntity();
                JSONObject tabObject = meData.optJSONObject("left_tab");
                if (tabObject != null && !IsNullOrEmpty.isEmpty(tabObject.toString())) {
                    String title = tabObject.optString("title");
                    leftTabEntity.setTitle(title);
                    ActionEntity actionEntity = new ActionEntity();
                    JSONObject jsonObject1 = tabObject.optJSONObject("action");
                    if (jsonObject1 != null && jsonObject1.length() > 0)
                        actionEntity = parseAction(jsonObject1);
                    else
                        actionEntity = null;
                    leftTabEntity.setAction(actionEntity);
                }
                meEntity.setLeft_tab(leftTabEntity);
                List<MeMenuEntity> meMenuEntities = new ArrayList<>();
                JSONArray menuArray = meData.optJSONArray("menu");
                // Each menu row gets units from parseUnits, null when absent, and an action that
                // is null when absent or {}.
                for (int i = 0; i < menuArray.length(); i++) {
                    JSONObject itemMenuObject = menuArray.optJSONObject(i);
                    String icon = itemMenuObject.optString("icon");
                    List<UnitsEntity> unitsEntities = new ArrayList<>();

                    JSONArray unitsArray = itemMenuObject.optJSONArray("units");

                    unitsEntities = parseUnits(unitsArray);
                    ActionEntity actionEntity = new ActionEntity();
                    JSONObject responseAction = itemMenuObject.optJSONObject("action");
                    if (responseAction != null && responseAction.length() > 0)
                        actionEntity = parseAction(responseAction);
                    else
                        actionEntity = null;

                    meMenuEntities.add(new MeMenuEntity(icon, unitsEntities, actionEntity));
                }
                meEntity.setLocation(meData.optBoolean("isLocation"));
                meEntity.setMenu(meMenuEntities);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new MeEntity();
        }
        return meEntity;
    }

    /**
     * Parses the list header: an empty-state message, header texts and detail modules. A blank
     * no_data_desc is replaced by the app's no_data_desc string resource.
     */
    public static ListOtherEntity parseListOther(Activity activity, String data) {
        ListOtherEntity listOtherEntity = new ListOtherEntity();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return listOtherEntity;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONObject soureObject = jsonObject.optJSONObject("data");
                String no_data_desc = soureObject.optString("no_data_desc");
                no_data_desc = IsNullOrEmpty.isEmpty(no_data_desc) ? activity.getResources().getString(R.string.no_data_desc) : no_data_desc;
                listOtherEntity.setNo_data_desc(no_data_desc);
                List<ListHeadEntity> headEntityList = new ArrayList<>();
                ListHeadEntity headEntity;
                JSONArray sourceArray = soureObject.optJSONArray("view");
                if (sourceArray != null && sourceArray.length() > 0) {
                    for (int i = 0; i < sourceArray.length(); i++) {
                        JSONObject itemData = sourceArray.optJSONObject(i);
                        String text = itemData.optString("text");
                        int font_size = itemData.optInt("font_size");
                        if (IsNullOrEmpty.isEmpty(font_size + "") || font_size == 0)
                            font_size = 16;
                        String font_color = itemData.optString("font_color");
                        // Header colours must be "#" followed by six characters, else "#4a4a4a",
                        // as in parseUnits; font size 0 becomes 16.
                        if (font_color.equals("") || !font_color.startsWith("#") || font_color.length() != 7)
                            font_color = "#4a4a4a";
                        headEntity = new ListHeadEntity(text, font_size, font_color);
                        headEntityList.add(headEntity);
                    }
                }
                listOtherEntity.setView(headEntityList);
                listOtherEntity.setDetail(dealDetailData(activity, soureObject.optJSONArray("detail")));
                    listOtherEntity.setDetail(dealDetailData(activity, jsonObject.optJSONArray("topDetail")));
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new ListOtherEntity();
        }
        return listOtherEntity;
    }

    /**
     * Parses nearby map points with a name, string latitude and longitude, and an action that is
     * null when absent or {}.
     */
    public static List<NearByMapEntity> parseMapData(Activity activity, String data) {
        List<NearByMapEntity> nearByMapEntities = new ArrayList<>();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return nearByMapEntities;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {

                JSONArray map_jsonArray = jsonObject.optJSONArray("data");
                if (map_jsonArray != null && map_jsonArray.length() > 0) {
                    for (int i = 0; i < map_jsonArray.length(); i++) {
                        JSONObject itemJsonObject = map_jsonArray.optJSONObject(i);
                        NearByMapEntity mapEntity = new NearByMapEntity();
                        mapEntity.setName(itemJsonObject.optString("name"));
                        mapEntity.setLatitude(itemJsonObject.optString("latitude"));
                        mapEntity.setLongitude(itemJsonObject.optString("longitude"));
                        JSONObject actionObject = itemJsonObject.optJSONObject("action");
                        ActionEntity actionEntity = new ActionEntity();
                        if (actionObject != null && actionObject.length() > 0) {
                            actionEntity = parseAction(actionObject);
                        } else {
                            actionEntity = null;
                        }
                        mapEntity.setAction(actionEntity);
                        nearByMapEntities.add(mapEntity);
                    }
                }
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new ArrayList<>();
        }
        return nearByMapEntities;
    }


    /**
     * Parses a login result: account and messaging fields, an optional action and the menu list.
     * Null means DealCode rejected the text; a blank entity means code was not 0 or parsing
     * failed.
     */
    public static LoginResultEntity parseLogin(Activity activity, String data) {
        LoginResultEntity loginResultEntity = null;
        List<MenuDataEntity> menuDataEntityList = new ArrayList<>();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return loginResultEntity;
            }
            loginResultEntity = new LoginResultEntity();
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONObject dataObj = jsonObject.optJSONObject("data");
                loginResultEntity.setStatus(dataObj.optString("status"));
                loginResultEntity.setIm_app_key(dataObj.optString("im_app_key"));
                loginResultEntity.setIm_user(dataObj.optString("im_user"));
                loginResultEntity.setIm_user_name(dataObj.optString("im_user_name"));
                loginResultEntity.setIm_user_avatar(dataObj.optString("im_user_avatar"));
                loginResultEntity.setWater_txt(dataObj.optString("water_txt"));
                loginResultEntity.setIm_userSig(dataObj.optString("im_userSig"));
                loginResultEntity.setToken(dataObj.optString("token"));
                // menuData is stored twice: as raw JSON text here and as parsed MenuDataEntity
                // objects below.
                loginResultEntity.setMenu(dataObj.optString("menuData"));
                loginResultEntity.setServer_code(dataObj.optInt("server_code"));
                loginResultEntity.setMeizu(dataObj.optString("meizu"));
                loginResultEntity.setVivo(dataObj.optString("vivo"));
                loginResultEntity.setOppo(dataObj.optString("oppo"));
                loginResultEntity.setXiaomi(dataObj.optString("xiaomi"));
                loginResultEntity.setHuawi(dataObj.optString("huawi"));
                loginResultEntity.setWx_desc(dataObj.optString("wx_desc"));
                loginResultEntity.setGd_key(dataObj.optString("gd_key"));
                // The action is taken as text and re-parsed, so an embedded object or a JSON
                // string both work; a blank value leaves it unset.
                if (!IsNullOrEmpty.isEmpty(dataObj.optString("action"))) {
                    JSONObject object = new JSONObject(dataObj.optString("action"));
                    loginResultEntity.setAction(parseAction(object));
                }
                JSONArray menuData = dataObj.optJSONArray("menuData");
                MenuDataEntity menuDataEntity = null;
                if (menuData != null && menuData.length() > 0) {
                    for (int i = 0; i < menuData.length(); i++) {
                        JSONObject menuObj = menuData.optJSONObject(i);
                        menuDataEntity = new MenuDataEntity();
                        menuDataEntity.setIcon(menuObj.optString("icon"));
                        menuDataEntity.setName(menuObj.optString("name"));
                        menuDataEntity.setDefaultPage(menuObj.optInt("defaultPage"));
                        menuDataEntity.setType(menuObj.optString("type"));
                        ActionEntity actionEntity = null;
                        // Each menu item object is itself parsed as the action, so action keys sit
                        // beside icon, name and type rather than under "action".
                        actionEntity = parseAction(menuObj);
                        menuDataEntity.setActionEntity(actionEntity);
                        menuDataEntityList.add(menuDataEntity);
                    }
                }
                loginResultEntity.setmListMenuData(menuDataEntityList);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new LoginResultEntity();
        }
        return loginResultEntity;
    }

    /**
     * Wraps parseReportData with version and code. Null means DealCode rejected the text; a blank
     * ReportEntity means code was not 0 or parsing failed.
     */
    public static ReportEntity parseReport(Activity activity, String data) {
        ReportEntity reportEntity = null;
        VersionEntity versionEntity = new VersionEntity();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return reportEntity;
            }
            reportEntity = new ReportEntity();
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                versionEntity = parseVersion(activity, jsonObject.optString("version"));
                reportEntity.setVersion(versionEntity);
                reportEntity.setCode(jsonObject.optInt("code"));
                reportEntity.setData(parseReportData(jsonObject.optJSONObject("data")));
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new ReportEntity();
        }
        return reportEntity;
    }


    /**
     * Builds a report table from title cells, column groups with units, and department rows with
     * users. Each of the three lists is null, not empty, when its array is absent or empty. Blank
     * background colours at every level default to "#fafafa".
     */
    public static ReportDataEntity parseReportData(JSONObject dataObjt) {
        ReportDataEntity reportDataEntity = new ReportDataEntity();
        List<ReportDataTitleEntity> titleList = new ArrayList<>();
        List<ReportDataColsEntity> colsList = new ArrayList<>();
        List<ReportRowsEntity> rowsList = new ArrayList<>();


        JSONArray titleArray = dataObjt.optJSONArray("title");
        if (titleArray != null && titleArray.length() > 0) {
            for (int i = 0; i < titleArray.length(); i++) {
                JSONObject itemObj = titleArray.optJSONObject(i);
                ReportDataTitleEntity titleEntity = new ReportDataTitleEntity();

                int rom_num = itemObj.optInt("rom_num");


                // rom_num defaults to 1 when absent or 0, and 3 stays 3.
                rom_num = rom_num == 0 ? 1 : rom_num;

                titleEntity.setFont_color(itemObj.optString("font_color"));
                String background_color = itemObj.optString("background_color");
                if (IsNullOrEmpty.isEmpty(background_color))
                    background_color = "#fafafa";
                titleEntity.setBack_ground(background_color);

                titleEntity.setRom_num(rom_num);
                titleEntity.setText(itemObj.optString("text"));
                titleEntity.setWidth(itemObj.optInt("width"));
                titleList.add(titleEntity);
            }
        } else {
            titleList = null;
        }
        reportDataEntity.setTitle(titleList);


        JSONArray colsArray = dataObjt.optJSONArray("cols");
        if (colsArray != null && colsArray.length() > 0) {
            for (int i = 0; i < colsArray.length(); i++) {
                JSONObject itemObj = colsArray.optJSONObject(i);
                ReportDataColsEntity colsEntity = new ReportDataColsEntity();
                colsEntity.setTitle(itemObj.optString("title"));
                String background_color = itemObj.optString("background_color");
                if (IsNullOrEmpty.isEmpty(background_color))
                    background_color = "#fafafa";
                colsEntity.setBack_ground(background_color);
                colsEntity.setFont_color(itemObj.optString("font_color"));
                JSONArray unitsArray = itemObj.optJSONArray("units");
                List<ReportUnitsEntity> unitsList = new ArrayList<>();
                if (unitsArray != null && unitsArray.length() > 0) {
                    for (int j = 0; j < unitsArray.length(); j++) {
                        JSONObject unitsOjb = unitsArray.optJSONObject(j);
                        ReportUnitsEntity unitsEntities = new ReportUnitsEntity();
                        unitsEntities.setWidth(unitsOjb.optInt("width"));
                        unitsEntities.setText(unitsOjb.optString("text"));
                        unitsEntities.setId(unitsOjb.optString("id"));
                        String background_color1 = unitsOjb.optString("background_color");
                        if (IsNullOrEmpty.isEmpty(background_color1))
                            background_color1 = "#fafafa";
                        unitsEntities.setBack_ground(background_color1);
                        unitsEntities.setFont_color(unitsOjb.optString("font_color"));
                        unitsList.add(unitsEntities);
                    }
                } else {
                    // A column group without units stores null units; a row without users likewise
                    // stores null users.
                    unitsList = null;
                }
                colsEntity.setUnits(unitsList);
                colsList.add(colsEntity);
            }
        } else {
            colsList = null;
        }
        reportDataEntity.setCols(colsList);

        JSONArray rowsArray = dataObjt.optJSONArray("rows");
        if (rowsArray != null && rowsArray.length() > 0) {
            for (int i = 0; i < rowsArray.length(); i++) {
                JSONObject itemObj = rowsArray.optJSONObject(i);
                ReportRowsEntity rowsEntity = new ReportRowsEntity();
                rowsEntity.setDepartment(itemObj.optString("department"));
                rowsEntity.setFont_color(itemObj.optString("font_color"));
                String background_color = itemObj.optString("background_color");
                if (IsNullOrEmpty.isEmpty(background_color))
                    background_color = "#fafafa";
                rowsEntity.setBack_ground(background_color);
                JSONArray userArray = itemObj.optJSONArray("users");
                List<ReportRowsUserEntity> userList = new ArrayList<>();
                if (userArray != null && userArray.length() > 0) {
                    for (int j = 0; j < userArray.length(); j++) {
                        JSONObject userOjb = userArray.optJSONObject(j);
                        ReportRowsUserEntity rowsUserEntity = new ReportRowsUserEntity();
                        rowsUserEntity.setData(userOjb.optString("data"));
                        rowsUserEntity.setText(userOjb.optString("text"));
                        String background_color2 = userOjb.optString("background_color");
                        if (IsNullOrEmpty.isEmpty(background_color2))
                            background_color2 = "#fafafa";
                        rowsUserEntity.setBack_ground(background_color2);
                        rowsUserEntity.setFont_color(userOjb.optString("font_color"));
                        userList.add(rowsUserEntity);
                    }
                } else {
                    userList = null;
                }
                rowsEntity.setUsers(userList);
                rowsList.add(rowsEntity);
            }
        } else {
            rowsList = null;
        }
        reportDataEntity.setRows(rowsList);

        ActionEntity actionEntity = new ActionEntity();
        JSONObject actionObjecet = dataObjt.optJSONObject("action");
        // The report action is null when absent; an empty {} still produces an ActionEntity.
        actionEntity = actionObjecet != null ? parseAction(actionObjecet) : null;
        reportDataEntity.setAction(actionEntity);

        return reportDataEntity;
    }


    /**
     * Parses an exam page: a time value, an action, a detail action and question items. Null means
     * DealCode rejected the text; a blank entity means code was not 0 or parsing failed.
     */
    public static ExamEntity parseExam(Activity activity, String data) {
        ExamEntity examEntity = null;
        try {
            if (!CodeException.DealCode(activity, data)) {
                return examEntity;
            }
            examEntity = new ExamEntity();
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                // time is 0 when absent.
                examEntity.setTime(dataObject.optInt("time"));
                JSONObject actionObject = dataObject.optJSONObject("action");
                JSONObject detailActionObject = dataObject.optJSONObject("detailAction");
                ActionEntity actionEntity = new ActionEntity();
                if (!IsNullOrEmpty.isEmpty(actionObject + "")) {
                    actionEntity = parseAction(actionObject);
                }
                ActionEntity detailactionEntity = new ActionEntity();
                if (!IsNullOrEmpty.isEmpty(detailActionObject + "")) {
                    detailactionEntity = parseAction(detailActionObject);
                }
                examEntity.setAction(actionEntity);
                examEntity.setDetailAction(detailactionEntity);
                // Question items keep title, rule, type, unit, id and select, in order; the list
                // is empty when "data" is absent or empty.
                JSONArray examList = dataObject.optJSONArray("data");
                List<ExamDataEntity> examDataEntities = new ArrayList<>();
                ExamDataEntity dataEntity;
                if (examList != null && examList.length() > 0) {
                    for (int i = 0; i < examList.length(); i++) {
                        JSONObject examObj = examList.optJSONObject(i);
                        dataEntity = new ExamDataEntity();
                        dataEntity.setTitle(examObj.optString("title"));
                        dataEntity.setRule(examObj.optString("rule"));
                        dataEntity.setType(examObj.optString("type"));
                        dataEntity.setUnit(examObj.optString("unit"));
                        dataEntity.setId(examObj.optString("id"));
                        dataEntity.setSelect(examObj.optString("select"));
                        examDataEntities.add(dataEntity);
                    }
                }
                examEntity.setData(examDataEntities);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data, "数据异常");
            return new ExamEntity();
        }
        return examEntity;
    }

    /**
     * Parses a house map response; null is returned after a parse error.
     */
    public static MapHouseEntity parseMapHouse(Activity activity, String data) {
        MapHouseEntity mapHouseEntity = new MapHouseEntity();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return mapHouseEntity;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                mapHouseEntity.setCode(code);
                List<SelectHouseEntity> mSelectArray = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                SelectHouseEntity mSelectHouseEntity;
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObject = jsonArray.optJSONObject(i);
                        mSelectHouseEntity = new SelectHouseEntity();
                        mSelectHouseEntity.setCount(itemObject.optString("count"));
                        mSelectHouseEntity.setId(itemObject.optString("id"));
                        mSelectHouseEntity.setLatitude(itemObject.optDouble("latitude"));
                        mSelectHouseEntity.setLongitude(itemObject.optDouble("longitude"));
                        mSelectHouseEntity.setZoom(itemObject.optDouble("zoom"));
                        JSONObject actionObjet = itemObject.optJSONObject("action");
                        ActionEntity actionEntity = new ActionEntity();
                        if (!IsNullOrEmpty.isEmpty(actionObjet + "")) {
                            actionEntity = parseAction(actionObjet);
                        }
                        mSelectHouseEntity.setAction(actionEntity);
                    }
                }
                // The result is produced by fastjson mapping the whole response text onto
                // MapHouseEntity's properties, replacing the entity created at the top, including
                // the code set above.
                mapHouseEntity = JSON.parseObject(data, MapHouseEntity.class);

            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data);
            return null;
        }
        return mapHouseEntity;
    }

    /**
     * Parses the construction map page: a uri with map centre and zoom, navigation, version and
     * search bar. Returns null after a parse error.
     */
    public static MapConstructionEntity parseMapConstruction(Activity activity, String data) {
        MapConstructionEntity mapHouseEntity = new MapConstructionEntity();
        try {
            if (!CodeException.DealCode(activity, data)) {
                return mapHouseEntity;
            }
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                mapHouseEntity.setCode(code);
                MapConDataEntity conDataEntity = new MapConDataEntity();
                JSONObject jsonData = jsonObject.optJSONObject("data");
                if (jsonData != null && !jsonData.equals("{}")) {
                    String uri = jsonData.optString("uri");
                    MapDataMapEntity mapDataMapEntity = new MapDataMapEntity();
                    JSONObject dataMap = jsonData.optJSONObject("map");
                    if(dataMap!=null&&!dataMap.equals("{}")) {
                        // zoom, latitude and longitude are NaN when absent from "map".
                        mapDataMapEntity.setZoom(dataMap.optDouble("zoom"));
                        mapDataMapEntity.setLatitude(dataMap.optDouble("latitude"));
                        mapDataMapEntity.setLongitude(dataMap.optDouble("longitude"));
                    }
                    conDataEntity.setUri(uri);
                    conDataEntity.setMap(mapDataMapEntity);
                }
                mapHouseEntity.setData(conDataEntity);

                NavigationEntity navigationEntity = new NavigationEntity();
                String Navigation = jsonObject.optString("Navigation");
                // Unlike parseMyList, a blank Navigation or version text gives null here rather
                // than a blank entity.
                navigationEntity = IsNullOrEmpty.isEmpty(Navigation) ? null :parseNavigation(activity, Navigation);
                mapHouseEntity.setNavigation(navigationEntity);
                VersionEntity versionEntity = new VersionEntity();
                String version = jsonObject.optString("version");
                versionEntity =IsNullOrEmpty.isEmpty(version) ? null: parseVersion(activity, version);
                mapHouseEntity.setVersion(versionEntity);

                List<WidgetEntity> searchBarEntities = new ArrayList<>();
                JSONArray searchBarJSONArray = jsonObject.optJSONArray("SearchBar");
                // An absent or empty SearchBar keeps the empty list instead of the null that
                // parseWidget would return.
                searchBarEntities = (searchBarJSONArray == null || searchBarJSONArray.length() <= 0) ? searchBarEntities :parseWidget(searchBarJSONArray);
                mapHouseEntity.setSearchBar(searchBarEntities);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, data);
            return null;
        }
        return mapHouseEntity;
    }



    /**
     * Parses a paged detail screen: titled pages of modules, top and bottom modules, navigation
     * and version. Null means DealCode rejected the text, and navigation and version are null when
     * their text is blank. JSON errors are only printed, and the object built so far is returned.
     */
    public static PageDetailEntity parsePageDetail(Activity activity,String jsonStr){
        PageDetailEntity pageDetailEntity=null;
        List<DetailDataEntity> topDetailList=new ArrayList<>();
        List<DetailDataEntity> bottomDetailList=new ArrayList<>();
        List<PageDetailEntity.PageDetail> pageDetailList=new ArrayList<>();
        NavigationEntity navigationEntity=null;
        VersionEntity versionEntity=null;
        try{
            if(!CodeException.DealCode(activity,jsonStr)){
                return pageDetailEntity;
            }
            JSONObject jsonObject=new JSONObject(jsonStr);
            int code=jsonObject.optInt("code");
            if(code==0){
                pageDetailEntity=new PageDetailEntity();
                JSONObject jsonObject1=jsonObject.optJSONObject("data");
                if(jsonObject1!=null&&!jsonObject1.equals("{}")) {
                    JSONArray pageDetail = jsonObject1.optJSONArray("pageDetail");
                    PageDetailEntity.PageDetail itemPageDetail = null;
                    // The null test in the loop condition lets an absent pageDetail produce an
                    // empty page list.
                    for (int i = 0; pageDetail != null && i < pageDetail.length(); i++) {
                        JSONObject pageObj = pageDetail.optJSONObject(i);
                        itemPageDetail = new PageDetailEntity.PageDetail();
                        itemPageDetail.setTitle(pageObj.optString("title"));
                        itemPageDetail.setData(dealDetailData(activity, pageObj.optJSONArray("data")));
                        pageDetailList.add(itemPageDetail);
                    }
                    JSONArray topDetail = jsonObject1.optJSONArray("topDetail");
                    if (topDetail != null && topDetail.length() > 0) {
                        topDetailList = dealDetailData(activity, topDetail);
                    }
                    JSONArray bottomDetail = jsonObject1.optJSONArray("bottomDetail");
                    if (bottomDetail != null && bottomDetail.length() > 0) {
                        bottomDetailList = dealDetailData(activity, bottomDetail);
                    }
                }
                String navigation=jsonObject.optString("Navigation");
                 navigationEntity = IsNullOrEmpty.isEmpty(navigation) ? null : parseNavigation(activity, navigation);
                String version=jsonObject.optString("version");
                versionEntity=IsNullOrEmpty.isEmpty(version)?null:parseVersion(activity,version);
            }
            pageDetailEntity.setPageDetail(pageDetailList);
            pageDetailEntity.setBottomDetail(bottomDetailList);
            pageDetailEntity.setTopDetail(topDetailList);
            pageDetailEntity.setNavigation(navigationEntity);
            pageDetailEntity.setVersion(versionEntity);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return pageDetailEntity;
    }



    /**
     * Builds an indexed list from "data" groups of the form {key, value:[{title, action}]}. Each
     * item's sort letter is its group key, and each group key is appended to the index list,
     * duplicates included. Navigation is parsed with a null context. JSON errors are only printed.
     */
    public static SortEntity parseSideBar(String data) {
        SortEntity sortEntity = new SortEntity();
        ArrayList<SortModel> sourceDateList = new ArrayList<>();
        try {
            ArrayList<String> indexString = new ArrayList<>();
            JSONObject object = new JSONObject(data);
            NavigationEntity navigationEntity = object.optString("Navigation") != null ? parseNavigation(null, object.optString("Navigation")) : null;
            sortEntity.setNavigation(navigationEntity);
            VersionEntity versionEntity = parseVersion(null, object.optString("version"));
            sortEntity.setVersion(versionEntity);
            JSONArray dataAddress = object.optJSONArray("data");
            for (int i = 0; i < dataAddress.length(); i++) {
                JSONObject keyProvinceObject = dataAddress.optJSONObject(i);
                String pre = keyProvinceObject.optString("key");
                // The key is added to the index once per group, before its items, so an empty
                // group still appears in the index.
                indexString.add(pre);
                JSONArray cityArray = keyProvinceObject.optJSONArray("value");
                for (int j = 0; j < cityArray.length(); j++) {
                    SortModel mSortModel = new SortModel();
                    JSONObject keyCityObject = cityArray.optJSONObject(j);
                    mSortModel.setSortLetters(pre);
                    mSortModel.setTitle(keyCityObject.optString("title"));
                    ActionEntity sortActionEntity = parseAction(keyCityObject.optJSONObject("action"));

                    mSortModel.setActionEntity(sortActionEntity);
                    // The same list objects are handed over on each pass, so later additions show
                    // through sortEntity; if no group has items, neither setter runs and the
                    // entity keeps its defaults.
                    sortEntity.setIndexString(indexString);
                    sourceDateList.add(mSortModel);
                    sortEntity.setSourceDateList(sourceDateList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sortEntity;

    }

    /**
     * 解析IM端发送自定义消息里面的text字段，并转为模型
     *
     * @param jsonData 发送端的数据
     */
    public static ChatLayoutHelper.CustomMessageData parseTIMData(String jsonData) throws JSONException {
        // "text" is required, since getString throws when it is absent, and the action is parsed
        // from "action". JSONException is thrown to the caller.
        ChatLayoutHelper.CustomMessageData data = new ChatLayoutHelper.CustomMessageData();
        JSONObject object = new JSONObject(jsonData);
        data.setText(object.getString("text"));
        data.setAction(parseAction(object.optJSONObject("action")));
        return data;
    }

    /**
     * Maps one city object to a LoginCityEntity with city, company_id and server_code, or returns
     * null for null input.
     */
    public static LoginCityEntity parseCity(JSONObject object) {
        LoginCityEntity loginCityEntity = null;
        if (object != null) {
            loginCityEntity = new LoginCityEntity();
            String name = object.optString("city");
            String company_id = object.optString("company_id");
            int code = object.optInt("server_code");
            loginCityEntity.setCity(name);
            loginCityEntity.setCompanyId(company_id);
            loginCityEntity.setServerCode(code);
        }
        return loginCityEntity;
    }

    /**
     * Parses an array of city objects in order; a null or empty array returns null, and a
     * non-object element throws to the caller.
     */
    public static List<LoginCityEntity> parseCityList(JSONArray array) throws JSONException {
        List<LoginCityEntity> latestentity = null;
        if (array != null && array.length() > 0) {
            latestentity = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                latestentity.add(parseCity(array.getJSONObject(i)));
            }
        }
        return latestentity;
    }


}
