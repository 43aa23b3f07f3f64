package com.ralnonia.tadweer.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.RateDialogFragment;
import com.ralnonia.tadweer.models.ESPAccount;

/**
 * A service provider's details, and rating it.
 */
public class ESPDetailsActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esp_details);
        final ESPAccount esp = getIntent().getParcelableExtra(ESPAccount.EXTRA_ESP_ACCOUNT);
        setupActionBar(true, esp.name);
        ((TextView) findViewById(R.id.details)).setText(getString(R.string.esp_details, esp.region, esp.statusDescription,
                esp.tradeLicenseNo, esp.establishmentDate, esp.phone, esp.mobile, esp.fax, esp.email));
        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialogFragment.show(ESPDetailsActivity.this, Integer.parseInt(esp.id));
            }
        });
    }
}
