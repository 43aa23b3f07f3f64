/*
 * Holds one video entry read from JSON by Gson using the annotated keys, and carries it between
 * Android components as a Parcelable. EXTRA_VIDEO is a fixed key string kept on the class.
 * getTitle picks a language-specific title on each call. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, and Android calls CREATOR to rebuild instances.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnonia.tadweer.utils.TadweerApplication;
import com.ralnonia.tadweer.utils.UserSettings;
import com.google.gson.annotations.SerializedName;

public class Video implements Parcelable {

    public static final String EXTRA_VIDEO = "com.ralnonia.tadweer.models.Video";

    @SerializedName("ID")
    public int ID;

    @SerializedName("VideoURL")
    public String VideoURL;

    @SerializedName("ThumbnailImageURL")
    public String ThumbnailImageURL;

    @SerializedName("TitleArabic")
    public String TitleArabic;

    @SerializedName("TitleEnglish")
    public String TitleEnglish;

    @SerializedName("CategoryID")
    public int CategoryID;

    @SerializedName("IsFeatured")
    public boolean IsFeatured;

    /**
     * Reads the stored language on every call. A value of "ar" in any letter case, such as "AR",
     * returns TitleArabic; any other value, such as "en", returns TitleEnglish.
     */
    public String getTitle() {
        return UserSettings.getInstance(TadweerApplication.getContext()).getLanguage().equalsIgnoreCase("ar") ? this.TitleArabic : this.TitleEnglish;
    }

    @Override
    public String toString() {
        return VideoURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as the two ints, then the flag, then the four strings; the Parcel
        // constructor reads them back in exactly this order, so both lists must change together.
        dest.writeInt(this.ID);
        dest.writeInt(this.CategoryID);
        // Parcel has no boolean write here, so true is stored as byte 1 and false as 0; the reader
        // treats any nonzero byte as true.
        dest.writeByte(this.IsFeatured ? (byte) 1 : (byte) 0);
        dest.writeString(this.ThumbnailImageURL);
        dest.writeString(this.TitleArabic);
        dest.writeString(this.TitleEnglish);
        dest.writeString(this.VideoURL);
    }

    protected Video(Parcel in) {
        this.ID = in.readInt();
        this.CategoryID = in.readInt();
        this.IsFeatured = in.readByte() != 0;
        this.ThumbnailImageURL = in.readString();
        this.TitleArabic = in.readString();
        this.TitleEnglish = in.readString();
        this.VideoURL = in.readString();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
