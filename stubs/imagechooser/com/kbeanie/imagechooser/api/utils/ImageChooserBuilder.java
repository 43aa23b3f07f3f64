/*
 * Stand-in for the kbeanie image-chooser library (not served): a dialog offering the gallery or
 * the camera; the listener's "which" is the chooser type, 291 (pick) or 294 (capture).
 */
package com.kbeanie.imagechooser.api.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ImageChooserBuilder extends AlertDialog.Builder {

    public ImageChooserBuilder(Context context, final DialogInterface.OnClickListener listener) {
        super(context);
        setTitle("Choose an image");
        setItems(new CharSequence[] {"Gallery", "Camera"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, which == 0 ? 291 : 294);
            }
        });
    }
}
