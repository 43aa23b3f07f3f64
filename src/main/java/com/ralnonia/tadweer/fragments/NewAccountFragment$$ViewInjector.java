/*
 * Binds NewAccountFragment's widgets from an inflated view hierarchy and wires three listeners to
 * its handler methods, and reset clears the same references. inject must run after the layout is
 * inflated, and the fragment's view fields stay null until it does. Each lookup goes through the
 * ButterKnife finder, which receives the field or method name for its failure message. Each found
 * view is cast to the field's declared type, so a layout widget of another class fails at this
 * point instead of later.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class NewAccountFragment$$ViewInjector {
  /**
   * Looks up each id in turn, reusing one local view variable and casting it into the matching
   * field. cbCompany and ivPhoto get their listeners right after they are found, while the
   * variable still holds them. target is final because the anonymous listeners capture it and call
   * back into the fragment.
   */
  public static void inject(ButterKnife.Finder finder, final NewAccountFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = (EditText) view;
    view = finder.findRequiredView(source, R.id.txtEmail, "field 'txtEmail'");
    target.txtEmail = (EditText) view;
    view = finder.findRequiredView(source, R.id.txtMobile, "field 'txtMobile'");
    target.txtMobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.txtPassword, "field 'txtPassword'");
    target.txtPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.txtConfirmPassword, "field 'txtConfirmPassword'");
    target.txtConfirmPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.cbCompany, "field 'cbCompany' and method 'showHideCompanyFields'");
    target.cbCompany = (CheckBox) view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.showHideCompanyFields();
      }
    });
    view = finder.findRequiredView(source, R.id.txtLicenseNo, "field 'txtLicenseNo'");
    target.txtLicenseNo = (EditText) view;
    view = finder.findRequiredView(source, R.id.txtAccountNo, "field 'txtAccountNo'");
    target.txtAccountNo = (EditText) view;
    // The ids named txt...Err are bound to ImageView fields named iv...Err, so the layout widgets
    // with these ids must be images or the cast fails.
    view = finder.findRequiredView(source, R.id.txtNameErr, "field 'ivNameErr'");
    target.ivNameErr = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtEmailErr, "field 'ivEmailErr'");
    target.ivEmailErr = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtMobileErr, "field 'ivMobileErr'");
    target.ivMobileErr = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtPasswordErr, "field 'ivPasswordErr'");
    target.ivPasswordErr = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtConfirmPasswordErr, "field 'ivConfirmPasswordErr'");
    target.ivConfirmPasswordErr = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtLicenseNoErr, "field 'ivLicenseNoErr'");
    target.ivLicenseNoErr = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtAccountNoErr, "field 'ivAccountNoErr'");
    target.ivAccountNoErr = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto' and method 'choosePhoto'");
    target.ivPhoto = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.choosePhoto();
        }
      });
    // The submit button gets only a click listener and no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Nulls all sixteen references set by inject so the fragment keeps no views once its view is
   * gone; the listeners stay attached to the views themselves.
   */
  public static void reset(NewAccountFragment target) {
    target.txtName = null;
    target.txtEmail = null;
    target.txtMobile = null;
    target.txtPassword = null;
    target.txtConfirmPassword = null;
    target.cbCompany = null;
    target.txtLicenseNo = null;
    target.txtAccountNo = null;
    target.ivNameErr = null;
    target.ivEmailErr = null;
    target.ivMobileErr = null;
    target.ivPasswordErr = null;
    target.ivConfirmPasswordErr = null;
    target.ivLicenseNoErr = null;
    target.ivAccountNoErr = null;
    target.ivPhoto = null;
  }
}
