package com.ralnonia.tadweer.activities;

import android.os.Bundle;

import com.ralnonia.tadweer.R;

/**
 * Shows the terms of service.
 */
public class TermsOfServicesActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_services);
        setupActionBar(true, getString(R.string.terms_of_services));
    }
}
