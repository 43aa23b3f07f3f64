/*
 * Vehicle data read by Gson from the service's keys. It is Serializable so that a VehicleLocation
 * can carry it through a Parcel.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A vehicle registered to an account; lists show its plate number.
 */
public class Vehicle implements Serializable {
    /**
     * A fixed version id: a serialized copy whose id differs fails to deserialize.
     */
    static final long serialVersionUID = 1L;

    @SerializedName("PlateNo")
    public String plateNo;
    @SerializedName("ChassisNo")
    public String chassisNo;
    @SerializedName("WasteType")
    public String WasteType;
    @SerializedName("VehicleStatus")
    public String VehicleStatus;
    @SerializedName("VehicleStatusReason")
    public String VehicleStatusReason;

    @Override
    public String toString() {
        return plateNo;
    }
}
