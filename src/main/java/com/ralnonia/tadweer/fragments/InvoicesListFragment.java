/*
 * Lists the invoices for one pair of trade licence number and account number, and reports its
 * section number to a host activity that listens for it. On every resume it picks the numbers,
 * from the active user for corporate accounts or otherwise from the hosting activity's intent
 * extras. It requests the invoices only when both numbers are non-empty. A successful reply builds
 * a new adapter with the invoices and the numbers. A failed or empty reply sets an empty adapter
 * so the list shows its empty state. A paid result from the payment flow shows a confirmation.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.InvoicesListAdapter;
import com.ralnonia.tadweer.models.AccountInfo;
import com.ralnonia.tadweer.models.Invoice;
import com.ralnonia.tadweer.models.InvoicesResponse;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.InvoicesRequestsFactory;
import com.ralnonia.tadweer.utils.AccountType;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.Utils;
import com.raltaren.superlistview.SuperListview;

import java.util.ArrayList;

public class InvoicesListFragment extends BaseFragment {
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String TAG = "InvoicesListFragment";
    @InjectView(R.id.InvoicesListView)
    protected SuperListview mListView;
    protected InvoicesListAdapter mAdapter;
    protected String accountNo;
    protected String licenseNo;
    /**
     * Returns early once the view is destroyed, because the code below uses getView() and
     * mListView. The adapter gets the licenseNo and accountNo field values as they are when the
     * reply arrives.
     */
    AjaxCallback<InvoicesResponse> getInvoicesCallback = new AjaxCallback<InvoicesResponse>() {
        @Override
        public void callback(String url, InvoicesResponse response, AjaxStatus status) {
            if (isViewDestroyed()) {
                return;
            }

            // A true result from parseNetworkError counts as failure and leads to the empty state,
            // and so does a null response or a null invoice list.
            if (!ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status, false)) {
                if (response != null && response.getInvoices() != null) {
                    mAdapter = new InvoicesListAdapter(getView().getContext(), InvoicesListFragment.this,
                            response.getInvoices(), licenseNo, accountNo);

                    mListView.setAdapter(mAdapter);
                } else {
                    showEmptyContent();
                }
            } else {
                showEmptyContent();
            }
        }
    };

    public static InvoicesListFragment newInstance(int sectionNumber) {
        Bundle args = new Bundle();
        InvoicesListFragment fragment = new InvoicesListFragment();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoices_list, container, false);

        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the payment flow or any other screen fetches
        // the list again.
        this.loadContent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentAttached) {
            ((OnFragmentAttached) activity).fragmentAttached(getArguments()
                    .getInt(ARG_SECTION_NUMBER));
        }
    }

    /**
     * The request code is not checked, so any child activity that returns RESULT_CODE_PAID
     * triggers the confirmation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == PaymentGatewayFragment.RESULT_CODE_PAID) {

            // Expects a non-null result intent carrying INVOICE_ID and INVOICE_AMOUNT whenever
            // the invoice is paid.
            PaymentConfirmationDialogFragment.show(getActivity(),
                    data.getStringExtra("INVOICE_ID"),
                    data.getStringExtra("INVOICE_AMOUNT"));

            Utils.sendGameEvent("make_payment");
        }
    }

    /**
     * load invoices and bind list view
     */
    private void loadContent() {

        // Corporate users always use their own account's numbers and ignore the intent. Other
        // users need a hosting intent with extras, because getExtras() is used directly.
        if (User.getActiveUser() != null && User.getActiveUser().getAccountType() == AccountType.Corporate) {
            licenseNo = User.getActiveUser().getLicenseNumber();
            accountNo = User.getActiveUser().getAccountNumber();
        } else {
            licenseNo = getActivity().getIntent().getExtras().getString(AccountInfo.EXTRA_TRADE_LICENSE_NUMBER);
            accountNo = getActivity().getIntent().getExtras().getString(AccountInfo.EXTRA_ACCOUNT_NO);
        }

        // If either number is null or empty, no request is sent. The list then keeps its previous
        // adapter and no empty state is shown.
        if (!TextUtils.isEmpty(licenseNo) && !TextUtils.isEmpty(accountNo)) {
            AjaxRequest ajaxRequest = InvoicesRequestsFactory.getInvoices(mParentActivity,
                    licenseNo, accountNo);

            AjaxClient.sendRequest(mParentActivity, ajaxRequest, InvoicesResponse.class, getInvoicesCallback);
        }
    }


    /**
     * If no data is returned from the server, an empty adapter will be displayed, just to make
     * the "no data" message appear even when there is no content.
     */
    private void showEmptyContent() {
        // Empty adapter so the list shows its empty state.
        mAdapter = new InvoicesListAdapter(mParentActivity, this, new ArrayList<Invoice>(),
                "", "");

        mListView.setAdapter(mAdapter);
    }
}
