/*
 * Login body of two strings, sent under the JSON keys UserName and Password, with the e-mail used
 * as the user name.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("UserName")
    protected String username;

    @SerializedName("Password")
    protected String password;

    /**
     * The e-mail is the user name.
     */
    public LoginRequest(String email, String password) {
        this.username = email;
        this.password = password;
    }
}
