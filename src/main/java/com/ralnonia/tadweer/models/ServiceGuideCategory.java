/*
 * Holds a service guide category that has only a title, Parcelable so it can travel between
 * Android components. writeToParcel and the protected Parcel constructor write and read that one
 * string, and CREATOR rebuilds instances from a Parcel.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ServiceGuideCategory implements Parcelable {
    public @SerializedName("Title")String title;

    /**
     * Returns the title directly, so it is null when none was set.
     */
    @Override
    public String toString() {
        return title;
    }

    public static final String EXTRA_SERVICE_GUIDECATEGORY="com.ralnonia.tadweer.models.ServiceGuideCategory.serviceGuideCategory";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.title);
    }

    protected ServiceGuideCategory(Parcel in) {

        this.title = in.readString();

    }

    public static final Parcelable.Creator<ServiceGuideCategory> CREATOR = new Parcelable.Creator<ServiceGuideCategory>() {
        @Override
        public ServiceGuideCategory createFromParcel(Parcel in) {
            return new ServiceGuideCategory(in);
        }

        @Override
        public ServiceGuideCategory[] newArray(int size) {
            return new ServiceGuideCategory[size];
        }
    };
}
