/*
 * Pairs a folder with the videos it holds.
 */
package com.lorvirex.android.niyoumo.ui.importVideo;

import java.util.List;

public class VideoGroup {


    public VideoFolder folder;

    public List<VideoItem> videos;

}
