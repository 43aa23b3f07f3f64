/*
 * Binds UserAchievementsFragment's gvBadges grid in inject, failing if the id is missing; reset
 * sets the field back to null.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class UserAchievementsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserAchievementsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gvBadges, "field 'gvBadges'");
    target.gvBadges = (GridView) view;
  }

  public static void reset(UserAchievementsFragment target) {
    target.gvBadges = null;
  }
}
