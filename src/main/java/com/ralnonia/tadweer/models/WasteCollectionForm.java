/*
 * Collects the fields of a collection request (contact details, place, waste type, coordinates,
 * details and an image as name plus data string) for JSON under the annotated keys, and passes it
 * between components as a Parcelable. The public no-argument constructor lets callers build an
 * empty form and fill the public fields. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class WasteCollectionForm implements Parcelable {
    public static final String EXTRA_WASTE_COLLECTION_FORM = "com.ralnonia.tadweer.models.WasteCollectionForm.wasteCollection";

    /**
     * This field has no SerializedName, and writeToParcel does not write it, so a form rebuilt
     * from a parcel always has file null.
     */
    public File file;

    @SerializedName("Name")
    public String name;

    @SerializedName("Mobile")
    public String mobile;

    @SerializedName("Email")
    public String email;

    @SerializedName("Region")
    public String region;

    @SerializedName("Area")
    public String area;

    @SerializedName("WasteType")
    public String wasteType;

    @SerializedName("Longitude")
    public double longitude;

    @SerializedName("Latitude")
    public double latitude;

    @SerializedName("Details")
    public String details;

    @SerializedName("ImageName")
    public String imageName;

    @SerializedName("ImageData")
    public String imageData;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every string null and both coordinates 0.0 until the caller sets them.
     */
    public WasteCollectionForm() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        dest.writeString(this.region);
        dest.writeString(this.area);
        dest.writeString(this.wasteType);
        // Longitude is written before latitude and read back in that order, so swapping either
        // side alone would swap the coordinates.
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.details);
        dest.writeString(this.imageName);
        dest.writeString(this.imageData);
    }

    protected WasteCollectionForm(Parcel in) {
        this.name = in.readString();
        this.mobile = in.readString();
        this.email = in.readString();
        this.region = in.readString();
        this.area = in.readString();
        this.wasteType = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.details = in.readString();
        this.imageName = in.readString();
        this.imageData = in.readString();
    }

    public static final Creator<WasteCollectionForm> CREATOR = new Creator<WasteCollectionForm>() {
        @Override
        public WasteCollectionForm createFromParcel(Parcel source) {
            return new WasteCollectionForm(source);
        }

        @Override
        public WasteCollectionForm[] newArray(int size) {
            return new WasteCollectionForm[size];
        }
    };
}
