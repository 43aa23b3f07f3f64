package com.ralnonia.tadweer.activities;

import android.os.Bundle;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.ESPCategoriesFragment;

/**
 * Hosts the service provider categories.
 */
public class ESPsCategoriesActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, ESPCategoriesFragment.newInstance(0), getString(R.string.esps));
    }
}
