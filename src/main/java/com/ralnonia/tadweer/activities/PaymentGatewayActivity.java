/*
 * Hosts a PaymentGatewayFragment with an up button that acts as back and no title text.
 */
package com.ralnonia.tadweer.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.PaymentGatewayFragment;

public class PaymentGatewayActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_gateway);

		// Added only on first creation; after recreation the fragment manager restores the
		// existing fragment, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PaymentGatewayFragment()).commit();
		}

		setupActionBar(true, "");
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
