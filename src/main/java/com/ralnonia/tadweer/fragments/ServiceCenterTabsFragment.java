/*
 * Hosts two tabs, a list and a map of service centers, in a view pager with a tab indicator. The
 * centers come from stored preferences or, when none are stored, from a network request.
 * onCreateView binds the views and calls loadContent, which either fills the pager at once or
 * sends the request whose callback builds a ServiceCentersList and fills the pager. The refresh
 * menu item hides the pager, drops the list and loads again, but only while isDoneLoading is true,
 * so a refresh is not started while one is pending. switchToMapTab moves to the map tab and
 * centers the map on one center.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.maps.CustomMapFragment;
import com.ralnonia.tadweer.models.ServiceCenter;
import com.ralnonia.tadweer.models.ServiceCentersList;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.SharePointRequestFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class ServiceCenterTabsFragment extends BaseFragment {
    private static final String TAG = "ServiceCenterTabsFragment";
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final int INDEX_LIST_TAB = 0;
    private static final int INDEX_MAP_TAB = 1;
    /**
     * Titles are indexed by tab position, with 0 for the list and 1 for the map, matching
     * INDEX_LIST_TAB and INDEX_MAP_TAB.
     */
    private static Integer[] tabsTitles = {R.string.list_title,
            R.string.map};
    private ViewPager viewPager;// Fragment ViewPager
    private TabPageIndicator mTabIndicator;
    private ServiceCentersList centersList;
    /**
     * Set when the pager adapter creates the map page, so it stays null until that page has been
     * built.
     */
    private CustomMapFragment customMapFragment;
    private View view;

    @InjectView(R.id.ServiceCenterProgressBar)
    ProgressBar progressBar;
    /**
     * Set when a load ends and cleared by refresh, so it reads true between loads and false while
     * a request is in flight.
     */
    private boolean isDoneLoading = false;

    private AjaxCallback<ServiceCenter[]> serviceCentersListAjaxCallback = new AjaxCallback<ServiceCenter[]>() {

        @Override
        public void callback(String url, ServiceCenter[] centers, AjaxStatus status) {
            // A response that arrives after the view is gone has nothing to show; the next view
            // loads again.
            if (isViewDestroyed()) return;

            // A true result means the helper handled the error status; the pager stays hidden and
            // only the flag below is set.
            if (!ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                if (centers != null) {
                    Log.d("ServiceCentersTapsFragment:", "done loading Service Centers list");
                    centersList = new ServiceCentersList();
                    ArrayList<ServiceCenter> serviceCenters = new ArrayList<ServiceCenter>();
                    for (int i = 0; i < centers.length; i++) {
                        serviceCenters.add(centers[i]);
                    }
                    centersList.setServiceCenters(serviceCenters);
                    fillData();
                } else {
                    Log.d("ServiceCentersTapsFragment:", "Error loading Service Centers list");
                    progressBar.setVisibility(View.GONE);
                    DialogsManager.showErrorDialog(mParentActivity, getFragmentManager(), getString(R.string.error_general));
                }
            }
            // Set on success, on a null result and on a network error alike, so refresh works
            // again after a failed load.
            isDoneLoading = true;
        }
    };

    public static ServiceCenterTabsFragment newInstance(int sectionNumber) {
        ServiceCenterTabsFragment fragment = new ServiceCenterTabsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // A list saved in preferences lets loadContent fill the tabs without a request; when this
        // yields null, the first view sends the network request.
        centersList = ServiceCentersList.loadFromPreferces(mParentActivity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.service_centers, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_refresh:
                refresh();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Refresh is ignored while a load is pending, so a second tap before the callback runs does
     * nothing.
     */
    private void refresh() {
        if (isDoneLoading) {
            viewPager.setVisibility(View.GONE);
            mTabIndicator.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Clearing centersList forces loadContent to take the network branch instead of
            // reusing the old list.
            centersList = null;
            loadContent();

            // Cleared after the request starts; the callback sets it back to true.
            isDoneLoading = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_service_center_taps, container, false);
        ButterKnife.inject(this, view);

        viewPager = (ViewPager) view.findViewById(R.id.serviceCenter_pager);
        mTabIndicator = (TabPageIndicator) view.findViewById(R.id.serviceCenters_indicator);

        // Runs each time the view is created, so a recreated view reuses centersList when it is
        // set and sends a request only when it is null.
        loadContent();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // When the host activity implements OnFragmentAttached, it is told the section number that
        // was given to newInstance.
        if (activity instanceof OnFragmentAttached) {
            ((OnFragmentAttached) activity).fragmentAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

    private void bindViews(View view) {
        // A new adapter is set on every fill, so after a refresh the pager rebuilds both tabs from
        // the current centersList through the child fragment manager.
        viewPager.setAdapter(new ServiceCenterPagerAdapter(getChildFragmentManager()));
        mTabIndicator.setViewPager(viewPager);
        mTabIndicator.setCurrentItem(INDEX_LIST_TAB);
        viewPager.setCurrentItem(INDEX_LIST_TAB, true);
        viewPager.setVisibility(View.VISIBLE);
        mTabIndicator.setVisibility(View.VISIBLE);
    }

    private void loadContent() {
        if (centersList == null) {
            AjaxRequest ajaxRequest = SharePointRequestFactory.getServiceCentersFromApiService(mParentActivity);
            AjaxClient.sendRequest(mParentActivity, ajaxRequest, ServiceCenter[].class, serviceCentersListAjaxCallback);
        } else {
            fillData();
            // When the list is already in memory no request runs, so the flag is set here to keep
            // refresh available.
            isDoneLoading = true;
        }
    }

    private void fillData() {
        // Called only once centersList is set, because the pages built by the adapter read it.
        bindViews(view);
        progressBar.setVisibility(View.GONE);
    }

    public class ServiceCenterPagerAdapter extends FragmentStatePagerAdapter {
        public ServiceCenterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives the current centersList, and the map page is kept in
            // customMapFragment so switchToMapTab can move its camera; getCount limits positions
            // to 0 and 1.
            Fragment fg = null;
            if (position == INDEX_LIST_TAB)
                fg = ServiceCenterListFragment.newInstance(centersList);
            else if (position == INDEX_MAP_TAB) {
                fg = CustomMapFragment.newInstance(centersList.getServiceCentersList());
                customMapFragment = (CustomMapFragment) fg;
            }
            return fg;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(tabsTitles[position]);
        }
    }

    /**
     * The pager animates to the map tab, but the camera moves only if the map page has already
     * been created; otherwise the map is shown as it is.
     */
    public void switchToMapTab(ServiceCenter serviceCenter) {
        Log.d(TAG, "switch to map tab: " + serviceCenter.name);
        viewPager.setCurrentItem(INDEX_MAP_TAB, true);

        if (customMapFragment != null) {
            customMapFragment.moveCameraToPoint(serviceCenter);
        }
    }
}
