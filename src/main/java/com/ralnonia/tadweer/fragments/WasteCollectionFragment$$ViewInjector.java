/*
 * Binds each view field of a WasteCollectionFragment to the view with the matching id in source,
 * and clears those fields again. inject runs while the fragment builds its view and reset runs
 * when it is destroyed, so the fields hold views only between the two calls.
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

public class WasteCollectionFragment$$ViewInjector {
  /**
   * Each lookup goes through finder against source. The quoted description names the field in the
   * failure findRequiredView raises when the id is absent, and each cast fails if the layout holds
   * a different widget type.
   */
  public static void inject(ButterKnife.Finder finder, final WasteCollectionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nameEditBox, "field 'nameEditText'");
    target.nameEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.mobileEditBox, "field 'mobileEditText'");
    target.mobileEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.emailEditBox, "field 'emailEditText'");
    target.emailEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.regionEditBox, "field 'regionSpinner'");
    target.regionSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.areaEditBox, "field 'areaEditText'");
    target.areaEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.next, "field 'nextWasteType'");
    target.nextWasteType = (ImageView) view;
    view = finder.findRequiredView(source, R.id.previous, "field 'previousWasteType'");
    target.previousWasteType = (ImageView) view;
    view = finder.findRequiredView(source, R.id.hListView1, "field 'hListView'");
    target.hListView = (HListView) view;
    view = finder.findRequiredView(source, R.id.nextButton, "field 'nextButton'");
    target.nextButton = (Button) view;
  }

  /**
   * Drops every reference set by inject, so any later read of these fields sees null.
   */
  public static void reset(WasteCollectionFragment target) {
    target.nameEditText = null;
    target.mobileEditText = null;
    target.emailEditText = null;
    target.regionSpinner = null;
    target.areaEditText = null;
    target.nextWasteType = null;
    target.previousWasteType = null;
    target.hListView = null;
    target.nextButton = null;
  }
}
