package com.ralnonia.tadweer.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.ralnonia.tadweer.R;

/**
 * A screen with a title and an Up arrow that goes back; showFragment fills it with one fragment.
 */
public class FragmentHostActivity extends BaseActivity {

    /**
     * Adds the fragment on first creation only; after re-creation the restored one stays.
     */
    protected void showFragment(Bundle savedInstanceState, Fragment fragment, String title) {
        setContentView(R.layout.activity_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
        setupActionBar(true, title);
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
