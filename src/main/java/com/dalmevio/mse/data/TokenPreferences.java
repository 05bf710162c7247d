/*
 * Keeps session and account strings in a private SharedPreferences file named by the TOKEN
 * constant, "token": base URIs, tokens, IM credentials, the user's avatar URL and name, and one
 * value per phone vendor. One Editor made in the constructor serves every write, and each write
 * commits its single key immediately. Each read returns an empty string for a missing key.
 * DefineBaseButton opens the same file directly and reads the "baseuri" and "token" keys by
 * literal, so those key strings must stay in step with this class.
 */
package com.dalmevio.mse.data;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenPreferences {

    // shared preference names
    public static final String BASEURL = "baseuri";
    public static final String TOKEN = "token";
    public static final String BASEURLA = "baseuriA";
    public static final String TOKENA = "tokenA";
    public static final String BASEURLB = "baseuriB";
    public static final String TOKENB = "tokenB";
    /**
     * These string values are the keys persisted on the device; changing one here leaves data
     * already saved under the old key unreadable.
     */
    public static final String IMKEY = "imKey";
    public static final String IMUER = "imUser";
    public static final String USERSIG = "userSig";
    public static final String FACEURL = "FaceUrl";//用户头像
    public static final String USERNAME = "userName";//用户名
    /**
     * Vendor values are stored under these exact lowercase strings, including the spelling huawi,
     * which already saved data depends on.
     */
    public static final String MEIZU="meizu";
    public static final String VIVO="vivo";
    public static final String OPPO="oppo";
    public static final String XIAOMI="xiaomi";
    public static final String HUAWI="huawi";

    /**
     * This is the same file name that DefineBaseButton passes to getSharedPreferences, so both see
     * the same values.
     */
    private static final String SHARED_PREFERENCE_NAME = TOKEN;

    private SharedPreferences.Editor editor;
    private SharedPreferences shared;

    public TokenPreferences(Context context) {
        shared = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        editor = shared.edit();
    }

    public void writeBaseuri(String baseuri) {
        editor.putString(BASEURL, baseuri);
        editor.commit();
    }

    public String readBaseuri() {
        return shared.getString(BASEURL, "");
    }

    public void writeBaseuriA(String baseuri) {
        editor.putString(BASEURLA, baseuri);
        editor.commit();
    }

    public String readBaseuriA() {
        return shared.getString(BASEURLA, "");
    }

    public void writeBaseuriB(String baseuri) {
        editor.putString(BASEURLB, baseuri);
        editor.commit();
    }

    public String readBaseuriB() {
        return shared.getString(BASEURLB, "");
    }

    public void writeTokenA(String token) {
        editor.putString(TOKENA, token);
        editor.commit();
    }

    public String readTokenA() {
        return shared.getString(TOKENA, "");
    }

    public void writeTokenB(String token) {
        editor.putString(TOKENB, token);
        editor.commit();
    }

    public String readTokenB() {
        return shared.getString(TOKENB, "");
    }

    public void writeImkey(String imKey) {
        editor.putString(IMKEY, imKey);
        editor.commit();
    }

    public String readImkey() {
        return shared.getString(IMKEY, "");
    }

    public void writeImUser(String imUser) {
        // Stored under the key imUser held by IMUER.
        editor.putString(IMUER, imUser);
        editor.commit();
    }

    public String readImUser() {
        return shared.getString(IMUER, "");
    }

    public void writeUserSig(String userSig) {
        editor.putString(USERSIG, userSig);
        editor.commit();
    }

    public String readUserSig() {
        return shared.getString(USERSIG, "");
    }

    public void writeFaceUrl(String faceUrl){
        editor.putString(FACEURL, faceUrl);
        editor.commit();
    }

    public String readFaceUrl() {
        return shared.getString(FACEURL, "");
    }

    public void writeUserName(String userName) {
        editor.putString(USERNAME, userName);
        editor.commit();
    }

    public String readUserName() {
        return shared.getString(USERNAME, "");
    }



    /**
     * Each vendor writer stores the given string as is under its own key; the five keys are
     * independent of one another.
     */
    public void writeMeizu(String meizu) {
        editor.putString(MEIZU, meizu);
        editor.commit();
    }

    public String readMeizu() {
        return shared.getString(MEIZU, "");
    }

    public void writeVivo(String vivo) {
        editor.putString(VIVO, vivo);
        editor.commit();
    }

    public String readVivo() {
        return shared.getString(VIVO, "");
    }

    public void writeXiaomi(String xiaomi) {
        editor.putString(XIAOMI, xiaomi);
        editor.commit();
    }

    /**
     * Reads the value saved by writeOppo below.
     */
    public String readOppo() {
        return shared.getString(OPPO, "");
    }


    public void writeOppo(String oppo) {
        editor.putString(OPPO, oppo);
        editor.commit();
    }

    /**
     * Returns the value saved by writeXiaomi.
     */
    public String readXiaomio() {
        return shared.getString(XIAOMI, "");
    }


    public void writeHuawi(String huawi) {
        editor.putString(HUAWI, huawi);
        editor.commit();
    }

    public String readHuawi() {
        return shared.getString(HUAWI, "");
    }




    /**
     * Wipes every key in the file, including the base URI and token that DefineBaseButton reads,
     * which then come back as empty strings.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

}
