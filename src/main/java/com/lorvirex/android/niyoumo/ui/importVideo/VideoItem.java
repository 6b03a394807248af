package com.lorvirex.android.niyoumo.ui.importVideo;

/**
 * Contains information about a video that was imported from the gallery.
 */
public class VideoItem {


    public long dateAdded;

    public int id;
    public String title;
    public String displayName;
    /** The absolute path to the file. */

    public String path;

    public String mimeType;
    /**
     * In milliseconds, as setDurationText reads it. 0 hides the duration badge.
     */
    public int duration;
    public int bucketId;

    public boolean selected;


    /**
     * Equality uses id alone, so items with the same id are equal even when other fields differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof VideoItem) {
            VideoItem item = (VideoItem) o;
            return (id == item.id);
        }
        return false;
    }
}
