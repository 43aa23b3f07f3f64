/*
 * Binds the two views that AccountPermitsActivity needs, by id, into its list and progress-bar
 * fields, and reset sets both fields back to null.
 */
package com.ralnonia.tadweer.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class AccountPermitsActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is not in source, so this can only run after the layout is
   * set; each quoted string names the field in that failure's message.
   */
  public static void inject(ButterKnife.Finder finder, final AccountPermitsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.permitsList, "field 'permitsList'");
    target.permitsList = (ListView) view;
    view = finder.findRequiredView(source, R.id.permitProgressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
  }

  public static void reset(AccountPermitsActivity target) {
    target.permitsList = null;
    target.mProgressBar = null;
  }
}
