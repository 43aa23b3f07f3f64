/*
 * Request body for registering with Twitter credentials. Gson writes each field under its
 * capitalized key, and a field whose setter is never called stays null.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class RegistrationWithTwitterRequest {

    /**
     * The JSON key comes from the annotation, not the Java name, so renaming a field leaves the
     * sent key unchanged.
     */
    @SerializedName("AccessToken")
    protected String accessToken;

    @SerializedName("Secret")
    protected String secret;

    @SerializedName("Name")
    protected String name;

    @SerializedName("TwitterUserId")
    protected String twitterUserId;

    @SerializedName("ProfilePicture")
    protected String profilePicture;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTwitterUserId(String twitterUserId) {
        this.twitterUserId = twitterUserId;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }
}
