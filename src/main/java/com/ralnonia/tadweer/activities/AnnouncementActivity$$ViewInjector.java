/*
 * Binds the six views of AnnouncementActivity by id into its fields: title and date text, the body
 * WebView, the open-link button, and the container and loading views. reset sets all six fields
 * back to null.
 */
package com.ralnonia.tadweer.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class AnnouncementActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AnnouncementActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.announcementActivityTitle, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.announcementActivityDate, "field 'dateTextView'");
    target.dateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.announcemetWebViewer, "field 'articalBodyWebView'");
    target.articalBodyWebView = (WebView) view;
    view = finder.findRequiredView(source, R.id.openAnnouncmentLink, "field 'openLink'");
    target.openLink = (Button) view;
    // container and loading are stored as plain View with no cast, so any view type under those
    // ids fits.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = view;
  }

  /**
   * After this, a later access to any of these fields on the target sees null until inject runs
   * again.
   */
  public static void reset(AnnouncementActivity target) {
    target.titleTextView = null;
    target.dateTextView = null;
    target.articalBodyWebView = null;
    target.openLink = null;
    target.container = null;
    target.loading = null;
  }
}
