/*
 * Pairs a PaymentHeader as input with PaymentDetails as log in one request object.
 */
package com.ralnonia.tadweer.models;

public class PaymentLogRequest {
    public PaymentHeader input;
    public PaymentDetails log;
}
