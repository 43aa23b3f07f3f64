/*
 * Drives the home screen's drawer header through both of its states. With no user, the sign-in
 * button is shown and starts SignInActivity. After signUp from BackendTestCase, the account button
 * carries the user's name and opens UserProfileActivity. The activity is paused for the sign-up
 * and resumed afterwards, and the test relies on that resume to bring the new name into the same
 * header view.
 */
package com.ralnonia.tadweer.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;

import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.HomeActivity;
import com.ralnonia.tadweer.activities.SignInActivity;
import com.ralnonia.tadweer.activities.UserProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DrawerMenuHeaderTest extends BackendTestCase {

    @Test
    public void showsSignInUntilAUserIsActiveThenTheirName() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        HomeActivity home = controller.get();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        waitUntil(() -> true);
        View header = home.findViewById(R.id.navigation_drawer);

        assertTrue(header.findViewById(R.id.btn_signin).isShown());
        header.findViewById(R.id.btn_signin).performClick();
        // Robolectric's getNextStartedActivity takes the intent off its queue, so the check
        // further down sees only the profile screen's intent and not this sign-in one.
        assertEquals(SignInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        controller.pause();
        signUp("Layla Hamad");
        controller.resume();
        // The header view from before the pause is reused, so the name has to be updated in place
        // and not in a newly inflated header.
        Button account = (Button) header.findViewById(R.id.btn_my_account);
        assertEquals("Layla Hamad", account.getText().toString());
        account.performClick();
        assertEquals(UserProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
