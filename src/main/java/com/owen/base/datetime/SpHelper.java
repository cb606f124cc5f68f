/*
 * Static wrapper around one SharedPreferences file chosen by init. Every method goes through
 * prefs, so init must run first or calls throw NullPointerException. Writers each open an editor
 * and commit a single change.
 */
package com.owen.base.datetime;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SpHelper {
    private static SharedPreferences prefs;


    public static Map getAll() {
        return prefs.getAll();
    }

    public static void init(Context context) {
        init(context, null);
    }

    /**
     * A null name selects a file named after the package; calling init again switches all later
     * calls to the new file.
     */
    public static void init(Context context, String name) {
        prefs = context.getSharedPreferences(name == null ? context
                .getPackageName() : name, Context.MODE_PRIVATE);
    }


    public static boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Getters return defValue when the key is missing; a key stored under a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public static float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * The writers use commit, which writes before returning and reports success as a
     * boolean.
     */
    public static boolean clear() {
        return prefs.edit().clear().commit();
    }

    /**
     * One commit per call, so changing several keys costs several synchronous writes.
     */
    public static boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }

    public static boolean putFloat(String key, float value) {
        return prefs.edit().putFloat(key, value).commit();
    }

    public static boolean putInt(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public static boolean putLong(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public static boolean putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * SharedPreferences treats a null value as removing the key.
     */
    public static boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }
}
