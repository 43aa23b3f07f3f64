package com.ralnonia.tadweer.activities;

import android.os.Bundle;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.WasteSegregationToolFragment;

/**
 * Hosts the waste segregation tool.
 */
public class WasteSegregationToolActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, WasteSegregationToolFragment.newInstance(0), getString(R.string.waste_segregation));
    }
}
