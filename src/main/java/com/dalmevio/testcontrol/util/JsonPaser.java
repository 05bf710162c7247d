/*
 * Converts server responses, given as JSON text, into the app's entity objects for desk, form,
 * list, detail, profile, map, login and report screens, using org.json opt getters so that missing
 * keys become empty strings, 0, false or null. Most entry points read a top-level code, build
 * entities from data and sibling keys only when it is 0, and otherwise hand the whole text to
 * CodeException. In methods that catch a JSONException, it is passed with the raw content to
 * NetTool.showExceptionDialog and a fresh blank result is returned. parseAction, paeseWidget,
 * paeseUnits and parseReportData are shared builders for nested parts; the class keeps no state.
 */
package com.dalmevio.testcontrol.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.activity.LoginActivity;
import com.dalmevio.testcontrol.entity.ActionDataEntity;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.entity.AreaEntity;
import com.dalmevio.testcontrol.entity.BaseDepartmentEntity;
import com.dalmevio.testcontrol.entity.BlockEntity;
import com.dalmevio.testcontrol.entity.BottomBarEntity;
import com.dalmevio.testcontrol.entity.ButtonEntity;
import com.dalmevio.testcontrol.entity.CommunityEntity;
import com.dalmevio.testcontrol.entity.DepartmentEntity;
import com.dalmevio.testcontrol.entity.DepartmentUserEntity;
import com.dalmevio.testcontrol.entity.DeskMenuEntity;
import com.dalmevio.testcontrol.entity.DeskSearchEntity;
import com.dalmevio.testcontrol.entity.DeskTopEntity;
import com.dalmevio.testcontrol.entity.DetailDataEntity;
import com.dalmevio.testcontrol.entity.DetailEntity;
import com.dalmevio.testcontrol.entity.DistrictEntity;
import com.dalmevio.testcontrol.entity.IMEntity;
import com.dalmevio.testcontrol.entity.ImageEntity;
import com.dalmevio.testcontrol.entity.LabelEntity;
import com.dalmevio.testcontrol.entity.LeftTabEntity;
import com.dalmevio.testcontrol.entity.ListHeadEntity;
import com.dalmevio.testcontrol.entity.ListOtherEntity;
import com.dalmevio.testcontrol.entity.LoginResultEntity;
import com.dalmevio.testcontrol.entity.MeEntity;
import com.dalmevio.testcontrol.entity.MeMenuEntity;
import com.dalmevio.testcontrol.entity.MyListDataEntity;
import com.dalmevio.testcontrol.entity.MyListEntity;
import com.dalmevio.testcontrol.entity.NavigationEntity;
import com.dalmevio.testcontrol.entity.NearByMapEntity;
import com.dalmevio.testcontrol.entity.RegionEntity;
import com.dalmevio.testcontrol.entity.ReportDataColsEntity;
import com.dalmevio.testcontrol.entity.ReportDataEntity;
import com.dalmevio.testcontrol.entity.ReportDataTitleEntity;
import com.dalmevio.testcontrol.entity.ReportEntity;
import com.dalmevio.testcontrol.entity.ReportRowsEntity;
import com.dalmevio.testcontrol.entity.ReportRowsUserEntity;
import com.dalmevio.testcontrol.entity.ReportUnitsEntity;
import com.dalmevio.testcontrol.entity.RightBtnEntity;
import com.dalmevio.testcontrol.entity.RoomCodeEntity;
import com.dalmevio.testcontrol.entity.RoomCodeSelectEntity;
import com.dalmevio.testcontrol.entity.RowsEntity;
import com.dalmevio.testcontrol.entity.SwipeEntity;
import com.dalmevio.testcontrol.entity.TableEntity;
import com.dalmevio.testcontrol.entity.TempleEntity;
import com.dalmevio.testcontrol.entity.TestEntity;
import com.dalmevio.testcontrol.entity.TestViewEntity;
import com.dalmevio.testcontrol.entity.TextAreaEntity;
import com.dalmevio.testcontrol.entity.ToolBarEntity;
import com.dalmevio.testcontrol.entity.UnitRoomEntity;
import com.dalmevio.testcontrol.entity.UnitsEntity;
import com.dalmevio.testcontrol.entity.UserEntity;
import com.dalmevio.testcontrol.entity.VersionEntity;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.view.XToast;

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
 * 用来解析JSON的类
 */
public class JsonPaser {


