/*
 * Shows a Google map with one marker per point, and keeps a marker-to-point map that ties map
 * events back to their points. newInstance stores the points in the arguments. Once the view
 * exists, getMapAsync leads to onMapReady, which asks the host to turn the arguments back into
 * points and adds the markers. It then installs the host's info-window adapter over the shared
 * mMarkers and relays info-window clicks and my-location changes to the host. moveCameraToPoint
 * may be called before or after the map is ready: the point is kept and applied when the map can
 * take it.
 */
package com.ralnonia.tadweer.maps;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Map with a marker for each point its host activity parses from the arguments. The host supplies
 * the info windows and hears the location updates and info-window clicks.
 */
public class CustomMapFragment extends SupportMapFragment implements OnMapReadyCallback {

    public static final String EXTRA_POINTS = "com.ralnonia.tadweer.maps.points";
    private static final float ZOOM = 14;

    /**
     * The host activity, which must implement MapMarkerHelper, or the cast in onAttach throws.
     */
    private MapMarkerHelper mHelper;
    private GoogleMap mMap;
    /**
     * Outlives the view, so a recreated map returns to the last chosen point.
     */
    private MapPoint mCameraPoint;
    /**
     * Null until the first my-location change; the info-window click passes it on as it is.
     */
    private LatLng mCurrentLocation;
    /**
     * The same instance goes to the host's info-window adapter, so the adapter sees the markers
     * added here; it is emptied when the view is destroyed.
     */
    private final HashMap<Marker, MapPoint> mMarkers = new HashMap<Marker, MapPoint>();

    /**
     * Implemented by the activity that hosts the map.
     */
    public interface MapMarkerHelper {
        ArrayList<MapPoint> parsePoints(Bundle args);

        GoogleMap.InfoWindowAdapter getInfoWindowAdapter(HashMap<Marker, MapPoint> markers);

        void onLocationChanged(Location location);

        void onInfoWindowClick(Marker marker, MapPoint mapPoint, LatLng currentLocation);
    }

    public static CustomMapFragment newInstance(ArrayList<? extends MapPoint> points) {
        CustomMapFragment fragment = new CustomMapFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_POINTS, points);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mHelper = (MapMarkerHelper) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMapAsync(this);
    }

    @Override
    public void onDestroyView() {
        // With mMap null, moveCameraToPoint only stores its point until the next onMapReady.
        mMap = null;
        mMarkers.clear();
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        ArrayList<MapPoint> points = mHelper.parsePoints(getArguments());
        for (MapPoint point : points) {
            Marker marker = map.addMarker(new MarkerOptions().position(toLatLng(point)).title(point.toString()));
            mMarkers.put(marker, point);
        }
        map.setInfoWindowAdapter(mHelper.getInfoWindowAdapter(mMarkers));
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                mHelper.onInfoWindowClick(marker, mMarkers.get(marker), mCurrentLocation);
            }
        });
        map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                mCurrentLocation = new LatLng(location.getLatitude(), location.getLongitude());
                mHelper.onLocationChanged(location);
            }
        });
        // Turns on the my-location layer, whose fixes feed the listener above.
        map.setMyLocationEnabled(true);
        // With no chosen point the camera goes to the first point; with no points and none chosen,
        // the camera is left where it is.
        if (mCameraPoint == null && !points.isEmpty()) {
            mCameraPoint = points.get(0);
        }
        if (mCameraPoint != null) {
            moveCameraToPoint(mCameraPoint);
        }
    }

    /**
     * Centres the map on the point, now or once the map is shown.
     */
    public void moveCameraToPoint(MapPoint point) {
        mCameraPoint = point;
        if (mMap != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(point), ZOOM));
        }
    }

    private static LatLng toLatLng(MapPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
