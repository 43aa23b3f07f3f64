/*
 * Request body holding a rating id, an ESP id and comments. All three are fixed by the constructor
 * and have no setters.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class RateESPRequest {

    @SerializedName("RateID")
    protected int ratingId;

    @SerializedName("ESPID")
    protected int espId;

    @SerializedName("Comments")
    protected String comments;

    public RateESPRequest(int rateId, int espId, String comments) {
        this.ratingId = rateId;
        this.espId = espId;
        this.comments = comments;
    }

}