    /**
     * 将inputstream转化为String
     *
     */
    public static String intostring(InputStream in) {
        // Decodes the stream as UTF-8 and joins its lines, appending \n after each one, because
        // readLine strips every line terminator. For example, the input "a\r\nb" comes back as
        // "a\nb\n", so the result ends with \n whenever at least one line was read. An empty
        // stream yields an empty string.
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(in, "UTF8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        StringBuffer buffer = new StringBuffer();
        String line = null;
        try {
            // An IOException part-way through is printed, and the text read up to that point is
            // returned. The reader, and through it the stream, is closed only when the loop
            // reaches the end of input.
            while ((line = br.readLine()) != null) {
                buffer.append(line+"\n");
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }
    /**
     * 当code返回值为-1时候，需中断服务
     */
    public static void CodeException(Activity mContext,String content){
        // Callers use this when a response's code is not 0. The content is parsed a second time
        // here. When it is not a JSON object at all, the catch passes the raw text and a fixed
        // data-error title to NetTool.showExceptionDialog, the same call the parsers make for
        // malformed input.
        try {
            JSONObject jObject = new JSONObject(content);
            // optInt turns a missing or non-numeric code into 0. No branch here handles 0, so such
            // content ends up in the last else with its desc.
            if(jObject.optInt("code")==-1){
                // finish() only asks the system to close the activity, so the activity can still
                // serve as the context for XToast on the following lines. The toast is skipped
                // when desc is empty.
                mContext.finish();
                String desc=jObject.optString("desc");
                if (!IsNullOrEmpty.isEmpty(desc)) {
                    XToast.makeText(mContext,jObject.optString("desc"),1500).show();
                }
            }else if(jObject.optInt("code")==-999){
                // Code -999 opens LoginActivity on top of the caller without finishing it, so the
                // caller stays on the back stack.
                Intent intent=new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }else {
                // Every other code passes the server's desc text, which may be empty, to the
                // two-argument showExceptionDialog.
                NetTool.showExceptionDialog(mContext,jObject.optString("desc"));
            }

        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
        }
    }
    /**
     * Copies each scalar key of one action object into an ActionEntity, with opt defaults of "", 0
     * or false for missing keys, so an empty object yields an entity holding only defaults. The
     * argument must be non-null. This method neither catches nor declares JSONException, and it is
     * the action builder shared by the screen parsers below.
     */
    public static ActionEntity parseAction(JSONObject jsonObject){
        ActionEntity actionEntity=new ActionEntity();
        actionEntity.setType(jsonObject.optString("type"));
        actionEntity.setUri(jsonObject.optString("uri"));
        actionEntity.setBack_index(jsonObject.optInt("back_index"));
        actionEntity.setShow_value(jsonObject.optString("show_value"));
        actionEntity.setPost(jsonObject.optBoolean("post"));
        actionEntity.setMsg(jsonObject.optString("msg"));
        actionEntity.setParam(jsonObject.optString("param"));
        actionEntity.setUri_param(jsonObject.optString("uri_param"));
        actionEntity.setTitle(jsonObject.optString("title"));
        actionEntity.setUrl(jsonObject.optString("url"));
        actionEntity.setContent(jsonObject.optString("content"));
        actionEntity.setImage(jsonObject.optString("image"));
        actionEntity.setRefresh(jsonObject.optBoolean("refresh"));
        actionEntity.setLatitude(jsonObject.optString("latitude"));
        actionEntity.setLongitude(jsonObject.optString("longitude"));
        actionEntity.setSelect(jsonObject.optString("select"));
        actionEntity.setIm_user(jsonObject.optString("im_user"));
        actionEntity.setWidth(jsonObject.optInt("width"));
        List<ActionDataEntity> dataEntity=new ArrayList<>();
        // The nested data array is what makes actions recursive. Each item carries a title, a post
        // flag and optionally its own action, which is parsed by calling parseAction again, so
        // sub-actions can nest to any depth.
        JSONArray jsonArray=jsonObject.optJSONArray("data");
        if(jsonArray!=null){
            for (int i=0;i<jsonArray.length();i++){
                JSONObject object=jsonArray.optJSONObject(i);
                ActionDataEntity actionData=new ActionDataEntity();
                actionData.setTitle(object.optString("title"));
                actionData.setPost(object.optBoolean("post"));
                JSONObject object_action=object.optJSONObject("action");
                // A data item without an action object keeps a null action rather than a blank
                // one.
                actionData.setAction(object_action!=null?parseAction(object_action):null);
                dataEntity.add(actionData);
            }
        }else
            dataEntity=null;
        // data is null when the array is missing and an empty list when the array is present but
        // empty, so consumers have to handle both.
        actionEntity.setData(dataEntity);
        return actionEntity;
    }

    /**
     * Builds the desk screen from data's search, menu, sign_action, ad_action and im keys. Search
     * and menu become lists that are empty, not null, when absent. im becomes null when absent or
     * empty. Every action that is missing or an empty {} object is stored as null.
     */
    public static DeskTopEntity parseDeskTop(Activity mContext,String content){
        DeskTopEntity deskTopEntity=new DeskTopEntity();
        try {
            JSONObject json=new JSONObject(content);
            if(json.optInt("code")==0){
                JSONObject jsonObject=json.optJSONObject("data");
                // Search entries keep type, param_name and select. A missing or empty search array
                // leaves an empty list on the entity.
                JSONArray array_search=jsonObject.optJSONArray("search");
                List<DeskSearchEntity> search=new ArrayList<>();
                if (array_search!=null&&array_search.length()>0){
                    for (int i=0;i<array_search.length();i++){
                        JSONObject object_search=array_search.optJSONObject(i);
                        DeskSearchEntity deskSearchEntity=new DeskSearchEntity();
                        deskSearchEntity.setType(object_search.optString("type"));
                        deskSearchEntity.setParam_name(object_search.optString("param_name"));
                        deskSearchEntity.setSelect(object_search.optString("select"));
                        ActionEntity actionEntity=new ActionEntity();
                        JSONObject object_action=object_search.optJSONObject("action");
                        // A missing action and an empty {} action are treated alike and stored as
                        // null, so a search entry never carries an action made only of defaults.
                        if (object_action!=null&&object_action.length()>0){
                            actionEntity=parseAction(object_action);
                        }else actionEntity=null;
                        deskSearchEntity.setAction(actionEntity);
                        search.add(deskSearchEntity);
                    }
                }
                deskTopEntity.setSearch(search);
                // Menu entries follow the same pattern as search entries, holding id, name, desc
                // and icon plus the same optional action. The list is empty when menu is absent.
                JSONArray array_menu=jsonObject.optJSONArray("menu");
                List<DeskMenuEntity> menuEntities=new ArrayList<>();
                if (array_menu!=null&&array_menu.length()>0){
                    for (int i=0;i<array_menu.length();i++){
                        JSONObject object_menu=array_menu.optJSONObject(i);
                        DeskMenuEntity menuEntity=new DeskMenuEntity();
                        menuEntity.setId(object_menu.optString("id"));
                        menuEntity.setName(object_menu.optString("name"));
                        menuEntity.setDesc(object_menu.optString("desc"));
                        menuEntity.setIcon(object_menu.optString("icon"));
                        ActionEntity actionEntity=new ActionEntity();
                        JSONObject object_action=object_menu.optJSONObject("action");
                        if (object_action!=null&&object_action.length()>0){
                            actionEntity=parseAction(object_action);
                        }else  actionEntity=null;
                        menuEntity.setAction(actionEntity);
                        menuEntities.add(menuEntity);
                    }
                }
                deskTopEntity.setMenu(menuEntities);
                ActionEntity actionEntity=new ActionEntity();
                // sign_action and ad_action are single actions on data itself. Each is null unless
                // it is present with at least one key.
                JSONObject object_action=jsonObject.optJSONObject("sign_action");
                if (object_action!=null&&object_action.length()>0){
                    actionEntity=parseAction(object_action);
                }else actionEntity=null;
                deskTopEntity.setSign_action(actionEntity);
                ActionEntity actionEntityad=new ActionEntity();
                JSONObject object_actionad=jsonObject.optJSONObject("ad_action");
                if (object_actionad!=null&&object_actionad.length()>0){
                    actionEntityad=parseAction(object_actionad);
                }else actionEntityad=null;
                deskTopEntity.setAd_action(actionEntityad);
                List<IMEntity> imEntities=new ArrayList<>();
                JSONArray jsonArray=jsonObject.optJSONArray("im");
                // Unlike search and menu, im is set to null when the array is missing or empty, so
                // a caller must tell null apart from an empty list.
                if (jsonArray!=null&&jsonArray.length()>0){
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject object_im=jsonArray.optJSONObject(i);
                        IMEntity imEntity=new IMEntity();
                        imEntity.setAvatar(object_im.optString("avatar"));
                        imEntity.setIm_user(object_im.optString("im_user"));
                        imEntity.setUsername(object_im.optString("username"));
                        imEntities.add(imEntity);
                    }
                }else imEntities=null;
                deskTopEntity.setIm(imEntities);
            }else {
                // For a non-zero code, the caller still receives the blank DeskTopEntity created
                // at the top, not null, after CodeException has run.
                JsonPaser.CodeException(mContext,content);
            }
        }catch (JSONException e) {
            // Here a JSONException can only come from the top-level parse, because everything
            // after it uses opt getters. The result is again a blank entity.
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            deskTopEntity=new DeskTopEntity();
        }
        return deskTopEntity;
    }
    /**
     *
     * 根据解析数据，挑选所需的数据字段
     */
    public static List<BaseDepartmentEntity> parseDataDepartment(Activity mContext,String content) {
        // Has three outcomes: a filled list for code 0, null after CodeException for any other
        // code, and an empty list for malformed JSON. Callers therefore have to check for null as
        // well as for emptiness.
        List<BaseDepartmentEntity> data = null;
        try {
            JSONObject jObject=new JSONObject(content);
            if(jObject.optInt("code")==0){
                // These are get calls rather than opt calls. A missing or non-object data, a
                // missing inner data array, or a non-object element throws JSONException, and the
                // catch turns that into an empty list.
                JSONArray jsonArray = jObject.getJSONObject("data").getJSONArray("data");
                data = new ArrayList<BaseDepartmentEntity>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject= jsonArray.getJSONObject(i);
                    String department = jsonObject.optString("department");
                    String category = jsonObject.optString("category");
                    String department_id = jsonObject.optString("department_id");
                    // The constructor order is department, category, department_id. All three are
                    // strings, so a swapped pair would still compile.
                    data.add(new BaseDepartmentEntity(department,category,department_id));
                }
            }else {
               JsonPaser.CodeException(mContext,content);
            }

        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            data = new ArrayList<BaseDepartmentEntity>();
        }

        return data;
    }
    /**
     *
     * 根据解析机构选择
     */
    public static DepartmentUserEntity parseDepartmentUser(Activity mContext,String content) {
        // Returns null for a non-zero code, so callers must check before use. The catch path
        // returns a blank DepartmentUserEntity instead.
        DepartmentUserEntity data = null;
        try {
            JSONObject jObject=new JSONObject(content);
            if(jObject.optInt("code")==0) {
                // data and its department array are read with get calls, so if either is missing
                // the catch returns a blank entity. The user array is optional.
                JSONObject object = jObject.getJSONObject("data");
                data=new DepartmentUserEntity();
                data.setDepartment_start(object.optString("department_start"));
                //解析机构数据
                JSONArray jsonArray = object.getJSONArray("department");
                List<DepartmentEntity> departmentEntity = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each department keeps id, pid and department as strings, in array order. No
                    // tree is built here; the flat list is stored as received.
                    JSONObject jsonObject= jsonArray.optJSONObject(i);
                    DepartmentEntity newDepartmentEntity = new DepartmentEntity();
                    newDepartmentEntity.setId(jsonObject.optString("id"));
                    newDepartmentEntity.setPid(jsonObject.optString("pid"));
                    newDepartmentEntity.setDepartment(jsonObject.optString("department"));
                    departmentEntity.add(newDepartmentEntity);
                }
                data.setDepartment(departmentEntity);
                //解析用户数据
                JSONArray jArray=object.optJSONArray("user");
                List<UserEntity> userEntities=new ArrayList<>();
                // Because jArray is tested for null inside the loop condition, a missing user
                // array gives an empty, non-null user list. Each user keeps id, department_id,
                // username, tel, avatar and im_user.
                for (int j=0;jArray!=null&&j<jArray.length();j++){
                    JSONObject json_user=jArray.optJSONObject(j);
                    UserEntity userEntity=new UserEntity();
                    userEntity.setId(json_user.optString("id"));
                    userEntity.setDepartment_id(json_user.optString("department_id"));
                    userEntity.setUsername(json_user.optString("username"));
                    userEntity.setTel(json_user.optString("tel"));
                    userEntity.setAvatar(json_user.optString("avatar"));
                    userEntity.setIm_user(json_user.optString("im_user"));
                    userEntities.add(userEntity);

                }
                data.setUser(userEntities);
            }else {
               JsonPaser.CodeException(mContext,content);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            data = new DepartmentUserEntity();
        }
        return data;
    }

    /**
     * Reads data.choose and, only when it is true, a select tree of blocks and their units. For
     * example, choose true with select [{"block":"A","unit":[{"unit":"1","room_code":"101"}]}]
     * gives one select entry with block A holding one unit 1 with room code 101. Returns null for
     * a non-zero code and a blank entity on a JSONException.
     */
    public static RoomCodeEntity parseRoomCode(Activity activity,String content){
        RoomCodeEntity roomCodeEntity=null;
        try {
            JSONObject jsonObject=new JSONObject(content);
            if (jsonObject.optInt("code")==0){
                JSONObject jsonObject_data=jsonObject.optJSONObject("data");
                roomCodeEntity=new RoomCodeEntity();
                boolean choose=jsonObject_data.optBoolean("choose");
                roomCodeEntity.setChoose(choose);
                List<RoomCodeSelectEntity> selectEntities=new ArrayList<>();
                // The select array is read only when choose is true. Otherwise select stays an
                // empty list, even if the response contains one.
                if (choose){
                    JSONArray jsonArray=jsonObject_data.optJSONArray("select");
                    if (jsonArray!=null&&jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            RoomCodeSelectEntity roomCodeSelectEntity=new RoomCodeSelectEntity();
                            JSONObject object=jsonArray.optJSONObject(i);
                            String block=object.optString("block");
                            List<UnitRoomEntity> unitRoomEntities=new ArrayList<>();
                            JSONArray unitArray=object.optJSONArray("unit");
                            // A block without a unit array, or with an empty one, keeps an empty
                            // unit list, not null.
                            if (unitArray!=null&&unitArray.length()>0){
                                for (int j=0;j<unitArray.length();j++){
                                    UnitRoomEntity unitRoomEntity=new UnitRoomEntity();
                                    JSONObject object_unit=unitArray.optJSONObject(j);
                                    String unit=object_unit.optString("unit");
                                    String room_code=object_unit.optString("room_code");
                                    unitRoomEntity.setRoom_code(room_code);
                                    unitRoomEntity.setUnit(unit);
                                    unitRoomEntities.add(unitRoomEntity);
                                }
                            }
                            roomCodeSelectEntity.setBlock(block);
                            roomCodeSelectEntity.setUnit(unitRoomEntities);
                            selectEntities.add(roomCodeSelectEntity);
                        }
                    }
                }
                roomCodeEntity.setSelect(selectEntities);
            }else{
                JsonPaser.CodeException(activity,content);
            }
        }catch (JSONException e) {
            NetTool.showExceptionDialog(activity,content, "数据异常");
            roomCodeEntity=new RoomCodeEntity();
        }
        return roomCodeEntity;
    }

