/*
 * Stand-in for the Twitter Kit (a sign-in service): the profile of a session's user.
 */
package com.twitter.sdk.android.core.models;

public class User {
    public final String name;
    public final String idStr;
    public final String profileImageUrl;

    public User(String name, String idStr, String profileImageUrl) {
        this.name = name;
        this.idStr = idStr;
        this.profileImageUrl = profileImageUrl;
    }
}
