/*
 * Hosts WasteCollectionFragment.newInstance(0) under the waste collection title. The static
 * startActivity helper launches the screen from any Context, and the home button goes back.
 */
package com.ralnonia.tadweer.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.WasteCollectionFragment;

public class WasteCollectionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waste_colection);
        // Only on first creation; after recreation the fragment manager restores the fragment it
        // already holds, so no second copy is stacked.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, WasteCollectionFragment.newInstance(0)).commit();
        }
        setupActionBar(true, getString(R.string.waste_collection));

    }

    public static void startActivity(Context context) {
        // Carries no extras, since the screen reads no input from its intent.
        Intent intent = new Intent(context, WasteCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result;
        // Home goes back and is reported as handled; every other item goes to BaseActivity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
