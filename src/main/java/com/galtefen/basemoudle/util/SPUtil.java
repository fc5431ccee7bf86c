/*
 * Stores and reads typed values in the app's default SharedPreferences. put picks the editor
 * method from the value's runtime type, and get picks the getter from the default's type. A key
 * must therefore be read with a default of the same type it was written with, or the
 * SharedPreferences getter throws a ClassCastException.
 */
package com.galtefen.basemoudle.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galtefen.basemoudle.BaseApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * 保存在默认 SharedPreferences 中的键值，读取时按默认值的类型（String、Integer、Boolean、Float、Long）取值。
 */
public class SPUtil {

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, Double included, is stored as its toString text, and null is passed
            // on as a null string.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right afterwards already sees the value.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * 返回一份可修改的副本，没有保存过时为空集合
     */
    public static Set<String> getSetString(String key) {
        // The copy is needed because a set returned by SharedPreferences must not be modified.
        return new HashSet<>(sp().getStringSet(key, new HashSet<String>()));
    }

    public static void saveSetString(String key, Set<String> values) {
        // Copying stores a snapshot, so later changes to values do not reach the stored set.
        sp().edit().putStringSet(key, new HashSet<>(values)).apply();
    }
}
