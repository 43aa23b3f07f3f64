/*
 * Stand-in for the Twitter Kit (a sign-in service, not rebuilt here): authorize succeeds only with
 * the session that a test's own call set on Twitter.getSessionManager(); otherwise it fails.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        TwitterSession session = Twitter.getSessionManager().getActiveSession();
        if (session == null) {
            callback.failure(new TwitterException("Twitter sign-in is not available"));
        } else {
            callback.success(new Result<TwitterSession>(session));
        }
    }

    /**
     * authorize starts no activity, so no result is expected.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
