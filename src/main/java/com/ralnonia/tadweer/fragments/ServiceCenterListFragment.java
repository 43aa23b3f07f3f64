/*
 * Shows a parcelled list of service centers and, once the view exists, asks for the device's
 * location so the list can be sorted by it. onCreateView reads the list from the arguments and
 * builds the adapter, passing the activity as the click handler when it implements the interface.
 * onViewCreated calls getMyLocation. That either registers locationListener with a provider or
 * shows a dialog offering the location settings, and returning from those settings with request
 * code 562 calls it again. The first fix sorts the list, gives the adapter the current position
 * and unregisters the listener; onDestroyView unregisters it as well.
 */
package com.ralnonia.tadweer.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.ServiceListAdapter;
import com.ralnonia.tadweer.models.ServiceCenter;
import com.ralnonia.tadweer.models.ServiceCentersList;
import com.ralnonia.tadweer.utils.SharedPreferencesManager;
import com.google.android.gms.maps.model.LatLng;
import com.raltaren.superlistview.SuperListview;

import java.util.ArrayList;

public class ServiceCenterListFragment extends BaseFragment {
    private static  final String TAG = "ServiceCenterListFragment";
    SuperListview serviceCentersListView;
    ServiceCentersList serviceCentersList;
    ServiceListAdapter serviceCentersListAdapter;
    /**
     * Set only in getMyLocation, so it is still null if the view is destroyed before that ran;
     * this is why onDestroyView checks it.
     */
    private LocationManager locationManager;


    /**
     * Sorts the list by the first location fix, then stops listening for updates
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, "location updated: " + location.getLongitude() + ", " + location.getLatitude());
            serviceCentersList.sortBasedOnLocation(location);
            serviceCentersListAdapter.setCurrentLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            // Removing the listener here means only the first fix is used, and later movement does
            // not re-sort the list.
            locationManager.removeUpdates(locationListener);
        }

        // These provider callbacks do nothing, so a provider going off after registration does not
        // change the screen.
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        public void onProviderEnabled(String provider) {}

        public void onProviderDisabled(String provider) {}
    };

    /**
     * The list travels as a Parcelable in the arguments, so it is restored with the fragment, and
     * onCreateView reads it back under the same key.
     */
    public static ServiceCenterListFragment newInstance(ServiceCentersList serviceCentersList) {
        ServiceCenterListFragment fragment = new ServiceCenterListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ServiceCentersList.EXTRA_SERVICE_CENTERS, serviceCentersList);
        fragment.setArguments(args);
        return fragment;
    }

    public ServiceCenterListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_center_list, container, false);
        serviceCentersListView = (SuperListview) view.findViewById(R.id.Service_center_list);
        // Requires the arguments set by newInstance, because the list is read only from there.
        serviceCentersList = getArguments().getParcelable(ServiceCentersList.EXTRA_SERVICE_CENTERS);
        ArrayList<ServiceCenter> serviceCenters = serviceCentersList.getServiceCentersList();
        // When the hosting activity implements OnServiceItemClick, the adapter reports item clicks
        // to it; otherwise a null handler is passed.
        if(getActivity() instanceof ServiceListAdapter.OnServiceItemClick){
            serviceCentersListAdapter = new ServiceListAdapter(mParentActivity, serviceCenters,
                    (ServiceListAdapter.OnServiceItemClick) getActivity());
        }else{
            serviceCentersListAdapter = new ServiceListAdapter(mParentActivity, serviceCenters,
                    null);
        }
        serviceCentersListView.setAdapter(serviceCentersListAdapter);
        return view;
    }

    /**
     * Requests location updates, or asks the user to enable location services when they are off
     */
    private void getMyLocation() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // getting GPS status
        boolean isLocationServicesEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Location counts as enabled when either the GPS or the network provider is on.
        if (!isLocationServicesEnabled) {
            // Ask to open the location settings unless the user declined before
            if(SharedPreferencesManager.getBoolean(mParentActivity,"GPSUserChoice",true)){
                buildAlertMessageNoGps();
            }
        } else {

            // Prefer the network provider, fall back to GPS
            Criteria criteria = new Criteria();
            locationManager.getBestProvider(criteria, true);
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Updates come at most every 20000 ms with a minimum distance of 0, so any fix
                // qualifies, and the listener removes itself after the first one anyway.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 20000, 0, locationListener);
            } else {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 20000, 0, locationListener);
            }

        }
    }

    /**
     * Show dialog msg will discuss with user GPS on or not
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mParentActivity);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Request code 562 is matched in onActivityResult, which retries
                        // getMyLocation when the user comes back from the settings screen.
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),562);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // No closes the dialog and stores false under "GPSUserChoice", so
                        // getMyLocation does not show this prompt again.
                        dialog.cancel();
                        SharedPreferencesManager.putBoolean(mParentActivity, "GPSUserChoice", false);
                        Log.d(TAG, "User has choose GPS OPTIONS");
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
 @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    // Location is requested only after the view exists because the listener sorts the list and
    // updates the adapter built in onCreateView.
    getMyLocation();
     super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops listening when no fix came while the list was shown; the next view asks again.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the location settings that the dialog opened: ask for a fix again.
        if (requestCode == 562) {
            // If location is still off on return, the prompt can appear again unless the user has
            // already chosen No.
            getMyLocation();
        }
    }

}
