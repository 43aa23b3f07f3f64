/*
 * Holds one invoice as read from JSON by Gson, with each field filled from the key in its
 * SerializedName. It is Serializable, so the whole object can be stored or passed as one value.
 * Most values stay as the strings received. getDate turns the raw date text into a Date each time
 * it is called. The invoice and application types can be overwritten after parsing.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Invoice implements Serializable {
    @SerializedName("InvoiceId")
    protected String invoiceId;

    @SerializedName("Date")
    protected String date;

    @SerializedName("ApplicationType")
    protected String applicationType;

    @SerializedName("Currency")
    protected String currency;

    @SerializedName("TotalAmount")
    protected String totalAmount;

    @SerializedName("CanBePaid")
    protected boolean canBePaidOnline;

    @SerializedName("InvoiceType")
    protected String invoiceType;

    /**
     * Filled from the JSON key PaymentVoucherSerial, not from a key named after the field.
     */
    @SerializedName("PaymentVoucherSerial")
    protected String invoiceSerial;

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Reads the 13 characters at indices 6 to 18 as milliseconds since the epoch. Any failure is
     * swallowed and null is returned. Failures include a null date, text shorter than 19
     * characters, or non-digits in that range.
     */
    public Date getDate() {
        Date dateObj = null;
        try {
            String epoch = date.substring(6, 19);
            dateObj = new Date(Long.parseLong(epoch));
        } catch (Exception e) {

        }
        return dateObj;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public String getCurrency() {
        return currency;
    }

    public static final String EXTRA_INVOICE = "Invoice";
    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String type) {
        this.invoiceType = type;
    }

    public void setApplicationType(String type) {
        this.applicationType = type;
    }

    public boolean canBePaidOnline() {return canBePaidOnline;}

    public String getInvoiceSerial(){return invoiceSerial;}
}
