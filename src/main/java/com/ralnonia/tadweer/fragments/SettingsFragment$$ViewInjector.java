/*
 * Copies six views from the settings layout into fields of SettingsFragment and binds the sign-out
 * button's click to signOut. reset nulls those fields again.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class SettingsFragment$$ViewInjector {
  /**
   * findRequiredView fails for any id missing from the layout, so the layout must contain all six
   * views.
   */
  public static void inject(ButterKnife.Finder finder, final SettingsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.languageSwitcher, "field 'langSwitcher'");
    target.langSwitcher = (TextView) view;
    view = finder.findRequiredView(source, R.id.termsTxv, "field 'termsTrigger'");
    target.termsTrigger = (TextView) view;
    view = finder.findRequiredView(source, R.id.enableNotificationsSwitch, "field 'enableNotificationsSwitch'");
    target.enableNotificationsSwitch = (Switch) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = view;
    view = finder.findRequiredView(source, R.id.btn_sign_out, "field 'btnSignOut' and method 'signOut'");
    target.btnSignOut = (Button) view;
    // This listener is the @OnClick(R.id.btn_sign_out) binding: a click calls target.signOut with
    // no arguments.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.signOut();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener set on the button stays on that view.
   */
  public static void reset(SettingsFragment target) {
    target.langSwitcher = null;
    target.termsTrigger = null;
    target.enableNotificationsSwitch = null;
    target.container = null;
    target.loading = null;
    target.btnSignOut = null;
  }
}
