/*
 * Copies the view with id list from the inflated layout into the fragment's listView field on
 * inject, and sets that field back to null on reset.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;
import com.raltaren.superlistview.SuperListview;

public class ServiceGuideFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ServiceGuideFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (SuperListview) view;
  }

  public static void reset(ServiceGuideFragment target) {
    target.listView = null;
  }
}
