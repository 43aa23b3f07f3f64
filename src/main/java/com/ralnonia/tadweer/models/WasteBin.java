/*
 * Holds a bin entry (id, two titles and an image URL) parsed from JSON and passed around as a
 * Parcelable. getTitle chooses the title by the stored language. WasteTypeItem parcels its Bins
 * list through this class's CREATOR, so this parcel layout is nested inside that one.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnonia.tadweer.utils.TadweerApplication;
import com.ralnonia.tadweer.utils.UserSettings;
import com.google.gson.annotations.SerializedName;

public class WasteBin implements Parcelable {

    @SerializedName("ID")
    public int ID;

    @SerializedName("TitleArabic")
    public String TitleArabic;

    @SerializedName("TitleEnglish")
    public String TitleEnglish;

    @SerializedName("ImageURL")
    public String ImageURL;

    public String getTitle() {
        // "ar" in any case gives TitleArabic; every other language value gives TitleEnglish.
        return UserSettings.getInstance(TadweerApplication.getContext()).getLanguage().equalsIgnoreCase("ar") ? this.TitleArabic : this.TitleEnglish;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ID);
        dest.writeString(this.TitleArabic);
        dest.writeString(this.TitleEnglish);
        dest.writeString(this.ImageURL);
    }

    /**
     * Reads the id and then the three strings in the same order writeToParcel wrote them.
     */
    protected WasteBin(Parcel in) {
        this.ID = in.readInt();
        this.TitleArabic = in.readString();
        this.TitleEnglish = in.readString();
        this.ImageURL = in.readString();
    }

    public static final Creator<WasteBin> CREATOR = new Creator<WasteBin>() {
        @Override
        public WasteBin createFromParcel(Parcel source) {
            return new WasteBin(source);
        }

        @Override
        public WasteBin[] newArray(int size) {
            return new WasteBin[size];
        }
    };
}
