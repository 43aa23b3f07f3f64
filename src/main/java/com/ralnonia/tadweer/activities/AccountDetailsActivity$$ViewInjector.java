/*
 * Binds each annotated view field of AccountDetailsActivity to the view with the matching id in
 * its layout, and clears those fields again. inject looks up every id through the finder, casts
 * the result to the field's declared type and stores it on the target. reset sets the same twenty
 * fields back to null. inject has to run after the layout is in place, and reset undoes what it
 * did.
 */
package com.ralnonia.tadweer.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class AccountDetailsActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a missing id fails at once with the quoted field
   * description instead of leaving a null field. The cast that follows fails if the view at that
   * id is not the declared widget type; for example, a plain TextView at accountPermitsButton
   * would not cast to Button.
   */
  public static void inject(ButterKnife.Finder finder, final com.ralnonia.tadweer.activities.AccountDetailsActivity target, Object source) {
    // Holds each lookup result only until it is cast and assigned to its field.
    View view;
    view = finder.findRequiredView(source, R.id.companyName, "field 'txvCompanyName'");
    target.txvCompanyName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tradeLicenseNo, "field 'txvTradeLicenseNumber'");
    target.txvTradeLicenseNumber = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.accountStatus, "field 'txvAccountStatus'");
    target.txvAccountStatus = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'txvPhone'");
    target.txvPhone = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fax, "field 'txvFax'");
    target.txvFax = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.email, "field 'txvEmail'");
    target.txvEmail = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.estimatedYearlyWasteGenerationNumber, "field 'txvEstimatedYearlyWasteGenerationNumber'");
    target.txvEstimatedYearlyWasteGenerationNumber = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.openedApplicationsInquiryEditBox, "field 'edtOpenedApplicationsInquiry'");
    target.edtOpenedApplicationsInquiry = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.registeredVehiclesInquiryEditBox, "field 'edtRegisteredVehiclesInquiry'");
    target.edtRegisteredVehiclesInquiry = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.accountPermitsButton, "field 'btnAccountPermits'");
    target.btnAccountPermits = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.accountVouchers, "field 'btnVouchers'");
    target.btnVouchers = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.voucherInquiryEditBox, "field 'edtVoucherInquiry'");
    target.edtVoucherInquiry = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.openedApplicationsContainer, "field 'openedApplicationsLinearLayout'");
    target.openedApplicationsLinearLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.registeredVehiclesContainer, "field 'registeredVehiclesLinearLayout'");
    target.registeredVehiclesLinearLayout = (android.widget.LinearLayout) view;
    // body, progress and errorMessage are stored as plain View with no cast, so any widget type
    // works for these three ids. The activity only toggles their visibility.
    view = finder.findRequiredView(source, R.id.body, "field 'vBody'");
    target.vBody = view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = view;
    view = finder.findRequiredView(source, R.id.errorMessage, "field 'errorMessage'");
    target.errorMessage = view;
    view = finder.findRequiredView(source, R.id.registeredVehiclesInquirySearchButton, "field 'vehiclesInquirySearchButton'");
    target.vehiclesInquirySearchButton = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.openedAppInquirySearchButton, "field 'appInquirySearchButton'");
    target.appInquirySearchButton = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.voucherInquirySearchButton, "field 'voucherInquirySearchButton'");
    target.voucherInquirySearchButton = (android.widget.ImageButton) view;
  }

  /**
   * Nulls every field that inject set, in the same order, so the target stops holding references
   * to the views. It looks nothing up, so it does not depend on the layout being present.
   */
  public static void reset(com.ralnonia.tadweer.activities.AccountDetailsActivity target) {
    target.txvCompanyName = null;
    target.txvTradeLicenseNumber = null;
    target.txvAccountStatus = null;
    target.txvPhone = null;
    target.txvFax = null;
    target.txvEmail = null;
    target.txvEstimatedYearlyWasteGenerationNumber = null;
    target.edtOpenedApplicationsInquiry = null;
    target.edtRegisteredVehiclesInquiry = null;
    target.btnAccountPermits = null;
    target.btnVouchers = null;
    target.edtVoucherInquiry = null;
    target.openedApplicationsLinearLayout = null;
    target.registeredVehiclesLinearLayout = null;
    target.vBody = null;
    target.progress = null;
    target.errorMessage = null;
    target.vehiclesInquirySearchButton = null;
    target.appInquirySearchButton = null;
    target.voucherInquirySearchButton = null;
  }
}
