package com.ralnonia.tadweer.activities;

import android.os.Bundle;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.InquiryServicesFragment;

/**
 * Hosts the account inquiry form.
 */
public class InquiryServicesActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, InquiryServicesFragment.newInstance(0), getString(R.string.inquiry_services));
    }
}
