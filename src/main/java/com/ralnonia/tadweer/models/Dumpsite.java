/*
 * Map point for a dump site. Gson fills its code, description, coordinates, region, start date,
 * working hours and id, and it moves between components as a Parcelable. It implements MapPoint's
 * coordinate getters from the latitude and longitude fields. DumpsiteCategory's comparator reads
 * those getters to order sites by distance. The parcel constructor reads the eight values in the
 * same order writeToParcel writes them.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnonia.tadweer.maps.MapPoint;
import com.google.gson.annotations.SerializedName;

public class Dumpsite extends MapPoint implements Parcelable{

    @SerializedName("Code")
    public String code;
    @SerializedName("Description")
    public String description;
    @SerializedName("Latitude")
    public double latitude;
    @SerializedName("Longitude")
    public double longitude;
    @SerializedName("Region")
    public String region;
    @SerializedName("StartDate")
    public String startDate;
    @SerializedName("WorkingHours")
    public String workingHours;
    @SerializedName("Id")
    public String id;


    @Override
    public String toString() {
        return description;
    }

    /**
     * Read order must match writeToParcel: two strings, two doubles, then four strings. A mismatch
     * shifts every later value.
     */
    protected Dumpsite(Parcel in) {
        code = in.readString();
        description = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        region = in.readString();
        startDate = in.readString();
        workingHours = in.readString();
        id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(description);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(region);
        dest.writeString(startDate);
        dest.writeString(workingHours);
        dest.writeString(id);
    }

    /**
     * Required by Parcelable so the framework can rebuild single instances and arrays.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Dumpsite> CREATOR = new Parcelable.Creator<Dumpsite>() {
        @Override
        public Dumpsite createFromParcel(Parcel in) {
            return new Dumpsite(in);
        }

        @Override
        public Dumpsite[] newArray(int size) {
            return new Dumpsite[size];
        }
    };

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }
}
