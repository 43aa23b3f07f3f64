/*
 * Binds the views of ApplicationDetailsActivity by id: text fields for the application details,
 * the search box and button, the progress bar and the details container. reset sets every bound
 * field back to null.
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

public class ApplicationDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ApplicationDetailsActivity target, Object source) {
    View view;
    // One lookup of R.id.applicationNo fills two fields, so applicationNoTextView and
    // accountNoTextView hold the same TextView, and the quoted string names both.
    view = finder.findRequiredView(source, R.id.applicationNo, "field 'applicationNoTextView' and field 'accountNoTextView'");
    target.applicationNoTextView = (TextView) view;
    target.accountNoTextView = (TextView) view;
    // The cast to EditText throws ClassCastException if the layout has a different view type under
    // this id; the same holds for every cast here.
    view = finder.findRequiredView(source, R.id.applicationNoEditBox, "field 'applicationNoEditText'");
    target.applicationNoEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.submissionDate, "field 'submissionDateTextView'");
    target.submissionDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.status, "field 'statusTextView'");
    target.statusTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.amountDue, "field 'amountDueTextView'");
    target.amountDueTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.lastUpdate, "field 'lastUpdateTextView'");
    target.lastUpdateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.applicationDetailsProgressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    // The container is cast to LinearLayout and the search button to ImageButton, so the layout
    // must use those types, or subclasses, under these ids.
    view = finder.findRequiredView(source, R.id.applicationDetailsContainer, "field 'infoContainer'");
    target.infoContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.applicationNoSearchButton, "field 'applicationSearchButton'");
    target.applicationSearchButton = (ImageButton) view;
  }

  /**
   * Sets all ten fields to null, including both fields that share the one applicationNo view.
   */
  public static void reset(ApplicationDetailsActivity target) {
    target.applicationNoTextView = null;
    target.accountNoTextView = null;
    target.applicationNoEditText = null;
    target.submissionDateTextView = null;
    target.statusTextView = null;
    target.amountDueTextView = null;
    target.lastUpdateTextView = null;
    target.progressBar = null;
    target.infoContainer = null;
    target.applicationSearchButton = null;
  }
}
