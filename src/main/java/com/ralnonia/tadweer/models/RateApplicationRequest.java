/*
 * Request body whose rating id and comments are set once in the constructor. They are sent under
 * the Gson keys RateID and Comments.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class RateApplicationRequest {

    @SerializedName("RateID")
    protected int ratingId;

    @SerializedName("Comments")
    protected String comments;

    public RateApplicationRequest(int rateId, String comments) {
        this.ratingId = rateId;
        this.comments = comments;
    }


}
