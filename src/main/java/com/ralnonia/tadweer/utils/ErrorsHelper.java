package com.ralnonia.tadweer.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;

/**
 * Tells network callbacks whether their request failed.
 */
public class ErrorsHelper {

    public static boolean parseNetworkError(Context context, FragmentManager fragmentManager, AjaxStatus status) {
        return parseNetworkError(context, fragmentManager, status, true);
    }

    /**
     * True when the status is outside 2xx (android-query's own network and transform errors
     * included), after an error dialog when showError is set; false on success, even with no
     * result.
     */
    public static boolean parseNetworkError(Context context, FragmentManager fragmentManager, AjaxStatus status, boolean showError) {
        int code = status.getCode();
        if (code >= 200 && code < 300) {
            return false;
        }
        if (showError) {
            DialogsManager.showErrorDialog(context, fragmentManager, context.getString(R.string.error_general));
        }
        return true;
    }
}
