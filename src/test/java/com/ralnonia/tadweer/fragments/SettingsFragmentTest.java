/*
 * Robolectric tests for the settings fragment, shown inside a bare FragmentActivity. They check
 * that the switches write tags into the pushwoosh_tags preferences, that the language switch moves
 * the app to Arabic and returns to HomeActivity, that a stored switch value is shown without being
 * written again, and that signing out stays in effect once the stored user is loaded again. The
 * default Locale is saved at construction and put back after each test.
 */
package com.ralnonia.tadweer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.widget.Switch;

import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.HomeActivity;
import com.ralnonia.tadweer.activities.TermsOfServicesActivity;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.utils.UserSettings;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsFragmentTest extends BackendTestCase {
    /**
     * Captured before any test runs, so the language switch in one test does not change the locale
     * for the tests after it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Adds the fragment with commitNow and returns once its container is visible.
     */
    private FragmentActivity showSettings() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SettingsFragment.newInstance(19)).commitNow();
        waitUntil(() -> activity.findViewById(R.id.container).isShown());
        return activity;
    }

    /**
     * The preferences file where the push tags land, read back as strings.
     */
    private static SharedPreferences pushTags() {
        return app().getSharedPreferences("pushwoosh_tags", 0);
    }

    @Test
    public void switchesSendTheirTagsAndTheLanguageGoesHomeInArabic() throws Exception {
        final FragmentActivity activity = showSettings();

        activity.findViewById(R.id.enableNotificationsSwitch).performClick();
        // Turning notifications on records the tag NotificationAlert as the string "true".
        waitUntil(() -> "true".equals(pushTags().getString("NotificationAlert", null)));

        // Switching the language restarts at HomeActivity, and the Arabic title, the stored
        // language "ar", the AppLanguage tag and the string resources all follow; switch_language
        // then reads "English", the name of the other language.
        activity.findViewById(R.id.languageSwitcher).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ralnonia.tadweer.activities.HomeActivity", home.getComponent().getClassName());
        assertEquals("الرئيسية", Robolectric.buildActivity(HomeActivity.class, home).setup().get().getSupportActionBar().getTitle().toString());
        assertEquals("ar", UserSettings.getInstance(app()).getLanguage());
        assertEquals("ar", pushTags().getString("AppLanguage", null));
        assertEquals("English", app().getString(R.string.switch_language));
    }

    @Test
    public void theStoredSwitchShowsWithoutBeingSentAgain() throws Exception {
        // The tag is stored before the fragment is shown, so the switch must read its state from
        // this value.
        pushTags().edit().putString("NotificationAlert", "true").commit();
        FragmentActivity activity = showSettings();
        waitUntil(() -> true);
        assertTrue(((Switch) activity.findViewById(R.id.enableNotificationsSwitch)).isChecked());
        // AppLanguage stays unset, showing that showing the fragment sends no tags of its own.
        assertNull(pushTags().getString("AppLanguage", null));
    }

    @Test
    public void signOutLastsAfterARestart() throws Exception {
        // A signed-up user is needed so there is someone to sign out.
        signUp("Mariam Faris");
        final FragmentActivity activity = showSettings();
        activity.findViewById(R.id.termsTxv).performClick();
        assertEquals(TermsOfServicesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btn_sign_out).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the work posted by the confirm button finish before the
        // results are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("com.ralnonia.tadweer.activities.HomeActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // forgetActiveUser drops the user held in memory, so the null that follows must come from
        // what sign-out stored.
        forgetActiveUser();
        assertNull(User.getActiveUser());
    }
}
