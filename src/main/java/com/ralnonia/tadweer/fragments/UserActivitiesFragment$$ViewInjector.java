/*
 * Binds the activities list view of an inflated layout to the fragment's field and clears it
 * again; findRequiredView throws when that id is absent from the source.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class UserActivitiesFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ralnonia.tadweer.fragments.UserActivitiesFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvActivities, "field 'lvActivities'");
    target.lvActivities = (android.widget.ListView) view;
  }

  public static void reset(com.ralnonia.tadweer.fragments.UserActivitiesFragment target) {
    target.lvActivities = null;
  }
}
