/*
 * Password-reset request body. The single constructor copies the given username into both the
 * UserName and Email keys.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordRequest {

    @SerializedName("UserName")
    protected String username;

    @SerializedName("Email")
    protected String email;

    public ForgotPasswordRequest(String username) {
        this.username = username;
        this.email = username;
    }
}
