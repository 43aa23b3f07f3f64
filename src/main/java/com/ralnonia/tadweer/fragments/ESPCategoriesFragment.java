/*
 * Shows the list of ESP categories fetched from the server, and opens the ESP regions screen for
 * the category that is tapped. The options menu holds a refresh item and a search field.
 * onViewCreated calls loadContent, and the response reaches categoriesCallBack. That callback sets
 * either an adapter over the categories or, through showEmptyContent, an empty one. refresh reuses
 * loadContent after showing progress, but only while isDoneLoading is true. Queries typed in the
 * menu's SearchView go, through the SearchManager's searchable configuration, to ESPsListActivity.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.ESPsListActivity;
import com.ralnonia.tadweer.adapters.ESPCategoriesAdapter;
import com.ralnonia.tadweer.models.ESPCategory;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.ESPRequestFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.IListRefreshable;
import com.ralnonia.tadweer.utils.ScreenManager;
import com.ralnonia.tadweer.utils.Utils;
import com.raltaren.superlistview.SuperListview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ESPCategoriesFragment extends BaseFragment implements IListRefreshable {
    /**
     * Bundle key for the section number that onAttach reports to the host.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String TAG = "ESPCategoriesFragment";
    private SuperListview mListView;
    /**
     * Held as a raw ArrayAdapter; every value assigned to it is an ESPCategoriesAdapter.
     */
    private ArrayAdapter mAdapter;

    private long before;

    /**
     * Starts false, so refresh is ignored until the first response arrives. Every callback sets it
     * and refresh clears it, also when a re-created view has loaded again.
     */
    boolean isDoneLoading = false;

    /**
     * Runs with the parsed ESPCategory array. A null array with no network error is treated as a
     * general error. It gets a dialog, plus the same empty list that a network error gets.
     */
    AjaxCallback<ESPCategory[]> categoriesCallBack = new AjaxCallback<ESPCategory[]>() {
        @Override
        public void callback(String url, ESPCategory[] catsArray, AjaxStatus status) {
            if (!ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                if (catsArray != null) {
                    // The list is backed by the response array, so the categories keep the
                    // server's order.
                    List<ESPCategory> cats = Arrays.asList(catsArray);
                    mAdapter = new ESPCategoriesAdapter(mParentActivity, cats);
                    mListView.setAdapter(mAdapter);
                } else {
                    DialogsManager.showErrorDialog(mParentActivity, getFragmentManager(), getString(R.string.error_general));
                    showEmptyContent();
                }
            } else {
                showEmptyContent();
            }
            // Set on every path, failures included, so the user can retry.
            isDoneLoading = true;
        }
    };

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // The cast holds because every adapter this fragment sets holds ESPCategory items.
            ESPCategory espCategory = (ESPCategory) parent.getItemAtPosition(position);
            ScreenManager.goToESPRegionsScreen(mParentActivity, espCategory);
        }
    };

    /**
     * The section number goes into the arguments bundle, so it survives when the framework
     * re-creates the fragment.
     */
    public static ESPCategoriesFragment newInstance(int sectionNumber) {
        ESPCategoriesFragment fragment = new ESPCategoriesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Here the superclass is called first, and then this fragment's items are inflated into
        // the same menu.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.esps_categories, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) mParentActivity.getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The support SearchView is read through MenuItemCompat as the search item's action view.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Points the SearchView at ESPsListActivity's searchable configuration, so a submitted
        // query is sent to that activity rather than handled here.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(mParentActivity, ESPsListActivity.class)));
        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the refresh item is consumed here; other ids go to the superclass.
        switch (id) {
            case R.id.action_refresh:
                refresh();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh() {

        // A refresh asked for while a load is pending does nothing.
        if (isDoneLoading) {
            // The empty view is hidden so that only the progress shows while the list reloads.
            View emptyView = mListView.getList().getEmptyView();
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            mListView.showProgress();
            loadContent();
            // Cleared only here; the next categoriesCallBack sets it back.
            isDoneLoading = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_esp_categories, container, false);
        mListView = (SuperListview) view.findViewById(R.id.list);

        mListView.setOnItemClickListener(onItemClickListener);
        // Hands this fragment to Utils as the IListRefreshable for mListView, so that path also
        // ends in refresh.
        Utils.setRefreshSuperListListener(mListView, this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so a re-created view fetches the categories again.
        loadContent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Relies on the arguments that newInstance sets.
        if (activity instanceof OnFragmentAttached) {
            ((OnFragmentAttached) activity).fragmentAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

    private void loadContent() {
        // The request comes from ESPRequestFactory, and the response is parsed as an ESPCategory
        // array for categoriesCallBack.
        AjaxRequest ajaxRequest = ESPRequestFactory.getESPsCategories(mParentActivity);
        AjaxClient.sendRequest(mParentActivity, ajaxRequest, ESPCategory[].class, categoriesCallBack);
    }

    /**
     * Replaces any previous adapter with an empty one, which clears old categories from the list.
     */
    private void showEmptyContent() {
        mAdapter = new ESPCategoriesAdapter(mParentActivity, new ArrayList<ESPCategory>());
        mListView.setAdapter(mAdapter);
    }
}
