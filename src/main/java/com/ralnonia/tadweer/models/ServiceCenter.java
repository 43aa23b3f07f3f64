/*
 * Map point for a service center, filled by Gson from the service's JSON and written to and read
 * from a Parcel to pass between screens. getLatitude and getLongitude hand the public coordinate
 * fields to MapPoint's users, and toString gives the name, so list adapters show it; a missing
 * name shows as null.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralnonia.tadweer.maps.MapPoint;

/**
 * A service center, placed on the map by its coordinates.
 */
public class ServiceCenter extends MapPoint {

    @SerializedName("Name")
    public String name;
    @SerializedName("RegionName")
    public String regionName;
    @SerializedName("Latitude")
    public double latitude;
    @SerializedName("Longitude")
    public double longitude;
    @SerializedName("PhoneNumber")
    public String phoneNumber;

    @Override
    public String toString() {
        return name;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    /**
     * As the service writes it, "label: number - extension"; null when there is none.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Reads name, region, latitude, longitude and phone in exactly the order writeToParcel writes
     * them. Changing one order without the other shifts every later value, for example turning the
     * region into the name.
     */
    protected ServiceCenter(Parcel in) {
        name = in.readString();
        regionName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        phoneNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(regionName);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(phoneNumber);
    }

    /**
     * Android finds this creator by the field name CREATOR when it rebuilds instances from a
     * parcel.
     */
    public static final Parcelable.Creator<ServiceCenter> CREATOR = new Parcelable.Creator<ServiceCenter>() {
        @Override
        public ServiceCenter createFromParcel(Parcel in) {
            return new ServiceCenter(in);
        }

        @Override
        public ServiceCenter[] newArray(int size) {
            return new ServiceCenter[size];
        }
    };
}
