/*
 * Binds the tab indicator of a HomeTabsFragment: inject finds the required home_tabs_indicator
 * view in the source and casts it into mTabIndicator, and reset sets that field back to null.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;
import com.viewpagerindicator.TabPageIndicator;

public class HomeTabsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ralnonia.tadweer.fragments.HomeTabsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_tabs_indicator, "field 'mTabIndicator'");
    target.mTabIndicator = (TabPageIndicator) view;
  }

  public static void reset(com.ralnonia.tadweer.fragments.HomeTabsFragment target) {
    target.mTabIndicator = null;
  }
}
