/*
 * Assigns the SuperListview with id list to the listView field of ServicesPerCategoryActivity, and
 * nulls it again in reset.
 */
package com.ralnonia.tadweer.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;
import com.raltaren.superlistview.SuperListview;

public class ServicesPerCategoryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ServicesPerCategoryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (SuperListview) view;
  }

  public static void reset(ServicesPerCategoryActivity target) {
    target.listView = null;
  }
}
