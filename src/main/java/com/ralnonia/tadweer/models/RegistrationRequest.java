/*
 * Registration body filled through setters, whose JSON keys come from each field's Gson
 * @SerializedName annotation. A field that is never set stays null. The Java and JSON names differ
 * in places, so a renamed field must keep its annotation.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;
import com.ralnonia.tadweer.utils.AccountType;

public class RegistrationRequest {

    @SerializedName("UserName")
    protected String username;

    @SerializedName("Email")
    protected String email;

    @SerializedName("Name")
    protected String name;

    @SerializedName("Password")
    protected String password;

    @SerializedName("Mobile")
    protected String mobile;

    /**
     * Sent under the key TradeLicenseNo.
     */
    @SerializedName("TradeLicenseNo")
    protected String licenseNo;

    /**
     * The account number goes out under the key AccountID.
     */
    @SerializedName("AccountID")
    protected String accountNo;

    @SerializedName("AccountTypeID")
    protected AccountType accountTypeID;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAccountTypeID(AccountType accountTypeID) {
        this.accountTypeID = accountTypeID;
    }
}
