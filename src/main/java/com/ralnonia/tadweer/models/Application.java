/*
 * Gson-mapped application summary: type, status, submission and last-update date strings, and the
 * amount due as an int.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class Application {
    @SerializedName("Type")
    public String type;
    @SerializedName("Status")
    public String status;
    @SerializedName("SubmissionDate")
    public String submissionDate;
    @SerializedName("LastUpdatedDate")
    public String lastUpdatedDate;
    @SerializedName("AmountDue")
    public int amountDue;

    /**
     * Key for passing application numbers to another component.
     */
    public static String EXTRA_APPLICATION_NO = "com.ralnonia.tadweer.models.Application.applicationNos";
}
