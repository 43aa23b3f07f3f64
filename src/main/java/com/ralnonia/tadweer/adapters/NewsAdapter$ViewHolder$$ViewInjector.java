/*
 * Binds the five child views of a news row to the fields of NewsAdapter.ViewHolder by id, and
 * later clears them. inject looks up each id in source through the ButterKnife finder and casts it
 * to the field's type. reset nulls the same five fields so the holder stops referencing the row's
 * views.
 */
package com.ralnonia.tadweer.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class NewsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewsAdapter.ViewHolder target, Object source) {
    View view;
    // The description string names the target field so that the error raised when the id is
    // missing from source says which binding failed.
    view = finder.findRequiredView(source, R.id.brief, "field 'briefTextView'");
    target.briefTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'dateTextView'");
    target.dateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'newsImage'");
    target.newsImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
  }

  /**
   * Sets exactly the fields inject fills, so the holder keeps no view from a released row.
   */
  public static void reset(NewsAdapter.ViewHolder target) {
    target.briefTextView = null;
    target.dateTextView = null;
    target.newsImage = null;
    target.progressBar = null;
    target.title = null;
  }
}
