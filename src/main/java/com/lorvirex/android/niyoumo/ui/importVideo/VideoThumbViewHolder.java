/*
 * Shows one video cell: its thumbnail, its duration and whether it is selected. bindSelected fills
 * the cell through bind and then sets the activated state. A file that exists on disk is loaded
 * with Glide from a file URI. Otherwise a gray placeholder shows until the shared ThumbnailLoader
 * answers. That answer is applied only if the image view's tag still names the same item, because
 * recycled holders are rebound to other items.
 */
package com.lorvirex.android.niyoumo.ui.importVideo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvirex.android.niyoumo.R;

import java.io.File;

/**
 * A {@link android.support.v7.widget.RecyclerView.ViewHolder} that binds data to
 * a specific video thumbnail and displays the image in the gallery.
 */
public class VideoThumbViewHolder extends RecyclerView.ViewHolder {

    private ImageView thumbnail;
    private TextView durationText;
    private View durationLayout;
    private ThumbnailLoader thumbnailLoader;

    public VideoThumbViewHolder(View rootView, ThumbnailLoader thumbnailLoader) {
        super(rootView);
        this.thumbnailLoader = thumbnailLoader;
        thumbnail = rootView.findViewById(R.id.draft_thumbnail);
        durationText = rootView.findViewById(R.id.draft_duration);
        durationLayout = rootView.findViewById(R.id.duration_layoput);


        // The adapter's click handler reads this tag to get the holder and its position.
        rootView.setTag(this);
    }

    public void bind(final VideoItem item) {
        // A null item leaves the cell showing whatever it showed before.
        if (item != null) {
            // Marks the item this row now shows, so an answer for an earlier item is dropped.
            thumbnail.setTag(R.id.draft_thumbnail, item);
            if (item.path != null && fileExists(item.path)) {
                String query = "file://" + item.path;
                Glide.with(thumbnail.getContext())
                        .load(query)
                        .into(thumbnail);
            }
            else {
                thumbnail.setImageDrawable(new ColorDrawable(Color.GRAY));

                thumbnailLoader.loadThumbnail(item.bucketId, item.id, 0, new ThumbnailLoader.ThumbnailListener() {
                    @Override
                    public void onThumbnailReady(int fileId, Bitmap bitmap) {
                        // The bitmap is applied only while this row still shows the item.
                        if (thumbnail.getTag(R.id.draft_thumbnail) == item)
                            thumbnail.setImageBitmap(bitmap);
                    }
                });
            }

            int duration = item.duration;
            // A duration of zero hides the duration label.
            if (duration == 0) {
                durationLayout.setVisibility(View.GONE);
            }else {
                durationLayout.setVisibility(View.VISIBLE);
                setDurationText(durationText, duration);
            }
        }
    }

    public void bindSelected(VideoItem item, boolean selected) {
        bind(item);
        // The activated state is set after binding, from the adapter's comparison with
        // selectedPosition.
        itemView.setActivated(selected);
    }



    private boolean fileExists(String filename) {

        if (filename == null) {
            return false;
        }
        File file = new File(filename);
        return file.exists();
    }

    private void setDurationText(TextView textView, int duration) {
        if (duration != 0) {
            // The duration is in milliseconds and is rounded to whole seconds: 125600 becomes 126
            // seconds, which is shown as 2:06.
            int val = Math.round(duration / 1000.0f);
            int min;
            int sec;
            min = val / 60;
            sec = val % 60;
            String result = String.format("%d:%02d", min, sec);
            textView.setText(String.format(result));
        } else {
            return;
        }

    }
}
