/*
 * Binds HomeFragment's widget fields to views looked up by resource id in a given source and hooks
 * the rate button's click to the fragment's rateApp. reset later clears the same fields.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class HomeFragment$$ViewInjector {
  /**
   * findRequiredView is given a description naming the target field, so a missing id can report
   * which field failed. Each found view is cast to its field's declared widget type, so a layout
   * id that points at another widget type fails with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.ralnonia.tadweer.fragments.HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.services, "field 'grdServices'");
    target.grdServices = (GridView) view;
    view = finder.findRequiredView(source, R.id.serviceCenterName, "field 'txServiceCenterTitle'");
    target.txServiceCenterTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.nearestHomeServiceCenterProgressBar, "field 'nearestSrvCenProgBar'");
    target.nearestSrvCenProgBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.serviceCenterDistance, "field 'txServiceCenterDistance'");
    target.txServiceCenterDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.serviceCenterLocationButton, "field 'iBNav'");
    target.iBNav = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.serviceCenterCallButton, "field 'iBCall'");
    target.iBCall = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.rateButton, "field 'rateButton' and method 'rateApp'");
    target.rateButton = (Button) view;
    // The anonymous listener captures the final target, so each click calls rateApp on the
    // fragment that was injected.
    view.setOnClickListener(
      new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.rateApp();
      }
    });
  }

  /**
   * Nulls every field that inject assigned, so the fragment holds no widgets once its view is
   * gone. The click listener set on the button is not removed here.
   */
  public static void reset(com.ralnonia.tadweer.fragments.HomeFragment target) {
    target.grdServices = null;
    target.txServiceCenterTitle = null;
    target.nearestSrvCenProgBar = null;
    target.txServiceCenterDistance = null;
    target.iBNav = null;
    target.iBCall = null;
    target.rateButton = null;
  }
}
