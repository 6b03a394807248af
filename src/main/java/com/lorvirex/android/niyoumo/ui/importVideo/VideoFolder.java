/*
 * Describes a gallery folder of videos; two folders are equal when their paths are equal, whatever
 * their other fields hold.
 */
package com.lorvirex.android.niyoumo.ui.importVideo;

public class VideoFolder {

    public int id;
    public int flags;
    public String name;
    public String path;
    public String thumbPath;
    public int sortOrder;
    public int videoCount;

    @Override
    public boolean equals(Object o) {
        if (o instanceof VideoFolder) {
            VideoFolder vo = (VideoFolder) o;
            return path.equals(vo.path);
        }
        return false;
    }
}
