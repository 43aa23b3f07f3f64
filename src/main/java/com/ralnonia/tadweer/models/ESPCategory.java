/*
 * Parcelable category with an id, a name and a parent id, built by Gson or by hand. toString gives
 * the name for display, and the parcel methods share one fixed field order.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ESPCategory implements Parcelable{

    @SerializedName("ID")
    public String id;
    @SerializedName("Name")
    public String name;
    @SerializedName("ParentID")
    public String parentId;

    /**
     * One key carries the whole category, the other only its id.
     */
    public static final String EXTRA_CATEGORY = "com.ralnonia.tadweer.models.ESPCategory";
    public static final String EXTRA_CATEGORY_ID = "com.ralnonia.tadweer.models.ESPCategory.id";

    /**
     * The manual constructor leaves parentId null. A null parentId still parcels, because
     * writeString and readString carry null strings.
     */
    public ESPCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads id, name and parentId in the same order writeToParcel writes them. The declaration
     * order is different.
     */
    protected ESPCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
        parentId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(parentId);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ESPCategory> CREATOR = new Parcelable.Creator<ESPCategory>() {
        @Override
        public ESPCategory createFromParcel(Parcel in) {
            return new ESPCategory(in);
        }

        @Override
        public ESPCategory[] newArray(int size) {
            return new ESPCategory[size];
        }
    };

    @Override
    public String toString() {
        return name;
    }
}
