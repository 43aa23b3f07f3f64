/*
 * Parcelable region with a name, an id and a parent id, filled by Gson, shown by its name, and
 * passed between components under the EXTRA_ keys.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ESPRegion implements Parcelable{
    @SerializedName("Name")
    public String name;
    @SerializedName("ID")
    public String id;
    @SerializedName("ParentID")
    public String parentId;

    /**
     * One key carries the whole region, the other only its id.
     */
    public static final String EXTRA_REGION = "com.ralnonia.tadweer.models.ESPRegion";
    public static final String EXTRA_REGION_ID = "com.ralnonia.tadweer.models.ESPRegion.id";

    @Override
    public String toString() {
        return name;
    }

    /**
     * Parcel order is id, name, parentId, which is not the declaration order. writeToParcel must
     * use the same sequence.
     */
    protected ESPRegion(Parcel in) {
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
    public static final Parcelable.Creator<ESPRegion> CREATOR = new Parcelable.Creator<ESPRegion>() {
        @Override
        public ESPRegion createFromParcel(Parcel in) {
            return new ESPRegion(in);
        }

        @Override
        public ESPRegion[] newArray(int size) {
            return new ESPRegion[size];
        }
    };
}
