/*
 * Gson-mapped circular with a title, a creation date string and a media link. getDate parses the
 * creation date through Utils.getDate.
 */
package com.ralnonia.tadweer.models;

import com.ralnonia.tadweer.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class Circular {
    @SerializedName("Title")
    public String title;
    @SerializedName("Created")
    String circularDate;
    @SerializedName("media_src")
    public String mediaSrc;

    /**
     * Returns the top-level media_src value, not the one nested under __metadata.
     */
    public String getMediaLink(){
        return mediaSrc;
    }

    public Calendar getDate(){
        return Utils.getDate(circularDate);
    }

    @Override
    public String toString() {
        return title;
    }

    @SerializedName("__metadata")
    private MetaData metaData;

    class MetaData{
        @SerializedName("media_src")
        String mediaSrc;
    }

}
