package com.ralnonia.tadweer.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.ESPsListFragment;
import com.ralnonia.tadweer.models.ESPCategory;
import com.ralnonia.tadweer.models.ESPRegion;

/**
 * Service providers of a category in a region, chosen by waste type; or, for a search, those whose
 * name matches the query.
 */
public class ESPsListActivity extends FragmentHostActivity implements ESPsListFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            showFragment(savedInstanceState, ESPsListFragment.newInstance("", null, query, ""), query);
        } else {
            ESPRegion region = intent.getParcelableExtra(ESPRegion.EXTRA_REGION);
            showFragment(savedInstanceState, ESPsListFragment.newInstance(intent.getStringExtra(ESPCategory.EXTRA_CATEGORY_ID), region, null, ""), region.name);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
