/*
 * Shows a form for a trade licence number and an account number, and a search opens either the
 * invoices list or the account details screen for them. A boolean argument set by newInstance
 * picks the target, and the one-argument factory sets it to false. On every resume, an active
 * corporate user's numbers are filled in and both fields are locked, so a search always uses that
 * account.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.InvoicesListActivity;
import com.ralnonia.tadweer.models.AccountInfo;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.utils.AccountType;
import com.ralnonia.tadweer.utils.ScreenManager;

public class InquiryServicesFragment extends BaseFragment {

    private static final String ARG_SECTION_NUMBER = "section_number",
            ARG_REDIRECT_TO_INVOICES = "redirect_to_invoices",
            TAG = "InquiryServicesFragment";
    @InjectView(R.id.searchButton)
    ImageButton searchButton;
    @InjectView(R.id.tradeLicenseNo)
    EditText edtTradeLicenseNumber;
    @InjectView(R.id.accountNo)
    EditText edtAccountNo;

    private View.OnClickListener searchClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Both fields must be non-empty. The text is not trimmed, so input made only of spaces
            // passes this check.
            if (edtTradeLicenseNumber.getText().toString().equals("") || edtAccountNo.getText().toString().equals("")) {
                Toast.makeText(mParentActivity, getString(R.string.empty_fields), Toast.LENGTH_SHORT).show();
            } else {

                String tradeLicenseNo = edtTradeLicenseNumber.getText().toString(),
                        accountNo = edtAccountNo.getText().toString();


                // If the argument is absent this reads false, so the search goes to the account
                // details screen.
                boolean redirectToInvoices = getArguments().getBoolean(ARG_REDIRECT_TO_INVOICES, false);

                if (redirectToInvoices) {
                    // Both numbers travel as extras under the AccountInfo keys, which
                    // InvoicesListFragment reads back from its activity's intent for users who are
                    // not corporate.
                    Intent intent = new Intent(mParentActivity, InvoicesListActivity.class);
                    intent.putExtra(AccountInfo.EXTRA_TRADE_LICENSE_NUMBER, tradeLicenseNo);
                    intent.putExtra(AccountInfo.EXTRA_ACCOUNT_NO, accountNo);

                    startActivity(intent);
                } else {
                    ScreenManager.goToAccountDetailsScreen(mParentActivity, tradeLicenseNo, accountNo);
                }
            }

        }
    };

    public static InquiryServicesFragment newInstance(int sectionNumber) {
        InquiryServicesFragment fragment = new InquiryServicesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putBoolean(ARG_REDIRECT_TO_INVOICES, false);
        fragment.setArguments(args);
        return fragment;
    }

    public static InquiryServicesFragment newInstance(int sectionNumber, boolean redirectToInvoices) {
        InquiryServicesFragment fragment = new InquiryServicesFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putBoolean(ARG_REDIRECT_TO_INVOICES, redirectToInvoices);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_inquiry_services, container, false);
        ButterKnife.inject(this, view);

        searchButton.setOnClickListener(searchClickHandler);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, not once at view creation, so the form matches whichever user is
        // active when the screen returns.
        bindAccountForm();
    }

    /**
     * fill Textfields with already logged-in account (if any)
     */
    private void bindAccountForm() {
        User user = User.getActiveUser();

        // Only corporate accounts are filled in; for anyone else, typed text stays and the fields
        // stay editable. This class never re-enables fields once it has disabled them.
        if (user != null && user.getAccountType() == AccountType.Corporate) {
            edtAccountNo.setText(user.getAccountNumber());
            edtTradeLicenseNumber.setText(user.getLicenseNumber());

            edtAccountNo.setEnabled(false);
            edtTradeLicenseNumber.setEnabled(false);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The activity is checked before the cast, so any activity can host this fragment, and
        // only listeners receive the section number.
        if (activity instanceof OnFragmentAttached) {
            ((OnFragmentAttached) activity).fragmentAttached(getArguments()
                    .getInt(ARG_SECTION_NUMBER));
        }
    }


}
