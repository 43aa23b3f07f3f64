/*
 * Holds a permit read by Gson: its expiry text, temporary flag, number and an array of named
 * activities.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class Permit {
    @SerializedName("ExpiryDate")
    public String expiryDate;
    @SerializedName("IsTemporary")
    public boolean isTemporary;
    @SerializedName("PermitNumber")
    public String permitNumber;
    @SerializedName("Activities")
    public PermitActivity[] permitActivities;

    /**
     * Non-static inner class; each instance holds only an activity name.
     */
    public class PermitActivity {
        @SerializedName("Name")
        public String name;
    }
}
