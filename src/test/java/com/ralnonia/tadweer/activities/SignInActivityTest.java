/*
 * Robolectric tests that sign in through the SignInActivity form against the test backend. They
 * check the active user after a good login, the invalid login dialog after a wrong password, and
 * the inline field errors when a field is empty.
 */
package com.ralnonia.tadweer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInActivityTest extends BackendTestCase {

    /**
     * Fills both fields and taps sign in, but does not wait, so each test chooses what to wait
     * for.
     */
    private SignInActivity signIn(String email, String password) {
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        ((EditText) activity.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.txtPassword)).setText(password);
        activity.findViewById(R.id.btn_signin).performClick();
        return activity;
    }

    @Test
    public void aRegisteredUserSignsInAndTheScreenCloses() throws Exception {
        final SignInActivity activity = signIn("sara@mail.example", "Passw0rd!");
        // The screen finishing is the sign of a successful login; the active user and its token
        // are read only after that.
        waitUntil(() -> activity.isFinishing());

        assertEquals("Sara Ali", User.getActiveUser().getName());
        assertFalse(User.getActiveUser().getToken().isEmpty());
    }

    @Test
    public void aWrongPasswordGivesTheInvalidLoginDialog() throws Exception {
        final SignInActivity activity = signIn("sara@mail.example", "wrong");
        waitUntil(() -> dialogText(activity).contains(activity.getString(R.string.error_invalid_login)));

        // A failed login leaves no active user and keeps the screen open.
        assertNull(User.getActiveUser());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyFieldIsFlaggedWithoutARequest() {
        // No waitUntil here: empty fields are caught as soon as the button is tapped, so the
        // dialog and error labels are already in place.
        SignInActivity activity = signIn("sara@mail.example", "");

        assertTrue(dialogText(activity).contains(activity.getString(R.string.fillRequiredFields)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtPasswordErr).getVisibility());
        // Only the field that is empty gets its error label; the filled email field keeps its
        // label GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.txtEmailErr).getVisibility());
    }
}
