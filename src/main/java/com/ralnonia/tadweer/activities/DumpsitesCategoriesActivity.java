package com.ralnonia.tadweer.activities;

import android.os.Bundle;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.DumpsitesCategoriesFragment;

/**
 * Hosts the dumpsite categories.
 */
public class DumpsitesCategoriesActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, DumpsitesCategoriesFragment.newInstance(0), getString(R.string.waste_dumpsites));
    }
}
