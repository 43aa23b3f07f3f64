/*
 * Takes the invoice from the host activity's intent, fetches the payment gateway's settings from
 * the server, then opens a signed gateway URL in a WebView. onViewCreated starts the settings
 * request. configurationsCallback stores mConfigurations and loads the page that getGatewayUrl and
 * secureHash build, and the WebViewClient watches navigation for the configured return URL. When
 * that URL arrives, onGatewayAnswer copies its query into PaymentDetails, sends a payment log and
 * finishes the activity once that call returns. mConfigurations is null until the settings arrive,
 * and no page loads before then.
 */
package com.ralnonia.tadweer.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.Configurations;
import com.ralnonia.tadweer.models.ConfigurationsResponse;
import com.ralnonia.tadweer.models.Invoice;
import com.ralnonia.tadweer.models.PaymentDetails;
import com.ralnonia.tadweer.models.PaymentHeader;
import com.ralnonia.tadweer.models.PaymentLogRequest;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.InvoicesRequestsFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Pays the activity's invoice on the payment gateway's page. The gateway comes back to the return
 * URL with its answer, which is logged; the activity then ends with result 1000 and the invoice
 * only when the gateway accepted the payment.
 */
public class PaymentGatewayFragment extends BaseFragment {

    /**
     * Result code set on the host when the gateway's answer code equals RESPONSE_CODE_ACCEPTED.
     */
    public static final int RESULT_CODE_PAID = 1000;
    /**
     * The gateway's answer code of an accepted payment.
     */
    private static final String RESPONSE_CODE_ACCEPTED = "0";

