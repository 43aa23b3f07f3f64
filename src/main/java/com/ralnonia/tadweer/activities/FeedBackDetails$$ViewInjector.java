/*
 * Binds the views of the FeedBackDetails layout to that activity's fields, then clears them again.
 * inject looks up each view by id in the given source through the ButterKnife finder and casts it
 * to the field's type. reset sets the same seven fields back to null.
 */
package com.ralnonia.tadweer.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class FeedBackDetails$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedBackDetails target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source. The description string names the
    // field that could not be bound.
    view = finder.findRequiredView(source, R.id.feedbackDetailsEditText, "field 'detailsEditText'");
    target.detailsEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.feedbackDetailsImage, "field 'imageSetter'");
    target.imageSetter = (ImageView) view;
    view = finder.findRequiredView(source, R.id.feedbackDetailsPickMarkerButton, "field 'markerSetter'");
    target.markerSetter = (ImageView) view;
    view = finder.findRequiredView(source, R.id.feedbackDetailsImageButton, "field 'imageButton'");
    target.imageButton = (ImageButton) view;
    // The two containers and loading are kept as plain View, so they need no cast. The activity
    // only toggles their visibility.
    view = finder.findRequiredView(source, R.id.detailsContainer, "field 'detailsContainer'");
    target.detailsContainer = view;
    view = finder.findRequiredView(source, R.id.imageMapContainer, "field 'imageMapContainer'");
    target.imageMapContainer = view;
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = view;
  }

  public static void reset(FeedBackDetails target) {
    target.detailsEditText = null;
    target.imageSetter = null;
    target.markerSetter = null;
    target.imageButton = null;
    target.detailsContainer = null;
    target.imageMapContainer = null;
    target.loading = null;
  }
}
