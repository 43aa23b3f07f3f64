/*
 * Plain JSON record with string id and parent id. toString returns the name, so printing one shows
 * its name, or null when unset.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class WasteType {

    public static final String EXTRA_WASTE_TYPE_ID = "com.ralnonia.tadweer.models.WasteType.id";

    @SerializedName("ID")
    public String id;

    @SerializedName("Name")
    public String name;

    @SerializedName("ParentID")
    public String parentId;

    @Override
    public String toString() {
        return name;
    }
}
