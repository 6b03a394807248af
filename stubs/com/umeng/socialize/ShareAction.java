/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry here serves:
 * a share request. Opening it hands it to UMShareAPI, which keeps it and answers the listener.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    public final Activity activity;
    public SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    public SHARE_MEDIA platform;
    public UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    /**
     * Shows the share board: the first platform it offers is the one shared to.
     */
    public void open() {
        if (platform == null && displayList.length > 0) {
            platform = displayList[0];
        }
        UMShareAPI.get(activity).doShare(activity, this, callback);
    }
}
