/*
 * Binds SignInFragment's layout views to its fields and attaches five click listeners that call
 * its sign-in and navigation methods. inject looks up each id in the source with findRequiredView,
 * casts the view, and stores it or hooks a listener to it. reset nulls the six stored view fields.
 * The three buttons used only for clicks are never stored, so reset has nothing to clear for them.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class SignInFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SignInFragment target, Object source) {
    View view;
    // Every lookup is required, so a missing id fails here with the given description instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.txtEmail, "field 'txtEmail'");
    target.txtEmail = (EditText) view;
    view = finder.findRequiredView(source, R.id.txtPassword, "field 'txtPassword'");
    target.txtPassword = (EditText) view;
    // The error icons come from ids named txtEmailErr and txtPasswordErr but are stored as
    // ImageView fields.
    view = finder.findRequiredView(source, R.id.txtEmailErr, "field 'ivEmailErr'");
    target.ivEmailErr = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtPasswordErr, "field 'ivPasswordErr'");
    target.ivPasswordErr = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_signin_twitter, "field 'btnSignInWithTwitter' and method 'signInWithTwitter'");
    target.btnSignInWithTwitter = (Button) view;
    // The listener captures the final target, so a click reaches the fragment that was injected;
    // the clicked view argument is ignored.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.signInWithTwitter();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_signin_facebook, "field 'btnSignInWithFacebook' and method 'signInWithFacebook'");
    target.btnSignInWithFacebook = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.signInWithFacebook();
        }
      });
    // This button only calls signIn and has no field.
    view = finder.findRequiredView(source, R.id.btn_signin, "method 'signIn'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.signIn();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_forgot_password, "method 'goToForgotPassword'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.goToForgotPassword();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_new_account, "method 'goToNewAccount'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.goToNewAccount();
        }
      });
  }

  /**
   * Clears only the fields set in inject; the listeners remain on the views themselves.
   */
  public static void reset(SignInFragment target) {
    target.txtEmail = null;
    target.txtPassword = null;
    target.ivEmailErr = null;
    target.ivPasswordErr = null;
    target.btnSignInWithTwitter = null;
    target.btnSignInWithFacebook = null;
  }
}
