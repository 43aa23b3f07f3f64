/*
 * Wraps the single Invoice that Gson reads from the response's Result key.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class InvoiceResponse {
    @SerializedName("Result")
    protected Invoice invoice;

    public Invoice getInvoice() {
        return invoice;
    }
}
