// Replacement for the outside library com.hike.libary: the app's SharedPreferences.
package com.hike.libary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("hike_preferences", Context.MODE_PRIVATE);
    }

    public void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).commit();
    }

    public int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }

    public String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }
}
