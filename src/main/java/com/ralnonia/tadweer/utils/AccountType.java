package com.ralnonia.tadweer.utils;

import com.google.gson.annotations.SerializedName;

/**
 * The user's account type, sent and received as the AccountTypeID number.
 */
public enum AccountType {
    @SerializedName("1")
    Individual,
    @SerializedName("2")
    Corporate
}
