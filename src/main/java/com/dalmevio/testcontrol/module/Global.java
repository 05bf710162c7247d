/*
 * Static, mutable constants shared across the process. It holds the location strings, the activity
 * request codes, the string keys, a set of type codes, and the flags for back navigation.
 */
package com.dalmevio.testcontrol.module;

public class Global {
	public static String Longitude;
	public static String Latitude;
	public static String Address;
	/**
	 * Each request code is derived from INTENT_SEND, which gives a distinct value: CALENDAR_RESULT
	 * is 1001 and IMAGESELECT_RESULT is 1015. The sums are computed once, at class initialization
	 * and in declaration order. Because the fields are not final, reassigning INTENT_SEND later
	 * does not change the derived codes.
	 */
	public static int INTENT_SEND = 1000;
	public static int CALENDAR_RESULT = INTENT_SEND + 1;
	public static int TIME_RESULT = INTENT_SEND + 2;
	public static int SINGLE_SELECT_RESULT = INTENT_SEND + 3;
	public static int MULTI_SELECT_RESULT = INTENT_SEND + 4;
	public static int FUZZY_QUERY_RESULT = INTENT_SEND + 5;
	public static int AREA_SELECT_RESULT = INTENT_SEND + 6;
	public static int DEPARTMENT_SELECT_RESULT = INTENT_SEND + 7;
	public static int ROOM_CODE_RESULT = INTENT_SEND + 8;
	public static int USER_SELECT_RESULT = INTENT_SEND + 9;
	public static int MAP_LOCATION_RESULT = INTENT_SEND + 10;
	public static int CHOOSE_RESULT = INTENT_SEND + 11;
	public static int COMMUNITY_SELECT_RESULT = INTENT_SEND + 12;
	public static int QRCODE_RESULT = INTENT_SEND + 13;
	public static int BOUND_RESULT = INTENT_SEND + 14;
	public static int IMAGESELECT_RESULT = INTENT_SEND + 15;


	/**
	 * String keys that both sides of an exchange must spell identically; the spellings here, such
	 * as "mounth", are the actual values.
	 */
	public static String KEY_CALENDAR = "calendar";
	public static String KEY_CALENDAR_YEAR = "year";
	public static String KEY_CALENDAR_MOUNTH = "mounth";
	public static String KEY_TIME = "time";
	public static String KEY_SINGLE_SELECT = "singleselect";
	public static String KEY_SINGLE_SELECTED = "singleselected";
	public static String KEY_MULTI_SELECT = "multiselect";
	public static String KEY_MULTI_SELECTED = "multiselected";

	public static String KEY_FUZZY_QUERY = "searchkey";
	public static String KEY_FUZZY_QUERY_VALUE = "searchkeyvalue";
	public static String KEY_AREA_SELECT = "areaselect";
	public static String KEY_COMMUNITY_SELECT = "communityselect";
	public static String KEY_AREA_SINGLE_SELECT = "areasingleselect";
	public static String KEY_DEPARTMENT_SELECT = "departmentselect";
	public static String KEY_ROOM_CODE = "roomcode";
	public static String KEY_USER_SELECT = "userselect";
	public static String KEY_MAP_LOCATION = "maplocation";
	public static String KEY_CHOOSE = "choose";
	public static String DELETESTR = "";
	public static String KEY_BOUND = "bound";
	public static String SDCARD_PICTURES_DIR = "/Pictures/";


	/**
	 * Codes 200 through 215 are contiguous and lie outside the 1000-based request-code range, so
	 * the two sets cannot collide.
	 */
	public static int DEFAULT = 200;
	public static int DIV = 201;
	public static int POST = 202;
	public static int INPUT = 203;
	public static int DETAIL = 204;
	public static int LIST = 205;
	public static int MODAL = 206;
	public static int PHONE = 207;
	public static int CHOOSE = 208;
	public static int BACK = 209;
	public static int WAP = 210;
	public static int OUTER = 211;
	public static int CONFIRM = 212;
	public static int MAP = 213;
	public static int UPLOADIMAGE = 214;
	public static int MAPROUND = 215;

	/**
	 * Shared navigation state. It starts at 0 and false, and any code may change it.
	 */
	public static int Back_Index = 0;
	public static boolean Back_refresh = false;

}
