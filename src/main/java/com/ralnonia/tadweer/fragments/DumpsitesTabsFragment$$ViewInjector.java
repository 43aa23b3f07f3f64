/*
 * Generated view binding for DumpsitesTabsFragment: inject finds the required dumpsites_indicator
 * view in the source and stores it in mTabIndicator, and reset sets that field back to null.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;
import com.viewpagerindicator.TabPageIndicator;

// Generated code from Butter Knife. Do not modify!
public class DumpsitesTabsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ralnonia.tadweer.fragments.DumpsitesTabsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dumpsites_indicator, "field 'mTabIndicator'");
    target.mTabIndicator = (TabPageIndicator) view;
  }

  public static void reset(com.ralnonia.tadweer.fragments.DumpsitesTabsFragment target) {
    target.mTabIndicator = null;
  }
}
