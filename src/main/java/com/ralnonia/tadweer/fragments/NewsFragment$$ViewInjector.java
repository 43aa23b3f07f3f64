/*
 * Binds NewsFragment's list field: inject looks up the required newsList view and casts it to
 * SuperListview, and reset, called from NewsFragment.onDestroyView, nulls it.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;
import com.raltaren.superlistview.SuperListview;

public class NewsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, NewsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newsList, "field 'listview'");
    target.listview = (SuperListview) view;
  }

  public static void reset(NewsFragment target) {
    target.listview = null;
  }
}
