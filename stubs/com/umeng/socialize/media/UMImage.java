/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry here serves:
 * a share thumbnail, from a resource or a URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final int resource;
    public final String url;

    public UMImage(Context context, int resource) {
        this.resource = resource;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resource = 0;
        this.url = url;
    }
}
