/*
 * Error body holding a numeric code and a message. code stays 0 when the Code key is missing.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class CustomError {
    @SerializedName("Code")
    protected int code;

    @SerializedName("Message")
    protected String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
