/*
 * Wraps the payment configuration found under the JSON "Result" key. The getter returns null if
 * that key is absent.
 */
package com.ralnonia.tadweer.models;

import com.google.gson.annotations.SerializedName;

public class ConfigurationsResponse {

    @SerializedName("Result")
    protected Configurations configurations;

    public Configurations getConfigurations() {
        return configurations;
    }
}
