package com.ralnonia.tadweer.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

// Generated code from Butter Knife. Do not modify!
public class ForgotPasswordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ralnonia.tadweer.fragments.ForgotPasswordFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtEmail, "field 'txtEmail'");
    target.txtEmail = (EditText) view;
    // The click on btn_done is wired to resetPassword here, so resetPassword must stay visible to
    // this class.
    view = finder.findRequiredView(source, R.id.btn_done, "method 'resetPassword'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.resetPassword();
        }
      });
  }

  /**
   * Only the field is cleared. The click listener on btn_done stays attached.
   */
  public static void reset(com.ralnonia.tadweer.fragments.ForgotPasswordFragment target) {
    target.txtEmail = null;
  }
}
