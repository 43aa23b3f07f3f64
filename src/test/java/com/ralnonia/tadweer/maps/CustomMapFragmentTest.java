package com.ralnonia.tadweer.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.ralnonia.tadweer.models.Dumpsite;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomMapFragmentTest {

    public static class Host extends FragmentActivity implements CustomMapFragment.MapMarkerHelper,
            LocationPickerFragment.LocationPickingHelper {
        MapPoint clicked;
        LatLng placed;

        @Override
        public ArrayList<MapPoint> parsePoints(Bundle args) {
            return args.getParcelableArrayList(CustomMapFragment.EXTRA_POINTS);
        }

        @Override
        public GoogleMap.InfoWindowAdapter getInfoWindowAdapter(final HashMap<Marker, MapPoint> markers) {
            return new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    TextView view = new TextView(Host.this);
                    view.setText("window " + markers.get(marker));
                    return view;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            };
        }

        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onInfoWindowClick(Marker marker, MapPoint mapPoint, LatLng currentLocation) {
            clicked = mapPoint;
        }

        @Override
        public void onMarkerPlaced(LatLng markerLocation) {
            placed = markerLocation;
        }
    }

    private static Dumpsite dumpsite(String name, double latitude, double longitude) {
        return new Gson().fromJson("{\"Description\":\"" + name + "\",\"Latitude\":" + latitude + ",\"Longitude\":" + longitude + "}", Dumpsite.class);
    }

    private static Host show(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static View find(View view, String description) {
        if (description.equals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pointsBecomeMarkersWhoseInfoWindowsReachTheHost() {
        ArrayList<Dumpsite> points = new ArrayList<Dumpsite>();
        points.add(dumpsite("North site", 24.50, 54.40));
        points.add(dumpsite("South site", 24.40, 54.40));
        CustomMapFragment fragment = CustomMapFragment.newInstance(points);
        fragment.moveCameraToPoint(points.get(1));
        Host host = show(fragment);

        ViewGroup map = (ViewGroup) fragment.getView();
        View north = find(map, "North site");
        View south = find(map, "South site");
        assertEquals(2, map.getChildCount());
        // The camera went to the point asked for before the map was shown.
        assertEquals(map.getWidth() / 2f, south.getTranslationX() + south.getWidth() / 2f, 1);
        assertEquals(map.getHeight() / 2f, south.getTranslationY() + south.getHeight() / 2f, 1);
        assertEquals(true, north.getTranslationY() < south.getTranslationY());

        north.performClick();
        View window = map.getChildAt(map.getChildCount() - 1);
        assertEquals("window North site", ((TextView) window).getText().toString());
        window.performClick();
        assertSame(points.get(0), host.clicked);
    }

    @Test
    public void aTapOnThePickerPlacesAMarkerAndReportsItsPosition() {
        LocationPickerFragment fragment = LocationPickerFragment.newInstance();
        Host host = show(fragment);

        ViewGroup map = (ViewGroup) fragment.getView();
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 4f, 0));

        assertEquals(0, host.placed.longitude, 1e-6);
        assertEquals(true, host.placed.latitude > 0);
        assertEquals(1, map.getChildCount());
    }
}
