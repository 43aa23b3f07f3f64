package com.ralnonia.tadweer.net;

import android.content.Context;
import android.net.Uri;

import com.ralnonia.tadweer.models.PaymentLogRequest;

/**
 * Builds the invoice requests and those of paying one: the gateway's configuration and the log
 * of the gateway's answer.
 */
public class InvoicesRequestsFactory extends BaseRequestFactory {

	public static final String KEY_GET_INVOICES = "GetInvoices";
	public static final String KEY_GET_INVOICE_DETAILS = "GetInvoiceDetails";
	public static final String KEY_GET_PAYMENT_CONFIGURATIONS = "GetPaymentConfigurations";
	public static final String KEY_LOG_PAYMENT = "LogPayment";

	/**
	 * The unpaid invoices of the account.
	 */
	public static AjaxRequest getInvoices(final Context context, String licenseNo, String accountNo) {
		String url = Uri.parse(generateUrl(KEY_GET_INVOICES)).buildUpon()
				.appendQueryParameter("TradeLicenseNo", licenseNo)
				.appendQueryParameter("AccountNo", accountNo).build().toString();
		AjaxRequest request = AjaxRequest.newGetRequest(url);
		setGeneralSettings(context, request);
		return request;
	}

	public static AjaxRequest getInvoiceDetails(final Context context, String invoiceId) {
		AjaxRequest request = AjaxRequest.newGetRequest(generateUrl(KEY_GET_INVOICE_DETAILS + "/" + Uri.encode(invoiceId)));
		setGeneralSettings(context, request);
		return request;
	}

	public static AjaxRequest getPaymentConfigurations(final Context context) {
		AjaxRequest request = AjaxRequest.newGetRequest(generateUrl(KEY_GET_PAYMENT_CONFIGURATIONS));
		setGeneralSettings(context, request);
		return request;
	}

	/**
	 * Posts the log as its JSON body, which holds "input" and "log".
	 */
	public static AjaxRequest logPayment(final Context context, PaymentLogRequest paymentLogRequest) {
		AjaxRequest request = AjaxRequest.newPostRequest(generateUrl(KEY_LOG_PAYMENT));
		putJsonBody(request, paymentLogRequest);
		setGeneralSettings(context, request);
		return request;
	}
}
