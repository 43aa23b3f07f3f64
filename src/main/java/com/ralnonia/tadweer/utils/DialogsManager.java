package com.ralnonia.tadweer.utils;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

/**
 * Shows the app's message dialogs. Their OK button reaches the host activity's
 * ISimpleDialogListener, or the target fragment's when one is given, with the request code.
 */
public class DialogsManager {

    /**
     * Request code of error dialogs; screens that close on an error look for it.
     */
    public static final int REQUEST_CODE_ERROR = -999;

    public static void showErrorDialog(Context context, FragmentManager fragmentManager, String message) {
        showDialog(context, fragmentManager, message, REQUEST_CODE_ERROR);
    }

    public static void showDialog(Context context, FragmentManager fragmentManager, String message, int requestCode) {
        SimpleDialogFragment.createBuilder(context, fragmentManager)
                .setMessage(message)
                .setPositiveButtonText(android.R.string.ok)
                .setRequestCode(requestCode)
                .show();
    }

    public static void showDialog(Context context, Fragment targetFragment, FragmentManager fragmentManager, String message, int requestCode) {
        SimpleDialogFragment.createBuilder(context, fragmentManager)
                .setMessage(message)
                .setPositiveButtonText(android.R.string.ok)
                .setTargetFragment(targetFragment, requestCode)
                .show();
    }

    /**
     * A dialog without buttons that stays until the caller dismisses it. It is the same dialog
     * after the screen is made again, so the caller's reference still dismisses it.
     */
    public static DialogFragment showProgressDialog(Context context, FragmentManager fragmentManager, String message) {
        DialogFragment dialog = SimpleDialogFragment.createBuilder(context, fragmentManager)
                .setMessage(message)
                .setCancelable(false)
                .show();
        dialog.setRetainInstance(true);
        return dialog;
    }
}
