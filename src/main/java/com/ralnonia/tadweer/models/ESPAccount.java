/*
 * Parcelable profile of a service provider account. Gson fills it from keyed JSON, and it is
 * passed between components under EXTRA_ESP_ACCOUNT. Counts and dates are kept as the strings
 * received. status and totalWasteGenerated are ints that default to 0 when absent. toString gives
 * the name. Parceling writes the fields in alphabetical order, not declaration order, and the
 * parcel constructor reads them in that same order.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ESPAccount implements Parcelable{
    @SerializedName("Id")
    public String id;
    @SerializedName("Name")
    public String name;
    @SerializedName("Region")
    public String region;
    @SerializedName("StatusDescription")
    public String statusDescription;
    @SerializedName("OpenedApplicationsCount")
    public String openedApplicationsCount;
    @SerializedName("RegisteredVehiclesCount")
    public String registeredVehiclesCount;
    @SerializedName("TradeLicenseNo")
    public String tradeLicenseNo;
    @SerializedName("EstablishmentDate")
    public String establishmentDate;
    /**
     * Read as a number, unlike the string Status in AccountInfo, so a non-numeric JSON value makes
     * parsing fail.
     */
    @SerializedName("Status")
    public int status;
    @SerializedName("TotalWasteGenerated")
    public int totalWasteGenerated;
    @SerializedName("Email")
    public String email;
    @SerializedName("Fax")
    public String fax;
    @SerializedName("Mobile")
    public String mobile;
    @SerializedName("Phone")
    public String phone;

    public static final String EXTRA_ESP_ACCOUNT = "com.ralnonia.tadweer.models.ESPAccount";

    @Override
    public String toString() {
        return name;
    }

    /**
     * Reads strings and ints in the exact writeToParcel sequence. status and totalWasteGenerated
     * use readInt at the same positions where writeInt put them. Adding a field means inserting it
     * at the same spot on both sides.
     */
    protected ESPAccount(Parcel in) {
        email = in.readString();
        establishmentDate = in.readString();
        fax = in.readString();
        id = in.readString();
        mobile = in.readString();
        name = in.readString();
        openedApplicationsCount = in.readString();
        phone = in.readString();
        region = in.readString();
        registeredVehiclesCount = in.readString();
        status = in.readInt();
        statusDescription = in.readString();
        totalWasteGenerated = in.readInt();
        tradeLicenseNo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This alphabetical sequence is the parcel format. Changing it here without the constructor
     * mixes up values, for example swapping email and fax.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(establishmentDate);
        dest.writeString(fax);
        dest.writeString(id);
        dest.writeString(mobile);
        dest.writeString(name);
        dest.writeString(openedApplicationsCount);
        dest.writeString(phone);
        dest.writeString(region);
        dest.writeString(registeredVehiclesCount);
        dest.writeInt(status);
        dest.writeString(statusDescription);
        dest.writeInt(totalWasteGenerated);
        dest.writeString(tradeLicenseNo);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ESPAccount> CREATOR = new Parcelable.Creator<ESPAccount>() {
        @Override
        public ESPAccount createFromParcel(Parcel in) {
            return new ESPAccount(in);
        }

        @Override
        public ESPAccount[] newArray(int size) {
            return new ESPAccount[size];
        }
    };
}
