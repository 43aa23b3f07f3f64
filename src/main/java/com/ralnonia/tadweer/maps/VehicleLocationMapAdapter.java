/*
 * Builds the info-window body for vehicle markers: the plate, waste type and status of the vehicle
 * held by the VehicleLocation that the given marker map stores for the tapped marker.
 */
package com.ralnonia.tadweer.maps;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.Vehicle;
import com.ralnonia.tadweer.models.VehicleLocation;

import java.util.HashMap;

/**
 * Info window of a vehicle: plate, waste type and status.
 */
public class VehicleLocationMapAdapter implements GoogleMap.InfoWindowAdapter {

    private final LayoutInflater mInflater;
    private final HashMap<Marker, MapPoint> mMarkers;

    public VehicleLocationMapAdapter(LayoutInflater inflater, HashMap<Marker, MapPoint> markers) {
        mInflater = inflater;
        mMarkers = markers;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Null keeps the map's default frame; only the contents come from getInfoContents.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Every marker's point must be a VehicleLocation, or the cast fails.
        Vehicle vehicle = ((VehicleLocation) mMarkers.get(marker)).mVehicle;
        View view = mInflater.inflate(R.layout.map_info_window, null);
        ((TextView) view.findViewById(R.id.title)).setText(vehicle.plateNo);
        ((TextView) view.findViewById(R.id.subtitle)).setText(vehicle.WasteType);
        ((TextView) view.findViewById(R.id.detail)).setText(vehicle.VehicleStatus);
        return view;
    }
}
