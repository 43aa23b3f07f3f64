package com.ralnonia.tadweer.maps;

/**
 * Coordinates in degrees, as passed to Location.distanceBetween by DumpsiteComparator.
 */
public abstract class MapPoint {
    public abstract double getLatitude();
    public abstract double getLongitude();
}
