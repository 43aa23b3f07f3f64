/*
 * Holds a User from the response's Result key and the integer Code sent alongside it.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class UserResponse {
    @SerializedName("Result")
    protected User user;

    @SerializedName("Code")
    protected int code;

    public User getUser() {
        return user;
    }

    public int getCode() {
        return code;
    }
}
