/*
 * Tests the registration screen against the backend. fill builds a new activity and types the
 * personal fields; company ticks the company box and enters licence and account numbers.
 * submitAndExpect presses submit, waits for a dialog with the given message and closes it with OK,
 * so several submissions can be chained on one activity. Emails built with System.nanoTime() are
 * unique, so the backend does not refuse them as already registered.
 */
package com.ralnonia.tadweer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.User;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

public class NewAccountActivityTest extends BackendTestCase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Each call creates a new activity, so earlier entries and dialogs do not carry over.
     */
    private NewAccountActivity fill(String email, String password, String confirmation) {
        NewAccountActivity activity = Robolectric.setupActivity(NewAccountActivity.class);
        type(activity, R.id.txtName, "Omar Saeed");
        type(activity, R.id.txtEmail, email);
        type(activity, R.id.txtMobile, "0501112223");
        type(activity, R.id.txtPassword, password);
        type(activity, R.id.txtConfirmPassword, confirmation);
        return activity;
    }

    private static void company(Activity activity, String licence, String account) {
        ((CheckBox) activity.findViewById(R.id.cbCompany)).setChecked(true);
        type(activity, R.id.txtLicenseNo, licence);
        type(activity, R.id.txtAccountNo, account);
    }

    /**
     * The message is a string resource, resolved against the activity before it is compared with
     * the dialog text.
     */
    private static void submitAndExpect(final NewAccountActivity activity, final int message) throws Exception {
        activity.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> dialogText(activity).contains(activity.getString(message)));
        clickDialogButton(activity, activity.getString(android.R.string.ok));
    }

    @Test
    public void registeringWithAPhotoSignsTheUserInAndUploadsThePhoto() throws Exception {
        final NewAccountActivity activity = fill("omar" + System.nanoTime() + "@mail.example", "Passw0rd!", "Passw0rd!");

        activity.findViewById(R.id.ivPhoto).performClick();
        // The photo click opens a chooser dialog; its first item starts an ACTION_GET_CONTENT
        // request for a result.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = photo();
        final ImageView preview = (ImageView) activity.findViewById(R.id.ivPhoto);
        // The starting drawable is kept so the wait below ends only once the picked file has been
        // shown in its place.
        final Drawable avatar = preview.getDrawable();
        // receiveResult hands the file URI to the activity as the result of the pick request.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> preview.getDrawable() != avatar);

        activity.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> dialogText(activity).contains(activity.getString(R.string.account_create_confirm)));
        // Result code 1000 is already set while the confirmation dialog is still open.
        assertEquals(1000, shadowOf(activity).getResultCode());
        clickDialogButton(activity, activity.getString(android.R.string.ok));

        assertTrue(activity.isFinishing());
        assertEquals("Omar Saeed", User.getActiveUser().getName());
        // Registration stores a profile picture URL under the server's /profiles/ path for the new
        // active user.
        assertTrue(User.getActiveUser().getProfilePicture().startsWith(server.getRoot() + "/profiles/"));
    }

    @Test
    public void passwordRulesStopTheRequest() throws Exception {
        // "Pass1" has five characters and is refused as too short; the next steps keep the
        // activity and fix one rule at a time.
        NewAccountActivity activity = fill("short@mail.example", "Pass1", "Pass1");
        submitAndExpect(activity, R.string.error_password_short);

        type(activity, R.id.txtPassword, "Passw0rd!");
        submitAndExpect(activity, R.string.error_password_mismatch);

        type(activity, R.id.txtConfirmPassword, "Passw0rd!");
        // A company registration with an empty licence stops on fillRequiredFields and shows the
        // licence error view.
        company(activity, "", "1001");
        submitAndExpect(activity, R.string.fillRequiredFields);
        assertTrue(activity.findViewById(R.id.txtLicenseNoErr).isShown());
        // No submission here succeeded, so no active user was set.
        assertNull(User.getActiveUser());
    }

    @Test
    public void theServersRefusalsReachTheirMessages() throws Exception {
        // This address is already registered on the backend, and its refusal becomes the matching
        // message.
        submitAndExpect(fill("sara@mail.example", "Passw0rd!", "Passw0rd!"), R.string.error_email_already_registered);
        submitAndExpect(fill("not-an-email", "Passw0rd!", "Passw0rd!"), R.string.error_invalid_email);

        NewAccountActivity wrongLicence = fill("co" + System.nanoTime() + "@mail.example", "Passw0rd!", "Passw0rd!");
        company(wrongLicence, "CN-999999", "1002");
        submitAndExpect(wrongLicence, R.string.error_invalid_license_or_account_no);

        NewAccountActivity first = fill("co" + System.nanoTime() + "@mail.example", "Passw0rd!", "Passw0rd!");
        company(first, "CN-100300", "1002");
        // The first registration of this licence and account pair succeeds; the second with the
        // same pair is refused as already registered.
        submitAndExpect(first, R.string.account_create_confirm);
        NewAccountActivity second = fill("co" + System.nanoTime() + "@mail.example", "Passw0rd!", "Passw0rd!");
        company(second, "CN-100300", "1002");
        submitAndExpect(second, R.string.error_account_already_registered);
        // After a refusal the screen stays open.
        assertFalse(second.isFinishing());
    }
}
