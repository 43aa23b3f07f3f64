/*
 * Binds the views of the feedback layout to the matching FeedbackFragment fields and clears them
 * again. inject looks up each id in the given source through the finder, casts the view to the
 * field's widget type and stores it. reset sets the same seven fields back to null, so the
 * fragment must not use them after reset until inject runs again.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

// Generated code from Butter Knife. Do not modify!
public class FeedbackFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ralnonia.tadweer.fragments.FeedbackFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nameEditBox, "field 'nameEditText'");
    target.nameEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.emailEditBox, "field 'emailEditText'");
    target.emailEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.mobileEditBox, "field 'mobileEditText'");
    target.mobileEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.greenWasteToggleButton, "field 'inquiryToggleButton'");
    target.inquiryToggleButton = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.recyclableToggleButton, "field 'complaintToggleButton'");
    target.complaintToggleButton = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.suggestionToggleButton, "field 'suggestionToggleButton'");
    target.suggestionToggleButton = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.nextButton, "field 'nextButton'");
    target.nextButton = (Button) view;
  }

  public static void reset(com.ralnonia.tadweer.fragments.FeedbackFragment target) {
    target.nameEditText = null;
    target.emailEditText = null;
    target.mobileEditText = null;
    target.inquiryToggleButton = null;
    target.complaintToggleButton = null;
    target.suggestionToggleButton = null;
    target.nextButton = null;
  }
}
