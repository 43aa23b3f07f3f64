/*
 * Shows on a map the located vehicles handed over by the inquiry screen. onCreate takes the point
 * list from the intent extras and hosts a CustomMapFragment built from it, and onResume centres
 * the camera on the first point. The activity also implements CustomMapFragment.MapMarkerHelper:
 * it returns that same list as the points and supplies the info-window adapter. Info-window clicks
 * and location changes are not acted on.
 */
package com.ralnonia.tadweer.activities;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.maps.CustomMapFragment;
import com.ralnonia.tadweer.maps.MapPoint;
import com.ralnonia.tadweer.maps.VehicleLocationMapAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;

public class VehicleViewerActivity extends BaseActivity implements CustomMapFragment.MapMarkerHelper {
    Fragment mCustomMapFragment;
    private ArrayList<MapPoint> vehicleList;
    private final String TAG="VehicleViewerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_viewer);
        // The extra is cast to a list of MapPoint, so whatever the sender put under EXTRA_POINTS
        // must hold MapPoint objects.
        vehicleList= (ArrayList<MapPoint>) getIntent().getExtras().get(CustomMapFragment.EXTRA_POINTS);
        mCustomMapFragment = CustomMapFragment.newInstance(vehicleList);

        // Added only on first creation. After recreation the fragment manager restores the
        // fragment it already holds, and that one is used.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mCustomMapFragment)
                    .commit();
        } else {
            mCustomMapFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        }
        setupActionBar(true, getString(R.string.title_activity_vehicle_inquiry));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((CustomMapFragment)mCustomMapFragment).moveCameraToPoint(vehicleList.get(0));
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

    @Override
    public ArrayList<MapPoint> parsePoints(Bundle args) {
        // Ignores args and returns the list read from the intent.
        return vehicleList;
    }

    @Override
    public GoogleMap.InfoWindowAdapter getInfoWindowAdapter(HashMap<Marker, MapPoint> markerToMapPointHashMap) {
        // Builds a new adapter on each call, over the given marker-to-point map.
        return new VehicleLocationMapAdapter(getLayoutInflater(),markerToMapPointHashMap);
    }

    @Override
    public void onInfoWindowClick(Marker marker, MapPoint mapPoint, LatLng currentLocation) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }
}
