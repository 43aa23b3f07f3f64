/*
 * Body of an account update. Gson writes the name and mobile under "Name" and "Mobile", and an
 * unset field stays null.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class UpdateAccountRequest {

    @SerializedName("Name")
    protected String name;

    @SerializedName("Mobile")
    protected String mobile;

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
