/*
 * Binds the categories grid and the progress bar of an inflated layout to the fragment's mGrid and
 * mProgressBar fields, throwing when either id is missing, and reset sets both back to null.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.views.HeaderGridView;

public class VideoCategoriesFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ralnonia.tadweer.fragments.VideoCategoriesFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid, "field 'mGrid'");
    target.mGrid = (com.ralnonia.tadweer.views.HeaderGridView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = (android.widget.ProgressBar) view;
  }

  public static void reset(com.ralnonia.tadweer.fragments.VideoCategoriesFragment target) {
    target.mGrid = null;
    target.mProgressBar = null;
  }
}
