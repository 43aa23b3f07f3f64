/*
 * Shows the permits of one account. The account id comes from the launching intent, the permit
 * array is requested over the network, and the callback puts permanent permits, then one header
 * string, then temporary permits into a fresh list adapter. A progress bar covers the list until a
 * response arrives. The refresh menu item sends the same request again, but only when the
 * isDoneLoading flag allows it.
 */
package com.ralnonia.tadweer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.PermitsListAdapter;
import com.ralnonia.tadweer.models.AccountInfo;
import com.ralnonia.tadweer.models.Permit;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.InqueryServicesFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.util.ArrayList;

public class AccountPermitsActivity extends BaseActivity implements
        ISimpleDialogListener {
    private static final String TAG = "AccountPermits";
    /**
     * Read from the intent extras and stays null when there are none; loadContent passes it to the
     * request as it is, on the first load and on every refresh.
     */
    String mAccountID;

    PermitsListAdapter listAdapter;

    @InjectView(R.id.permitsList)
    ListView permitsList;

    @InjectView(R.id.permitProgressBar)
    ProgressBar mProgressBar;

    /**
     * Starts false, so refresh does nothing before the first response. After that response it is
     * true; an accepted refresh sets it to false, and the next response sets it back to true.
     */
    private boolean isDoneLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_permits);

        ButterKnife.inject(this);

        // Must come before loadContent, which builds the request from mAccountID.
        extractBundle(getIntent());

        // The spinner stays up and the list stays hidden until the first response.
        mProgressBar.setVisibility(View.VISIBLE);
        permitsList.setVisibility(View.GONE);

        loadContent();

        setupActionBar(true, getString(R.string.accountPermits));
    }

    private void extractBundle(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mAccountID = bundle.getString(AccountInfo.EXTRA_ACCONT_ID);
            }
        }
    }

    /**
     * Builds the rows from the response. For example, permits P (temporary), Q (permanent) and R
     * (temporary) become Q, then the temporaryPermitsText header, then P and R. With no temporary
     * permits, the nulltemporaryPermitsText string is used as the header instead.
     */
    AjaxCallback<Permit[]> getPermitsCallBack = new AjaxCallback<Permit[]>() {

        @Override
        public void callback(String url, Permit[] permits, AjaxStatus status) {
            ArrayList<Object> permitsWithSeparator = new ArrayList<Object>();
            // The list is built only when parseNetworkError returns false. When it returns true,
            // the list gets a single nulltemporaryPermitsText row.
            if (!ErrorsHelper.parseNetworkError(AccountPermitsActivity.this,
                    getSupportFragmentManager(), status)) {
                if (permits != null) {
                    Log.d(TAG, "Done loading AccountPermits");
                    ArrayList<Permit> temporaryPermits = new ArrayList<Permit>();
                    ArrayList<Permit> permanentPermits = new ArrayList<Permit>();
                    for (Permit permit : permits) {
                        if (permit.isTemporary) {
                            temporaryPermits.add(permit);
                        } else {
                            permanentPermits.add(permit);
                        }
                    }
                    permitsWithSeparator.addAll(permanentPermits);
                    if (temporaryPermits.size() == 0) {
                        permitsWithSeparator.add(getString(R.string.nulltemporaryPermitsText));
                    }
                    else {
                        permitsWithSeparator
                                .add(getString(R.string.temporaryPermitsText));
                    }

                    permitsWithSeparator.addAll(temporaryPermits);
                    // toArray gives an Object[] that mixes Permit and String elements, and the
                    // adapter receives both kinds.
                    fillPermitsList(permitsWithSeparator.toArray());

                } else
                    DialogsManager.showErrorDialog(
                            AccountPermitsActivity.this,
                            getSupportFragmentManager(),
                            getString(R.string.error_general));

            } else {
                permitsWithSeparator.add(getString(R.string.nulltemporaryPermitsText));
                fillPermitsList(permitsWithSeparator.toArray());
            }
            // The spinner gives way to the list after every response.
            mProgressBar.setVisibility(View.GONE);
            // The list is made visible on the success path, the null-body path and the error path
            // alike.
            permitsList.setVisibility(View.VISIBLE);
            isDoneLoading = !isDoneLoading;

        }
    };

    private void loadContent() {
        AjaxRequest ajaxRequest = InqueryServicesFactory.getPermitInfo(
                mAccountID, this);

        AjaxClient.sendRequest(this, ajaxRequest, Permit[].class,
                getPermitsCallBack);

    }

    /**
     * Each call makes a new adapter and replaces the old one; the existing adapter is not updated.
     */
    public void fillPermitsList(Object[] permitsWithSeparator) {
        listAdapter = new PermitsListAdapter(this, permitsWithSeparator);
        permitsList.setAdapter(listAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.account_permits, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // There is no return here, so home also reaches the refresh check and then super's result.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        if (id == R.id.action_refresh) {
            // Taps are ignored while the flag is false. Clearing the flag here blocks more taps
            // until the callback sets it again.
            if (isDoneLoading) {
                refresh();
                isDoneLoading = !isDoneLoading;
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void refresh() {
        showLoading();
        loadContent();
    }

    /**
     * Shows the spinner and empties the list with a zero-length adapter. Unlike onCreate, this
     * leaves the list visible.
     */
    private void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        listAdapter = new PermitsListAdapter(this, new Object[0]);
        permitsList.setAdapter(listAdapter);
    }

    /**
     * Finishes for the positive button of any dialog, whatever its requestCode.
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
