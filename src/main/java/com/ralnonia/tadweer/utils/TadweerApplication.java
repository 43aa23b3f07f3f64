package com.ralnonia.tadweer.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.facebook.FacebookSdk;

import java.util.Locale;

/**
 * Keeps the application context for classes that have none, and applies the app language.
 */
public class TadweerApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        applyLocale(sContext, UserSettings.getInstance(sContext).getLanguage());
        FacebookSdk.sdkInitialize(sContext);
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Stores the language and applies it to the application and to the given context; with
     * recreate, an activity context is rebuilt in the new language.
     */
    public static void updateLanguage(Context context, String language, boolean recreate) {
        UserSettings.getInstance(context).setLanguage(language);
        applyLocale(sContext, language);
        applyLocale(context, language);
        if (recreate && context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }

    public static void applyLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
