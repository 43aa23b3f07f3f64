/*
 * Abstract parcelable point; subclasses supply latitude and longitude for map placement.
 */
package com.ralnonia.tadweer.maps;

import android.os.Parcelable;

public abstract class MapPoint implements Parcelable {
    public abstract double getLatitude();
    public abstract double getLongitude();
}
