/*
 * Keeps the ordered list of chosen videos behind a RecyclerView strip. addItem and each row's
 * remove button change the list and then sum all durations, reporting the total and an over-limit
 * flag to the listener. moveItem swaps two entries during a drag and reports nothing, because the
 * sum stays the same. Each row shows a thumbnail and its length as m:ss. Its click handlers look
 * up the row's position at click time, so rows that shifted after earlier removals still act on
 * the right item.
 */
package com.lorvirex.android.niyoumo.ui.importVideo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirex.android.niyoumo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The strip of chosen videos: videos are added, moved and removed, and every change reports the
 * total length in milliseconds and whether it is over the limit, which is given in seconds.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    /**
     * Callbacks for the screen that owns the strip; every call site checks the listener for null
     * first.
     */
    public interface VideoListListener {
        void onItemRemoved(VideoItem video);

        void onItemClick(VideoItem video, int position);

        /**
         * duration is the sum of all item durations in milliseconds; overLimit is true only when
         * that sum is strictly greater than limitSeconds times 1000.
         */
        void onTotalDurationChanged(long duration, boolean overLimit);
    }

    private final VideoThumbnailHelper thumbnailHelper;
    private final long limitSeconds;
    /**
     * The order of this list is both the order shown and the order returned by the two getters.
     */
    private final List<VideoItem> items = new ArrayList<>();
    /**
     * May stay null; the list still changes then, but nothing is reported.
     */
    private VideoListListener listener;

    public VideoListAdapter(VideoThumbnailHelper thumbnailHelper, long limitSeconds) {
        this.thumbnailHelper = thumbnailHelper;
        this.limitSeconds = limitSeconds;
    }

    public void setListener(VideoListListener listener) {
        this.listener = listener;
    }

    public void addItem(VideoItem item) {
        items.add(item);
        // New items always go at the end, so the inserted position is the last index.
        notifyItemInserted(items.size() - 1);
        totalChanged();
    }

    public void moveItem(VideoViewHolder source, VideoViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A holder reports NO_POSITION while it is being removed or before the layout catches up;
        // swapping with it would index out of range.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return;
        }
        // Only the two entries exchange places; the total is unchanged, so no report is needed.
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
    }

    /**
     * Reached only from a row's remove button; the listener hears which item left before it gets
     * the new total.
     */
    private void removeItem(int position) {
        VideoItem removed = items.remove(position);
        notifyItemRemoved(position);
        if (listener != null) {
            listener.onItemRemoved(removed);
        }
        totalChanged();
    }

    public List<VideoItem> getSelectedItems() {
        // A copy, so callers can change it without touching what the strip shows.
        return new ArrayList<>(items);
    }

    public List<String> getSelectedPaths() {
        List<String> paths = new ArrayList<>();
        for (VideoItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }

    private void totalChanged() {
        long total = 0;
        for (VideoItem item : items) {
            total += item.duration;
        }
        if (listener != null) {
            // Example with a limit of 60: items of 40000 and 20000 ms give 60000, which is not
            // over because the test is strictly greater; one more millisecond makes it over.
            listener.onTotalDurationChanged(total, total > limitSeconds * 1000);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item_selected_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position) {
        final VideoItem item = items.get(position);
        thumbnailHelper.loadThumbnail(item, holder.thumbnail);
        // Rounds to whole seconds before splitting: 59500 ms becomes 59.5, then 60, shown as
        // "1:00"; 89400 ms becomes 89, shown as "1:29".
        int seconds = Math.round(item.duration / 1000.0f);
        holder.durationText.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row was bound, because
                // removals above this row shift it.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    removeItem(index);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    // The item is looked up by the same current index that is passed along.
                    listener.onItemClick(items.get(index), index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
