/*
 * Binds lblMessage to the text view and wires the close button's click to target.close(). reset
 * clears only lblMessage, because the button is not stored in a field.
 */
package com.ralnonia.tadweer.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class GameAwardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GameAwardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'lblMessage'");
    target.lblMessage = (TextView) view;
    // The click listener captures target, which is why the parameter is final.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'close'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.close();
        }
      });
  }

  public static void reset(GameAwardActivity target) {
    target.lblMessage = null;
  }
}
