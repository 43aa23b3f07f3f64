/*
 * Receives the WasteType list from the response key GetAllWasteTypesByESPTypeResult.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TempWasteType {

    @SerializedName("GetAllWasteTypesByESPTypeResult")
    public ArrayList<WasteType> wasteTypes;

}
