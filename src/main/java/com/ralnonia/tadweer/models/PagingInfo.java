/*
 * Holds paging and sorting settings for Gson, starting at page 1 with 20 items per page.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class PagingInfo {

    public static final int PAGE_SIZE_DEFAULT=20;
    public @SerializedName("IsSortingAscending")boolean IsSortingAscending;
    public @SerializedName("OrderByExpression")String OrderByExpression;
    public @SerializedName("PageSize")int pageSize;
    public @SerializedName("PageIndex")int pageIndex;

    public PagingInfo() {
        pageSize=PAGE_SIZE_DEFAULT;
        pageIndex=1;
    }

    /**
     * No upper bound is checked here.
     */
    public void goToNextPage(){
        pageIndex++;
    }

    public void goToFirstPage(){
        pageIndex=1;
    }

    /**
     * Stops at 1: from page 1 the index stays at 1, and from page 3 it becomes 2.
     */
    public void goToPreviousPage() {
        pageIndex-- ;
        if(pageIndex<1)
            pageIndex =1;
    }
}
