/*
 * Serializable description of a published app version, decoded from the server reply and passed to
 * the download service.
 */
package com.calnenix.update.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppVersion implements Serializable {

    public static final String TAG = "APP_VERSION";

    @SerializedName("versionNo")
    public int versionNo;

    @SerializedName("versionName")
    public String versionName;

    @SerializedName("fileUrl")
    public String fileUrl;

    @SerializedName("versionDesc")
    public String versionDesc;

    public int remarks;
    public String type;

    /**
     * Only a remarks value of exactly 1 means a forced update; 0 or any other number means the
     * update is optional.
     */
    public boolean forceUpdate() {
        return remarks == 1;
    }
}
