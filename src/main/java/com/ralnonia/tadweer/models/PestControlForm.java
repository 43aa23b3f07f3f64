/*
 * Collects a pest control request, with Gson keys for JSON and Parcelable so it can travel between
 * Android components. The Parcel constructor reads back in the order writeToParcel writes: six
 * strings, longitude then latitude as doubles, then three strings. The file field is never written
 * to the Parcel, so a copy rebuilt through CREATOR always has file set to null.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class PestControlForm implements Parcelable {

    public @SerializedName("Name")String name;
    public @SerializedName("Mobile")String mobile;
    public @SerializedName("Email")String email;
    public @SerializedName("Region")String region;
    public @SerializedName("Area")String area;
    public @SerializedName("PestType")String pestType;
    public @SerializedName("Longitude")double longitude;
    public @SerializedName("Latitude")double latitude;
    public @SerializedName("Details")String details;
    public @SerializedName("ImageName")String imageName;
    public @SerializedName("ImageData")String imageData;
    /**
     * Lives only on the instance it was set on; it does not survive parcelling.
     */
    public File file;

    /**
     * Public no-argument constructor for building a form field by field; the Parcel constructor is
     * protected and reached through CREATOR.
     */
    public PestControlForm() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.name);

        dest.writeString(this.mobile);

        dest.writeString(this.email);

        dest.writeString(this.region);

        dest.writeString(this.area);

        dest.writeString(this.pestType);

        // Longitude goes before latitude. If the reader changed that order, the two doubles would
        // swap without any error.
        dest.writeDouble(this.longitude);

        dest.writeDouble(this.latitude);
        
        dest.writeString(this.details);

        dest.writeString(this.imageName);

        dest.writeString(this.imageData);
    }

    protected PestControlForm(Parcel in) {

        this.name = in.readString();

        this.mobile = in.readString();

        this.email = in.readString();

        this.region = in.readString();

        this.area = in.readString();

        this.pestType = in.readString();

        this.longitude = in.readDouble();

        this.latitude = in.readDouble();

        this.details = in.readString();

        this.imageName = in.readString();

        // The last read must match the last write. Any extra or missing read misaligns every value
        // after it.
        this.imageData = in.readString();

    }

    public static final Parcelable.Creator<PestControlForm> CREATOR = new Parcelable.Creator<PestControlForm>() {
        @Override
        public PestControlForm createFromParcel(Parcel in) {
            return new PestControlForm(in);
        }

        @Override
        public PestControlForm[] newArray(int size) {
            return new PestControlForm[size];
        }
    };

    public static final String EXTRA_PEST_CONTROL_FORM="com.ralnonia.tadweer.models.PestControlForm.pestControl";
}
