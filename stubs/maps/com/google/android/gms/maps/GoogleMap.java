/*
 * Stand-in for Google Play services maps (not available here; no tiles are drawn): a plain map
 * area that keeps its markers, camera and listeners. Markers are dots placed by a simple
 * projection around the camera; a tap on one opens its info window from the adapter, a tap on the
 * window reports the info-window click, a tap elsewhere reports the map click. With my-location
 * on, the location providers' updates are handed to the listener.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private static final int MARKER_SIZE_DP = 16;

    private final Context mContext;
    private final FrameLayout mView;
    private final Map<Marker, View> mMarkers = new LinkedHashMap<Marker, View>();
    private LatLng mTarget = new LatLng(0, 0);
    private float mZoom = 2;
    private View mInfoWindow;
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnInfoWindowClickListener mInfoWindowClickListener;
    private OnMapClickListener mMapClickListener;
    private OnMyLocationChangeListener mMyLocationListener;
    private LocationManager mLocationManager;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mMyLocationListener != null) {
                mMyLocationListener.onMyLocationChange(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    GoogleMap(Context context) {
        mContext = context;
        mView = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                placeViews();
            }
        };
        mView.setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xD8));
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every completed touch counts as a map click. This stub has no pan or zoom
                // gestures, unlike Google Maps, where dragging moves the camera and does not count
                // as a click.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideInfoWindow();
                    if (mMapClickListener != null) {
                        mMapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
                    }
                }
                return true;
            }
        });
    }

    View getView() {
        return mView;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] marker = new Marker[1];
        marker[0] = new Marker(options, new Runnable() {
            @Override
            public void run() {
                showInfoWindow(marker[0]);
            }
        });
        View dot = new View(mContext);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        dot.setBackground(shape);
        dot.setContentDescription(options.getTitle());
        dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the info window but leaves the camera where it is, unlike Google
                // Maps, whose default marker tap also moves the camera to the marker.
                marker[0].showInfoWindow();
            }
        });
        int size = dp(MARKER_SIZE_DP);
        mView.addView(dot, new FrameLayout.LayoutParams(size, size));
        mMarkers.put(marker[0], dot);
        placeViews();
        return marker[0];
    }

    /** Removes the markers and the info window. */
    public void clear() {
        hideInfoWindow();
        for (View dot : mMarkers.values()) {
            mView.removeView(dot);
        }
        mMarkers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        mTarget = update.target;
        mZoom = update.zoom;
        placeViews();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mInfoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mMyLocationListener = listener;
    }

    /**
     * Follows the enabled network and GPS providers while on.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
            mLocationManager = null;
        }
        if (enabled) {
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (mLocationManager.isProviderEnabled(provider)) {
                    mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener, Looper.getMainLooper());
                }
            }
        }
    }

    private void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        View window = null;
        if (mInfoWindowAdapter != null) {
            window = mInfoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            TextView title = new TextView(mContext);
            title.setText(marker.getTitle());
            title.setBackgroundColor(Color.WHITE);
            title.setTextColor(Color.BLACK);
            window = title;
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInfoWindowClickListener != null) {
                    mInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        window.setTag(marker);
        mInfoWindow = window;
        // The adapter's view is added here as a live view whose own children can take clicks,
        // unlike Google Maps, which draws a snapshot of it. Contents from getInfoContents are
        // shown without the default window frame that Google Maps puts around them.
        mView.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        placeViews();
    }

    private void hideInfoWindow() {
        if (mInfoWindow != null) {
            mView.removeView(mInfoWindow);
            mInfoWindow = null;
        }
    }

    /** Screen pixels per degree at the current zoom. */
    private double scale() {
        // Latitude is mapped linearly here, as longitude is, unlike the Mercator projection of
        // Google Maps. So markers far from the equator sit in other places than on a real map.
        return dp(256) * Math.pow(2, mZoom) / 360;
    }

    private LatLng fromScreen(float x, float y) {
        return new LatLng(mTarget.latitude - (y - mView.getHeight() / 2f) / scale(),
                mTarget.longitude + (x - mView.getWidth() / 2f) / scale());
    }

    private void placeViews() {
        for (Map.Entry<Marker, View> entry : mMarkers.entrySet()) {
            LatLng position = entry.getKey().getPosition();
            View dot = entry.getValue();
            float x = (float) (mView.getWidth() / 2f + (position.longitude - mTarget.longitude) * scale());
            float y = (float) (mView.getHeight() / 2f - (position.latitude - mTarget.latitude) * scale());
            dot.setTranslationX(x - dp(MARKER_SIZE_DP) / 2f);
            dot.setTranslationY(y - dp(MARKER_SIZE_DP) / 2f);
            if (mInfoWindow != null && mInfoWindow.getTag() == entry.getKey()) {
                mInfoWindow.setTranslationX(x - mInfoWindow.getWidth() / 2f);
                mInfoWindow.setTranslationY(y - dp(MARKER_SIZE_DP) - mInfoWindow.getHeight());
            }
        }
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }
}
