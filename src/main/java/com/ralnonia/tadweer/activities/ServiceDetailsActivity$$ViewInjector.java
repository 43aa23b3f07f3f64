/*
 * Binds ServiceDetailsActivity's injected fields to the views in its layout, and clears them
 * again. inject looks up each id in source through the finder, casts the view to the field's type
 * and assigns it. The same twelve fields, eight text views and four containers, are reset to null
 * in reset.
 */
package com.ralnonia.tadweer.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class ServiceDetailsActivity$$ViewInjector {
  /**
   * source is the object whose view tree holds the ids; the activity passes itself through
   * ButterKnife.inject.
   */
  public static void inject(ButterKnife.Finder finder, final ServiceDetailsActivity target, Object source) {
    View view;
    // A required lookup fails when the id is missing, and the quoted field name tells which one.
    view = finder.findRequiredView(source, R.id.code, "field 'codeTextView'");
    target.codeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.category, "field 'categoryTextView'");
    target.categoryTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.duration, "field 'durationTextView'");
    target.durationTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.workingHours, "field 'workingHoursTextView'");
    target.workingHoursTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionTextView'");
    target.descriptionTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.fees, "field 'feesTextView'");
    target.feesTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.workflow, "field 'workFlowTextView'");
    target.workFlowTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.documents, "field 'documentsTextView'");
    target.documentsTextView = (TextView) view;
    // The container casts require these ids to be LinearLayouts in the layout, or a
    // ClassCastException follows.
    view = finder.findRequiredView(source, R.id.documentsContainer, "field 'documentsContainer'");
    target.documentsContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.workflowContainer, "field 'workflowContainer'");
    target.workflowContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.feesContainer, "field 'feesContainer'");
    target.feesContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.descriptionContainer, "field 'descriptionContainer'");
    target.descriptionContainer = (LinearLayout) view;
  }

  /**
   * Drops every reference that inject set, so the fields hold no views afterwards.
   */
  public static void reset(ServiceDetailsActivity target) {
    target.codeTextView = null;
    target.categoryTextView = null;
    target.durationTextView = null;
    target.workingHoursTextView = null;
    target.descriptionTextView = null;
    target.feesTextView = null;
    target.workFlowTextView = null;
    target.documentsTextView = null;
    target.documentsContainer = null;
    target.workflowContainer = null;
    target.feesContainer = null;
    target.descriptionContainer = null;
  }
}
