/*
 * Gson-mapped record of a consulting account: company name, contact details and a list of
 * services, each flagged as provided or not.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AECAccount {
    @SerializedName("Id")
    public String id;
    @SerializedName("CompanyName")
    public String companyName;
    @SerializedName("Email")
    public String email;
    @SerializedName("Fax")
    public String fax;
    @SerializedName("Mobile")
    public String mobile;
    @SerializedName("POBox")
    public String poBox;
    @SerializedName("Phone")
    public String phone;
    @SerializedName("Services")
    public List<AECService> services;

    /**
     * Returns the company name as the object's text form, or null when the CompanyName key was
     * missing.
     */
    @Override
    public String toString() {
        return companyName;
    }

    /**
     * Pairs a service name with whether it is provided; isProvided stays false when the key is
     * missing.
     */
    public static class AECService {
        @SerializedName("IsProvided")
        public boolean isProvided;
        @SerializedName("Name")
        public String name;
    }
}
