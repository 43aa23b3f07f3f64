/*
 * Named, colored group of dump sites that Gson fills and that travels as a Parcelable together
 * with its nested list of sites. sortDumpsites orders that list in place by distance from a given
 * location. Its comparator measures both sites with Location.distanceBetween. The parcel format
 * writes a presence byte before the list, so a null list survives the round trip.
 */
package com.ralnonia.tadweer.models;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DumpsiteCategory implements Parcelable{

    @SerializedName("Name")
    public String name;
    @SerializedName("Color")
    public String color;
    @SerializedName("DumpSites")
    public ArrayList<Dumpsite> dumpsites;

    public static final String EXTRA_DUMPSITE = "com.ralnonia.tadweer.models.DumpsiteCategory";

    @Override
    public String toString() {
        return name;
    }

    /**
     * Field order is color, presence byte, list, then name. This differs from the declaration
     * order and must match writeToParcel.
     */
    protected DumpsiteCategory(Parcel in) {
        color = in.readString();
        // 0x01 means a list follows; any other byte restores null. An empty list therefore comes
        // back empty rather than null.
        if (in.readByte() == 0x01) {
            dumpsites = new ArrayList<>();
            in.readList(dumpsites, Dumpsite.class.getClassLoader());
        } else {
            dumpsites = null;
        }
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color);
        if (dumpsites == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(dumpsites);
        }
        dest.writeString(name);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<DumpsiteCategory> CREATOR = new Parcelable.Creator<DumpsiteCategory>() {
        @Override
        public DumpsiteCategory createFromParcel(Parcel in) {
            return new DumpsiteCategory(in);
        }

        @Override
        public DumpsiteCategory[] newArray(int size) {
            return new DumpsiteCategory[size];
        }
    };

    /**
     * Sorts in place, nearest first. Throws NullPointerException if dumpsites or currentLocation
     * is null. Distances are recomputed on every comparison.
     */
    public void sortDumpsites(Location currentLocation){
        Collections.sort(dumpsites,new DumpsiteComparator(currentLocation));
    }

    class DumpsiteComparator implements Comparator<Dumpsite>{
        Location currentLocation;

        public  DumpsiteComparator(Location location){
            currentLocation = location;
        }

        @Override
        public int compare(Dumpsite lhs, Dumpsite rhs) {
            // distanceBetween stores the distance in metres at index 0 of each one-element array.
            float[] results1 = new float[1];
            float[] results2 = new float[1];
            Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(), lhs.getLatitude(), lhs.getLongitude(), results1);
            Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(), rhs.getLatitude(), rhs.getLongitude(), results2);

            // Ascending by distance: 120 m against 450 m gives -1, so the nearer site sorts first.
            // Equal distances give 0, and Collections.sort keeps their relative order.
            return results1[0] < results2[0] ? -1 : results1[0] > results2[0] ? 1 : 0;
        }
    }
}
