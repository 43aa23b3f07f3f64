package com.ralnonia.tadweer.activities;

import android.os.Bundle;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.NewAccountFragment;

/**
 * Hosts the registration form; the fragment sets result 1000 once the account exists.
 */
public class NewAccountActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new NewAccountFragment(), getString(R.string.new_account));
    }
}
