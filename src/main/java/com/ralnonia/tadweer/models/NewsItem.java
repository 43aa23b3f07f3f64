/*
 * Models one news article read by Gson, with every field a public string, and is Parcelable so it
 * can go into Android bundles. CREATOR calls the protected Parcel constructor, which must read the
 * seven strings in exactly the order writeToParcel wrote them. getDate passes the raw creation
 * text to Utils.getDate to get a Calendar.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnonia.tadweer.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class NewsItem implements Parcelable {
    /**
     * The JSON key Comment fills brief, and PublishingPageContent fills articleBody.
     */
    public @SerializedName("Comment")String brief;
    public @SerializedName("DateCreated")String dateCreated;
    public @SerializedName("ID")String id;
    public @SerializedName("ImageURL")String imageUrl;
    public @SerializedName("PublishingPageContent")String articleBody;
    public @SerializedName("Title")String title;
    public @SerializedName("Url")String url;

    /**
     * Anything that shows the object as text shows its title, or null when no title was set.
     */
    @Override
    public String toString() {
        return title;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public static final String EXTRA_NEWS_ITEM="com.ralnonia.tadweer.models.NewsItem.newsItem";

    public static final String EXTRA_NEWS_ITEM_ID="com.ralnonia.tadweer.models.NewsItem.newsId";



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the wire format. A new field must be written and read at the same
     * position in both methods, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.brief);

        dest.writeString(this.dateCreated);

        dest.writeString(this.id);

        dest.writeString(this.imageUrl);

        dest.writeString(this.articleBody);

        dest.writeString(this.title);

        dest.writeString(this.url);
    }

    protected NewsItem(Parcel in) {
        this.brief = in.readString();

        this.dateCreated = in.readString();

        this.id = in.readString();

        this.imageUrl = in.readString();

        this.articleBody = in.readString();

        this.title = in.readString();

        this.url = in.readString();

    }

    public static final Parcelable.Creator<NewsItem> CREATOR = new Parcelable.Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(Parcel in) {
            return new NewsItem(in);
        }

        @Override
        public NewsItem[] newArray(int size) {
            return new NewsItem[size];
        }
    };

    /**
     * Parsing is left to Utils.getDate, which receives dateCreated as is, including null.
     */
    public Calendar getDate(){
        return Utils.getDate(dateCreated);
    }
}
