package com.ralnonia.tadweer.activities;

import android.os.Bundle;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.UserActivitiesFragment;

/**
 * Hosts the active user's activity log.
 */
public class UserActivitiesActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new UserActivitiesFragment(), getString(R.string.my_activities));
    }
}
