/*
 * Abstract base giving subclasses three public paging fields, PageIndex, PageSize and Count,
 * filled by Gson.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public abstract class ListResults {

    public
    @SerializedName("PageIndex")
    int pageIndex;

    public
    @SerializedName("PageSize")
    int pageSize;

    public
    @SerializedName("Count")
    int count;

}
