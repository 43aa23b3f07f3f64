/*
 * Displays one business account's details fetched from the network, with search boxes that open
 * application, vehicle and voucher inquiry screens. onCreate reads the trade license number and
 * account number from the launching intent, binds the views, wires the click and search listeners,
 * and then requests the account. accountInfoCallback either fills the screen or switches to the
 * error view. The refresh menu item repeats the same request, and each fill replaces the earlier
 * rows. The last loaded AccountInfo is kept in a field that the permits, phone, email and inquiry
 * handlers read when clicked.
 */
package com.ralnonia.tadweer.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.AccountInfo;
import com.ralnonia.tadweer.models.Application;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.models.Vehicle;
import com.ralnonia.tadweer.models.Voucher;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.InqueryServicesFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.Utils;

public class AccountDetailsActivity extends BaseActivity {
    private static final String TAG = "AccountDetailsActivity";


    // Background colors of the account status badge, indexed by status code
    private static final int[] COLORS = new int[]{Color.WHITE, Color.GRAY, Color.YELLOW, Color.GREEN, Color.RED, Color.GRAY, Color.RED, Color.GRAY, Color.YELLOW, Color.GRAY};

    /**
     * These fields are bound by ButterKnife.inject in onCreate, so each id has to exist in
     * activity_account_details.
     */
    @InjectView(R.id.companyName)
    TextView txvCompanyName;

    @InjectView(R.id.tradeLicenseNo)
    TextView txvTradeLicenseNumber;
    @InjectView(R.id.accountStatus)
    TextView txvAccountStatus;

    @InjectView(R.id.phone)
    TextView txvPhone;
    @InjectView(R.id.fax)
    TextView txvFax;
    @InjectView(R.id.email)
    TextView txvEmail;
    @InjectView(R.id.estimatedYearlyWasteGenerationNumber)
    TextView txvEstimatedYearlyWasteGenerationNumber;

    @InjectView(R.id.openedAppInquirySearchButton)
    ImageButton appInquirySearchButton;
    @InjectView(R.id.voucherInquirySearchButton)
    ImageButton voucherInquirySearchButton;
    @InjectView(R.id.registeredVehiclesInquirySearchButton)
    ImageButton vehiclesInquirySearchButton;

    @InjectView(R.id.openedApplicationsInquiryEditBox)
    EditText edtOpenedApplicationsInquiry;
    @InjectView(R.id.registeredVehiclesInquiryEditBox)
    EditText edtRegisteredVehiclesInquiry;
    @InjectView(R.id.accountPermitsButton)
    Button btnAccountPermits;
    @InjectView(R.id.accountVouchers)
    Button btnVouchers;

    @InjectView(R.id.voucherInquiryEditBox)
    EditText edtVoucherInquiry;

    @InjectView(R.id.openedApplicationsContainer)
    LinearLayout openedApplicationsLinearLayout;
    @InjectView(R.id.registeredVehiclesContainer)
    LinearLayout registeredVehiclesLinearLayout;

    @InjectView(R.id.body)
    View vBody;
    @InjectView(R.id.progress)
    View progress;
    @InjectView(R.id.errorMessage)
    View errorMessage;

    /**
     * Both numbers are taken from the intent extras and stay null when the intent carries none.
     * They are reused by every refresh request and passed on to the invoices and voucher screens.
     */
    private String mTradeLicensNo;
    private String mAccountNo;

