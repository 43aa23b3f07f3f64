/*
 * Binds the profile fragment's three labels and photo view from an inflated layout and wires three
 * buttons to its navigation methods. inject looks each id up with findRequiredView, which throws
 * when the id is absent, and reset undoes only the field assignments.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class UserProfileFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ralnonia.tadweer.fragments.UserProfileFragment target, Object source) {
    View view;
    // Each view is cast to its field type as found; a view of another type under the id would
    // throw ClassCastException.
    view = finder.findRequiredView(source, R.id.lblName, "field 'lblName'");
    target.lblName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.lblEmail, "field 'lblEmail'");
    target.lblEmail = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.lblMobile, "field 'lblMobile'");
    target.lblMobile = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_edit, "method 'goToEditProfile'");
    // Each click listener ignores the clicked view and calls the matching method on the captured
    // target.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.goToEditProfile();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_my_achievements, "method 'goToMyAchievements'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.goToMyAchievements();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_my_activities, "method 'goToMyActivities'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.goToMyActivities();
        }
      });
  }

  public static void reset(com.ralnonia.tadweer.fragments.UserProfileFragment target) {
    // The click listeners stay attached to the buttons; only the four field references are
    // cleared.
    target.lblName = null;
    target.lblEmail = null;
    target.lblMobile = null;
    target.ivPhoto = null;
  }
}
