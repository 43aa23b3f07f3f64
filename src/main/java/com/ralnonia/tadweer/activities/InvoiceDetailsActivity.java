/*
 * Hosts an InvoiceDetailsFragment under a voucher details title, with an up button that acts as
 * back.
 */
package com.ralnonia.tadweer.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.InvoiceDetailsFragment;

public class InvoiceDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_details);

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new InvoiceDetailsFragment()).commit();
        }

        setupActionBar(true, getString(R.string.voucher_details));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
