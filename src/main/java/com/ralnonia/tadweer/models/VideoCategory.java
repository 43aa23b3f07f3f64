/*
 * Video category read by Gson and handed between screens in a Parcel with its videos inside.
 * getTitle picks the title by the language in UserSettings, reached through the application
 * context, so callers need no Context of their own.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralnonia.tadweer.utils.TadweerApplication;
import com.ralnonia.tadweer.utils.UserSettings;

import java.util.ArrayList;

/**
 * A category of awareness videos, passed whole to the category screen.
 */
public class VideoCategory implements Parcelable {

    @SerializedName("ID")
    public int ID;

    @SerializedName("TitleArabic")
    public String TitleArabic;

    @SerializedName("TitleEnglish")
    public String TitleEnglish;

    @SerializedName("Videos")
    public ArrayList<Video> Videos;

    public String getTitle() {
        // Only "ar", case ignored, selects the Arabic title: "AR" gives TitleArabic, while "en" or
        // any other value gives TitleEnglish.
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
        dest.writeTypedList(this.Videos);
    }

    /**
     * Reads the ID, the Arabic title, the English title, then the videos, in the order
     * writeToParcel writes them.
     */
    protected VideoCategory(Parcel in) {
        this.ID = in.readInt();
        this.TitleArabic = in.readString();
        this.TitleEnglish = in.readString();
        // readTypedList fills an existing list, so a fresh one is made first. Each Video is
        // rebuilt by Video.CREATOR in the order writeTypedList wrote them.
        this.Videos = new ArrayList<Video>();
        in.readTypedList(this.Videos, Video.CREATOR);
    }

    public static final Creator<VideoCategory> CREATOR = new Creator<VideoCategory>() {
        @Override
        public VideoCategory createFromParcel(Parcel source) {
            return new VideoCategory(source);
        }

        @Override
        public VideoCategory[] newArray(int size) {
            return new VideoCategory[size];
        }
    };
}
