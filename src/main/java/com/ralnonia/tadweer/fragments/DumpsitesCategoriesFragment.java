/*
 * Shows the list of dumpsite categories fetched from the server, and opens the dumpsites screen
 * for the category that is tapped. Once the view exists, onViewCreated calls
 * loadDumpsitesCategories to send the request. dumpsitesCategoriesCallback then puts an adapter on
 * mListView, filled with the result or left empty when the load fails. The refresh menu item and
 * the list's own refresh listener both lead to refresh, which shows progress and reloads, but only
 * while isDoneLoading is true. On attach, a host activity that implements OnFragmentAttached is
 * told the section number the fragment was built with.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.DumpsitesCatgoriesAdapter;
import com.ralnonia.tadweer.models.DumpsiteCategory;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.DumpsitesRequestFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.IListRefreshable;
import com.ralnonia.tadweer.utils.ScreenManager;
import com.ralnonia.tadweer.utils.Utils;
import com.raltaren.superlistview.SuperListview;

import java.util.ArrayList;
import java.util.Arrays;

public class DumpsitesCategoriesFragment extends BaseFragment implements IListRefreshable {

    /**
     * Bundle key under which newInstance stores the section number that onAttach reports to the
     * host.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private SuperListview mListView;
    private DumpsitesCatgoriesAdapter mDumpsitesAdapter;
    /**
     * Starts false, so refresh is ignored until the first response has arrived. Every callback
     * sets it and refresh clears it, also when a re-created view has loaded again.
     */
    private boolean isDoneLoading = false;

    /**
     * Handles the category response, and sets an adapter in every branch. On success the adapter
     * holds the fetched categories. It is empty when ErrorsHelper reports a network error, or when
     * the body came back null; only the null case also shows a general error dialog.
     */
    AjaxCallback<DumpsiteCategory[]> dumpsitesCategoriesCallback = new AjaxCallback<DumpsiteCategory[]>() {
        @Override
        public void callback(String url, DumpsiteCategory[] categories, AjaxStatus status) {
            // A true result from parseNetworkError marks a network error, and this callback shows
            // no dialog of its own for it.
            if (!ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {

                if (categories != null) {
                    // Arrays.asList gives a list backed by the response array, so the adapter
                    // keeps the server's order.
                    mDumpsitesAdapter = new DumpsitesCatgoriesAdapter(mParentActivity, Arrays.asList(categories));
                    mListView.setAdapter(mDumpsitesAdapter);

                } else {
                    DialogsManager.showErrorDialog(mParentActivity, getFragmentManager(), getString(R.string.error_general));
                    mDumpsitesAdapter = new DumpsitesCatgoriesAdapter(mParentActivity, new ArrayList<DumpsiteCategory>());
                    mListView.setAdapter(mDumpsitesAdapter);
                }
            } else {
                mListView.setAdapter(new DumpsitesCatgoriesAdapter(mParentActivity, new ArrayList<DumpsiteCategory>()));
            }

            // Set after every branch, failures included, so the user can always refresh again.
            isDoneLoading = true;
        }
    };

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // getItemAtPosition reads through the list's adapter, so the cast holds because every
            // adapter set here holds DumpsiteCategory items.
            ScreenManager.goToDumpsitesScreen(mParentActivity, (DumpsiteCategory) parent.getItemAtPosition(position));
        }
    };

    /**
     * The section number travels in the arguments bundle, so it survives when the framework
     * re-creates the fragment through its no-argument constructor.
     */
    public static DumpsitesCategoriesFragment newInstance(int sectionNumber) {
        DumpsitesCategoriesFragment fragment = new DumpsitesCategoriesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here we tell the app that we want to override the options menu
        setHasOptionsMenu(true);
    }

    // This method is indeed to load our menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.dumpsites_categories, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the refresh item is consumed here; any other id falls through to the superclass.
        switch (id) {
            case R.id.action_refresh:
                refresh();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh() {

        // A refresh asked for while a load is pending is dropped, not queued.
        if (isDoneLoading) {
            // The empty view is hidden so that only the progress indicator shows while the list
            // reloads.
            View emptyView = mListView.getList().getEmptyView();
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            mListView.showProgress();
            loadDumpsitesCategories();
            // Cleared only here; the next callback sets it back.
            isDoneLoading = false;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dumpsites_categories, container, false);

        // mListView is replaced each time the view is created, and the callback writes to
        // whichever list is current.
        mListView = (SuperListview) view.findViewById(R.id.list);
        mListView.setOnItemClickListener(onItemClickListener);

        // Hands this fragment to Utils as the IListRefreshable for mListView, so that refresh path
        // also ends in refresh and shares its isDoneLoading gate.
        Utils.setRefreshSuperListListener(mListView, this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts after onCreateView has returned, so mListView is already assigned when
        // the callback uses it.
        loadDumpsitesCategories();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Relies on the arguments bundle being set, as newInstance does.
        if (activity instanceof OnFragmentAttached) {
            ((OnFragmentAttached) activity).fragmentAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

    /**
     * Builds the list request through DumpsitesRequestFactory, and has the response parsed as a
     * DumpsiteCategory array for dumpsitesCategoriesCallback.
     */
    private void loadDumpsitesCategories() {
        AjaxRequest ajaxRequest = DumpsitesRequestFactory.getDumpsitesList(mParentActivity);
        AjaxClient.sendRequest(mParentActivity, ajaxRequest, DumpsiteCategory[].class, dumpsitesCategoriesCallback);
    }
}
