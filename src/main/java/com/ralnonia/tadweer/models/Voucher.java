/*
 * Gson fills the date, status and amount fields from JSON; the getters only return them. Amount is
 * a boxed Double, so a response without it leaves null.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class Voucher {
    public static final String EXTRA_VOUCHER_NO = "com.ralnonia.tadweer.models.Voucher.voucherNo";

    @SerializedName("Date")
    String date;

    @SerializedName("Status")
    String status;

    @SerializedName("Amount")
    Double amount;

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public Double getAmount() {
        return amount;
    }
}
