/*
 * Stores typed values in the app-wide default preference store, looking the store up on every
 * call. Objects pass through putString and getString as Gson JSON text, and getObject turns that
 * text back into the requested class. Writes use apply, so callers in the same process read the
 * new value at once while the disk write finishes later.
 */
package com.ralnonia.tadweer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

/**
 * Reads and writes the app's default shared preferences; objects are stored as Gson JSON.
 */
public class SharedPreferencesManager {

    private static SharedPreferences getPreferences(Context context) {
        // The application context makes the store the same whichever activity or service passes
        // its context in.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void putObject(Context context, String key, Object value) {
        // Gson writes a null value as the text "null", which getObject later reads back as null.
        putString(context, key, new Gson().toJson(value));
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static <T> T getObject(Context context, String key, Class<T> type) {
        String json = getString(context, key, null);
        // The type passed here must match what putObject stored, because Gson maps the JSON fields
        // by name onto this class.
        return json == null ? null : new Gson().fromJson(json, type);
    }
}
