/*
 * Binds DrawerMenuHeader's sign-in button, account button and photo from the given source via
 * Butter Knife's Finder, and wires their clicks to signIn and goToMyAccount; reset clears the
 * three fields.
 */
package com.ralnonia.tadweer.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class DrawerMenuHeader$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DrawerMenuHeader target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from the source.
    view = finder.findRequiredView(source, R.id.btn_signin, "field 'btnSignIn' and method 'signIn'");
    target.btnSignIn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.signIn();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_my_account, "field 'btnMyAccount' and method 'goToMyAccount'");
    target.btnMyAccount = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.goToMyAccount();
        }
      });
    // The photo and the account button share the goToMyAccount handler.
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto' and method 'goToMyAccount'");
    target.ivPhoto = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.goToMyAccount();
        }
      });
  }

  public static void reset(DrawerMenuHeader target) {
    // Only the fields are cleared; the click listeners set in inject stay on the views.
    target.btnSignIn = null;
    target.btnMyAccount = null;
    target.ivPhoto = null;
  }
}
