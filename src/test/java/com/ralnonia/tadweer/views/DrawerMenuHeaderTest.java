package com.ralnonia.tadweer.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.SignInActivity;
import com.ralnonia.tadweer.activities.UserProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DrawerMenuHeaderTest extends BackendTestCase {

    @Test
    public void showsSignInUntilAUserIsActiveThenTheirName() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        DrawerMenuHeader header = new DrawerMenuHeader(activity);
        activity.setContentView(header);

        assertTrue(header.findViewById(R.id.btn_signin).isShown());
        header.findViewById(R.id.btn_signin).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        signUp("Layla Hamad");
        header.refresh();
        Button account = (Button) header.findViewById(R.id.btn_my_account);
        assertEquals("Layla Hamad", account.getText().toString());
        account.performClick();
        assertEquals(UserProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
