/*
 * Robolectric tests for the rating dialog, for the app as a whole (id -1) and for one service
 * provider. The dialog loads its rating options, a tap on an option sends a rating and shows a
 * success dialog, and the test server records each rating so the tests can check its fields. After
 * the app has been rated, a further rating is not recorded again.
 */
package com.ralnonia.tadweer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.utils.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RateDialogFragmentTest extends BackendTestCase {

    /** Shows the rating dialog and taps the option with that title once the options are in. */
    private static void rate(final FragmentActivity activity, int espId, String title) throws Exception {
        RateDialogFragment.show(activity, espId);
        // Waits both for the dialog and for its options, since the options are filled in after the
        // dialog appears.
        waitUntil(() -> !dialogs(activity).isEmpty()
                && ((LinearLayout) dialogs(activity).get(0).getDialog().findViewById(R.id.ratingIcons)).getChildCount() > 0);
        LinearLayout icons = (LinearLayout) dialogs(activity).get(0).getDialog().findViewById(R.id.ratingIcons);
        for (int i = 0; i < icons.getChildCount(); i++) {
            if (title.equals(((TextView) icons.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                icons.getChildAt(i).performClick();
                // A tap counts only once the success message is showing, and pressing OK closes it
                // before the next step.
                waitUntil(() -> dialogText(activity).contains(activity.getString(R.string.rating_successful)));
                clickDialogButton(activity, activity.getString(android.R.string.ok));
                return;
            }
        }
        // Reached only when no option has that title.
        throw new AssertionError("no option " + title);
    }

    @Test
    public void theAppIsRatedOnceWithTheOptionsInDisplayOrder() throws Exception {
        final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The number of ratings already recorded is the baseline, so the checks below count only
        // what this test sends.
        int before = server.recorded("ratings").size();
        RateDialogFragment.show(activity, -1);
        waitUntil(() -> !dialogs(activity).isEmpty()
                && ((LinearLayout) dialogs(activity).get(0).getDialog().findViewById(R.id.ratingIcons)).getChildCount() == 3);
        LinearLayout icons = (LinearLayout) dialogs(activity).get(0).getDialog().findViewById(R.id.ratingIcons);
        assertEquals("Excellent", ((TextView) icons.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Poor", ((TextView) icons.getChildAt(2).findViewById(R.id.title)).getText().toString());
        // This first dialog is closed so that rate finds its own new dialog at index 0.
        dialogs(activity).get(0).dismiss();

        rate(activity, -1, "Good");
        assertEquals(before + 1, server.recorded("ratings").size());
        // The option "Good" is sent with RateID 2, and its body is the entry just after the
        // baseline.
        assertEquals(2, server.recorded("ratings").get(before).getAsJsonObject().get("RateID").getAsInt());
        // A successful app rating also stores the ratingSubmitted flag.
        assertTrue(SharedPreferencesManager.getBoolean(activity, "ratingSubmitted", false));

        rate(activity, -1, "Excellent");
        // The second rating still reaches the success dialog inside rate, yet the count stays at
        // before + 1, so nothing more was sent.
        assertEquals(before + 1, server.recorded("ratings").size());
    }

    @Test
    public void aServiceProviderIsRatedWithItsId() throws Exception {
        final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        rate(activity, 42, "Happy");

        // The provider rating is the last entry recorded under espRatings.
        JsonObject rating = server.recorded("espRatings").get(server.recorded("espRatings").size() - 1).getAsJsonObject();
        assertEquals(42, rating.get("ESPID").getAsInt());
        // It carries the provider id 42 that was passed to show, and "Happy" is sent as RateID 12.
        assertEquals(12, rating.get("RateID").getAsInt());
    }
}
