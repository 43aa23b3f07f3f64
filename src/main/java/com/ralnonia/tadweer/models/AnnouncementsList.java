/*
 * Unwraps a response shaped {"d": {"results": [...]}} into the announcement list. The getter
 * throws NullPointerException if "d" was absent.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AnnouncementsList {
    @SerializedName(value = "d")
    AnnouncementsResults data;

    public ArrayList getAnnouncementsList() {
        return data.announcements;
    }

    class AnnouncementsResults {
        @SerializedName("results")
        ArrayList<Announcement> announcements;
    }
}