    private WebView mWebView;
    private View mProgress;
    private Invoice mInvoice;
    private Configurations mConfigurations;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_gateway, container, false);
        mWebView = (WebView) view.findViewById(R.id.webView);
        mProgress = view.findViewById(R.id.progress);
        // Read from the activity's intent, so the host must be started with an invoice under
        // EXTRA_INVOICE.
        mInvoice = (Invoice) getActivity().getIntent().getSerializableExtra(Invoice.EXTRA_INVOICE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match, so the return URL still matches with the gateway's query
                // appended. Returning true keeps the WebView from loading it.
                if (url.startsWith(mConfigurations.getVpc_ReturnURL())) {
                    onGatewayAnswer(Uri.parse(url));
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AjaxClient.sendRequest(mParentActivity, InvoicesRequestsFactory.getPaymentConfigurations(mParentActivity),
                ConfigurationsResponse.class, configurationsCallback);
    }

    AjaxCallback<ConfigurationsResponse> configurationsCallback = new AjaxCallback<ConfigurationsResponse>() {
        @Override
        public void callback(String url, ConfigurationsResponse response, AjaxStatus status) {
            // Drops the reply once the view is gone, and also whenever
            // ErrorsHelper.parseNetworkError returns true.
            if (isViewDestroyed() || ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                return;
            }
            if (response == null || response.getConfigurations() == null) {
                DialogsManager.showErrorDialog(mParentActivity, getFragmentManager(), getString(R.string.error_general));
                return;
            }
            mConfigurations = response.getConfigurations();
            // The spinner stays visible until the settings are in hand.
            mProgress.setVisibility(View.GONE);
            mWebView.loadUrl(getGatewayUrl());
        }
    };

    /**
     * The gateway page for the invoice: the order's fields, signed with the merchant's secret.
     */
    private String getGatewayUrl() {
        // A TreeMap keeps the fields in name order. secureHash relies on that order to build the
        // text it signs, and the query parameters follow the same order.
        Map<String, String> fields = new TreeMap<String, String>();
        fields.put("vpc_Version", mConfigurations.getVpc_Version());
        fields.put("vpc_Command", mConfigurations.getVpc_Command());
        fields.put("vpc_AccessCode", mConfigurations.getVpc_AccessCode());
        fields.put("vpc_Merchant", mConfigurations.getVpc_Merchant());
        fields.put("vpc_Locale", mConfigurations.getVpc_Locale());
        fields.put("vpc_ReturnURL", mConfigurations.getVpc_ReturnURL());
        fields.put("vpc_OrderInfo", mInvoice.getInvoiceId());
        // The time suffix gives each attempt on the same invoice its own reference.
        fields.put("vpc_MerchTxnRef", mInvoice.getInvoiceId() + "-" + System.currentTimeMillis());
        // The amount goes in the currency's minor unit: 1250.50 is sent as 125050.
        fields.put("vpc_Amount", new BigDecimal(mInvoice.getTotalAmount()).movePointRight(2).toBigInteger().toString());

        Uri.Builder url = Uri.parse(mConfigurations.getVirtualPaymentClientURL()).buildUpon();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            url.appendQueryParameter(field.getKey(), field.getValue());
        }
        // The signature and its type are appended after the signed fields, and neither is part of
        // the signed text.
        url.appendQueryParameter("vpc_SecureHash", secureHash(fields, mConfigurations.getSecureHashSecret()));
        url.appendQueryParameter("vpc_SecureHashType", mConfigurations.getVpc_SecureHashType());
        return url.build().toString();
    }

    /**
     * HMAC-SHA256, keyed with the hex secret, of the fields joined as "name=value&..." in name
     * order; upper-case hex.
     */
    static String secureHash(Map<String, String> sortedFields, String hexSecret) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : sortedFields.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        }
        try {
            // Two hex digits make one byte, so "0A1B" becomes the bytes 0x0A and 0x1B.
            byte[] key = new byte[hexSecret.length() / 2];
            for (int i = 0; i < key.length; i++) {
                key[i] = (byte) Integer.parseInt(hexSecret.substring(2 * i, 2 * i + 2), 16);
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder hash = new StringBuilder();
            // The joined text is signed as UTF-8 bytes.
            for (byte b : mac.doFinal(text.toString().getBytes("UTF-8"))) {
                // Each byte becomes two upper-case hex digits, so the 32-byte SHA-256 MAC yields
                // 64 characters; Locale.US keeps the digits ASCII.
                hash.append(String.format(Locale.US, "%02X", b));
            }
            return hash.toString();
        } catch (Exception e) {
            // Bad hex digits or a missing algorithm surface as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs the gateway's answer, then ends the screen: with the invoice and 1000 when accepted.
     */
    private void onGatewayAnswer(Uri answer) {
        final PaymentDetails details = new PaymentDetails();
        // Each public field of PaymentDetails takes the query parameter named "vpc_" plus the
        // field name after its first three characters, so vpcTxnResponseCode reads
        // vpc_TxnResponseCode. A parameter missing from the answer leaves the field null.
        for (Field field : PaymentDetails.class.getFields()) {
            try {
                field.set(details, answer.getQueryParameter("vpc_" + field.getName().substring(3)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        PaymentLogRequest log = new PaymentLogRequest();
        log.input = new PaymentHeader();
        log.input.InvoiceId = mInvoice.getInvoiceId();
        // A missing transaction number is logged as 0.
        log.input.ReferenceId = details.vpcTransactionNo == null ? 0 : Long.parseLong(details.vpcTransactionNo);
        log.input.StatusId = details.vpcTxnResponseCode;
        log.log = details;

        // Shows the spinner while the log request runs.
        mProgress.setVisibility(View.VISIBLE);
        AjaxClient.sendRequest(mParentActivity, InvoicesRequestsFactory.logPayment(mParentActivity, log), Object.class,
                new AjaxCallback<Object>() {
                    @Override
                    public void callback(String url, Object response, AjaxStatus status) {
                        // The outcome depends on the gateway's code in the answer; the log call's
                        // status and response are not checked.
                        if (RESPONSE_CODE_ACCEPTED.equals(details.vpcTxnResponseCode)) {
                            Intent data = new Intent();
                            data.putExtra(Invoice.EXTRA_INVOICE, mInvoice);
                            // The invoice's id and total also go as separate extras, alongside the
                            // invoice itself.
                            data.putExtra("INVOICE_ID", mInvoice.getInvoiceId());
                            data.putExtra("INVOICE_AMOUNT", mInvoice.getTotalAmount());
                            mParentActivity.setResult(RESULT_CODE_PAID, data);
                        } else {
                            Toast.makeText(mParentActivity, getString(R.string.payment_not_completed), Toast.LENGTH_LONG).show();
                        }
                        // The activity ends either way; setResult is called only when the payment
                        // is accepted.
                        mParentActivity.finish();
                    }
                });
    }
}
