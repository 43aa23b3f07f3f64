/*
 * Map point for a vehicle's reported position, filled by Gson from lowercase coordinate keys and
 * paired with its Vehicle for labeling. In a Parcel the coordinates go as doubles and the vehicle
 * through Java serialization, which is why Vehicle is Serializable.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralnonia.tadweer.maps.MapPoint;

import java.io.Serializable;

/**
 * A vehicle's last position from the tracking service; -10000000 means no fix. mVehicle is set by
 * the screen that asked for it.
 */
public class VehicleLocation extends MapPoint implements Serializable {
    static final long serialVersionUID = 1L;

    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;

    /**
     * Has no SerializedName and is not read from the service's JSON. While it is null, toString
     * returns null.
     */
    public Vehicle mVehicle;

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return mVehicle == null ? null : mVehicle.toString();
    }

    /**
     * Reads latitude, longitude, then the serialized vehicle, matching the order of writeToParcel.
     * A null vehicle written to the parcel reads back as null.
     */
    protected VehicleLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        mVehicle = (Vehicle) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeSerializable(mVehicle);
    }

    public static final Parcelable.Creator<VehicleLocation> CREATOR = new Parcelable.Creator<VehicleLocation>() {
        @Override
        public VehicleLocation createFromParcel(Parcel in) {
            return new VehicleLocation(in);
        }

        @Override
        public VehicleLocation[] newArray(int size) {
            return new VehicleLocation[size];
        }
    };
}
