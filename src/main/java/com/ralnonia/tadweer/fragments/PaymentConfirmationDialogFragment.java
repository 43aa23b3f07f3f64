/*
 * Shows a dialog with an invoice number and amount. show() packs both strings into the arguments
 * and shows the dialog under TAG. build() inflates the custom layout into the dialog builder.
 * onCreateView registers an OnShowListener that fills the two labels and wires the close button
 * once the dialog is shown. The getters read the values back from the arguments on each call.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralnonia.tadweer.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

public class PaymentConfirmationDialogFragment extends BaseDialogFragment {
    private static String TAG = "PaymentConfirmationDialogFragment";
    private static String ARG_INVOICE_ID = "ID";
    private static String ARG_INVOICE_AMOUNT = "AMOUNT";

    /**
     * Passing the values as arguments, not fields, keeps them available if the framework
     * re-creates the dialog.
     */
    public static void show(FragmentActivity activity, String invoiceId, String invoiceAmount){
        PaymentConfirmationDialogFragment dialog = new PaymentConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_INVOICE_ID, invoiceId);
        args.putString(ARG_INVOICE_AMOUNT, invoiceAmount);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public Builder build(Builder builder) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The layout is inflated without a parent; the builder places it in the dialog.
        final View view = inflater.inflate(R.layout.dialog_payment_confirmation, null);
        builder.setView(view);
        return builder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The labels and button are looked up through the dialog inside onShow, once the dialog is
        // on screen with the layout that build set.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Dialog dialog = getDialog();
                TextView lblInvoiceNo = (TextView) dialog.findViewById(R.id.lbl_invoice_no);
                TextView lblInvoiceAmount = (TextView) dialog.findViewById(R.id.lbl_invoice_amount);
                // Each resource string serves as a format pattern with the invoice value as its
                // only argument.
                lblInvoiceNo.setText(String.format(getString(R.string.invoice_details_no), getInvoiceId()));
                lblInvoiceAmount.setText(String.format(getString(R.string.invoice_details_amount), getInvoiceAmount()));

                ImageButton btnClose = (ImageButton)getDialog().findViewById(R.id.btn_close);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing only dismisses the dialog; nothing is reported back to the
                        // caller.
                        getDialog().dismiss();
                    }
                });
            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The value comes straight from the arguments and is null if show() was given null.
     */
    private String getInvoiceAmount() {
        return getArguments().getString(ARG_INVOICE_AMOUNT);
    }

    private String getInvoiceId() {
        return getArguments().getString(ARG_INVOICE_ID);
    }
}
