/*
 * Binds the invoices list of an InvoicesListFragment: inject finds the required InvoicesListView
 * in the source and casts it into mListView, and reset sets that field back to null.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;
import com.raltaren.superlistview.SuperListview;

public class InvoicesListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ralnonia.tadweer.fragments.InvoicesListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.InvoicesListView, "field 'mListView'");
    target.mListView = (SuperListview) view;
  }

  public static void reset(com.ralnonia.tadweer.fragments.InvoicesListFragment target) {
    target.mListView = null;
  }
}
