package com.ralnonia.tadweer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.ESPRegionsFragment;
import com.ralnonia.tadweer.models.ESPCategory;
import com.ralnonia.tadweer.models.ESPRegion;

/**
 * The regions of a service provider category; a region opens the category's providers there.
 */
public class ESPRegionsActivity extends FragmentHostActivity implements ESPRegionsFragment.OnRegionSelected {

    private ESPCategory mCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCategory = getIntent().getParcelableExtra(ESPCategory.EXTRA_CATEGORY);
        showFragment(savedInstanceState, ESPRegionsFragment.newInstance(), mCategory.name);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public void onRegionSelected(ESPRegion espRegion) {
        Intent intent = new Intent(this, ESPsListActivity.class);
        intent.putExtra(ESPCategory.EXTRA_CATEGORY_ID, mCategory.id);
        intent.putExtra(ESPRegion.EXTRA_REGION, espRegion);
        startActivity(intent);
    }
}
