/*
 * Binds the progress bar of ServiceCenterTabsFragment: inject finds the required view with id
 * ServiceCenterProgressBar in the source and stores it in target.progressBar, and reset sets that
 * field back to null.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class ServiceCenterTabsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ralnonia.tadweer.fragments.ServiceCenterTabsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ServiceCenterProgressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public static void reset(com.ralnonia.tadweer.fragments.ServiceCenterTabsFragment target) {
    target.progressBar = null;
  }
}
