package com.drarazo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarazo.one_card.lifepay.App;

/**
 * The app's settings and login state, kept in the preferences file named after the package
 * (the name logout hands to delFile). Missing keys read as "" or false.
 */
public class SharedPreHelper {

    private static final SharedPreHelper INSTANCE = new SharedPreHelper();

    private SharedPreHelper() {
    }

    public static SharedPreHelper getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(String name) {
        return App.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(App.getContext().getPackageName());
    }

    public String getStringData(String key) {
        return prefs().getString(key, "");
    }

    public boolean getBooleanData(String key) {
        return prefs().getBoolean(key, false);
    }

    public void setData(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public void setData(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public void delData(String key) {
        prefs().edit().remove(key).commit();
    }

    /** Empties the preferences file of that name (logout passes the package name). */
    public void delFile(String name) {
        prefs(name).edit().clear().commit();
    }
}
