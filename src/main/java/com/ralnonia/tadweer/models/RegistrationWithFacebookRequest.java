/*
 * Body for registering through an external account, filled by setters, whose JSON keys come from
 * the Gson @SerializedName annotations: the access token, the account's user id, the name, the
 * profile picture and the e-mail. Fields that are not set stay null.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class RegistrationWithFacebookRequest {

    @SerializedName("AccessToken")
    protected String accessToken;

    @SerializedName("FacebookUserId")
    protected String facebookUserId;

    @SerializedName("Name")
    protected String name;

    @SerializedName("ProfilePicture")
    protected String profilePicture;

    @SerializedName("Email")
    protected String email;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setFacebookUserId(String facebookUserId) {
        this.facebookUserId = facebookUserId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
