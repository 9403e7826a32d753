/*
 * Reads string values from the private preference file named by PreferenceSource.PREFS_NAME,
 * giving an empty string for a missing key unless the caller passes another default.
 */
package com.dravara.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravara.common.PreferenceSource;

import base.app.App;

/**
 * Reads the app's preference file (the one AppPreferences writes).
 */
public class PreferenceHelper {

    private final SharedPreferences prefs = App.getContext().getSharedPreferences(PreferenceSource.PREFS_NAME, Context.MODE_PRIVATE);

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
