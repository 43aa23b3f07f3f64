/*
 * Holds one service description read by Gson, with all fourteen fields as public strings. It is
 * Parcelable for passing between Android components. writeToParcel writes the fourteen strings,
 * and the protected Parcel constructor reads them back in the same order, description first and
 * workingHours last. CREATOR is what Android calls to rebuild it.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Service implements Parcelable {
    public @SerializedName("Description")String description;
    public @SerializedName("Duration")String duration;
    public @SerializedName("Fees")String fees;
    public @SerializedName("FormCode")String formCode;
    public @SerializedName("ID")String id;
    public @SerializedName("ImageURL")String imageURL;
    public @SerializedName("RequiredDocuments")String requiredDocuments;
    public @SerializedName("ServiceCategory")String serviceCategory;
    public @SerializedName("ServiceCode")String serviceCode;
    public @SerializedName("ServiceType")String serviceType;
    public @SerializedName("Steps")String steps;
    public @SerializedName("Title")String title;
    public @SerializedName("WasteTypeCategory")String wasteTypeCategory;
    public @SerializedName("WorkingHours")String workingHours;

    /**
     * Returns the title as is, so it is null when no title was set.
     */
    @Override
    public String toString() {
        return title;
    }

    /**
     * Fixed string constant whose value is the class's full name.
     */
    public static final String EXTRA_SERVICE="com.ralnonia.tadweer.models.Service";

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is the only link between writer and reader. Inserting a field in one method but not
     * the other would shift every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.description);

        dest.writeString(this.duration);

        dest.writeString(this.fees);

        dest.writeString(this.formCode);

        dest.writeString(this.id);

        dest.writeString(this.imageURL);

        dest.writeString(this.requiredDocuments);

        dest.writeString(this.serviceCategory);

        dest.writeString(this.serviceCode);

        dest.writeString(this.serviceType);

        dest.writeString(this.steps);

        dest.writeString(this.title);

        dest.writeString(this.wasteTypeCategory);

        dest.writeString(this.workingHours);
    }

    /**
     * Reads strictly in write order. A null written by writeString reads back as null.
     */
    protected Service(Parcel in) {
        this.description = in.readString();

        this.duration = in.readString();

        this.fees = in.readString();

        this.formCode = in.readString();

        this.id = in.readString();

        this.imageURL = in.readString();

        this.requiredDocuments = in.readString();

        this.serviceCategory = in.readString();

        this.serviceCode = in.readString();

        this.serviceType = in.readString();

        this.steps = in.readString();

        this.title = in.readString();

        this.wasteTypeCategory = in.readString();

        this.workingHours = in.readString();

    }

    /**
     * newArray only allocates; its entries stay null until filled.
     */
    public static final Parcelable.Creator<Service> CREATOR = new Parcelable.Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
}
