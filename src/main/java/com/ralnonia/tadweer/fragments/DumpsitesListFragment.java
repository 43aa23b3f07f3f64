/*
 * Shows one dumpsite category's sites in a list and reorders them once, by the device's first
 * location fix. newInstance puts the category in the arguments, onCreateView reads it back and
 * builds the adapter, and onViewCreated starts location updates. The first update sorts the
 * category, gives the adapter the position and unregisters the listener. A row's navigate button
 * reaches onDumpsiteClick, which hands the site to the parent tabs fragment's map tab, so this
 * fragment must be nested inside a DumpsitesTabsFragment.
 */
package com.ralnonia.tadweer.fragments;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.DumpsitesAdapter;
import com.ralnonia.tadweer.models.Dumpsite;
import com.ralnonia.tadweer.models.DumpsiteCategory;

/**
 * The list tab of a dumpsite category: nearest first once a location is known; a row's navigate
 * button shows it on the map tab.
 */
public class DumpsitesListFragment extends BaseFragment implements DumpsitesAdapter.OnDumpsiteItemClick {

    private DumpsiteCategory mCategory;
    private DumpsitesAdapter mAdapter;
    private LocationManager mLocationManager;

    /**
     * Sorts the list by the first location fix, then stops listening.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mCategory.sortDumpsites(location);
            mAdapter.setCurrentLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            // Unregistering here means only the first fix is used, and later movement does not
            // re-sort the list.
            mLocationManager.removeUpdates(this);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {}

        public void onProviderEnabled(String provider) {}

        public void onProviderDisabled(String provider) {}
    };

    public static DumpsitesListFragment newInstance(DumpsiteCategory category) {
        DumpsitesListFragment fragment = new DumpsitesListFragment();
        Bundle args = new Bundle();
        args.putParcelable(DumpsiteCategory.EXTRA_DUMPSITE, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_dumpsites_list, container, false);
        // getArguments() holds the category only when the fragment was built through newInstance.
        mCategory = getArguments().getParcelable(DumpsiteCategory.EXTRA_DUMPSITE);
        mAdapter = new DumpsitesAdapter(mParentActivity, mCategory.dumpsites, this);
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLocationManager = (LocationManager) mParentActivity.getSystemService(Context.LOCATION_SERVICE);
        // Network is tried before GPS, and the break limits the request to the first enabled
        // provider. With neither enabled, no fix comes and the list keeps the category's order.
        for (String provider : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (mLocationManager.isProviderEnabled(provider)) {
                // Asks for updates at most every 20000 ms, with a 0 m minimum distance.
                mLocationManager.requestLocationUpdates(provider, 20000, 0, mLocationListener);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Needed when no fix arrived before the view went away, since the listener unregisters
        // itself only on its first fix.
        mLocationManager.removeUpdates(mLocationListener);
        super.onDestroyView();
    }

    @Override
    public void onDumpsiteClick(Dumpsite dumpsite) {
        ((DumpsitesTabsFragment) getParentFragment()).switchToMapTab(dumpsite);
    }
}
