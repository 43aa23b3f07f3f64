/*
 * Holds one rating option read by Gson, with a natural order by display order.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class Rating implements Comparable<Rating>{
    @SerializedName("DisplayOrder")
    protected int displayOrder;

    @SerializedName("ID")
    protected int id;

    @SerializedName("Title")
    protected String title;

    @SerializedName("Icon")
    protected String icon;

    public int getDisplayOrder() {
        return displayOrder;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Subtracts display orders. For example, 2 against 5 gives -3, so sorting puts lower display
     * orders first, and equal orders give 0.
     */
    @Override
    public int compareTo(Rating rating) {
        int compareOrder= rating.getDisplayOrder();
        //ascending order
        return this.getDisplayOrder()-compareOrder;
    }
}
