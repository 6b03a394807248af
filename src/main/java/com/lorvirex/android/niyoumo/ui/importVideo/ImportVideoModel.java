/*
 * The constructor registers a ContentObserver, so both unregisterObserver() and release() are
 * needed when the screen goes away. Queries run one at a time on a single-thread executor. Their
 * results reach allVideos only inside runnables on the main looper, where the observer also fires,
 * so the list changes only on the main thread. New videos found by a reload are added after those
 * already listed, so only the first load keeps the newest-first order.
 */
package com.lorvirex.android.niyoumo.ui.importVideo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The device's videos from MediaStore, newest first, loaded off the main thread and appended to
 * one live list in batches of 5. It reloads when MediaStore changes, adding the new videos, and
 * tells its picker listener which video the user picks.
 */
public class ImportVideoModel {

    public interface ImportVideoModelListener {
        void onVideosLoaded(List<VideoItem> added);
    }

    public interface VideoPickerListener {
        void onVideoPicked(VideoItem video);
    }

    private static final int BATCH = 5;
    /**
     * query() reads these columns by position 0 to 7, so any reordering here must be matched
     * there.
     */
    private static final String[] COLUMNS = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.DATE_ADDED};

    private final ContentResolver resolver;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<VideoItem> allVideos = new ArrayList<>();
    private final ContentObserver observer;
    private ImportVideoModelListener listener;
    private VideoPickerListener pickerListener;
    private VideoItem selectedVideo;
    private int filterType;

    public ImportVideoModel(Context context) {
        resolver = context.getContentResolver();
        // Runs on the main handler and only queues a reload; the query itself runs on the
        // executor.
        observer = new ContentObserver(mainHandler) {
            @Override
            public void onChange(boolean selfChange) {
                loadVideos();
            }
        };
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    /** 0 lists every video; any other type lists only MP4 files. */
    public void setFilterType(int filterType) {
        // Read by the next query. Videos already in the list stay there even if they no longer
        // match.
        this.filterType = filterType;
    }

    public void setListener(ImportVideoModelListener listener) {
        this.listener = listener;
    }

    public void setPickerListener(VideoPickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    public List<VideoItem> getAllVideos() {
        // This is the live list, not a copy, and it grows as batches arrive on the main thread.
        return allVideos;
    }

    public List<VideoItem> getVideosInFolder(VideoFolder folder) {
        List<VideoItem> videos = new ArrayList<>();
        for (VideoItem item : allVideos) {
            if (item.bucketId == folder.id) {
                videos.add(item);
            }
        }
        return videos;
    }

    public VideoItem getSelectedVideo() {
        return selectedVideo;
    }

    public void selectVideo(VideoItem video) {
        selectedVideo = video;
        // The selection is kept even when there is no listener, as after release().
        if (pickerListener != null) {
            pickerListener.onVideoPicked(video);
        }
    }

    /** Loads the videos not in the list yet. */
    public void loadVideos() {
        // After release() the executor rejects new tasks, so a late onChange returns here instead
        // of throwing.
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<VideoItem> found = query();
                // For example, 12 videos become batches 0-4, 5-9 and 10-11, each posted as a
                // separate main-thread message.
                for (int i = 0; i < found.size(); i += BATCH) {
                    post(found.subList(i, Math.min(found.size(), i + BATCH)));
                }
            }
        });
    }

    private List<VideoItem> query() {
        List<VideoItem> found = new ArrayList<>();
        // filterType 0 passes no selection, so every video is listed.
        String selection = filterType == 0 ? null : MediaStore.Video.Media.MIME_TYPE + "=?";
        String[] args = filterType == 0 ? null : new String[]{"video/mp4"};
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, COLUMNS, selection, args,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty result, so nothing is posted.
        if (cursor == null) {
            return found;
        }
        try {
            while (cursor.moveToNext()) {
                VideoItem item = new VideoItem();
                item.id = cursor.getInt(0);
                item.path = cursor.getString(1);
                item.title = cursor.getString(2);
                item.displayName = cursor.getString(3);
                item.mimeType = cursor.getString(4);
                item.duration = cursor.getInt(5);
                item.bucketId = cursor.getInt(6);
                item.dateAdded = cursor.getLong(7);
                found.add(item);
            }
        } finally {
            cursor.close();
        }
        return found;
    }

    private void post(final List<VideoItem> batch) {
        // The batch is a subList view of the executor's list; copying it gives the main thread a
        // list of its own to read.
        final List<VideoItem> copy = new ArrayList<>(batch);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<VideoItem> added = new ArrayList<>();
                for (VideoItem item : copy) {
                    // contains() relies on VideoItem.equals, so a reload skips videos already
                    // listed. Each check scans the whole list.
                    if (!allVideos.contains(item)) {
                        added.add(item);
                    }
                }
                if (added.isEmpty()) {
                    return;
                }
                allVideos.addAll(added);
                if (listener != null) {
                    listener.onVideosLoaded(added);
                }
            }
        });
    }

    public void unregisterObserver() {
        resolver.unregisterContentObserver(observer);
    }

    public void release() {
        // Interrupts a running task and drops queued ones. Batches already posted still run, but
        // with listener set to null they report nothing.
        executor.shutdownNow();
        listener = null;
        pickerListener = null;
    }
}
