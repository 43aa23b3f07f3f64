/*
 * Stand-in for the Twitter Kit (a sign-in service, not rebuilt here): it signs no one in. Only a
 * session that a test's own call sets on the session manager lets authorize succeed.
 */
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterSession;

public class Twitter {
    private static final SessionManager<TwitterSession> SESSION_MANAGER = new SessionManager<TwitterSession>();

    public static SessionManager<TwitterSession> getSessionManager() {
        return SESSION_MANAGER;
    }

    public static void logOut() {
        SESSION_MANAGER.clearActiveSession();
    }
}
