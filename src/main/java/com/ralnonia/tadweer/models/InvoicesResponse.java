/*
 * Wraps the Invoice list Gson reads from the response's Result array; it stays null when that key
 * is absent.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InvoicesResponse {
    @SerializedName("Result")
    protected ArrayList<Invoice> invoices;

    public ArrayList<Invoice> getInvoices() {
        return invoices;
    }
}
