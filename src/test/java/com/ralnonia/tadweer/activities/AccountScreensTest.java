/*
 * Robolectric tests drive the forgot-password, profile and edit-account screens, typing into their
 * fields, clicking their buttons and waiting for the dialogs each screen raises once its request
 * answers. Two tests rebuild a screen with recreate() while a request or a photo pick is still
 * pending, and check that the late answer lands on the new instance. Tests that need a signed-in
 * user call signUp before creating the screen, so the screen reads that user when it starts.
 */
package com.ralnonia.tadweer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.User;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountScreensTest extends BackendTestCase {

    @Test
    public void forgotPasswordConfirmsAKnownEmailAndCloses() throws Exception {
        // setupActivity runs the screen through create, start and resume, so its views exist
        // before text is typed into them.
        final ForgotPasswordActivity activity = Robolectric.setupActivity(ForgotPasswordActivity.class);
        ((EditText) activity.findViewById(R.id.txtEmail)).setText("nobody@mail.example");
        activity.findViewById(R.id.btn_done).performClick();
        // The first address is expected to be rejected; the wait is needed because the dialog only
        // appears after the request answers.
        waitUntil(() -> dialogText(activity).contains(activity.getString(R.string.error_invalid_email)));
        clickDialogButton(activity, activity.getString(android.R.string.ok));
        // Dismissing the error must leave the screen open for another try, unlike the confirmation
        // below, which closes it.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.txtEmail)).setText("sara@mail.example");
        activity.findViewById(R.id.btn_done).performClick();
        waitUntil(() -> dialogText(activity).contains(activity.getString(R.string.confirmation_forgot_password)));
        clickDialogButton(activity, activity.getString(android.R.string.ok));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aResetAnsweredAfterTheScreenWasMadeAgainLeavesItFree() throws Exception {
        // Requests named ForgetPassword are held on this latch, so the reset answer cannot arrive
        // until after the recreate below.
        CountDownLatch release = holdRequests("ForgetPassword");
        ActivityController<ForgotPasswordActivity> screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.txtEmail)).setText("sara@mail.example");
        screen.get().findViewById(R.id.btn_done).performClick();
        // After recreate, the pending request's dialog is expected exactly once, on the new
        // instance only.
        ForgotPasswordActivity again = screen.recreate().get();
        assertEquals(1, dialogs(again).size());
        // Counting the latch down lets the held answer through, and waitForRequests waits for it,
        // before the recreated screen is checked for open dialogs.
        release.countDown();
        waitForRequests();
        assertTrue(dialogs(again).isEmpty());
    }

    @Test
    public void profileShowsTheUserAndOpensItsScreens() throws Exception {
        User user = signUp("Huda Nasser");
        UserProfileActivity activity = Robolectric.setupActivity(UserProfileActivity.class);

        assertEquals("Huda Nasser", ((TextView) activity.findViewById(R.id.lblName)).getText().toString());
        assertEquals(user.getEmail(), ((TextView) activity.findViewById(R.id.lblEmail)).getText().toString());
        activity.findViewById(R.id.btn_edit).performClick();
        // The edit button starts its screen for a result, so the result-aware getter is needed
        // here, while the other two buttons use plain starts.
        assertEquals(EditAccountActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        activity.findViewById(R.id.btn_my_achievements).performClick();
        assertEquals(UserAchievementsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_my_activities).performClick();
        assertEquals(UserActivitiesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editingTheAccountSavesItWithTheUsersToken() throws Exception {
        signUp("Khalid Omar");
        final EditAccountActivity activity = Robolectric.setupActivity(EditAccountActivity.class);
        // The name field is prefilled from the active user that signUp created.
        assertEquals("Khalid Omar", ((EditText) activity.findViewById(R.id.txtName)).getText().toString());

        ((EditText) activity.findViewById(R.id.txtName)).setText("Khalid Omar Saif");
        activity.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> dialogText(activity).contains(activity.getString(R.string.account_update_confirm)));
        clickDialogButton(activity, activity.getString(android.R.string.ok));

        assertTrue(activity.isFinishing());
        // The screen reports the custom code 1000, not RESULT_OK, to whoever started it for a
        // result.
        assertEquals(1000, shadowOf(activity).getResultCode());
        // Saving also updates the locally held active user, not only the backend record.
        assertEquals("Khalid Omar Saif", User.getActiveUser().getName());
    }

    @Test
    public void aPhotoPickedWhileTheScreenWasMadeAgainIsShown() throws Exception {
        signUp("Salma Hadi");
        ActivityController<EditAccountActivity> screen = Robolectric.buildActivity(EditAccountActivity.class).setup();
        screen.get().findViewById(R.id.ivPhoto).performClick();
        // Tapping the photo opens a chooser, and item 0 starts a picker for a result; its request
        // code is kept to deliver the answer to the recreated screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        int pick = shadowOf(screen.get()).getNextStartedActivityForResult().requestCode;
        EditAccountActivity again = screen.recreate().get();

        File photo = photo();
        final ImageView preview = (ImageView) again.findViewById(R.id.ivPhoto);
        // The current drawable is captured so the wait passes only once the preview holds a
        // different Drawable object, which also covers an image that loads asynchronously.
        final Drawable before = preview.getDrawable();
        shadowOf(again).callOnActivityResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> preview.getDrawable() != before);
    }
}
