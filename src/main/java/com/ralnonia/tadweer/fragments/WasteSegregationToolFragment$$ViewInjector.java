/*
 * Binds the fragment's mGrid field to the SuperGridview with id grid in source, failing if the
 * view is absent or of another type. reset sets the field back to null.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;
import com.raltaren.superlistview.SuperGridview;

public class WasteSegregationToolFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WasteSegregationToolFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid, "field 'mGrid'");
    target.mGrid = (SuperGridview) view;
  }

  public static void reset(WasteSegregationToolFragment target) {
    target.mGrid = null;
  }
}
