/*
 * Hosts the pest control fragment in a single container under a back-enabled action bar. The
 * fragment is placed only on first creation, and startActivity lets callers open the screen with
 * one call.
 */
package com.ralnonia.tadweer.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.PestControlFragment;

public class PestControlActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waste_colection);

        // Skipped on recreation, because the fragment manager restores the fragment already in the
        // container.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container, PestControlFragment.newInstance(0)).commit();
        }
        setupActionBar(true, getString(R.string.pest_control));
    }


    /**
     * Opens the screen with no extras, since this activity reads none.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PestControlActivity.class);
        context.startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation behaves like the back button and is consumed here.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
