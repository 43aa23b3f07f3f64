/*
 * Lets the user pick a spot: each tap on the map replaces any marker with one at the tapped point
 * and hands that point to the host activity. The host must implement LocationPickingHelper.
 */
package com.ralnonia.tadweer.maps;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map on which a tap places the one marker and reports its position to the host activity.
 */
public class LocationPickerFragment extends SupportMapFragment implements OnMapReadyCallback {

    /**
     * Implemented by the activity that hosts the picker.
     */
    public interface LocationPickingHelper {
        void onMarkerPlaced(LatLng markerLocation);
    }

    public static LocationPickerFragment newInstance() {
        return new LocationPickerFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tap listener is set only once the map is ready.
        getMapAsync(this);
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // clear removes every marker and overlay, so only the latest pick is shown.
                map.clear();
                map.addMarker(new MarkerOptions().position(point));
                ((LocationPickingHelper) getActivity()).onMarkerPlaced(point);
            }
        });
    }
}
