/*
 * Robolectric tests for the social sign-in paths of the sign-in screen. A Twitter tap does nothing
 * until a session exists, then registers the session's user and closes the screen. The Facebook
 * path is started at the point after the SDK, by sending the registration request straight through
 * AjaxClient with the fragment's own callback.
 */
package com.ralnonia.tadweer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.SignInActivity;
import com.ralnonia.tadweer.models.RegistrationWithFacebookRequest;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.models.UserResponse;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.UserRequestsFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInFragmentTest extends BackendTestCase {

    @After
    public void signOutOfTwitter() {
        // Clears the Twitter session after each test so the no-session case always starts without
        // one.
        Twitter.logOut();
    }

    @Test
    public void twitterSignInNeedsASessionAndThenRegistersTheUser() throws Exception {
        final SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        // Without a Twitter session the tap shows no dialog, does not close the screen and signs
        // no one in.
        activity.findViewById(R.id.btn_signin_twitter).performClick();
        assertTrue(dialogs(activity).isEmpty());
        assertFalse(activity.isFinishing());
        assertNull(User.getActiveUser());

        // A session with a token, user id 4242 and a screen name is enough for the button to
        // register that user.
        Twitter.getSessionManager().setActiveSession(new TwitterSession(new TwitterAuthToken("token", "secret"), 4242L, "Tweeting Noor"));
        activity.findViewById(R.id.btn_signin_twitter).performClick();
        waitUntil(() -> activity.isFinishing());
        // The new active user takes its name from the session's screen name and has a token.
        assertEquals("Tweeting Noor", User.getActiveUser().getName());
        assertFalse(User.getActiveUser().getToken().isEmpty());
    }

    /** What follows the Facebook SDK: FB_Register with the profile's fields, then the game user. */
    @Test
    public void facebookRegistrationSignsTheUserIn() throws Exception {
        final SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        SignInFragment fragment = (SignInFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The request holds what the Facebook profile would give, with an empty email.
        RegistrationWithFacebookRequest request = new RegistrationWithFacebookRequest();
        request.setAccessToken("fb-token");
        request.setFacebookUserId("fb-1001");
        request.setName("Faceb Ook");
        request.setProfilePicture("https://graph.facebook.com/fb-1001/picture");
        request.setEmail("");
        // The progress dialog is put into the fragment's field by hand, because the request below
        // is sent here rather than from the fragment's own button.
        fragment.progressDialog = DialogsManager.showProgressDialog(activity, fragment.getFragmentManager(), "");
        // The fragment's own registrationRequestCallback handles the response, so the sign-in it
        // does is the same as on the real path.
        AjaxClient.sendRequest(activity, UserRequestsFactory.registerWithFacebook(activity, request), UserResponse.class, fragment.registrationRequestCallback);
        waitUntil(() -> activity.isFinishing());

        assertEquals("Faceb Ook", User.getActiveUser().getName());
    }
}
