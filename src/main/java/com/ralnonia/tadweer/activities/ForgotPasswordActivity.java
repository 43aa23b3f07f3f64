/*
 * Hosts ForgotPasswordFragment and closes itself once the fragment's confirmation dialog is
 * acknowledged. The activity receives the dialog button callbacks, and only the positive button
 * with the fragment's confirmation code acts.
 */
package com.ralnonia.tadweer.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.ForgotPasswordFragment;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

public class ForgotPasswordActivity extends BaseActivity implements ISimpleDialogListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, which avoids stacking a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(
                    R.id.container, new ForgotPasswordFragment()).commit();
        }

        setupActionBar(true, getString(R.string.forgot_password));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home is consumed here. Every other item is left to the superclass.
        boolean processed = false;

        if (id == android.R.id.home) {
            onBackPressed();
            processed = true;
        } else {
            processed = super.onOptionsItemSelected(item);
        }

        return processed;
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Finishes only for the confirmation dialog. Other request codes are ignored.
        if (requestCode == ForgotPasswordFragment.CONFIRMATION_REQUEST_CODE){
            finish();
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }
}
