/*
 * Chooses the payment screen's content by the active user's account type and hosts it in one
 * container. Corporate users get the unpaid invoice list; all other users, and the case with no
 * active user, get the inquiry services fragment. Each choice comes with its own action-bar title.
 */
package com.ralnonia.tadweer.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.InquiryServicesFragment;
import com.ralnonia.tadweer.fragments.InvoicesListFragment;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.utils.AccountType;

public class PaymentLandingActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_landing);

        String title;
        Fragment fragment;
        if (User.getActiveUser() != null && User.getActiveUser().getAccountType() == AccountType.Corporate){
            fragment = InvoicesListFragment.newInstance(0);
            title = getString(R.string.my_unpaid_vouchers);
        }
        else {
            fragment = InquiryServicesFragment.newInstance(0, true);
            title = getString(R.string.title_activity_account_details);
        }

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the earlier one, so adding again would stack a second copy, and the fragment
        // built above goes unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }

        setupActionBar(true, title);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            onBackPressed();
        }
        // The settings item is consumed without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
