/*
 * Thin typed wrapper over a SharedPreferences instance, which a subclass must assign before any
 * call. Writes use apply, so memory updates at once and the disk later.
 */
package com.solvador.teachers.utils;

import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，SpData 的父类
 */
public class SharedPrefUtil {

    protected SharedPreferences sharedPreferences;

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Missing keys read as an empty string here; getInt reads them as 0.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * A null Boolean throws when it is unboxed.
     */
    public void putBoolean(String key, Boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void clearValue(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
