/*
 * Package-private holder for a ServiceCenter list read from a results key. It is Parcelable and
 * writes an explicit null marker. writeToParcel writes byte 0 for a null list, or byte 1 followed
 * by the list. The constructor reads that byte first and reads a list only when it is 1. So a null
 * list comes back as null rather than as an empty list, and both sides must keep the marker byte.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class ServiceCentersResults implements Parcelable {
    @SerializedName("results")
    ArrayList<ServiceCenter> ServiceCenters;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ServiceCenters == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(ServiceCenters);
        }
    }

    protected ServiceCentersResults(Parcel in) {
        if (in.readByte() == 0x01) {
            ServiceCenters = new ArrayList<>();
            in.readList(ServiceCenters, ServiceCenter.class.getClassLoader());
        } else {
            ServiceCenters = null;
        }
    }

    public static final Parcelable.Creator<ServiceCentersResults> CREATOR = new Parcelable.Creator<ServiceCentersResults>() {
        @Override
        public ServiceCentersResults createFromParcel(Parcel in) {
            return new ServiceCentersResults(in);
        }

        @Override
        public ServiceCentersResults[] newArray(int size) {
            return new ServiceCentersResults[size];
        }
    };
}
