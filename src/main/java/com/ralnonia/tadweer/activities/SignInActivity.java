package com.ralnonia.tadweer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.SignInFragment;

/**
 * Hosts the sign-in screen.
 */
public class SignInActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new SignInFragment(), getString(R.string.sign_in));
    }

    /**
     * Twitter sign-in is started for this activity, so its result is handed to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
