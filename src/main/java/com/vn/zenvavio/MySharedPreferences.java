/*
 * Thin wrapper over one private SharedPreferences file chosen by name. Each setter opens a new
 * editor and saves with apply, which writes to disk in the background. A read right after a write
 * in the same process already sees the new value.
 */
package com.vn.zenvavio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept under string keys in one preferences file. A missing string reads as ""
 * and a missing flag as false.
 */
public class MySharedPreferences {
    private SharedPreferences sharedPreferences;

    /**
     * Instances made with the same name read and write the same data.
     */
    public MySharedPreferences(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
