/*
 * Keeps the language choice in its own private preference file, apart from the default store.
 * getInstance builds a new wrapper on each call, so every wrapper shares state only through that
 * file.
 */
package com.ralnonia.tadweer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's app settings, kept in shared preferences.
 */
public class UserSettings {
    private static final String PREFERENCES = "UserSettings";
    private static final String KEY_LANGUAGE = "language";
    private static final String DEFAULT_LANGUAGE = "en";

    private final SharedPreferences mPreferences;

    private UserSettings(Context context) {
        // MODE_PRIVATE limits the file to this app.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static UserSettings getInstance(Context context) {
        return new UserSettings(context);
    }

    /**
     * "ar" or "en"; never null.
     */
    public String getLanguage() {
        // When no language has ever been set, this returns "en".
        return mPreferences.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    public void setLanguage(String language) {
        mPreferences.edit().putString(KEY_LANGUAGE, language).apply();
    }
}
