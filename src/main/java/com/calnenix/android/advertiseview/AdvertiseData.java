/*
 * Serializable advert item giving a title, a summary, an image URL for a context and a target URL.
 */
package com.calnenix.android.advertiseview;

import android.content.Context;

import java.io.Serializable;

public interface AdvertiseData extends Serializable {
    String getAdTitle();

    String getAdSummary();

    String getAdImageUrl(Context context);

    String getUrl();
}
