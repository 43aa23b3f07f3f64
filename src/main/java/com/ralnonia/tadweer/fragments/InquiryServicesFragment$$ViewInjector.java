/*
 * Connects the search button and the trade licence and account number fields of an
 * InquiryServicesFragment: inject finds each required view by id in the source and casts it into
 * the matching field, and reset nulls all three fields so the fragment keeps no views from an old
 * layout.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class InquiryServicesFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ralnonia.tadweer.fragments.InquiryServicesFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchButton, "field 'searchButton'");
    target.searchButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tradeLicenseNo, "field 'edtTradeLicenseNumber'");
    target.edtTradeLicenseNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.accountNo, "field 'edtAccountNo'");
    target.edtAccountNo = (EditText) view;
  }

  public static void reset(com.ralnonia.tadweer.fragments.InquiryServicesFragment target) {
    target.searchButton = null;
    target.edtTradeLicenseNumber = null;
    target.edtAccountNo = null;
  }
}
