package com.ralnonia.tadweer.activities;

import android.os.Bundle;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.EditAccountFragment;

/**
 * Hosts the account editing form; the fragment sets result 1000 once the account is saved.
 */
public class EditAccountActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new EditAccountFragment(), getString(R.string.edit_account));
    }
}
