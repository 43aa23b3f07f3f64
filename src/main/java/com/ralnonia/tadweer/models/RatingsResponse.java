/*
 * Wraps the Rating list Gson reads from the response's Result array.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RatingsResponse {
    @SerializedName("Result")
    protected ArrayList<Rating> ratings;

    public ArrayList<Rating> getRatings() {
        return ratings;
    }
}
