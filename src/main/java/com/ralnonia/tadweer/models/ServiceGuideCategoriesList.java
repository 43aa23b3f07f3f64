package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Unwraps JSON where the categories sit under d and then results. The getter throws
 * NullPointerException if d was absent.
 */
public class ServiceGuideCategoriesList {

    @SerializedName("d")
    ServiceGuideCatgoriesResults data;

    public ArrayList getServiceGuideCategoriesList() {
        return data.cats;
    }

    class ServiceGuideCatgoriesResults {
        @SerializedName("results")
        ArrayList<ServiceGuideCategory>cats;
    }

}
