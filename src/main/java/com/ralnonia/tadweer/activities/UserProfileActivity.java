package com.ralnonia.tadweer.activities;

import android.os.Bundle;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.UserProfileFragment;

/**
 * Hosts the active user's profile.
 */
public class UserProfileActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new UserProfileFragment(), getString(R.string.my_account));
    }
}
