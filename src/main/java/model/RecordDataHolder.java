package model;

import com.lorvirex.android.niyoumo.ui.importVideo.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the videos chosen for the recording being made while it moves from screen to screen.
 */
public class RecordDataHolder {
    private static final RecordDataHolder INSTANCE = new RecordDataHolder();

    private final List<VideoItem> videos = new ArrayList<>();

    public static RecordDataHolder getInstance() {
        return INSTANCE;
    }

    public void setVideos(List<VideoItem> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
    }

}
