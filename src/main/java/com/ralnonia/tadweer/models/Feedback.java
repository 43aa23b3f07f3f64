/*
 * Feedback submission carrying contact details, a type, coordinates, text and an image given as a
 * name plus string data. Gson serializes it, and it passes between components as a Parcelable. The
 * file field is not parceled, so it is lost whenever the object crosses a parcel.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class Feedback implements Parcelable {

    public static final String EXTRA_FEEDBACK = "com.ralnonia.tadweer.models.Feedback";

    @SerializedName("Name")
    public String name;

    @SerializedName("Mobile")
    public String mobile;

    @SerializedName("Email")
    public String email;

    @SerializedName("FeedbackType")
    public String feedbackType;

    /**
     * Longitude is declared and parceled before latitude; keep that order on both sides.
     */
    @SerializedName("Longitude")
    public double longitude;

    @SerializedName("Latitude")
    public double latitude;

    @SerializedName("Details")
    public String details;

    @SerializedName("ImageName")
    public String imageName;

    /**
     * The image travels as a string, unlike the file field.
     */
    @SerializedName("ImageData")
    public String imageData;

    public File file;


    /**
     * No-argument constructor for building a submission field by field.
     */
    public Feedback() {
    }

    /**
     * Reads nine values in the writeToParcel order. file is not read, so it comes back null.
     */
    protected Feedback(Parcel in) {
        name = in.readString();
        mobile = in.readString();
        email = in.readString();
        feedbackType = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        details = in.readString();
        imageName = in.readString();
        imageData = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(feedbackType);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(details);
        dest.writeString(imageName);
        dest.writeString(imageData);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Feedback> CREATOR = new Parcelable.Creator<Feedback>() {
        @Override
        public Feedback createFromParcel(Parcel in) {
            return new Feedback(in);
        }

        @Override
        public Feedback[] newArray(int size) {
            return new Feedback[size];
        }
    };
}
