/*
 * Binds the pest control details screen's views to the activity's fields and clears them again.
 * inject finds each view by id in source and casts the text box, image and button views to their
 * widget types. The three containers used for loading stay plain View, and reset nulls all seven
 * fields.
 */
package com.ralnonia.tadweer.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class PestControlDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PestControlDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pestControlDetailsEditText, "field 'detailsEditText'");
    target.detailsEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.pestControlDetailsImage, "field 'imageSetter'");
    target.imageSetter = (ImageView) view;
    // The marker button is bound as an ImageView, so the view with this id must be an ImageView or
    // a subclass, or the cast fails.
    view = finder.findRequiredView(source, R.id.pestControlDetailsPickMarkerButton, "field 'markerSetter'");
    target.markerSetter = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pestControlDetailsImageButton, "field 'imageButton'");
    target.imageButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.detailsContainer, "field 'detailsContainer'");
    target.detailsContainer = view;
    view = finder.findRequiredView(source, R.id.imageMapContainer, "field 'imageMapContainer'");
    target.imageMapContainer = view;
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = view;
  }

  /**
   * After reset, any click listener or callback in the activity that reaches these fields finds
   * null.
   */
  public static void reset(PestControlDetailsActivity target) {
    target.detailsEditText = null;
    target.imageSetter = null;
    target.markerSetter = null;
    target.imageButton = null;
    target.detailsContainer = null;
    target.imageMapContainer = null;
    target.loading = null;
  }
}
