package com.ralnonia.tadweer.activities;

import android.os.Bundle;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.FeedbackFragment;

/**
 * Hosts the contact form, whose details step is FeedBackDetails.
 */
public class ContactUsActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, FeedbackFragment.newInstance(0), getString(R.string.feedback));
    }
}
