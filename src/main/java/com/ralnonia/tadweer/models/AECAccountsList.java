/*
 * Response wrapper adding the active consulting accounts list to the ListResults fields.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AECAccountsList extends ListResults{
    @SerializedName("GetActiveConsultingAccountsResult")
    public ArrayList<AECAccount> aecsList;
}
