/*
 * Hosts the awareness video categories. On first creation it adds
 * VideoCategoriesFragment.newInstance(0) to the container, and after recreation it leaves the
 * restored fragment in place. The action bar's home button goes back; other items go to the base
 * class.
 */
package com.ralnonia.tadweer.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.VideoCategoriesFragment;

public class VideoCategoriesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_categories);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, VideoCategoriesFragment.newInstance(0))
                    .commit();
        }
        setupActionBar(true, getString(R.string.awareness_videos));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }


}
