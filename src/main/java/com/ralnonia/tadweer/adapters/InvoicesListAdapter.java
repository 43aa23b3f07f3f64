/*
 * Lists invoices, showing each one's serial, total and date through localized format strings.
 * Tapping the row or its Pay Now button does the same thing: it opens InvoiceDetailsActivity with
 * the tapped invoice plus the license and account numbers given to the constructor. The base
 * ArrayAdapter also writes each item's toString() into lbl_invoice_no before bindViews overwrites
 * it.
 */
package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.InvoiceDetailsActivity;
import com.ralnonia.tadweer.models.AccountInfo;
import com.ralnonia.tadweer.models.Invoice;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class InvoicesListAdapter extends ArrayAdapter<Invoice> {

    private final String TAG = getClass().getSimpleName();
    protected Fragment fragment;
    /**
     * Both numbers are passed unchanged into every detail intent.
     */
    protected String licenseNo;
    protected String accountNo;

    public InvoicesListAdapter(Context context, Fragment fragment, List<Invoice> invoices, String licenseNo, String accountNo) {
        super(context, R.layout.invoice_item, R.id.lbl_invoice_no, invoices);
        this.fragment = fragment;
        this.accountNo = accountNo;
        this.licenseNo = licenseNo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        bindViews(view, position);
        return view;
    }

    private void bindViews(View view, final int position) {
        TextView lblInvoiceNo = (TextView) view.findViewById(R.id.lbl_invoice_no);
        TextView lblInvoiceAmount = (TextView) view.findViewById(R.id.lbl_invoice_amount);
        TextView lblInvoiceDate = (TextView) view.findViewById(R.id.lbl_invoice_date);
        Button btnPayNow = (Button) view.findViewById(R.id.btn_pay_now);

        Invoice invoice = getItem(position);
        // The invoice_no and invoice_amount strings must hold a format specifier matching what the
        // getters return, or String.format throws.
        lblInvoiceNo.setText(String.format(getContext().getString(R.string.invoice_no), invoice.getInvoiceSerial()));
        lblInvoiceAmount.setText(String.format(getContext().getString(R.string.invoice_amount), invoice.getTotalAmount()));

        // The date defaults to empty, and any exception while formatting is swallowed, so the row
        // still shows the date label with a blank value.
        String date = "";
        try {
            date = new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(invoice.getDate());
        } catch (Exception e) {
        }
        lblInvoiceDate.setText(String.format(getContext().getString(R.string.invoice_date), date));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), InvoiceDetailsActivity.class);
                // The invoice is looked up again at tap time, so it is whatever sits at that
                // position then.
                intent.putExtra(Invoice.EXTRA_INVOICE, getItem(position));
                intent.putExtra(AccountInfo.EXTRA_TRADE_LICENSE_NUMBER, licenseNo);
                intent.putExtra(AccountInfo.EXTRA_ACCOUNT_NO, accountNo);
                getContext().startActivity(intent);
            }
        });

        // Builds the same intent as the row click, so both paths open the same screen with the
        // same extras.
        btnPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), InvoiceDetailsActivity.class);
                intent.putExtra(Invoice.EXTRA_INVOICE, getItem(position));
                intent.putExtra(AccountInfo.EXTRA_TRADE_LICENSE_NUMBER, licenseNo);
                intent.putExtra(AccountInfo.EXTRA_ACCOUNT_NO, accountNo);
                getContext().startActivity(intent);
            }
        });
    }

}
