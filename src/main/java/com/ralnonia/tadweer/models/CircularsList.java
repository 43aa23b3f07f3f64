/*
 * Unwraps {"d": {"results": [...]}} into the list of circulars. The getter dereferences data, so a
 * missing "d" throws NullPointerException.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CircularsList {
    @SerializedName(value = "d")
    CircularsResults data;

    public ArrayList getCircularssList() {
        return data.circulars;
    }

    class CircularsResults{
        @SerializedName("results")
        ArrayList<Circular> circulars;
    }
}
