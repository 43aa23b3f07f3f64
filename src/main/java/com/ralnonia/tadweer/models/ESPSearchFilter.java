/*
 * Request body for searching service providers by region, activity category, waste type or name,
 * with optional paging. Gson omits null fields by default, so criteria left unset do not appear in
 * the JSON.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class ESPSearchFilter {

    @SerializedName("RegionId")
    String regionId;

    @SerializedName("EspActivityCategory")
    String espActivityCategory;

    @SerializedName("WasteTypeId")
    String wasteTypeId;

    @SerializedName("Name")
    String name;

    @SerializedName("PagingInfo")
    PagingInfo pagingInfo;

    /**
     * Empty filter; criteria are added through the setters.
     */
    public ESPSearchFilter() {
    }

    public ESPSearchFilter(String name) {
        this.name = name;
    }

    /**
     * The category id fills the EspActivityCategory key, which getCategoryId and setCategoryId
     * also read and write.
     */
    public ESPSearchFilter(String categoryId, String regionId, String wasteTypeId) {
        this.espActivityCategory = categoryId;
        this.regionId = regionId;
        this.wasteTypeId = wasteTypeId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setCategoryId(String categoryId) {
        this.espActivityCategory = categoryId;
    }

    public String getCategoryId() {
        return espActivityCategory;
    }

    public void setWasteTypeId(String wasteTypeId) {
        this.wasteTypeId = wasteTypeId;
    }

    public String getWasteTypeId() {
        return wasteTypeId;
    }

    /**
     * Sets the paging block sent under PagingInfo. No getter reads it back.
     */
    public void setPagingInfo(PagingInfo pagingInfo) {
        this.pagingInfo = pagingInfo;
    }
}
