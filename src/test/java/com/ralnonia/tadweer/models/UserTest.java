/*
 * Checks that the active user outlives memory: a user saved with setActiveUser must come back from
 * getActiveUser after both static fields are cleared, and a null set afterwards must also stay
 * null. Clearing the fields stands for the restart, so each answer has to come from what User
 * stored and not from memory.
 */
package com.ralnonia.tadweer.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.ralnonia.tadweer.utils.AccountType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    /** What a restart leaves: the stored file, no user in memory. */
    private static void forgetInMemory() {
        User.activeUser = null;
        User.activeUserLoaded = false;
    }

    @Before
    public void setUp() {
        forgetInMemory();
    }

    @Test
    public void activeUserAndSignOutSurviveARestart() {
        // The test expects the JSON key AccountTypeID with value 2 to read back as
        // AccountType.Corporate.
        User user = new Gson().fromJson("{\"Name\":\"Mona\",\"Token\":\"t-1\",\"AccountTypeID\":2}", User.class);
        User.setActiveUser(user);
        forgetInMemory();

        assertEquals("Mona", User.getActiveUser().getName());
        assertEquals("t-1", User.getActiveUser().getToken());
        assertEquals(AccountType.Corporate, User.getActiveUser().getAccountType());

        User.setActiveUser(null);
        forgetInMemory();
        assertNull(User.getActiveUser());
    }
}
