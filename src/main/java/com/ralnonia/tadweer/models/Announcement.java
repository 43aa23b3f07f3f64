/*
 * Parcelable announcement with a title, a date string, a description and a url, as read by Gson.
 * The date helpers parse announcementDate through Utils.getDate and extract the day, month and
 * year, with defaults when parsing yields null. The parcel constructor and writeToParcel must keep
 * the same four-string order.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnonia.tadweer.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class Announcement implements Parcelable{

    @SerializedName("Title")
    public String title;
    @SerializedName("AnnouncementDate")
    public String announcementDate;
    @SerializedName("Description")
    public String description;
    @SerializedName("Url")
    public String url;

    public static final String EXTRA_ANNOUNCMENT_ID = "com.ralnonia.tadweer.models.announcmentId";
    public static final String EXTRA_ANNOUNCMENT = "com.ralnonia.tadweer.models.Announcment";

    @Override
    public String toString() {
        return title;
    }

    public Calendar getDate() {
        return Utils.getDate(announcementDate);
    }

    /**
     * Falls back to day 1 when the date cannot be parsed. getDate parses the string again on each
     * call.
     */
    public int getDay() {
        return getDate() != null ?getDate().get(Calendar.DAY_OF_MONTH) : 1;
    }

    /**
     * Calendar.MONTH is zero-based, so adding 1 gives 1 to 12: a parsed March gives 2 + 1 = 3. An
     * unparsed date gives 1.
     */
    public int getMonth() {
        return getDate() != null ? getDate().get(Calendar.MONTH) + 1 : 1;
    }

    /**
     * Returns an empty string rather than a number when the date cannot be parsed, so callers can
     * show it directly.
     */
    public String getYear() {
        String year = "";
        if (getDate() != null) {
            year = String.valueOf(getDate().get(Calendar.YEAR));
        }

        return year;
    }

    /**
     * Reads title, date, description and url in exactly the order writeToParcel writes them.
     * Reordering either side shifts the values into the wrong fields.
     */
    protected Announcement(Parcel in) {
        title = in.readString();
        announcementDate = in.readString();
        description = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(announcementDate);
        dest.writeString(description);
        dest.writeString(url);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Announcement> CREATOR = new Parcelable.Creator<Announcement>() {
        @Override
        public Announcement createFromParcel(Parcel in) {
            return new Announcement(in);
        }

        @Override
        public Announcement[] newArray(int size) {
            return new Announcement[size];
        }
    };
}
