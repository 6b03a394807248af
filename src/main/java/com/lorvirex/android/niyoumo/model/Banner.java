/*
 * Banner model that Gson fills and an advertise view displays. Only the image URL is supplied,
 * taken from advUrl, while the title, summary and link all come back null.
 */
package com.lorvirex.android.niyoumo.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.calnenix.android.advertiseview.AdvertiseData;

/**
 * 轮播广告
 */
public class Banner extends BaseModel implements AdvertiseData {

    public String name;

    public String remarks;

    @SerializedName("advUrl")
    public String advUrl;

    @Override
    public String getAdTitle() {
        return null;
    }

    @Override
    public String getAdSummary() {
        return null;
    }

    @Override
    public String getAdImageUrl(Context context) {
        return advUrl;
    }

    @Override
    public String getUrl() {
        return null;
    }
}
