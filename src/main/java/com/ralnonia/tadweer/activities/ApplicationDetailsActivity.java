/*
 * Shows the details of one application under an account. It first loads the application and
 * account numbers given in the intent. The user can look up another application number with the
 * edit box's search action, the search button, or the refresh menu item. Each lookup reads the box
 * into mApplicationNo, shows the progress bar and sends the request again. The callback then fills
 * the fields and reveals the container, or shows an error dialog.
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
import com.ralnonia.tadweer.models.Application;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.InqueryServicesFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

public class ApplicationDetailsActivity extends BaseActivity implements
        ISimpleDialogListener {
    private static final String TAG = "ApplicationDetailsActivity";
    @InjectView(R.id.applicationNo)
    TextView applicationNoTextView;

    @InjectView(R.id.applicationNo)
    TextView accountNoTextView;

    @InjectView(R.id.applicationNoEditBox)
    EditText applicationNoEditText;

    @InjectView(R.id.submissionDate)
    TextView submissionDateTextView;

    @InjectView(R.id.status)
    TextView statusTextView;

    @InjectView(R.id.amountDue)
    TextView amountDueTextView;

    @InjectView(R.id.lastUpdate)
    TextView lastUpdateTextView;

    @InjectView(R.id.applicationDetailsProgressBar)
    ProgressBar progressBar;

    @InjectView(R.id.applicationNoSearchButton)
    ImageButton applicationSearchButton;

    @InjectView(R.id.applicationDetailsContainer)
    LinearLayout infoContainer;

    /**
     * mApplicationNo starts from the intent and is replaced by the box text on each lookup.
     * mAccountNo is set only from the intent and is reused for every request.
     */
    private String mApplicationNo;
    private String mAccountNo;

    /**
     * Flipped by refreshList and by each callback. Normal trace: false at start, true after the
     * first response, false when a refresh is accepted, and true again after its response.
     */
    private boolean isDoneLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_details);

        ButterKnife.inject(this);

        // Hidden details stay hidden until a response with a body arrives.
        progressBar.setVisibility(View.VISIBLE);
        infoContainer.setVisibility(View.GONE);

        setupSearchBox();

        setupActionBar(true, getString(R.string.title_activity_application_details));

        // Must run before loadContent, because the request is built from both numbers.
        extractBundle(getIntent());

        loadContent();

    }

    private void setupSearchBox() {
        applicationNoEditText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {
                        boolean handled = false;
                        // Only the IME search action is handled; other actions return false, so
                        // the editor's default handling runs.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            refreshList();
                            handled = true;
                        }
                        return handled;
                    }
                });

        applicationSearchButton
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshList();
                    }
                });
    }

    private void refreshList() {
        isDoneLoading = !isDoneLoading;

        // Whatever is in the box is sent, so an empty box sends an empty application number.
        mApplicationNo = applicationNoEditText.getText().toString();
        progressBar.setVisibility(View.VISIBLE);
        infoContainer.setVisibility(View.GONE);
        loadContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.application_details, menu);
        // Returns super's result rather than a fixed true.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        if (id == R.id.action_refresh) {
            // Refresh is accepted only while the flag is true. Home also falls through to this
            // check and then to super.
            if (isDoneLoading) {
                refreshList();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadContent() {

        AjaxRequest ajaxRequest = InqueryServicesFactory.getApplicationInfo(
                mAccountNo, mApplicationNo, this);
        AjaxClient.sendRequest(this, ajaxRequest, Application.class,
                getApplicationInfoCallback);
    }

    private void extractBundle(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mApplicationNo = bundle.getString(Application.EXTRA_APPLICATION_NO);
                mAccountNo = bundle.getString(AccountInfo.EXTRA_ACCOUNT_NO);
            }
        }
    }

    private AjaxCallback<Application> getApplicationInfoCallback = new AjaxCallback<Application>() {
        @Override
        public void callback(String url, Application application, AjaxStatus status) {

            // When parseNetworkError returns true, only the flag flip below runs, so the progress
            // bar stays visible and the container stays hidden.
            if (!ErrorsHelper.parseNetworkError(ApplicationDetailsActivity.this,
                    getSupportFragmentManager(), status)) {
                if (application != null) {
                    fillApplicationInfo(application);
                    progressBar.setVisibility(View.GONE);
                    infoContainer.setVisibility(View.VISIBLE);
                    Log.d(TAG, "all info came");
                }
                else{
                    // A null body is reported as no application with this number.
                    DialogsManager.showErrorDialog(
                            ApplicationDetailsActivity.this,
                            getSupportFragmentManager(),
                            getString(R.string.noApplicationWithThisNumber));
                }
            }
            isDoneLoading = !isDoneLoading;
        }
    };

    private void fillApplicationInfo(Application application) {
        // Shows mApplicationNo rather than a value from the response; String.valueOf turns a null
        // number into the text "null".
        applicationNoTextView.setText(String.valueOf(mApplicationNo));
        applicationNoEditText.setText(String.valueOf(mApplicationNo));

        submissionDateTextView.setText(application.submissionDate);

        // The amount is followed by a space and the currency string; for example, an amount that
        // prints as 150 is shown as 150, a space, then the currency.
        amountDueTextView.setText(String.valueOf(application.amountDue) + " "
                + getString(R.string.currency));

        statusTextView.setText(application.status);

        lastUpdateTextView.setText(application.lastUpdatedDate);
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Finishes for any requestCode. The negative button below does the same, and the neutral
        // button does nothing.
        finish();
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        finish();
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }
}
