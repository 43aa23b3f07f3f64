/*
 * Binds the payment voucher screen's views to the activity's package-visible fields and clears
 * them again. inject looks up each view by id in the given source and casts it to the field's
 * widget type. reset sets all eight fields back to null, so the activity no longer holds
 * references to the views.
 */
package com.ralnonia.tadweer.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class PaymentVoucherActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PaymentVoucherActivity target, Object source) {
    View view;
    // Each lookup is required: if source has no view with this id, an error is raised and the
    // quoted text names the field it was meant for. Each cast also requires the found view to be
    // of the field's type.
    view = finder.findRequiredView(source, R.id.voucherInquirySearchButton, "field 'searchBtn'");
    target.searchBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.voucherNoEditBox, "field 'voucherNoEdTxt'");
    target.voucherNoEdTxt = (EditText) view;
    view = finder.findRequiredView(source, R.id.voucherNo, "field 'voucherNoTxv'");
    target.voucherNoTxv = (TextView) view;
    view = finder.findRequiredView(source, R.id.voucherPaymentStatus, "field 'paymentStatusTxv'");
    target.paymentStatusTxv = (TextView) view;
    view = finder.findRequiredView(source, R.id.voucherAmountDue, "field 'amountDueTxv'");
    target.amountDueTxv = (TextView) view;
    view = finder.findRequiredView(source, R.id.voucherDate, "field 'voucherDateTxv'");
    target.voucherDateTxv = (TextView) view;
    view = finder.findRequiredView(source, R.id.voucherProgressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.voucherInfoContainer, "field 'container'");
    target.container = (LinearLayout) view;
  }

  /**
   * Call this only once the activity no longer uses its views. Any later access through these
   * fields, such as by a pending response callback, finds null.
   */
  public static void reset(PaymentVoucherActivity target) {
    target.searchBtn = null;
    target.voucherNoEdTxt = null;
    target.voucherNoTxv = null;
    target.paymentStatusTxv = null;
    target.amountDueTxv = null;
    target.voucherDateTxv = null;
    target.mProgressBar = null;
    target.container = null;
  }
}
