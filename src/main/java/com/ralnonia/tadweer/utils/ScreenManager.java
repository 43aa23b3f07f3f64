/*
 * Starts the app's screens from any Context, packing each screen's input as intent extras. The
 * receiving activities must read them under the same keys: the VideoCategory under its class name,
 * the account numbers under AccountInfo's extra names, and the ESP and dumpsite objects under the
 * extras their model classes declare.
 */
package com.ralnonia.tadweer.utils;

import android.content.Context;
import android.content.Intent;

import com.ralnonia.tadweer.activities.AccountDetailsActivity;
import com.ralnonia.tadweer.activities.DumpsitesActivity;
import com.ralnonia.tadweer.activities.ESPDetailsActivity;
import com.ralnonia.tadweer.activities.ESPRegionsActivity;
import com.ralnonia.tadweer.activities.HomeActivity;
import com.ralnonia.tadweer.activities.MediaCenterActivity;
import com.ralnonia.tadweer.activities.VideoCategoryDetailsActivity;
import com.ralnonia.tadweer.models.AccountInfo;
import com.ralnonia.tadweer.models.DumpsiteCategory;
import com.ralnonia.tadweer.models.ESPAccount;
import com.ralnonia.tadweer.models.ESPCategory;
import com.ralnonia.tadweer.models.VideoCategory;

/**
 * Opens the app's screens.
 */
public class ScreenManager {

    /**
     * Opens the home screen on top, created anew, closing the screens above it.
     */
    public static void goToHomeScreen(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is what lets this be started from a Context that is not an
        // activity, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goToMediaCenterScreen(Context context) {
        // This and the later calls add no FLAG_ACTIVITY_NEW_TASK, so they expect an activity
        // context; Android refuses such a start from a plain context.
        context.startActivity(new Intent(context, MediaCenterActivity.class));
    }

    public static void goToVideoCategoryDetailsScreen(Context context, VideoCategory category) {
        Intent intent = new Intent(context, VideoCategoryDetailsActivity.class);
        // The whole category, with its videos, travels in the intent as parcelled data.
        intent.putExtra(VideoCategory.class.getName(), category);
        context.startActivity(intent);
    }

    public static void goToAccountDetailsScreen(Context context, String tradeLicenseNo, String accountNo) {
        Intent intent = new Intent(context, AccountDetailsActivity.class);
        // Either number may be null; the extra is still put, and the receiving screen reads back
        // null.
        intent.putExtra(AccountInfo.EXTRA_TRADE_LICENSE_NUMBER, tradeLicenseNo);
        intent.putExtra(AccountInfo.EXTRA_ACCOUNT_NO, accountNo);
        context.startActivity(intent);
    }

    public static void goToESPRegionsScreen(Context context, ESPCategory category) {
        context.startActivity(new Intent(context, ESPRegionsActivity.class).putExtra(ESPCategory.EXTRA_CATEGORY, category));
    }

    public static void goToESPsDetailsScreen(Context context, ESPAccount espAccount) {
        context.startActivity(new Intent(context, ESPDetailsActivity.class).putExtra(ESPAccount.EXTRA_ESP_ACCOUNT, espAccount));
    }

    public static void goToDumpsitesScreen(Context context, DumpsiteCategory category) {
        context.startActivity(new Intent(context, DumpsitesActivity.class).putExtra(DumpsiteCategory.EXTRA_DUMPSITE, category));
    }
}
