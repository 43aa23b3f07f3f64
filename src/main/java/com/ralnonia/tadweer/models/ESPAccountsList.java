/*
 * Response wrapper exposing provider accounts read from the Data key, alongside the ListResults
 * fields. The getter returns null when the key is absent.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ESPAccountsList extends ListResults{
    @SerializedName("Data")
    ArrayList<ESPAccount> espAccountsList;

    public List<ESPAccount> getESPAccountsList(){
        return espAccountsList;
    }

}
