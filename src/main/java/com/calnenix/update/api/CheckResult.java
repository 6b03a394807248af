/*
 * Gson-mapped envelope of the version query reply, carrying a status code and the optional version
 * payload.
 */
package com.calnenix.update.api;

import com.google.gson.annotations.SerializedName;
import com.calnenix.update.model.AppVersion;

import java.io.Serializable;

public class CheckResult implements Serializable {

    @SerializedName("resultData")
    public AppVersion data;

    @SerializedName("resultCode")
    public int resultCode;


}
