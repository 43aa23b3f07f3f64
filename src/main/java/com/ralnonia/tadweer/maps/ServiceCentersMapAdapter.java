/*
 * Builds the info-window body for service-center markers, looking each marker up in the
 * marker-to-point map it is given. Once setCurrentLocation has been called, the window also shows
 * the straight-line distance from that location.
 */
package com.ralnonia.tadweer.maps;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.ServiceCenter;

import java.util.HashMap;

/**
 * Info window of a service center: name, region and, once the location is known, its distance.
 */
public class ServiceCentersMapAdapter implements GoogleMap.InfoWindowAdapter {

    private final LayoutInflater mInflater;
    private final HashMap<Marker, MapPoint> mMarkers;
    /**
     * Null until setCurrentLocation is called; until then the detail line keeps what the layout
     * gives it.
     */
    private LatLng mCurrentLocation;

    public ServiceCentersMapAdapter(LayoutInflater inflater, HashMap<Marker, MapPoint> markers) {
        mInflater = inflater;
        mMarkers = markers;
    }

    public void setCurrentLocation(LatLng currentLocation) {
        mCurrentLocation = currentLocation;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null lets the map draw its default frame and ask getInfoContents for the body.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Every point in the map must be a ServiceCenter, or the cast fails.
        ServiceCenter center = (ServiceCenter) mMarkers.get(marker);
        View view = mInflater.inflate(R.layout.map_info_window, null);
        ((TextView) view.findViewById(R.id.title)).setText(center.name);
        ((TextView) view.findViewById(R.id.subtitle)).setText(center.regionName);
        if (mCurrentLocation != null) {
            float[] result = new float[1];
            // distanceBetween puts the metres into result[0]; dividing by 1000 gives kilometres,
            // so 2500 m shows as "2.5 KM".
            Location.distanceBetween(mCurrentLocation.latitude, mCurrentLocation.longitude, center.getLatitude(), center.getLongitude(), result);
            ((TextView) view.findViewById(R.id.detail)).setText(String.valueOf(result[0] / 1000) + " KM");
        }
        return view;
    }
}
