/*
 * Process-wide wrapper around the default shared preferences that reads and writes boolean flags.
 * The first getInstance call fixes the context, and later calls get the same instance whatever
 * context they pass. Each setFlag commits synchronously through the one editor created in the
 * constructor.
 */
package com.daltalin.fakemessage.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 工具类
 */
public class Settings {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private static Settings instance = null;

    private Settings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    public static Settings getInstance(Context context) {
        if (instance == null)
            instance = new Settings(context);
        return instance;
    }

    public boolean getFlag(String key, boolean defaultFlag) {
        return preferences.getBoolean(key, defaultFlag);
    }

    public void setFlag(String key, boolean flag) {
        editor.putBoolean(key, flag).commit();
    }
}
