/*
 * Stand-in for the Twitter Kit (a sign-in service): answers for the session it was made with;
 * verifyCredentials gives that session's user.
 */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.User;

public class TwitterApiClient {
    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return new AccountService();
    }

    public class AccountService {
        public void verifyCredentials(Boolean includeEntities, Boolean skipStatus, Callback<User> callback) {
            if (session == null) {
                callback.failure(new TwitterException("No session"));
            } else {
                callback.success(new Result<User>(new User(session.getUserName(), String.valueOf(session.getUserId()), null)));
            }
        }
    }
}
