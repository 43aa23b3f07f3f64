/*
 * Binds the nine view fields of PestControlFragment to views in the inflated layout, and clears
 * them again. inject looks each one up by id as a required view; the quoted text names the field
 * in the error raised if it is absent. It then casts the view to the field's type. reset, called
 * from the fragment's onDestroy, nulls all nine.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

import it.sephiroth.android.library.widget.HListView;

public class PestControlFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PestControlFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nameEditBox, "field 'nameEditText'");
    target.nameEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.mobileEditBox, "field 'mobileEditText'");
    target.mobileEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.emailEditBox, "field 'emailEditText'");
    target.emailEditText = (EditText) view;
    // The regionEditBox id must belong to a Spinner in the layout, or this cast fails.
    view = finder.findRequiredView(source, R.id.regionEditBox, "field 'regionSpinner'");
    target.regionSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.areaEditBox, "field 'areaEditText'");
    target.areaEditText = (EditText) view;
    // R.id.next and R.id.previous are the arrow images that scroll the pest-type list. The form's
    // submit button is R.id.nextButton.
    view = finder.findRequiredView(source, R.id.next, "field 'nextPestType'");
    target.nextPestType = (ImageView) view;
    view = finder.findRequiredView(source, R.id.previous, "field 'previousPestType'");
    target.previousPestType = (ImageView) view;
    view = finder.findRequiredView(source, R.id.hListView1, "field 'hListView'");
    target.hListView = (HListView) view;
    view = finder.findRequiredView(source, R.id.nextButton, "field 'nextButton'");
    target.nextButton = (Button) view;
  }

  public static void reset(PestControlFragment target) {
    target.nameEditText = null;
    target.mobileEditText = null;
    target.emailEditText = null;
    target.regionSpinner = null;
    target.areaEditText = null;
    target.nextPestType = null;
    target.previousPestType = null;
    target.hListView = null;
    target.nextButton = null;
  }
}
