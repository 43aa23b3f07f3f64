package com.ralnonia.tadweer.activities;

import android.os.Bundle;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.UserAchievementsFragment;

/**
 * Hosts the active user's badges.
 */
public class UserAchievementsActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, UserAchievementsFragment.newInstance(0), getString(R.string.my_achievements));
    }
}
