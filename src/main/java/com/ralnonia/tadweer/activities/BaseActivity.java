package com.ralnonia.tadweer.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.ralnonia.tadweer.utils.TadweerApplication;
import com.ralnonia.tadweer.utils.UserSettings;

/**
 * Base of the app's screens: an AppCompat activity in the app language, with its action bar set-up.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each screen shows in the language stored in the user's settings.
        TadweerApplication.applyLocale(this, UserSettings.getInstance(this).getLanguage());
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the action-bar title and shows the Up arrow when showUp is true; each screen handles
     * android.R.id.home itself.
     */
    protected void setupActionBar(boolean showUp, String title) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(showUp);
        actionBar.setTitle(title);
    }
}
