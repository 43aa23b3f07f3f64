/*
 * Stand-in for Google Play services maps (not available here): a marker that the map draws as a
 * dot; tapping it, or showInfoWindow, opens its info window.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private final Runnable showInfoWindow;

    public Marker(MarkerOptions options, Runnable showInfoWindow) {
        this.options = options;
        this.showInfoWindow = showInfoWindow;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public void showInfoWindow() {
        showInfoWindow.run();
    }
}