    /**
     * Cached in onCreate before any response can arrive, because the row builders inflate with it.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Null until the first successful response, and replaced on each later fill.
     */
    private AccountInfo accountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);

        mLayoutInflater = getLayoutInflater();
        // Injection has to follow setContentView, because the views it looks up only exist once
        // the layout is set.
        ButterKnife.inject(this);

        Bundle extras = getIntent().getExtras();
        // The extras are read before the request below, which is built from both numbers.
        extractBundle(extras);

        // Listeners are attached once here; refreshes reload data but do not re-bind them.
        bindViews();

        // Starts the asynchronous load. The progress view stays up until accountInfoCallback runs.
        getAccountInfo();

        setupActionBar(true, getString(R.string.title_activity_account_details));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.account_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Up navigation behaves like Back, and refresh reloads the account. The super result is
        // returned for every item, whether handled here or not.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_refresh) {
            getAccountInfo();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * When the bundle is null, both numbers are left as they are, which is null on first creation.
     */
    private void extractBundle(Bundle bundle) {
        if (bundle != null) {
            mTradeLicensNo = bundle.getString(AccountInfo.EXTRA_TRADE_LICENSE_NUMBER);
            mAccountNo = bundle.getString(AccountInfo.EXTRA_ACCOUNT_NO);
        }
    }

    private void getAccountInfo() {
        // Switches to the progress view first, so a refresh hides the old body and any earlier
        // error until the new response arrives.
        showLoading();
        // The request is built from the two intent numbers and sent with AccountInfo.class,
        // matching the type the callback receives.
        AjaxRequest ajaxRequest = InqueryServicesFactory.getAccountInfo(mTradeLicensNo, mAccountNo, this);

        AjaxClient.sendRequest(this, ajaxRequest, AccountInfo.class, accountInfoCallback);
    }

    /**
     * Created once per activity instance and reused by every refresh.
     */
    AjaxCallback<AccountInfo> accountInfoCallback = new AjaxCallback<AccountInfo>() {

        @Override
        public void callback(String url, AccountInfo info, AjaxStatus status) {
            // The network status is checked first. When it reports an error, the error view is
            // shown and the result is ignored.
            boolean error = ErrorsHelper.parseNetworkError(AccountDetailsActivity.this, getSupportFragmentManager(), status);

            if (error) {
                showErrorMessage();
                return;
            }

            // A clean status with a null result is also shown as an error. On success, the views
            // are filled before loading is hidden, so the body appears already populated.
            if (info != null) {
                fillAccountInfo(info);
                Utils.sendGameEvent("open_account_details");
                hideLoading();
            } else {
                showErrorMessage();
            }

        }
    };

    /**
     * Stores the info for the click handlers, then writes the header fields and rebuilds both
     * lists.
     */
    private void fillAccountInfo(final AccountInfo info) {
        accountInfo = info;

        txvCompanyName.setText(info.name);
        txvTradeLicenseNumber.setText(info.tradeLicenseNo);

        txvAccountStatus.setText(info.statusDescription);
        // The badge background has to be a GradientDrawable so its fill color can be changed in
        // place.
        GradientDrawable bg = (GradientDrawable) txvAccountStatus.getBackground();
        // Only status codes 2 through 9 recolor the badge. Codes 0, 1 and anything from 10 up keep
        // the drawable's current color. For example, status "3" picks COLORS[3], green, while
        // status "1" leaves the badge unchanged.
        if (Integer.parseInt(info.status) < COLORS.length && Integer.parseInt(info.status) > 1) {
            bg.setColor(COLORS[Integer.parseInt(info.status)]);
        }

        txvPhone.setText(info.phone);
        txvFax.setText(info.fax);
        txvEmail.setText(info.email);

        //estimatedYearlyWasteGenerationNumber
        txvEstimatedYearlyWasteGenerationNumber.setText(String.format("%.2f", Double.parseDouble(info.totalWasteGenerated)));

        fillOpenedApplicationsInfo(info);
        fillRegisteredVehicles(info);
    }

    /**
     * Clears the old rows before adding new ones, so a refresh does not append duplicates. An
     * empty list leaves the container empty.
     */
    private void fillOpenedApplicationsInfo(final AccountInfo info) {
        openedApplicationsLinearLayout.removeAllViewsInLayout();
        for (AccountInfo.OpenedApplication item : info.openedApplications) {
            View v = getOpenedApplicationView(openedApplicationsLinearLayout, item);
            openedApplicationsLinearLayout.addView(v);
        }
    }

    /**
     * Builds one row per registered vehicle, using the same clear-and-rebuild as the opened
     * applications.
     */
    private void fillRegisteredVehicles(final AccountInfo info) {
        registeredVehiclesLinearLayout.removeAllViewsInLayout();
        for (AccountInfo.RegisteredVehicle item : info.registeredVehicles) {
            View v = getRegisteredVehicleView(registeredVehiclesLinearLayout, item);
            registeredVehiclesLinearLayout.addView(v);
        }
    }

    /**
     * Inflates a row with attachToRoot false, so the caller adds it. The count is zero-padded to
     * at least two digits and colored by the item; for example, "7" shows as "07" and "123" stays
     * "123".
     */
    private View getOpenedApplicationView(final ViewGroup parent,
                                          final AccountInfo.OpenedApplication item) {
        final View v = mLayoutInflater.inflate(R.layout.view_opened_applications,
                parent, false);
        final TextView txvCount = (TextView) v.findViewById(R.id.count);
        final TextView txvDescription = (TextView) v.findViewById(R.id.description);

        txvCount.setText(String.format("%02d", Integer.parseInt(item.count)));
        txvCount.setTextColor(item.getColor());
        txvDescription.setText(item.description);
        return v;
    }

    private View getRegisteredVehicleView(final ViewGroup parent,
                                          final AccountInfo.RegisteredVehicle item) {
        // Vehicle rows reuse the opened-applications row layout, with the same count and
        // description ids.
        final View v = mLayoutInflater.inflate(R.layout.view_opened_applications,
                parent, false);
        final TextView txvCount = (TextView) v.findViewById(R.id.count);
        final TextView txvDescription = (TextView) v.findViewById(R.id.description);

        txvCount.setText(String.format("%02d", Integer.parseInt(item.count)));
        txvCount.setTextColor(item.getColor());
        txvDescription.setText(item.description);
        return v;
    }

    /**
     * Called once from onCreate. The handlers read accountInfo and the intent numbers when
     * clicked, not when they are attached.
     */
    private void bindViews() {
        setupSearchBoxes();

        btnAccountPermits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the permits screen for the loaded account's id.
                final Intent intent = new Intent(AccountDetailsActivity.this, AccountPermitsActivity.class);
                intent.putExtra(AccountInfo.EXTRA_ACCONT_ID, accountInfo.id);
                startActivity(intent);
            }
        });

        User.getActiveUser();
        btnVouchers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Paying requires a signed-in user. Without one, a dialog asks the user to log in;
                // otherwise the invoices list opens with the trade license and account numbers
                // from the intent.
                if (User.getActiveUser() == null) {

                    DialogsManager.showDialog(AccountDetailsActivity.this, getSupportFragmentManager(), getString(R.string.err_login_before_pay), 0);
                } else {
                    final Intent intent = new Intent(AccountDetailsActivity.this, InvoicesListActivity.class);
                    intent.putExtra(AccountInfo.EXTRA_TRADE_LICENSE_NUMBER, mTradeLicensNo);
                    intent.putExtra(AccountInfo.EXTRA_ACCOUNT_NO, mAccountNo);
                    startActivity(intent);
                }

            }
        });

        txvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a call only when an account has loaded and its phone number is non-empty.
                if (accountInfo != null && !TextUtils.isEmpty(accountInfo.phone)) {
                    Utils.call(AccountDetailsActivity.this, accountInfo.phone);
                }
            }
        });

        txvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an email to the loaded account's address.
                Utils.sendEmailTo(AccountDetailsActivity.this, accountInfo.email);
            }
        });
    }

    /**
     * Each inquiry can be started from the keyboard's search action or from its search button, and
     * both routes call the same method.
     */
    private void setupSearchBoxes() {
        edtOpenedApplicationsInquiry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed. Returning false for any other action leaves
                // it to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    openApplicationDetails();
                    handled = true;
                }
                return handled;
            }
        });

        edtRegisteredVehiclesInquiry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    openVehicleInquiry();
                    handled = true;
                }
                return handled;
            }
        });

        edtVoucherInquiry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    openVoucherInquiry();
                    handled = true;
                }
                return handled;
            }
        });

        appInquirySearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApplicationDetails();
            }
        });

        vehiclesInquirySearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVehicleInquiry();
            }
        });

        voucherInquirySearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVoucherInquiry();
            }
        });
    }

    /**
     * Shows a toast instead of navigating when the box is empty. Text of only spaces is not empty
     * by TextUtils.isEmpty, so it is passed on. Otherwise the voucher screen opens with the typed
     * number and the intent's account number.
     */
    private void openVoucherInquiry() {
        String paymentVoucherNo = edtVoucherInquiry.getText().toString();
        if (TextUtils.isEmpty(paymentVoucherNo)) {
            Toast.makeText(this, getString(R.string.fillVoucherNo), Toast.LENGTH_LONG)
                    .show();
        } else {
            final Intent intent = new Intent(AccountDetailsActivity.this, PaymentVoucherActivity.class);
            intent.putExtra(Voucher.EXTRA_VOUCHER_NO,
                    edtVoucherInquiry.getText().toString());
            intent.putExtra(AccountInfo.EXTRA_ACCOUNT_NO, mAccountNo);
            startActivity(intent);
        }
    }

    /**
     * Uses the same empty check. The application screen receives the typed number, plus the loaded
     * account's id under the account-number key.
     */
    private void openApplicationDetails() {
        String applicationNo = edtOpenedApplicationsInquiry.getText().toString();
        if (TextUtils.isEmpty(applicationNo)) {
            Toast.makeText(this, getString(R.string.fillOpenedApplicationNumber), Toast.LENGTH_LONG)
                    .show();
        } else {
            final Intent intent = new Intent(AccountDetailsActivity.this, ApplicationDetailsActivity.class);
            intent.putExtra(Application.EXTRA_APPLICATION_NO, applicationNo);
            intent.putExtra(AccountInfo.EXTRA_ACCOUNT_NO, accountInfo.id);
            startActivity(intent);
        }
    }

    /**
     * The vehicle number is stored under the Vehicle class name as its key, so the reading screen
     * has to use that same key.
     */
    private void openVehicleInquiry() {
        String vehicleNo = edtRegisteredVehiclesInquiry.getText().toString();
        if (TextUtils.isEmpty(vehicleNo)) {
            Toast.makeText(this, getString(R.string.fillRegisteredVehicle), Toast.LENGTH_LONG)
                    .show();
        } else {
            final Intent intent = new Intent(AccountDetailsActivity.this, VehicleInquiryActivity.class);
            intent.putExtra(Vehicle.class.getName(), vehicleNo);
            intent.putExtra(AccountInfo.EXTRA_ACCOUNT_NO, accountInfo.id);
            startActivity(intent);
        }
    }

    /**
     * Each of the three state helpers leaves exactly one of body, progress and error visible.
     */
    private void showLoading() {
        vBody.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        errorMessage.setVisibility(View.GONE);
    }

    private void hideLoading() {
        vBody.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        errorMessage.setVisibility(View.GONE);
    }

    /**
     * Used for both network errors and null responses. The body stays hidden until a later load
     * succeeds.
     */
    private void showErrorMessage() {
        vBody.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        errorMessage.setVisibility(View.VISIBLE);
    }

}
