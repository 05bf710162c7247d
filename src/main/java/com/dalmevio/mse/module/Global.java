/*
 * Process-wide state and constants, held in public static fields shared across the app: the token,
 * back-navigation flags, location, pending actions, an upload list, string keys and integer result
 * codes. Nothing synchronizes these fields, so readers see whatever value was last written. Three
 * flags read boolean resources when the class loads, so the EallApplication instance must already
 * exist at that point.
 */
package com.dalmevio.mse.module;

import com.dalmevio.mse.EallApplication;
import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.PopEntity;
import com.dalmevio.mse.entity.UploadEntity;

import java.util.ArrayList;

public class Global {
    /**
     * Empty until some code assigns a token.
     */
    public static String TOKEN = "";
    public static boolean Back_refresh;
    public static boolean Back_Top;
    /**
     * Defaults to 0 until a screen writes an index.
     */
    public static int Back_Index = 0;
    public static boolean Back_AdAction;
    public static boolean ISIM = true;
    public static String UpVidoId = "";
    public static String UpImageId = "";
    public static String DELETESTR="";
    public static String Address;
    /**
     * Null until assigned. ChatLayoutHelper sends Latitude and Longitude as strings in location
     * messages.
     */
    public static String Longitude;
    public static String Latitude;
    public static ActionEntity actionEntity;
    public static ActionEntity shareEntity;
    public static PopEntity popEntity;
    /**
     * Created once when the class loads; callers add to and remove from this one shared list.
     */
    public static ArrayList<UploadEntity> arrayList = new ArrayList<>();
    public static String SDCARD_PICTURES_DIR = "/Pictures/";
    public static boolean isChangeApp;
    public static String titleName = "";
    /**
     * These three flags are read during class initialization. If getInstance() returned null then,
     * loading Global would throw ExceptionInInitializerError and the class could not be used
     * afterward.
     */
    public static boolean APPNAME = EallApplication.getInstance().getResources().getBoolean(R.bool.app_name);
    public static boolean APPVERSION = EallApplication.getInstance().getResources().getBoolean(R.bool.app_version);
    public static boolean APPCOPYRIGHT = EallApplication.getInstance().getResources().getBoolean(R.bool.app_copyright);

    /**
     * Plain string keys. Each must stay distinct from the others so values stored under them don't
     * overwrite one another.
     */
    public static String KEY_USER_SELECT = "userselect";
    public static String KEY_SINGLE_SELECT = "singleselect";
    public static String KEY_MULTI_SELECT = "multiselect";
    public static String KEY_CALENDAR = "calendar";
    public static String KEY_CALENDAR_YEAR = "year";
    public static String KEY_CALENDAR_MOUNTH = "mounth";
    public static String KEY_TIME = "time";
    public static String KEY_SINGLE_SELECTED = "singleselected";
    public static String KEY_MULTI_SELECTED = "multiselected";
    public static String KEY_FUZZY_QUERY = "searchkey";
    public static String KEY_FUZZY_QUERY_VALUE = "searchkeyvalue";
    public static String KEY_AREA_SELECT = "areaselect";
    public static String KEY_AREA_SINGLE_SELECT = "areasingleselect";
    public static String KEY_DEPARTMENT_SELECT = "departmentselect";
    public static String KEY_ROOM_CODE = "roomcode";
    public static String KEY_COMMUNITY_SELECT = "communityselect";
    public static String KEY_CHOOSE = "choose";
    public static String KEY_MAP_LOCATION = "maplocation";
    public static String KEY_BOUND = "bound";


    /**
     * Integer codes run from 1000 to 1015, apart from QRCODE at 110. They must stay distinct so a
     * receiver can tell which request a result belongs to.
     */
    public static int INTENT_SEND = 1000;
    public static int CALENDAR_RESULT = 1001;
    public static int TIME_RESULT = 1002;
    public static int SINGLE_SELECT_RESULT = 1003;
    public static int MULTI_SELECT_RESULT = 1004;
    public static int FUZZY_QUERY_RESULT = 1005;
    public static int AREA_SELECT_RESULT = 1006;
    public static int DEPARTMENT_SELECT_RESULT = 1007;
    public static int ROOM_CODE_RESULT = 1008;
    public static int USER_SELECT_RESULT = 1009;
    public static int MAP_LOCATION_RESULT = 1010;
    public static int CHOOSE_RESULT = 1011;
    public static int COMMUNITY_SELECT_RESULT = 1012;
    public static int QRCODE = 110;
    public static int QRCODE_RESULT = 1013;
    public static int BOUND_RESULT = 1014;
    public static int IMAGESELECT_RESULT = 1015;
}
