/*
 * Holds a list of ServiceCenter entries that can be parcelled, saved to shared preferences and
 * sorted by distance. Parcelling writes the list with writeList, and the Parcel constructor reads
 * it into a fresh ArrayList using ServiceCenter's class loader. saveInPrefrances and
 * loadFromPreferces pass the whole object through SharedPreferencesManager under the
 * EXTRA_SERVICE_CENTERS key. sortBasedOnLocation reorders the stored list in place, nearest first.
 */
package com.ralnonia.tadweer.models;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralnonia.tadweer.utils.SharedPreferencesManager;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ServiceCentersList  implements Parcelable {

    public static final String EXTRA_SERVICE_CENTERS="com.ralnonia.tadweer.models.ServiceCentersList";
    @SerializedName("serviceCenters")
    ArrayList<ServiceCenter>serviceCenters;

    public ServiceCentersList(){

    }

    public ArrayList<ServiceCenter> getServiceCentersList(){
        return serviceCenters;
    }

    public void setServiceCenters(ArrayList<ServiceCenter>serviceCenters){
        this.serviceCenters=serviceCenters;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.serviceCenters);
    }

    public void saveInPrefrances(Context context) {
        SharedPreferencesManager.putObject(context,EXTRA_SERVICE_CENTERS,this);
    }

    public static ServiceCentersList loadFromPreferces( Context context) {
        return  SharedPreferencesManager.getObject(context,EXTRA_SERVICE_CENTERS,ServiceCentersList.class);
    }

    protected ServiceCentersList(Parcel in) {
        this.serviceCenters = new ArrayList<ServiceCenter>();
        // ServiceCenter's class loader lets each element be rebuilt as that type on read.
        in.readList(this.serviceCenters, ServiceCenter.class.getClassLoader());
    }

    public static final Parcelable.Creator<ServiceCentersList> CREATOR = new Parcelable.Creator<ServiceCentersList>() {
        @Override
        public ServiceCentersList createFromParcel(Parcel source) {
            return new ServiceCentersList(source);
        }

        @Override
        public ServiceCentersList[] newArray(int size) {
            return new ServiceCentersList[size];
        }
    };

    /**
     * Sorts the stored list itself, not a copy, so the list must be non-null. currentLocation is
     * read on every comparison.
     */
    public void sortBasedOnLocation(Location currentLocation) {
        Collections.sort(this.getServiceCentersList(),new ServiceComparator(currentLocation));
    }
    class ServiceComparator implements Comparator<ServiceCenter> {
        Location currentLocation;
        public ServiceComparator(Location currentLocation) {
            this.currentLocation=currentLocation;
        }

        @Override
        public int compare(ServiceCenter lhs, ServiceCenter rhs) {
            float[] result2 = new float[1];
            float[] result1 = new float[1];

            Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(),
                    lhs.getLatitude(), lhs.getLongitude(),result1);

            Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(),
                    rhs.getLatitude(), rhs.getLongitude(),result2);

            return result1[0]<result2[0]? -1 : result1[0]>result2[0] ? 1 : 0;
        }
    }
}
