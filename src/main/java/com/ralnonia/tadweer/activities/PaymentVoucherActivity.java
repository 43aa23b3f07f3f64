/*
 * Looks up one payment voucher for an account and shows its number, date, amount due and payment
 * status. The account and voucher numbers arrive as intent extras, and onCreate loads them once.
 * The search button, the keyboard's search action and the refresh menu item reload using the
 * number currently typed. Each load swaps the info container for a progress bar through
 * visibilityInverter, and the shared response callback either fills the views or shows an error,
 * then swaps them back. isDoneLoading gates the refresh item so that it starts a load only after a
 * response has arrived.
 */
package com.ralnonia.tadweer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.AccountInfo;
import com.ralnonia.tadweer.models.Voucher;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.InqueryServicesFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

public class PaymentVoucherActivity extends BaseActivity implements ISimpleDialogListener {

    public static final String TAG = "PaymentVoucherActivity";
    @InjectView(R.id.voucherInquirySearchButton)
    ImageButton searchBtn;
    @InjectView(R.id.voucherNoEditBox)
    EditText voucherNoEdTxt;
    @InjectView(R.id.voucherNo)
    TextView voucherNoTxv;
    @InjectView(R.id.voucherPaymentStatus)
    TextView paymentStatusTxv;
    @InjectView(R.id.voucherAmountDue)
    TextView amountDueTxv;
    @InjectView(R.id.voucherDate)
    TextView voucherDateTxv;

    @InjectView(R.id.voucherProgressBar)
    ProgressBar mProgressBar;

    @InjectView(R.id.voucherInfoContainer)
    LinearLayout container;

    private String mAccountNo;
    private String voucherNo;
    /**
     * Starts false, and the response callback and refreshList each negate it. With one request at
     * a time, it is true once a response has arrived and false while a refresh is in flight.
     */
    private boolean isDoneLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_voucher);
        ButterKnife.inject(this);


        // Must run before the first load, because loadContent reads voucherNo and mAccountNo.
        extractBundle(getIntent());
        // Each request start and each response calls the inverter once, so the two views stay in
        // opposite states.
        visibilityInverter();
        // Pre-fills the box with the voucher number from the intent. The first load and a later
        // search then use the same value unless the user edits it.
        voucherNoEdTxt.setText(voucherNo);


        // Only the IME search action is consumed. Returning false for other actions leaves them to
        // the default editor handling.
        voucherNoEdTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Reads the box at the moment of the search, so the request uses the typed
                    // number rather than the one from the intent.
                    voucherNo = voucherNoEdTxt.getText().toString();
                    refreshList();
                    handled = true;
                }
                return handled;
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voucherNo = voucherNoEdTxt.getText().toString();
                refreshList();
            }
        });


        // The initial load does not flip isDoneLoading. Its response flips the flag from false to
        // true, which is what lets the refresh menu item work.
        loadContent();
        setupActionBar(true, getString(R.string.title_activity_payment_voucher));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.payment_voucher, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Marks a load as pending, shows the progress bar and resends the request with the current
     * voucherNo. The order matters, because the callback later negates the flag and calls the
     * inverter once more.
     */
    private void refreshList() {
        isDoneLoading = !isDoneLoading;
        visibilityInverter();
        loadContent();
    }

    /**
     * Decides by reading the container's current visibility, not a flag. For example, with the
     * container visible one call shows the progress bar and hides the container, and a second call
     * restores the container.
     */
    public void visibilityInverter() {
        if (container.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);

        } else {
            mProgressBar.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

        }

    }

    private void extractBundle(Intent intent){
        // A missing intent or missing extras leaves voucherNo and mAccountNo null.
        if (intent == null) return;

        Bundle bundle = intent.getExtras();
        if (bundle == null) return;

        voucherNo = bundle.getString(Voucher.EXTRA_VOUCHER_NO);
        mAccountNo = bundle.getString(AccountInfo.EXTRA_ACCOUNT_NO);
    }

    /**
     * Shared by every load of this screen. The voucher is displayed only when parseNetworkError
     * returns false. A null voucher in that case means the number matched nothing, and an error
     * dialog says so.
     */
    private AjaxCallback<Voucher> getVoucherInfoCallback = new AjaxCallback<Voucher>() {
        @Override
        public void callback(String url, Voucher voucherInfo, AjaxStatus status) {
            if (!ErrorsHelper.parseNetworkError(
                    PaymentVoucherActivity.this,
                    getSupportFragmentManager(),
                    status)) {

                if (voucherInfo != null){
                    Log.d(TAG, "Done loading Voucher Info");
                    fillVoucherInfo(voucherInfo);
                }else {
                    DialogsManager.showErrorDialog(PaymentVoucherActivity.this, getSupportFragmentManager(), getString(R.string.noVoucherWithThisNumber));
                }
            }

            // Swaps the progress bar back out for the container on every outcome.
            visibilityInverter();
            // Runs after the inverter on every outcome. For a refresh this returns the flag to
            // true; for the initial load it turns the starting false into true.
            isDoneLoading = !isDoneLoading;
        }

    };

    /**
     * Both identifiers may be null when the intent carried no extras, and they are passed to the
     * factory as they are.
     */
    private void loadContent(){
        AjaxRequest ajaxRequest = InqueryServicesFactory.getVoucherInfo(mAccountNo, voucherNo, this);

        AjaxClient.sendRequest(this, ajaxRequest, Voucher.class, getVoucherInfoCallback);
    }

    /**
     * The voucher number shown is the one used for the request, not one read from the response.
     */
    private void fillVoucherInfo(Voucher voucherInfo) {

        voucherNoTxv.setText(voucherNo);
        voucherDateTxv.setText(voucherInfo.getDate());
        amountDueTxv.setText(voucherInfo.getAmount().toString());
        paymentStatusTxv.setText(voucherInfo.getStatus());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            onBackPressed();
        }
        if (id == R.id.action_refresh) {
            // While a load is pending the tap does nothing, so the views are not swapped an extra
            // time. The item is consumed either way.
            if (isDoneLoading)
                refreshList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Any positive dialog button delivered to this activity finishes it, whatever the request
     * code.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        finish();
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }
}
