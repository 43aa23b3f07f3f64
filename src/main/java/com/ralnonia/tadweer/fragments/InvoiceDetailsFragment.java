/*
 * Shows one invoice's number, amount, type, application, date, account and licence numbers, and
 * lets the user pay it online. The invoice and both numbers come from the hosting activity's
 * intent when the view is created, and they are shown at once. onViewCreated then asks the server
 * for the invoice's details. The callback copies the invoice and application types into the same
 * mInvoice and redraws every label. Paying opens the payment gateway for a result, and a paid
 * result shows a confirmation and hides the pay button.
 */
package com.ralnonia.tadweer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.PaymentGatewayActivity;
import com.ralnonia.tadweer.models.AccountInfo;
import com.ralnonia.tadweer.models.Invoice;
import com.ralnonia.tadweer.models.InvoiceResponse;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.InvoicesRequestsFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class InvoiceDetailsFragment extends BaseFragment {

    private static final String TAG = "InvoiceDetailsFragment";
    @InjectView(R.id.lbl_invoice_no)
    protected TextView lblInvoiceNo;
    @InjectView(R.id.lbl_invoice_amount)
    protected TextView lblInvoiceAmount;
    @InjectView(R.id.lbl_invoice_type)
    protected TextView lblInvoiceType;
    @InjectView(R.id.lbl_invoice_app)
    protected TextView lblInvoiceApp;
    @InjectView(R.id.lbl_invoice_date)
    protected TextView lblInvoiceDate;
    @InjectView(R.id.btn_pay_now)
    protected Button btnPay;
    @InjectView(R.id.lbl_account_no)
    protected TextView lblAccountNo;
    @InjectView(R.id.lbl_license_no)
    protected TextView lblLicenseNo;
    protected Invoice mInvoice;
    protected String accountNo;
    protected String licenseNo;
    /**
     * Replies that arrive after the view is gone are dropped, because fillData writes into view
     * fields. Only the two type fields are taken from the reply; all other invoice data stays as
     * read from the intent.
     */
    AjaxCallback<InvoiceResponse> getInvoiceDetailsCallback = new AjaxCallback<InvoiceResponse>() {
        @Override
        public void callback(String url, InvoiceResponse response, AjaxStatus status) {
            if (isViewDestroyed()) {
                return;
            }

            // A true result from parseNetworkError is treated as failure, and nothing changes. On
            // success, a null response or a null invoice also leaves the screen as it is.
            if (!ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status, true)) {
                if (response != null && response.getInvoice() != null) {
                    mInvoice.setInvoiceType(response.getInvoice().getInvoiceType());
                    mInvoice.setApplicationType(response.getInvoice().getApplicationType());
                    fillData();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_invoice_details, container, false);

        ButterKnife.inject(this, view);

        // Without the EXTRA_INVOICE extra, mInvoice stays null, and both fillData and loadContent
        // then do nothing.
        if (getActivity().getIntent().hasExtra(Invoice.EXTRA_INVOICE)) {
            mInvoice = (Invoice) getActivity().getIntent().getExtras().getSerializable(Invoice.EXTRA_INVOICE);
            licenseNo = getActivity().getIntent().getExtras().getString(AccountInfo.EXTRA_TRADE_LICENSE_NUMBER);
            accountNo = getActivity().getIntent().getExtras().getString(AccountInfo.EXTRA_ACCOUNT_NO);
            fillData();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after onCreateView has set mInvoice, so the request can use the invoice id.
        this.loadContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is compared, not the request code. The confirmation takes the id
        // and total amount from mInvoice, not from the returned intent.
        if (resultCode == PaymentGatewayFragment.RESULT_CODE_PAID) {
            PaymentConfirmationDialogFragment.show(getActivity(), mInvoice.getInvoiceId(),
                    mInvoice.getTotalAmount());

            Utils.sendGameEvent("make_payment");

            // INVISIBLE keeps the button's space in the layout, so the views around it do not
            // shift.
            btnPay.setVisibility(View.INVISIBLE);
        }
    }


    protected void loadContent() {

        if (mInvoice != null) {
            AjaxRequest ajaxRequest = InvoicesRequestsFactory.getInvoiceDetails(
                    mParentActivity, mInvoice.getInvoiceId());

            AjaxClient.sendRequest(mParentActivity, ajaxRequest, InvoiceResponse.class,
                    getInvoiceDetailsCallback);
        }
    }


    /**
     * This is called once with the intent data and again after the details reply, and each call
     * rewrites every label. A null type, application, account or licence value is formatted as an
     * empty string.
     */
    protected void fillData() {
        if (mInvoice != null) {
            lblInvoiceNo.setText(String.format(getString(R.string.invoice_details_no),
                    mInvoice.getInvoiceSerial()));

            lblInvoiceAmount.setText(String.format(getString(R.string.invoice_details_amount),
                    mInvoice.getTotalAmount()));

            lblInvoiceType.setText(String.format(getString(R.string.invoice_details_type),
                    mInvoice.getInvoiceType() == null ? "" : mInvoice.getInvoiceType()));

            lblInvoiceApp.setText(String.format(getString(R.string.invoice_details_app),
                    mInvoice.getApplicationType() == null ? "" : mInvoice.getApplicationType()));

            lblAccountNo.setText(String.format(getString(R.string.invoice_details_account_no),
                    accountNo == null ? "" : accountNo));

            lblLicenseNo.setText(String.format(getString(R.string.invoice_details_license_no),
                    licenseNo == null ? "" : licenseNo));

            String date = "";

            // Any formatting failure is swallowed and the label shows an empty date. The pattern
            // gives a US English month abbreviation, a two-digit day and a four-digit year.
            try {
                date = new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(mInvoice.getDate());
            } catch (Exception ex) {

            }

            lblInvoiceDate.setText(String.format(getString(R.string.invoice_details_date), date));

        }

    }

    /**
     * The injector's click listener calls this. Invoices that can be paid online go to the payment
     * gateway with request code 0, and the others get a dialog saying the invoice cannot be paid.
     */
    @OnClick(R.id.btn_pay_now)
    protected void payNow() {

        if (mInvoice.canBePaidOnline()) {
            Intent intent = new Intent(mParentActivity, PaymentGatewayActivity.class);
            intent.putExtra(Invoice.EXTRA_INVOICE, mInvoice);
            startActivityForResult(intent, 0);
        } else {
            DialogsManager.showDialog(getActivity(), getFragmentManager(), getString(R.string.invoice_cannot_be_paid), 0);
        }
    }


}
