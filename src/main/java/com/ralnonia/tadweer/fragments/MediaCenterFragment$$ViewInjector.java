/*
 * Binds the view with id media_center_indicator to the mTabIndicator field of a
 * MediaCenterFragment using ButterKnife, and reset sets that field back to null.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;
import com.viewpagerindicator.TabPageIndicator;

public class MediaCenterFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.ralnonia.tadweer.fragments.MediaCenterFragment target, Object source) {
        View view;
        // ButterKnife fails here, naming the field in its message, when the source has no view
        // with this id.
        view = finder.findRequiredView(source, R.id.media_center_indicator, "field 'mTabIndicator'");
        target.mTabIndicator = (TabPageIndicator) view;
    }

    public static void reset(com.ralnonia.tadweer.fragments.MediaCenterFragment target) {
        target.mTabIndicator = null;
    }
}
