/*
 * Binds the invoice labels and the pay button of an InvoiceDetailsFragment to their views, and
 * clears them again. inject finds each required view by id in the source and casts it into the
 * matching field. It also gives the pay button a click listener that calls the fragment's payNow.
 * reset nulls every field but does not remove that listener from the view.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class InvoiceDetailsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ralnonia.tadweer.fragments.InvoiceDetailsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lbl_invoice_no, "field 'lblInvoiceNo'");
    target.lblInvoiceNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.lbl_invoice_amount, "field 'lblInvoiceAmount'");
    target.lblInvoiceAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.lbl_invoice_type, "field 'lblInvoiceType'");
    target.lblInvoiceType = (TextView) view;
    view = finder.findRequiredView(source, R.id.lbl_invoice_app, "field 'lblInvoiceApp'");
    target.lblInvoiceApp = (TextView) view;
    view = finder.findRequiredView(source, R.id.lbl_invoice_date, "field 'lblInvoiceDate'");
    target.lblInvoiceDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_pay_now, "field 'btnPay' and method 'payNow'");
    target.btnPay = (Button) view;
    // The anonymous listener captures target, which is why the parameter is final. It ignores the
    // clicked view p0 and always calls payNow.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.payNow();
        }
      });
    view = finder.findRequiredView(source, R.id.lbl_account_no, "field 'lblAccountNo'");
    target.lblAccountNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.lbl_license_no, "field 'lblLicenseNo'");
    target.lblLicenseNo = (TextView) view;
  }

  public static void reset(com.ralnonia.tadweer.fragments.InvoiceDetailsFragment target) {
    target.lblInvoiceNo = null;
    target.lblInvoiceAmount = null;
    target.lblInvoiceType = null;
    target.lblInvoiceApp = null;
    target.lblInvoiceDate = null;
    target.btnPay = null;
    target.lblAccountNo = null;
    target.lblLicenseNo = null;
  }
}
