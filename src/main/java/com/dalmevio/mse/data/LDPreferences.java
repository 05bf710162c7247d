/*
 * Stores and reads base URI and token strings in a private SharedPreferences file named
 * eall_mes_pref. The constructor opens the file and keeps one Editor. Every write puts one key and
 * commits it at once, every read falls back to an empty string when the key is missing, and
 * clear() wipes the whole file.
 */
package com.dalmevio.mse.data;

import android.content.Context;
import android.content.SharedPreferences;

public class LDPreferences {

    // shared preference names
    public static final String BASEURL = "baseuri";
    public static final String TOKEN = "token";
    public static final String BASEURLA = "baseuriA";
    public static final String TOKENA = "tokenA";
    public static final String BASEURLB = "baseuriB";
    public static final String TOKENB = "tokenB";
    private static final String PREF_LATITUDE = "latitude";
    private static final String PREF_LONGITUDE = "longitude";
    private static final String PREF_ADDRESS = "address";

    /**
     * Key names match those in TokenPreferences, but this separate file name keeps the two stores
     * apart.
     */
    private static final String SHARED_PREFERENCE_NAME = "eall_mes_pref";

    private SharedPreferences.Editor editor;
    private SharedPreferences shared;

    public LDPreferences(Context context) {
        shared = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        editor = shared.edit();
    }

    public void writeBaseuri(String baseuri) {
        editor.putString(BASEURL, baseuri);
        // commit() writes synchronously on the calling thread, so the value is on disk before the
        // method returns.
        editor.commit();
    }

    public String readBaseuri() {
        // An empty string means the key was never written or has been cleared.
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

    public void clear() {
        // Removes every key in this file, base URIs and tokens alike.
        editor.clear();
        editor.commit();
    }

}
