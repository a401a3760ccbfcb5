/*
 * Wraps one private SharedPreferences file holding string values that survive restarts, such as
 * the session counter.
 */
package com.privotec.publishingsdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings that the SDK keeps across launches, in one SharedPreferences file.
 */
public class LocalStorage {
    private static final String PREFERENCES_NAME = "PublishingSDKLocalStorage";

    private final SharedPreferences mPreferences;

    public LocalStorage(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public void setString(String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }
}
