package com.ralnonia.tadweer.activities;

import android.os.Bundle;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.CircularsFragment;
import com.ralnonia.tadweer.fragments.MediaCenterFragment;
import com.ralnonia.tadweer.utils.Utils;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

/**
 * Hosts the media center tabs. Its dialog listener opens the store page of a PDF reader when a
 * circular found none.
 */
public class MediaCenterActivity extends FragmentHostActivity implements ISimpleDialogListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, MediaCenterFragment.newInstance(), getString(R.string.media_center));
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        if (requestCode == CircularsFragment.REQUEST_CODE_INSTALL_PDF_READER) {
            Utils.openAdobeReaderPageOnGooglePlay(this);
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
    }
}
