package com.ralnonia.tadweer.activities;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ralnonia.tadweer.fragments.DumpsitesTabsFragment;
import com.ralnonia.tadweer.maps.CustomMapFragment;
import com.ralnonia.tadweer.maps.MapPoint;
import com.ralnonia.tadweer.models.DumpsiteCategory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The dumpsites of a category, as a list and on the map, whose markers show their names.
 */
public class DumpsitesActivity extends FragmentHostActivity implements CustomMapFragment.MapMarkerHelper {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DumpsiteCategory category = getIntent().getParcelableExtra(DumpsiteCategory.EXTRA_DUMPSITE);
        showFragment(savedInstanceState, DumpsitesTabsFragment.newInstance(category), category.name);
    }

    @Override
    public ArrayList<MapPoint> parsePoints(Bundle args) {
        return args.getParcelableArrayList(CustomMapFragment.EXTRA_POINTS);
    }

    /**
     * None: the map's own info window shows the dumpsite's name.
     */
    @Override
    public GoogleMap.InfoWindowAdapter getInfoWindowAdapter(HashMap<Marker, MapPoint> markers) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onInfoWindowClick(Marker marker, MapPoint mapPoint, LatLng currentLocation) {
    }
}