    /**
     * 解析取值范围
     * @param mContext
     * @param content
     * @return
     */
    public static DistrictEntity parseDistrict(Activity mContext,String content){
        // Builds a three-level tree from data.data. Each area (id, district) holds
        // relevance_region entries (id, district_id, region), and each region holds
        // relevance_community entries (id, community, region_id, if_start). Returns null for a
        // non-zero code and a blank DistrictEntity on a JSONException.
        DistrictEntity districtEntity=null;
        try {
            JSONObject jsonObjects=new JSONObject(content);
            if (jsonObjects.optInt("code")==0){
                districtEntity=new DistrictEntity();
                JSONObject jsonObject_data=jsonObjects.optJSONObject("data");
                JSONArray jsonArray = jsonObject_data.optJSONArray("data");
                List<AreaEntity> data = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    AreaEntity areaEntity=new AreaEntity();
                    // getJSONObject throws for a top-level element that is not an object, which
                    // sends the whole parse to the catch. The nested region and community loops
                    // use optJSONObject instead.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String id = jsonObject.optString("id");
                    String district = jsonObject.optString("district");
                    areaEntity.setId(id);
                    areaEntity.setDistrict(district);
                    JSONArray jArray=jsonObject.optJSONArray("relevance_region");
                    List<RegionEntity> regionEntities=new ArrayList<>();
                    // The null checks inside the loop conditions let a district without
                    // relevance_region, or a region without relevance_community, keep an empty
                    // list.
                    for (int j=0;jArray!=null&&j<jArray.length();j++){
                        RegionEntity regionEntity=new RegionEntity();
                        JSONObject object_region=jArray.optJSONObject(j);
                        regionEntity.setId(object_region.optString("id"));
                        regionEntity.setDistrict_id(object_region.optString("district_id"));
                        regionEntity.setRegion(object_region.optString("region"));
                        JSONArray jsonArray_community=object_region.optJSONArray("relevance_community");
                        List<CommunityEntity> communityEntities=new ArrayList<>();
                        for (int k=0;jsonArray_community!=null&&k<jsonArray_community.length();k++){
                            CommunityEntity communityEntity=new CommunityEntity();
                            JSONObject object_community=jsonArray_community.optJSONObject(k);
                            communityEntity.setId(object_community.optString("id"));
                            communityEntity.setCommunity(object_community.optString("community"));
                            communityEntity.setRegion_id(object_community.optString("region_id"));
                            // if_start is kept as a string and is not converted to a boolean.
                            communityEntity.setIf_start(object_community.optString("if_start"));
                            communityEntities.add(communityEntity);
                        }
                        regionEntity.setRelevance_community(communityEntities);
                        regionEntities.add(regionEntity);
                    }
                    areaEntity.setRelevance_region(regionEntities);
                    data.add(areaEntity);
                }
                districtEntity.setData(data);
            }else {
                JsonPaser.CodeException(mContext,content);
            }

        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            districtEntity = new DistrictEntity();
        }
        return districtEntity;
    }

    /**
     *
     * 根据解析机构选择
     */
    public static List<BaseDepartmentEntity> parseDepartment(Context mContext,String content) {
        // Unlike parseDataDepartment, this takes a bare JSON array with no code envelope, which is
        // why a Context is enough: there is no CodeException path. Each element becomes a
        // BaseDepartmentEntity in the same constructor order.
        List<BaseDepartmentEntity> data = null;
        try {
            // A response wrapped in a code/data object is not an array, so it throws here. The
            // catch then reports it and returns an empty list.
            JSONArray jsonArray = new JSONArray(content);
            data = new ArrayList<BaseDepartmentEntity>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject= jsonArray.getJSONObject(i);
                String department = jsonObject.optString("department");
                String category = jsonObject.optString("category");
                String department_id = jsonObject.optString("department_id");
                data.add(new BaseDepartmentEntity(department,category,department_id));
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            data = new ArrayList<BaseDepartmentEntity>();
        }

        return data;
    }

    /**
     * Assembles a form response. The data sections come from parseData, while Navigation and
     * version are nested values parsed on their own. A non-zero code leaves the blank TestEntity
     * with none of code, remind, data, navigation or version set.
     */
    public static TestEntity parseTestEntity(Activity mContext,String content) {
        TestEntity entity=new TestEntity();
        List<TestViewEntity> data =new ArrayList<>();
        NavigationEntity navigationEntity=new NavigationEntity();
        VersionEntity versionEntity = new VersionEntity();
        try {
            JSONObject jsonObject=new JSONObject(content);
            int code=jsonObject.optInt("code");
            if(code==0){
                boolean remind=jsonObject.optBoolean("remind");
                entity.setCode(code);
                entity.setRemind(remind);
                // parseData parses the same content a second time to build the sections. Its own
                // code check passes, because code is already 0 on this path.
                data =parseData(mContext,content);
                entity.setData(data);
                // optString turns a nested Navigation object into its JSON text, which
                // parseNavigation then parses again. When IsNullOrEmpty finds that text empty,
                // navigation is set to null.
                if (!IsNullOrEmpty.isEmpty(jsonObject.optString("Navigation"))){
                    navigationEntity=parseNavigation(mContext,jsonObject.optString("Navigation"));
                }else {
                    navigationEntity=null;
                }
                entity.setNavigation(navigationEntity);
                // version works the other way round: when it is absent, the blank VersionEntity
                // created at the top is kept, so version is never null on this path.
                if (!IsNullOrEmpty.isEmpty(jsonObject.optString("version")))
                    versionEntity=parseVersion(mContext,jsonObject.optString("version"));
                entity.setVersion(versionEntity);
            }else {
               JsonPaser.CodeException(mContext,content);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            entity = new TestEntity();
        }
        return entity;
    }

    /**
     * 解析widget
     * @return
     */
    public static List<WidgetEntity> paeseWidget(JSONArray jArray) throws JSONException {
        // Converts a widget array into WidgetEntity items. It returns null, not an empty list,
        // when the array is null or empty. A non-object element makes getJSONObject throw, and
        // that JSONException propagates to the caller, where it typically ends in the caller's
        // catch.
        List<WidgetEntity> widgetEntities=null;
        if(jArray!=null&&jArray.length()>0){
            widgetEntities=new ArrayList<>();
            for (int i=0;i<jArray.length();i++){
                JSONObject object=jArray.getJSONObject(i);
                String id=object.optString("id");
                String widget=object.optString("widget");
                String rule=object.optString("rule");
                String gaps=object.optString("gap");
                String unit = object.optString("unit");
                String placeholder=object.optString("placeholder");
                String value=object.optString("value");
                boolean is_must=object.optBoolean("is_must");
                boolean is_auto=object.optBoolean("is_auto");
                String select=object.optString("select");
                int height=object.optInt("height");
                String uri=object.optString("uri");
                String name=object.optString("name");
                String uri_param=object.optString("uri_param");
                ActionEntity actionDetailEntity=new ActionEntity();
                JSONObject object_action=object.optJSONObject("action");
                // A missing or empty {} action is stored as null.
                if(object_action!=null&&object_action.length()>0){
                    actionDetailEntity=parseAction(object_action);
                }else
                    actionDetailEntity=null;
                // Arguments follow WidgetEntity's constructor order, not the reading order above;
                // for example, the gap value goes in ninth, after select. Most arguments are
                // strings, so a misplaced one still compiles.
                widgetEntities.add(new WidgetEntity(id,widget,rule,unit,placeholder,value,is_must,select,gaps,actionDetailEntity,height,is_auto,uri,name,uri_param));
            }
        }
        return widgetEntities;
    }
    /**
     * 解析units
     */
    public static List<UnitsEntity> paeseUnits(JSONArray jArray) throws JSONException {
        // Converts a units array into UnitsEntity items, filling display defaults. It returns null
        // for a null or empty array. A non-object element throws a JSONException that propagates
        // to the caller.
        List<UnitsEntity> unitsEntities=null;
        if(jArray!=null&&jArray.length()>0){
            unitsEntities=new ArrayList<>();
            for (int k=0;k<jArray.length();k++){
                JSONObject jsonObject_units=jArray.getJSONObject(k);
                String id=jsonObject_units.optString("id");
                String text=jsonObject_units.optString("text");
                boolean link=jsonObject_units.optBoolean("link");
                boolean font_bold=jsonObject_units.optBoolean("font_bold");
                int font_sizes=jsonObject_units.optInt("font_size");
                // optInt gives 0 for a missing or non-numeric font_size, and the zero check turns
                // that into the default 16. For example, an absent font_size yields 16, while 14
                // stays 14.
                if(IsNullOrEmpty.isEmpty(font_sizes+"")||font_sizes==0){
                    font_sizes=16;
                }
                // width and height stay 0 when absent; no default is applied to them.
                int widths=jsonObject_units.optInt("width");
                int heights=jsonObject_units.optInt("height");
                boolean full_widths=jsonObject_units.optBoolean("full_width");
                String font_color=jsonObject_units.optString("font_color");
                // Only a seven-character value starting with # is kept. For example, "#ff0000"
                // stays, while "", "red" or "#fff" all become #4a4a4a.
                if(font_color.equals("")||!font_color.startsWith("#")||font_color.length()!=7){
                    font_color="#4a4a4a";
                }
                String align=jsonObject_units.optString("align");
                // An empty align defaults to left.
                if(align.equals("")){
                    align="left";
                }
                boolean is_tag=jsonObject_units.optBoolean("is_tag");
                // enabled stays null unless the text "enabled" appears in the serialized unit, so
                // the entity can tell an absent flag from a present one.
                String enabled=null;
                if(jsonObject_units.toString().contains("enabled"))
                    enabled=jsonObject_units.optString("enabled");
                int icon_width=jsonObject_units.optInt("icon_width");
                String icon_uri=jsonObject_units.optString("icon_uri");
                boolean icon=jsonObject_units.optBoolean("icon");
                // A missing or empty {} action is stored as null.
                JSONObject json_action=jsonObject_units.optJSONObject("action");
                ActionEntity actionEntity=new ActionEntity();
                if(json_action!=null&&json_action.length()>0){
                    actionEntity=parseAction(json_action);
                }else
                    actionEntity=null;
                // The constructor order differs from the reading order: font_color comes first,
                // then id, align and text. It must match UnitsEntity exactly, since many
                // neighbouring arguments share a type.
                unitsEntities.add(new UnitsEntity(font_color,id,align,text,actionEntity,is_tag,enabled,link,font_sizes,full_widths,widths,heights,font_bold,icon,icon_width,icon_uri));
            }
        }
        return unitsEntities;
    }
    /**
     * Reads the top-level data array as form sections, each with a title, a gap and a widget list
     * from paeseWidget. Returns null for a non-zero code and an empty list on a JSONException.
     */
    public static List<TestViewEntity> parseData(Activity mContext,String content) {
        List<TestViewEntity> data = null;
        try {
            JSONObject jsonObjects=new JSONObject(content);
            if(jsonObjects.optInt("code")==0){
                JSONArray jsonArray = jsonObjects.optJSONArray("data");
                data = new ArrayList<TestViewEntity>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject= jsonArray.getJSONObject(i);
                    String title = jsonObject.optString("title");
                    String gap =jsonObject.optString("gap");
                    // widget is read as text and parsed again. An absent widget key gives an empty
                    // string, which new JSONArray rejects, so the catch replaces the whole result
                    // with an empty list.
                    JSONArray jArray=new JSONArray(jsonObject.optString("widget"));
                    List<WidgetEntity> widgetEntities=new ArrayList<>();
                    widgetEntities=paeseWidget(jArray);
                    // paeseWidget returns null for an empty widget array, so a section may carry a
                    // null widget list.
                    data.add(new TestViewEntity(title,gap,widgetEntities));
                }
            }else {
                JsonPaser.CodeException(mContext,content);
            }

        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            data = new ArrayList<>();
        }
        return data;
    }


    /**
     * 解析跟进列表
     * @return
     */
    public static MyListEntity parseMyList(Context mContext,String content){
        // Reads code and remind as given, without branching on code, and always calls
        // parseMylistData. An error response therefore yields a MyListEntity carrying that code
        // and is never handed to CodeException. Navigation and version follow the same empty-text
        // rules as parseTestEntity.
        MyListEntity entity=new MyListEntity();
        MyListDataEntity listDataEntity=new MyListDataEntity();
        NavigationEntity navigationEntity=new NavigationEntity();
        VersionEntity versionEntity=new VersionEntity();
        List<WidgetEntity> widgetEntities=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(content);
            int code=jsonObject.optInt("code");
            boolean remind=jsonObject.optBoolean("remind");
            entity.setCode(code);
            entity.setRemind(remind);
            // parseMylistData catches its own JSONException and then returns a blank
            // MyListDataEntity, so data is never null here.
            listDataEntity=parseMylistData(mContext,content);
            entity.setData(listDataEntity);
            if (!IsNullOrEmpty.isEmpty(jsonObject.optString("Navigation"))){
                navigationEntity=parseNavigation(mContext,jsonObject.optString("Navigation"));
            }else {
                navigationEntity=null;
            }
            entity.setNavigation(navigationEntity);
            if (!IsNullOrEmpty.isEmpty(jsonObject.optString("version")))
                versionEntity=parseVersion(mContext,jsonObject.optString("version"));
            entity.setVersion(versionEntity);
            // SearchBar goes through paeseWidget, which gives null when the array is missing or
            // empty. A non-object element throws, and this method's catch then returns a blank
            // MyListEntity.
            JSONArray jsonArray=jsonObject.optJSONArray("SearchBar");
            widgetEntities=paeseWidget(jsonArray);
            entity.setSearchBar(widgetEntities);
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            entity = new MyListEntity();
        }
        return entity;
    }
    /**
     * 解析跟进列表list
     * @return
     */
    private static MyListDataEntity parseMylistData(Context mContext,String content){
        // Parses data into the list's uri, uri_param, row templates, an optional swipe and an
        // optional click action. A JSONException is reported and a blank MyListDataEntity is
        // returned, so the caller always gets a non-null value.
        MyListDataEntity data = null;
        try {
            JSONObject jsonObjects=new JSONObject(content);
            // data is taken as text and parsed again. When data is missing, optString yields an
            // empty string, which new JSONObject rejects, so the catch path is taken.
            JSONObject object_data=new JSONObject(jsonObjects.optString("data"));
            data=new MyListDataEntity();
            data.setUri(object_data.optString("uri"));
            data.setUri_param(object_data.optString("uri_param"));
            //解析temple
            JSONArray jsonArray = object_data.optJSONArray("temple");
            List<TempleEntity> templeEntities=new ArrayList<>();
            // Each temple item is a template holding layout and style fields. A 0 or missing
            // font_size on a template defaults to 16, as it does on each of its rows.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object=jsonArray.getJSONObject(i);
                String type=object.optString("type");
                boolean full_width=object.optBoolean("full_width");
                boolean limit_wrap=object.optBoolean("limit_wrap");
                int width=object.optInt("width");
                int height=object.optInt("height");
                String image_id=object.optString("id");
                boolean circular=object.optBoolean("circular");
                boolean round_text=object.optBoolean("round_text");
                String back_ground=object.optString("back_ground");
                int font_size=object.optInt("font_size");
                if(IsNullOrEmpty.isEmpty(font_size+"")||font_size==0){
                    font_size=16;
                }
                boolean font_blod=object.optBoolean("font_blod");
                int radius=object.optInt("radius");
                //解析rows
                List<RowsEntity> rowsEntities=new ArrayList<>();
                // Only templates of type text get rows. Any other type stores null rows, so
                // consumers must branch on type before reading them.
                if(type.equals("text")) {
                    JSONArray jArray_rows = object.optJSONArray("rows");
                    for (int j = 0; j < jArray_rows.length(); j++) {
                        JSONObject jsonObject_rows = jArray_rows.getJSONObject(j);
                        int font_sizes = jsonObject_rows.optInt("font_size");
                        if (IsNullOrEmpty.isEmpty(font_sizes + "") || font_sizes == 0) {
                            font_sizes = 16;
                        }
                        // can_wrap defaults to false and is read only when its name appears in the
                        // row's serialized text. An empty row type defaults to text.
                        boolean can_wrap = false;
                        if (jsonObject_rows.toString().contains("can_wrap"))
                            can_wrap = jsonObject_rows.optBoolean("can_wrap");
                        String types = jsonObject_rows.optString("type");
                        if (types.equals("")) {
                            types = "text";
                        }
                        // paeseUnits returns null for a missing or empty units array, so a row may
                        // carry null units.
                        JSONArray jArray_units = jsonObject_rows.optJSONArray("units");
                        List<UnitsEntity> unitsEntities = new ArrayList<>();
                        //解析units
                        unitsEntities = paeseUnits(jArray_units);
                        rowsEntities.add(new RowsEntity(font_sizes, can_wrap, types, unitsEntities));
                    }
                }else {
                    rowsEntities=null;
                }
                templeEntities.add(new TempleEntity(type,full_width,rowsEntities,width,height,image_id,circular,round_text,back_ground,font_size,font_blod,radius,limit_wrap));
            }
            data.setTemple(templeEntities);
            //解析swipe
            if(object_data.toString().contains("swipe")) {
                JSONObject object_swipe=object_data.optJSONObject("swipe");
                SwipeEntity swipeEntity=new SwipeEntity();
                swipeEntity.setTitle(object_swipe.optString("title"));
                ActionEntity actionEntity=new ActionEntity();
                actionEntity=parseAction(object_swipe.optJSONObject("action"));
                swipeEntity.setAction(actionEntity);
                data.setSwipe(swipeEntity);
            }else {
                data.setSwipe(null);
            }
            // click is used only when it is present and non-empty. The value stored is click's
            // nested action object, parsed by parseAction, not click itself.
            JSONObject object_click=object_data.optJSONObject("click");
            if (object_click!=null&&object_click.length()>0){
                ActionEntity actionEntity=new ActionEntity();
                actionEntity=parseAction(object_click.optJSONObject("action"));
                data.setClick(actionEntity);
            }else {
                data.setClick(null);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            data = new MyListDataEntity();
        }
        return data;
    }
    /**
     * 根据Key列表,解析请求返回值
     *
     */
    public static List<Map<String, Object>> parseListMap(Activity mContext,String content, List<String> keys) {
        // Flattens each item of data.data into a map keyed by the caller's key list, reading every
        // value as a string. Example: keys [name, tel] and the item {"name":"A","btn_delete":true}
        // give name=A, tel="", btn_confirm=false, btn_cancel=false, btn_delete=true. Returns null
        // for a non-zero code.
        List<Map<String, Object>> data = null;
        try {
            JSONObject jsonObject=new JSONObject(content);
            if(jsonObject.optInt("code")==0){
                JSONArray jArray = jsonObject.optJSONObject("data").optJSONArray("data");
                data = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < jArray.length(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    JSONObject object = jArray.optJSONObject(i);
                    for (int j = 0; j < keys.size(); j++) {
                        String value = object.optString(keys.get(j));
                        // 数据的封装格式
                        map.put(keys.get(j), value);
                    }
                    // These three puts come after the caller's keys. A caller key named
                    // btn_confirm, btn_cancel or btn_delete therefore ends up holding the boolean,
                    // not the string.
                    map.put("btn_confirm",object.optBoolean("btn_confirm"));
                    map.put("btn_cancel", object.optBoolean("btn_cancel"));
                    map.put("btn_delete", object.optBoolean("btn_delete"));
                    data.add(map);
                }
            }else {
               JsonPaser.CodeException(mContext,content);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            data = new ArrayList<Map<String, Object>>();
        }
        return data;
    }

    /**
     * 解析导航栏Navigation
     *
     */
    public static NavigationEntity parseNavigation(Context mContext,String content) {
        // Parses a navigation object given as text: its title, background_color and limit_back,
        // plus an optional rightBtn with a title, an icon and an action. When the text cannot be
        // parsed, the failure is reported and a blank NavigationEntity is returned.
        NavigationEntity entity = new NavigationEntity();
        RightBtnEntity rightBtnEntity=new RightBtnEntity();
        ActionEntity actionEntity=new ActionEntity();
        List<ActionEntity> actionEntities=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(content);
            String title=jsonObject.optString("title");
            String background=jsonObject.optString("background_color");
            // An empty background_color falls back to #fafafa.
            if(IsNullOrEmpty.isEmpty(background))
                background="#fafafa";
            entity.setBackground_color(background);
            boolean limit_back=jsonObject.optBoolean("limit_back");
            entity.setTitle(title);
            entity.setLimit_back(limit_back);
            //解析rightbtn
            if(jsonObject.toString().contains("rightBtn")) {
                JSONObject object=new JSONObject(jsonObject.optString("rightBtn"));
                String title1=object.optString("title");
                rightBtnEntity.setTitle(title1);
                String icon=object.optString("icon");
                rightBtnEntity.setIcon(icon);
                // When the button's text mentions action, that nested object is re-parsed from its
                // text, run through parseAction and attached to the button.
                if(object.toString().contains("action")) {
                    JSONObject object_action=new JSONObject(object.optString("action"));
                    actionEntity=parseAction(object_action);
                    rightBtnEntity.setAction(actionEntity);
                }else if(object.optString("uri")!=null){
                    actionEntity.setUri(object.optString("uri"));
                }else {
                    rightBtnEntity.setAction(null);
                }
                entity.setRightBtn(rightBtnEntity);
            }else {
                entity.setRightBtn(null);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            entity = new NavigationEntity();
        }
        return entity;
    }
    /**
     * Copies the community, config and department strings from a version object given as text.
     * Malformed text yields a blank VersionEntity after the report.
     */
    public static VersionEntity parseVersion(Context mContext,String content){
        VersionEntity entity=new VersionEntity();
        try {
            JSONObject jsonObject=new JSONObject(content);
            entity.setCommunity(jsonObject.optString("community"));
            entity.setConfig(jsonObject.optString("config"));
            entity.setDepartment(jsonObject.optString("department"));
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            entity = new VersionEntity();
        }
        return entity;

    }

    /**
     * Assembles a detail screen by handing the same content to parseDetailData, parseBottomBar and
     * parseToolBar, each of which parses it again and checks code again. For a non-zero code, only
     * CodeException runs here and the blank DetailEntity is returned.
     */
    public static DetailEntity parseDetail(Activity mContext,String content){
        DetailEntity entity=new DetailEntity();
        try {
            JSONObject jsonObject=new JSONObject(content);
            if (jsonObject.optInt("code")==0){
                List<DetailDataEntity> data =new ArrayList<>();
                data=parseDetailData(mContext,content);
                entity.setData(data);
                NavigationEntity navigationEntity=new NavigationEntity();
                if (!IsNullOrEmpty.isEmpty(jsonObject.optString("Navigation"))){
                    navigationEntity=parseNavigation(mContext,jsonObject.optString("Navigation"));
                }else {
                    navigationEntity=null;
                }
                entity.setNavigation(navigationEntity);
                // A missing version yields a blank VersionEntity, whereas a missing Navigation
                // above yields null.
                VersionEntity versionEntity=IsNullOrEmpty.isEmpty(jsonObject.optString("version"))?new VersionEntity():parseVersion(mContext,jsonObject.optString("version"));
                entity.setVersion(versionEntity);
                List<BottomBarEntity> barEntities=new ArrayList<>();
                // parseBottomBar and parseToolBar each return an empty list rather than null when
                // their array is absent, so both bars are always non-null on this path.
                barEntities=parseBottomBar(mContext,content);
                entity.setBottomBar(barEntities);
                List<ToolBarEntity> toolBarEntities=new ArrayList<>();
                toolBarEntities=parseToolBar(mContext,content);
                entity.setToolBar(toolBarEntities);
            }else {
               JsonPaser.CodeException(mContext,content);
            }
        }catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            entity=new DetailEntity();
        }
        return entity;
    }

    /**
     * 解析详情内底部BottomBar
     * @param mContext
     * @param content
     * @return
     */
    public static List<BottomBarEntity> parseBottomBar(Activity mContext,String content){
        // Reads the top-level BottomBar array into bar items, holding align, text, size, width,
        // height, colours and an optional action. The list starts non-null and the catch also
        // builds a new one, so the result is never null, even for a non-zero code.
        List<BottomBarEntity> data = new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(content);
            if (jsonObject.optInt("code")==0){
                JSONArray jsonArray=jsonObject.optJSONArray("BottomBar");
                if (jsonArray!=null&&jsonArray.length()>0){
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject object=jsonArray.optJSONObject(i);
                        BottomBarEntity barEntity=new BottomBarEntity();
                        barEntity.setAlign(object.optString("align"));
                        barEntity.setText(object.optString("text"));
                        String background_color=object.optString("background_color");
                        if (IsNullOrEmpty.isEmpty(background_color))
                            background_color="#ffffff";
                        barEntity.setBackground_color(background_color);
                        boolean full_width=object.optBoolean("full_width");
                        barEntity.setFull_width(full_width);
                        boolean font_bold=object.optBoolean("font_bold");
                        barEntity.setFont_bold(font_bold);
                        int font_size=object.optInt("font_size");
                        if(IsNullOrEmpty.isEmpty(font_size+"")||font_size==0){
                            font_size=16;
                        }
                        barEntity.setFont_size(font_size);
                        int width=object.optInt("width");
                        int height=object.optInt("height");
                        barEntity.setWidth(width);
                        barEntity.setHeight(height);
                        String font_color=object.optString("font_color");
                        // Only an empty colour is replaced here, with #4a4a4a; there is no #RRGGBB
                        // format check like the one in paeseUnits.
                        if(font_color.length()==0)
                            font_color="#4a4a4a";
                        barEntity.setFont_color(font_color);
                        JSONObject object_action=object.optJSONObject("action");
                        ActionEntity actionEntity=new ActionEntity();
                        if(object_action!=null&&object_action.length()>0){
                            actionEntity=parseAction(object_action);
                        }else
                            actionEntity=null;
                        barEntity.setAction(actionEntity);
                        data.add(barEntity);
                    }
                }
            }else {
               JsonPaser.CodeException(mContext,content);
            }
        }catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            data=new ArrayList<>();
        }
        return data;
    }
    /**
     * 解析详情内toolbar
     * @param mContext
     * @param content
     * @return
     */
    public static List<ToolBarEntity> parseToolBar(Activity mContext,String content){
        // Follows the same rules as parseBottomBar. Each ToolBar item keeps a name and an optional
        // action, and the result is an empty list for a missing array, a non-zero code or a
        // JSONException.
        List<ToolBarEntity> data = new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(content);
            if (jsonObject.optInt("code")==0){
                JSONArray jsonArray=jsonObject.optJSONArray("ToolBar");
                if (jsonArray!=null&&jsonArray.length()>0){
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject object=jsonArray.optJSONObject(i);
                        ToolBarEntity barEntity=new ToolBarEntity();
                        barEntity.setName(object.optString("name"));
                        JSONObject object_action=object.optJSONObject("action");
                        ActionEntity actionEntity=new ActionEntity();
                        if(object_action!=null&&object_action.length()>0){
                            actionEntity=parseAction(object_action);
                        }else
                            actionEntity=null;
                        barEntity.setAction(actionEntity);
                        data.add(barEntity);
                    }
                }
            }else {
               JsonPaser.CodeException(mContext,content);
            }
        }catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            data=new ArrayList<>();
        }
        return data;
    }
    /**
     * 解析详情数据
     * @param mContext
     * @param content
     * @return
     */
    public static List<DetailDataEntity> parseNewDetailData(Activity mContext,String content){
        // A variant of parseDetailData that takes its items from data.action.modal. It leaves an
        // empty font_color unchanged, and it has no col branch. An item's type chooses which
        // nested part is filled, while the other parts keep the empty placeholders created for
        // that item.
        List<DetailDataEntity> data = new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(content);
            if (jsonObject.optInt("code")==0){
                JSONObject obj_data=jsonObject.optJSONObject("data");
                JSONObject object_actions=obj_data.optJSONObject("action");
                JSONArray jsonArray=object_actions.optJSONArray("modal");
                // actions is declared outside the loop and is replaced only by map or icon items.
                // Items before the first such item carry this blank entity; later items carry the
                // most recent map or icon action, or null.
                ActionEntity actions=new ActionEntity();
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject object=jsonArray.optJSONObject(i);
                    String type=object.optString("type");
                    String background_color=object.optString("background_color");
                    String font_color=object.optString("font_color");
                    int font_size=object.optInt("font_size");
                    if(IsNullOrEmpty.isEmpty(font_size+"")||font_size==0){
                        font_size=16;
                    }
                    boolean has_line=object.optBoolean("has_line");
                    String longitude=object.optString("longitude");
                    String latitude=object.optString("latitude");
                    String texts=object.optString("text");
                    String uri=object.optString("url");
                    String gap=object.optString("gap");
                    String gap_color=object.optString("gap_color");
                    int width=object.optInt("width");
                    int height=object.optInt("height");
                    int gap_size=object.optInt("gap_size");
                    String v_align=object.optString("v_align");
                    String align=object.optString("align");
                    boolean circular=object.optBoolean("circular");
                    List<ImageEntity> imageEntities=new ArrayList<>();
                    List<UnitsEntity> units=new ArrayList<>();
                    List<List<TableEntity>> tables = new ArrayList<>();
                    List<List<BlockEntity>> blockEntities = new ArrayList<>();
                    List<ButtonEntity> buttonEntities=new ArrayList<>();
                    LabelEntity lableEntity=new LabelEntity();
                    TextAreaEntity textAreaEntity=new TextAreaEntity();
                    // type selects one branch. image fills images, text and button fill units,
                    // table fills rows of cells, image_button fills buttons, map and icon set the
                    // carried action, textArea fills the label and the text area, and block fills
                    // rows of blocks. Any other type keeps only the common fields.
                    if(type.equals("image")){
                        JSONArray jArray_image=object.optJSONArray("images");
                        for (int j=0;j<jArray_image.length();j++){
                            JSONObject jObject=jArray_image.getJSONObject(j);
                            String url=jObject.optString("url");
                            String big_url=jObject.optString("big_url");
                            String desc=jObject.optString("desc");
                            imageEntities.add(new ImageEntity(url,big_url,desc));
                        }
                    }else if(type.equals("text")||type.equals("button")){
                        JSONArray jArray_units=object.optJSONArray("units");
                        // paeseUnits returns null for a missing or empty units array, replacing
                        // the empty list created above.
                        units=paeseUnits(jArray_units);
                    }
                    else if(type.equals("table")){
                        // table is an array of arrays, with each inner array being one row of
                        // label/text cells. An empty text_color or label_color becomes #4a4a4a.
                        // For example, [[{"label":"Name","text":"A"}]] gives one row with one cell
                        // whose two colours are both #4a4a4a.
                        JSONArray jArray_table=object.optJSONArray("table");
                        for (int j=0;j<jArray_table.length();j++){
                            JSONArray jsonArray_table = jArray_table.optJSONArray(j);
                            List<TableEntity> tableEntities = new ArrayList<>();
                            for (int k = 0; k < jsonArray_table.length(); k++) {
                                JSONObject jsons = jsonArray_table.optJSONObject(k);
                                TableEntity tableEntity =new TableEntity();
                                String text_color=jsons.optString("text_color");
                                if(text_color.length()==0)
                                    text_color="#4a4a4a";
                                tableEntity.setText_color(text_color);
                                tableEntity.setText(jsons.optString("text"));
                                String label_color=jsons.optString("label_color");
                                if(label_color.length()==0)
                                    label_color="#4a4a4a";
                                tableEntity.setLabel_color(label_color);
                                tableEntity.setLabel(jsons.optString("label"));
                                tableEntities.add(tableEntity);
                            }
                            tables.add(tableEntities);
                        }

                    }else if(type.equals("image_button")){
                        // image_button items become buttons, each with an icon, a name and an
                        // optional action. A missing button array leaves an empty list.
                        JSONArray jArray_button=object.optJSONArray("button");
                        if(jArray_button!=null&&jArray_button.length()>0){
                            for (int f=0;f<jArray_button.length();f++){
                                ButtonEntity buttonEntity=new ButtonEntity();
                                JSONObject json_button=jArray_button.optJSONObject(f);
                                buttonEntity.setIcon(json_button.optString("icon"));
                                buttonEntity.setName(json_button.optString("name"));
                                JSONObject jsonbutton_action=json_button.optJSONObject("action");
                                ActionEntity actionEntity=new ActionEntity();
                                if(jsonbutton_action!=null&&jsonbutton_action.length()>0){
                                    actionEntity=parseAction(jsonbutton_action);
                                }else
                                    actionEntity=null;
                                buttonEntity.setAction(actionEntity);
                                buttonEntities.add(buttonEntity);
                            }
                        }
                    }else if(type.equals("map")||type.equals("icon")){
                        JSONObject object_action=object.optJSONObject("action");
                        if(object_action!=null&&object_action.length()>0){
                            actions=parseAction(object.optJSONObject("action"));
                        }else
                            actions=null;
                    }else if(type.equals("textArea")){
                        // A textArea item is read through both its label object and its textArea
                        // object. In each, an empty font colour becomes #4a4a4a and a font size of
                        // 0 becomes 16.
                        JSONObject jsonObject_lable=object.optJSONObject("label");
                        lableEntity.setText(jsonObject_lable.optString("text"));
                        String font_colors=jsonObject_lable.optString("font_color");
                        if (IsNullOrEmpty.isEmpty(font_colors))
                            font_colors="#4a4a4a";
                        lableEntity.setFont_color(font_colors);
                        int font_sizes=jsonObject_lable.optInt("font_size");
                        if(font_sizes==0)
                            font_sizes=16;
                        lableEntity.setFont_size(font_sizes);
                        JSONObject jsonObject_text=object.optJSONObject("textArea");
                        textAreaEntity.setText(jsonObject_text.optString("text"));
                        String font_colorss=jsonObject_text.optString("font_color");
                        if (IsNullOrEmpty.isEmpty(font_colorss))
                            font_colorss="#4a4a4a";
                        textAreaEntity.setFont_color(font_colorss);
                        int font_sizess=jsonObject_text.optInt("font_size");
                        if(font_sizess==0)
                            font_sizess=16;
                        textAreaEntity.setFont_size(font_sizess);
                    }else if (type.equals("block")){
                        // block is an array of rows, each an array of cells. A row that is missing
                        // or empty still adds an empty list, so row positions stay aligned with
                        // the server's array.
                        JSONArray jsonArray1 = object.optJSONArray("block");
                        if (jsonArray1!=null&&jsonArray1.length()>0){
                            for (int g=0;g<jsonArray1.length();g++){
                                List<BlockEntity> blockEntityList =new ArrayList<>();
                                JSONArray jArray_block=jsonArray1.optJSONArray(g);
                                if (jArray_block!=null&&jArray_block.length()>0){
                                    for (int m=0;m<jArray_block.length();m++){
                                        BlockEntity blockEntity=new BlockEntity();
                                        JSONObject object_block=jArray_block.optJSONObject(m);
                                        String align_block=object_block.optString("align");
                                        blockEntity.setText(object_block.optString("text"));
                                        blockEntity.setAlign(align_block);
                                        String font_color_block=object_block.optString("font_color");
                                        if (IsNullOrEmpty.isEmpty(font_color_block))
                                            font_color_block="#4a4a4a";
                                        blockEntity.setFont_color(font_color_block);
                                        blockEntity.setFont_bold(object_block.optBoolean("font_bold"));
                                        int font_size_block=object_block.optInt("font_size");
                                        if (IsNullOrEmpty.isEmpty(font_size_block+"")||font_size_block==0)
                                            font_size_block=16;
                                        blockEntity.setFont_size(font_size_block);
                                        blockEntity.setIcon(object_block.optBoolean("icon"));
                                        blockEntity.setIcon_uri(object_block.optString("icon_uri"));
                                        blockEntity.setIcon_width(object_block.optInt("icon_width"));
                                        blockEntity.setIs_tag(object_block.optBoolean("is_tag"));
                                        JSONObject jsonblock_action=object_block.optJSONObject("action");
                                        ActionEntity actionEntity=new ActionEntity();
                                        if (jsonblock_action!=null&&jsonblock_action.length()>0){
                                            actionEntity=parseAction(jsonblock_action);
                                        }else
                                            actionEntity=null;
                                        blockEntity.setAction(actionEntity);
                                        blockEntityList.add(blockEntity);
                                    }
                                }
                                blockEntities.add(blockEntityList);
                            }
                        }
                    }
                    // The 25 constructor arguments are positional and several share a type, so
                    // their order must match DetailDataEntity exactly. The same order is used in
                    // parseDetailData.
                    data.add(new DetailDataEntity(type,font_size,longitude,latitude,texts,has_line,imageEntities,units,tables,actions,uri
                            ,width,height,circular,background_color,gap,gap_color,blockEntities,buttonEntities,font_color,v_align,align
                            ,gap_size,lableEntity,textAreaEntity));
                }
            }else {
               JsonPaser.CodeException(mContext,content);
            }
        }catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            data=new ArrayList<>();
        }
        return data;
    }

    /**
     * 解析详情数据
     * @param mContext
     * @param content
     * @return
     */
    public static List<DetailDataEntity> parseDetailData(Activity mContext,String content){
        // Reads the top-level data array into DetailDataEntity items, defaulting an empty
        // font_color to #4a4a4a and a font_size of 0 to 16. Returns an empty list rather than null
        // for a non-zero code or a JSONException. The item parsing mirrors parseNewDetailData, so
        // a change to one often applies to the other.
        List<DetailDataEntity> data = new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(content);
            if (jsonObject.optInt("code")==0){
                JSONArray jsonArray=jsonObject.optJSONArray("data");
                // actionEntitys persists across loop iterations, in the same way as actions in
                // parseNewDetailData: each item carries the latest map or icon action seen so far.
                ActionEntity actionEntitys=new ActionEntity();
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject object=jsonArray.optJSONObject(i);
                    String type=object.optString("type");
                    String background_color=object.optString("background_color");
                    String gap=object.optString("gap");
                    String gap_color=object.optString("gap_color");
                    String font_color=object.optString("font_color");
                    if (IsNullOrEmpty.isEmpty(font_color))
                        font_color="#4a4a4a";
                    int font_size=object.optInt("font_size");
                    if(IsNullOrEmpty.isEmpty(font_size+"")||font_size==0){
                        font_size=16;
                    }
                    String longitude=object.optString("longitude");
                    String latitude=object.optString("latitude");
                    String texts=object.optString("text");
                    boolean has_line=object.optBoolean("has_line");
                    String uri=object.optString("url");
                    int width=object.optInt("width");
                    int height=object.optInt("height");
                    String v_align=object.optString("v_align");
                    String align=object.optString("align");
                    int gap_size=object.optInt("gap_size");
                    boolean circular=object.optBoolean("circular");
                    List<ImageEntity> imageEntities=new ArrayList<>();
                    List<UnitsEntity> units=new ArrayList<>();
                    List<List<TableEntity>> tables = new ArrayList<>();
                    List<List<BlockEntity>> blockEntities = new ArrayList<>();
                    List<ButtonEntity> buttonEntities=new ArrayList<>();
                    LabelEntity lableEntity=new LabelEntity();
                    TextAreaEntity textAreaEntity=new TextAreaEntity();
                    if(type.equals("image")){
                        JSONArray jArray_image=object.optJSONArray("images");
                        for (int j=0;j<jArray_image.length();j++){
                            JSONObject jObject=jArray_image.getJSONObject(j);
                            String url=jObject.optString("url");
                            String big_url=jObject.optString("big_url");
                            String desc=jObject.optString("desc");
                            imageEntities.add(new ImageEntity(url,big_url,desc));
                        }
                    }else if(type.equals("text")||type.equals("button")||type.equals("col")){
                        JSONArray jArray_units=object.optJSONArray("units");
                        units=paeseUnits(jArray_units);
                    }
                    else if(type.equals("table")){
                        JSONArray jArray_table=object.optJSONArray("table");
                        for (int j=0;j<jArray_table.length();j++){
                            JSONArray jsonArray_table = jArray_table.optJSONArray(j);
                            List<TableEntity> tableEntities = new ArrayList<>();
                            for (int k = 0; k < jsonArray_table.length(); k++) {
                                JSONObject jsons = jsonArray_table.optJSONObject(k);
                                TableEntity tableEntity =new TableEntity();
                                String text_color=jsons.optString("text_color");
                                if(text_color.length()==0)
                                    text_color="#4a4a4a";
                                tableEntity.setText_color(text_color);
                                tableEntity.setText(jsons.optString("text"));
                                String label_color=jsons.optString("label_color");
                                if(label_color.length()==0)
                                    label_color="#4a4a4a";
                                tableEntity.setLabel_color(label_color);
                                tableEntity.setLabel(jsons.optString("label"));
                                tableEntities.add(tableEntity);
                            }
                            tables.add(tableEntities);
                        }

                    }else if(type.equals("image_button")){
                        JSONArray jArray_button=object.optJSONArray("button");
                        if(jArray_button!=null&&jArray_button.length()>0){
                            for (int f=0;f<jArray_button.length();f++){
                                ButtonEntity buttonEntity=new ButtonEntity();
                                JSONObject json_button=jArray_button.optJSONObject(f);
                                buttonEntity.setIcon(json_button.optString("icon"));
                                buttonEntity.setName(json_button.optString("name"));
                                JSONObject jsonbutton_action=json_button.optJSONObject("action");
                                ActionEntity actionEntity=new ActionEntity();
                                if(jsonbutton_action!=null&&jsonbutton_action.length()>0){
                                    actionEntity=parseAction(jsonbutton_action);
                                }else
                                    actionEntity=null;
                                buttonEntity.setAction(actionEntity);
                                buttonEntities.add(buttonEntity);
                            }
                        }
                    }else if(type.equals("map")||type.equals("icon")){
                        // A missing or empty {} action sets the carried action to null for this
                        // item and for all later ones.
                        JSONObject jsonObject_action=object.optJSONObject("action");
                        if(jsonObject_action!=null&&jsonObject_action.length()>0){
                            actionEntitys=parseAction(object.optJSONObject("action"));
                        }else
                            actionEntitys=null;
                    }else if(type.equals("textArea")){
                        JSONObject jsonObject_lable=object.optJSONObject("label");
                        lableEntity.setText(jsonObject_lable.optString("text"));
                        String font_colors=jsonObject_lable.optString("font_color");
                        if (IsNullOrEmpty.isEmpty(font_colors))
                            font_colors="#4a4a4a";
                        lableEntity.setFont_color(font_colors);
                        int font_sizes=jsonObject_lable.optInt("font_size");
                        if(font_sizes==0)
                            font_sizes=16;
                        lableEntity.setFont_size(font_sizes);
                        JSONObject jsonObject_text=object.optJSONObject("textArea");
                        textAreaEntity.setText(jsonObject_text.optString("text"));
                        String font_colorss=jsonObject_text.optString("font_color");
                        if (IsNullOrEmpty.isEmpty(font_colorss))
                            font_colorss="#4a4a4a";
                        textAreaEntity.setFont_color(font_colorss);
                        int font_sizess=jsonObject_text.optInt("font_size");
                        if(font_sizess==0)
                            font_sizess=16;
                        textAreaEntity.setFont_size(font_sizess);
                    }else if (type.equals("block")){
                        JSONArray jsonArray1 = object.optJSONArray("block");
                        if (jsonArray1!=null&&jsonArray1.length()>0){
                            for (int g=0;g<jsonArray1.length();g++){
                                List<BlockEntity> blockEntityList =new ArrayList<>();
                                JSONArray jArray_block=jsonArray1.optJSONArray(g);
                                if (jArray_block!=null&&jArray_block.length()>0){
                                    for (int m=0;m<jArray_block.length();m++){
                                        BlockEntity blockEntity=new BlockEntity();
                                        JSONObject object_block=jArray_block.optJSONObject(m);
                                        String align_block=object_block.optString("align");
                                        blockEntity.setText(object_block.optString("text"));
                                        blockEntity.setAlign(align_block);
                                        String font_color_block=object_block.optString("font_color");
                                        if (IsNullOrEmpty.isEmpty(font_color_block))
                                            font_color_block="#4a4a4a";
                                        blockEntity.setFont_color(font_color_block);
                                        blockEntity.setFont_bold(object_block.optBoolean("font_bold"));
                                        int font_size_block=object_block.optInt("font_size");
                                        if (IsNullOrEmpty.isEmpty(font_size_block+"")||font_size_block==0)
                                            font_size_block=16;
                                        blockEntity.setFont_size(font_size_block);
                                        blockEntity.setIcon(object_block.optBoolean("icon"));
                                        blockEntity.setIcon_uri(object_block.optString("icon_uri"));
                                        blockEntity.setIcon_width(object_block.optInt("icon_width"));
                                        blockEntity.setIs_tag(object_block.optBoolean("is_tag"));
                                        JSONObject jsonblock_action=object_block.optJSONObject("action");
                                        ActionEntity actionEntity=new ActionEntity();
                                        if (jsonblock_action!=null&&jsonblock_action.length()>0){
                                            actionEntity=parseAction(jsonblock_action);
                                        }else
                                            actionEntity=null;
                                        blockEntity.setAction(actionEntity);
                                        blockEntityList.add(blockEntity);
                                    }
                                }
                                blockEntities.add(blockEntityList);
                            }
                        }
                    }
                    // Uses the same 25-argument order as parseNewDetailData; both calls depend on
                    // the DetailDataEntity constructor.
                    data.add(new DetailDataEntity(type,font_size,longitude,latitude,texts,has_line,imageEntities,units,tables,actionEntitys,uri
                            ,width,height,circular,background_color,gap,gap_color,blockEntities,buttonEntities,font_color,v_align,align
                            ,gap_size,lableEntity,textAreaEntity));
                }
            }else {
               JsonPaser.CodeException(mContext,content);
            }
        }catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            data=new ArrayList<>();
        }
        return data;
    }

    /**
     * Fills the profile screen from data: the head image, username, tel, department and company
     * strings, an optional left_tab, and a menu array. Each menu entry gets an icon, units from
     * paeseUnits and an optional action. For a non-zero code, the blank MeEntity is returned.
     */
    public static MeEntity parseMeData(Activity mContext,String content){
        MeEntity meEntity=new MeEntity();
        try {
            JSONObject jsonObject=new JSONObject(content);
            if(jsonObject.optInt("code")==0){
                JSONObject object=jsonObject.optJSONObject("data");
                meEntity.setHead_image(object.optString("head_image"));
                meEntity.setUsername(object.optString("username"));
                meEntity.setTel(object.optString("tel"));
                meEntity.setDepartment(object.optString("department"));
                meEntity.setCompany(object.optString("company"));
                LeftTabEntity leftTabEntity=new LeftTabEntity();
                JSONObject json_tab=object.optJSONObject("left_tab");
                // A missing or empty left_tab still yields a blank LeftTabEntity, not null. Only
                // its action can be null.
                if(json_tab!=null&&json_tab.length()>0) {
                    leftTabEntity.setTitle(json_tab.optString("title"));
                    ActionEntity actionEntity=new ActionEntity();
                    JSONObject json_action=json_tab.optJSONObject("action");
                    if(json_action!=null&&json_action.length()>0){
                        actionEntity=parseAction(json_action);
                    }else
                        actionEntity=null;
                    leftTabEntity.setAction(actionEntity);
                }
                meEntity.setLeft_tab(leftTabEntity);
                List<MeMenuEntity> menuEntities=new ArrayList<>();
                JSONArray jsonArray=object.optJSONArray("menu");
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject json=jsonArray.optJSONObject(i);
                    String icon=json.optString("icon");
                    List<UnitsEntity> unitsEntities=new ArrayList<>();
                    JSONArray jsonArray_units=json.optJSONArray("units");
                    // paeseUnits gives null for a menu entry that has no units or an empty units
                    // array.
                    unitsEntities=paeseUnits(jsonArray_units);
                    ActionEntity actionEntity=new ActionEntity();
                    JSONObject json_action=json.optJSONObject("action");
                    if (json_action!=null&&json_action.length()>0){
                        actionEntity=parseAction(json_action);
                    }else
                        actionEntity=null;
                    menuEntities.add(new MeMenuEntity(icon,unitsEntities,actionEntity));
                }
                meEntity.setMenu(menuEntities);
            }else {
               JsonPaser.CodeException(mContext,content);
            }
        }catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            meEntity=new MeEntity();
        }
        return meEntity;
    }

    /**
     * Reads the empty-list message and the list header texts from data. Returns a blank
     * ListOtherEntity for a non-zero code or a JSONException, and an empty header list when view
     * is absent.
     */
    public static ListOtherEntity parseListOther(Activity mContext, String content){
        ListOtherEntity otherEntity=new ListOtherEntity();
        try {
            JSONObject jsonObject=new JSONObject(content);
            if(jsonObject.optInt("code")==0){
                JSONObject json=jsonObject.optJSONObject("data");
                String no_data=json.optString("no_data_desc");
                // An empty no_data_desc falls back to the no_data_desc string resource, read
                // through the activity's resources.
                if(IsNullOrEmpty.isEmpty(no_data))
                    no_data=mContext.getResources().getString(R.string.no_data_desc);
                otherEntity.setNo_data_desc(no_data);
                List<ListHeadEntity> headEntities=new ArrayList<>();
                JSONArray jsonArray=json.optJSONArray("view");
                if(jsonArray!=null&&jsonArray.length()>0){
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject object=jsonArray.optJSONObject(i);
                        String text=object.optString("text");
                        int font_size=object.optInt("font_size");
                        if(IsNullOrEmpty.isEmpty(font_size+"")||font_size==0){
                            font_size=16;
                        }
                        String font_color=object.optString("font_color");
                        // Header colours keep only seven-character values starting with #, exactly
                        // as in paeseUnits; a font size of 0 becomes 16.
                        if(font_color.equals("")||!font_color.startsWith("#")||font_color.length()!=7){
                            font_color="#4a4a4a";
                        }
                        headEntities.add(new ListHeadEntity(text,font_size,font_color));
                    }
                }
                otherEntity.setView(headEntities);
            }else {
               JsonPaser.CodeException(mContext,content);
            }
        }catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            otherEntity=new ListOtherEntity();
        }
        return otherEntity;
    }

    /**
     * Turns the top-level data array into map points, each with a name, latitude, longitude and an
     * optional action. Returns an empty list for a missing array, a non-zero code or a
     * JSONException.
     */
    public static List<NearByMapEntity> parseMapData(Activity mContext,String content){
        List<NearByMapEntity> mapEntities=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(content);
            if(jsonObject.optInt("code")==0){
                JSONArray json=jsonObject.optJSONArray("data");
                if(json!=null&&json.length()>0){
                    for (int i=0;i<json.length();i++){
                        JSONObject object=json.optJSONObject(i);
                        NearByMapEntity nearByMapEntity=new NearByMapEntity();
                        nearByMapEntity.setName(object.optString("name"));
                        // Coordinates are kept as the server's strings; no number parsing happens
                        // here.
                        nearByMapEntity.setLatitude(object.optString("latitude"));
                        nearByMapEntity.setLongitude(object.optString("longitude"));
                        JSONObject json_action=object.optJSONObject("action");
                        ActionEntity actionEntity=new ActionEntity();
                        if(json_action!=null&&json_action.length()>0){
                            actionEntity=parseAction(json_action);
                        }else actionEntity=null;
                        nearByMapEntity.setAction(actionEntity);
                        mapEntities.add(nearByMapEntity);
                    }
                }
            }else {
               JsonPaser.CodeException(mContext,content);
            }
        }catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            mapEntities=new ArrayList<>();
        }
        return mapEntities;
    }

    /**
     * For code 0, copies status, im_app_key, im_user and token from data. Any other code leaves
     * the blank entity and runs CodeException, so a -999 code starts LoginActivity.
     */
    public static LoginResultEntity parseLogin(Activity mContext,String content){
        LoginResultEntity resultEntity;
        try {
            resultEntity=new LoginResultEntity();
            JSONObject jsonObject=new JSONObject(content);
            if(jsonObject.optInt("code")==0){
                JSONObject object=jsonObject.optJSONObject("data");
                resultEntity.setStatus(object.optString("status"));
                resultEntity.setIm_app_key(object.optString("im_app_key"));
                resultEntity.setIm_user(object.optString("im_user"));
                resultEntity.setToken(object.optString("token"));
            }else {
                JsonPaser.CodeException(mContext,content);
            }
        }catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            resultEntity=new LoginResultEntity();
        }
        return resultEntity;
    }

    /**
     * For code 0, stores the parsed version, the code and the report grid that parseReportData
     * builds from the data object. A non-zero code returns a blank ReportEntity after
     * CodeException runs.
     */
    public static ReportEntity parseReport(Activity mContext,String content){
        ReportEntity reportEntity;
        VersionEntity versionEntity=new VersionEntity();
        try {
            reportEntity=new ReportEntity();
            JSONObject jsonObject=new JSONObject(content);
            if(jsonObject.optInt("code")==0){
                versionEntity=parseVersion(mContext,jsonObject.optString("version"));
                reportEntity.setVersion(versionEntity);
                reportEntity.setCode(jsonObject.optInt("code"));
                JSONObject object_data=jsonObject.optJSONObject("data");
                reportEntity.setData(parseReportData(object_data));
            }else{
                JsonPaser.CodeException(mContext,content);
            }
        }catch (JSONException e) {
            NetTool.showExceptionDialog(mContext,content, "数据异常");
            reportEntity=new ReportEntity();
        }
        return reportEntity;
    }

    /**
     * Builds a report grid from the title, cols and rows arrays plus an optional action. Each of
     * the three lists is null rather than empty when its array is missing or empty. This method
     * neither catches nor declares JSONException, since it uses only opt getters.
     */
    public static ReportDataEntity parseReportData(JSONObject jsonObject){
        ReportDataEntity reportDataEntity=new ReportDataEntity();
        List<ReportDataTitleEntity> titleEntities=new ArrayList<>();
        List<ReportDataColsEntity> colsEntities=new ArrayList<>();
        List<ReportRowsEntity> rowsEntities=new ArrayList<>();
        JSONArray array_title=jsonObject.optJSONArray("title");
        if (array_title!=null&&array_title.length()>0){
            for (int i=0;i<array_title.length();i++){
                JSONObject object_title=array_title.optJSONObject(i);
                ReportDataTitleEntity titleEntity=new ReportDataTitleEntity();
                int rom_num=object_title.optInt("rom_num");
                // A rom_num of 0, including one that is missing, becomes 1.
                if (rom_num==0)
                    rom_num=1;
                // font_color is copied as given at every level of the report, with no default,
                // while every empty background_color becomes #fafafa.
                titleEntity.setFont_color(object_title.optString("font_color"));
                String background=object_title.optString("background_color");
                if (IsNullOrEmpty.isEmpty(background))
                    background="#fafafa";
                titleEntity.setBack_ground(background);
                titleEntity.setRom_num(rom_num);
                titleEntity.setText(object_title.optString("text"));
                titleEntity.setWidth(object_title.optInt("width"));
                titleEntities.add(titleEntity);
            }
        }else {
            titleEntities=null;
        }
        reportDataEntity.setTitle(titleEntities);
        JSONArray array_cols=jsonObject.optJSONArray("cols");
        if (array_cols!=null&&array_cols.length()>0){
            for (int i=0;i<array_cols.length();i++){
                JSONObject object_cols=array_cols.optJSONObject(i);
                ReportDataColsEntity reportDataColsEntity=new ReportDataColsEntity();
                reportDataColsEntity.setTitle(object_cols.optString("title"));
                String background=object_cols.optString("background_color");
                if (IsNullOrEmpty.isEmpty(background))
                    background="#fafafa";
                reportDataColsEntity.setBack_ground(background);
                reportDataColsEntity.setFont_color(object_cols.optString("font_color"));
                JSONArray jsonArray_units=object_cols.optJSONArray("units");
                List<ReportUnitsEntity> unitsEntities=new ArrayList<>();
                // A column with no units, or a row with no users, stores null instead of an empty
                // list.
                if (jsonArray_units!=null&&jsonArray_units.length()>0){
                    for (int j=0;j<jsonArray_units.length();j++){
                        JSONObject object_unit=jsonArray_units.optJSONObject(j);
                        ReportUnitsEntity unitsEntity=new ReportUnitsEntity();
                        unitsEntity.setWidth(object_unit.optInt("width"));
                        unitsEntity.setText(object_unit.optString("text"));
                        unitsEntity.setId(object_unit.optString("id"));
                        String backgrounds=object_unit.optString("background_color");
                        if (IsNullOrEmpty.isEmpty(backgrounds))
                            backgrounds="#fafafa";
                        unitsEntity.setBack_ground(backgrounds);
                        unitsEntity.setFont_color(object_unit.optString("font_color"));
                        unitsEntities.add(unitsEntity);
                    }
                }else {
                    unitsEntities=null;
                }
                reportDataColsEntity.setUnits(unitsEntities);
                colsEntities.add(reportDataColsEntity);
            }
        }else {
            colsEntities=null;
        }
        reportDataEntity.setCols(colsEntities);
        JSONArray array_rows=jsonObject.optJSONArray("rows");
        if (array_rows!=null&&array_rows.length()>0){
            for (int i=0;i<array_rows.length();i++){
                JSONObject object_rows=array_rows.optJSONObject(i);
                ReportRowsEntity rowsEntity=new ReportRowsEntity();
                rowsEntity.setDepartment(object_rows.optString("department"));
                rowsEntity.setFont_color(object_rows.optString("font_color"));
                String background=object_rows.optString("background_color");
                if (IsNullOrEmpty.isEmpty(background))
                    background="#fafafa";
                rowsEntity.setBack_ground(background);
                // Each user cell keeps its data and text strings alongside its colours.
                JSONArray jsonArray_users=object_rows.optJSONArray("users");
                List<ReportRowsUserEntity> userEntities=new ArrayList<>();
                if (jsonArray_users!=null&&jsonArray_users.length()>0){
                    for (int j=0;j<jsonArray_users.length();j++){
                        JSONObject object_user=jsonArray_users.optJSONObject(j);
                        ReportRowsUserEntity userEntity=new ReportRowsUserEntity();
                        userEntity.setData(object_user.optString("data"));
                        userEntity.setText(object_user.optString("text"));
                        String backgrounds=object_user.optString("background_color");
                        if (IsNullOrEmpty.isEmpty(backgrounds))
                            backgrounds="#fafafa";
                        userEntity.setBack_ground(backgrounds);
                        userEntity.setFont_color(object_user.optString("font_color"));
                        userEntities.add(userEntity);
                    }
                }else {
                    userEntities=null;
                }
                rowsEntity.setUsers(userEntities);
                rowsEntities.add(rowsEntity);
            }
        }else {
            rowsEntities=null;
        }
        reportDataEntity.setRows(rowsEntities);
        ActionEntity actionEntity=new ActionEntity();
        JSONObject object_action=jsonObject.optJSONObject("action");
        // Unlike the other parsers here, an empty {} action is still parsed, giving an
        // ActionEntity made only of defaults. Only a missing action gives null.
        if (object_action!=null){
            actionEntity=parseAction(object_action);
        }else actionEntity=null;
        reportDataEntity.setAction(actionEntity);
        return reportDataEntity;
    }
}
