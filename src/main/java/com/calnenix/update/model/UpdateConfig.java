/*
 * Serializable settings for one update check, filled by the Builder and sent along with the
 * version to the download service.
 */
package com.calnenix.update.model;

import java.io.Serializable;

public class UpdateConfig implements Serializable {

    public static final String TAG = "UPDATE_CONFIG";
    public int versionCode;
    public String baseUrl;
    public int logo;
    public String appName;
    public String packageName;

    public boolean showIsLatestToast = false;
    public String latestToast = "当前已是最新版本，无需更新";

}
