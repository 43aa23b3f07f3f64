/*
 * Gson-mapped account profile: identity, status, contact details and waste total, all held as
 * strings. It also holds two lists of counted items, each with a description, a count and an
 * optional color code. getColor on those items turns the code into an Android color int and falls
 * back to black. The EXTRA_ constants are keys for passing account fields between components.
 */
package com.ralnonia.tadweer.models;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AccountInfo {
    @SerializedName("Id")
    public String id;
    @SerializedName("Name")
    public String name;
    @SerializedName("TradeLicenseNo")
    public String tradeLicenseNo;
    @SerializedName("Status")
    public String status;
    @SerializedName("StatusDescription")
    public String statusDescription;
    @SerializedName("EstablishmentDate")
    public String establishmentDate;
    @SerializedName("Region")
    public String region;
    @SerializedName("Email")
    public String email;
    @SerializedName("Mobile")
    public String mobile;
    @SerializedName("Phone")
    public String phone;
    @SerializedName("Fax")
    public String fax;
    @SerializedName("TotalWasteGenerated")
    public String totalWasteGenerated;

    /**
     * Despite the key name, the JSON value is read as an array of description, count and color
     * entries, not as a single number.
     */
    @SerializedName("OpenedApplicationsCount")
    public ArrayList<OpenedApplication> openedApplications;

    @SerializedName("RegisteredVehiclesCount")
    public ArrayList<RegisteredVehicle> registeredVehicles;

    /**
     * Keys for handing the trade license number, account number or id to another component.
     */
    public static final String EXTRA_TRADE_LICENSE_NUMBER = "com.ralnonia.tadweer.models.AccountInfo.tradeLicenseNo";
    public static final String EXTRA_ACCOUNT_NO = "com.ralnonia.tadweer.models.AccountInfo.accountNo";
    public static final String EXTRA_ACCONT_ID = "com.ralnonia.tadweer.models.AccountInfo.id";


    public static class OpenedApplication {
        @SerializedName("Description")
        public String description;
        @SerializedName("Count")
        public String count;
        @SerializedName("ColorCode")
        String color;

        /**
         * Color.parseColor accepts forms like "#RRGGBB" and throws IllegalArgumentException on an
         * unknown string. Only a null code falls back to black.
         */
        public int getColor(){
            return color != null ? Color.parseColor(color) : Color.BLACK;
        }
    }

    public static class RegisteredVehicle {
        @SerializedName("Description")
        public String description;
        @SerializedName("Count")
        public String count;
        @SerializedName("ColorCode")
        String color;

        public int getColor(){
            return color != null ? Color.parseColor(color) : Color.BLACK;
        }
    }
}
