/*
 * Header for a payment log entry: an invoice id, a numeric reference and a status string.
 */
package com.ralnonia.tadweer.models;

public class PaymentHeader {
    public String InvoiceId;
    public long ReferenceId;
    public String StatusId;
}
