package com.lorvirex.android.niyoumo.ui.importVideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvirex.android.niyoumo.R;

import java.io.File;

/**
 * Same thumbnail logic as VideoThumbViewHolder.bind, for any ImageView. It owns its own
 * ThumbnailLoader.
 */
public class VideoThumbnailHelper {
    private ThumbnailLoader thumbnailLoader;

    /**
     * Reused to build the file URI and cleared before each use.
     */
    StringBuilder pathBuilder = new StringBuilder();

    public VideoThumbnailHelper(Context context) {
        thumbnailLoader = new ThumbnailLoader(context);
    }

    public void loadThumbnail(final VideoItem item, final ImageView thumbnail) {
        // item must not be null. An existing file goes to Glide; anything else gets a gray
        // placeholder plus an async thumbnail. The view is marked with the item it now shows.
        thumbnail.setTag(R.id.draft_thumbnail, item);
        if (item.path != null && fileExists(item.path)) {
            pathBuilder.delete(0, pathBuilder.length());
            pathBuilder.append("file://").append(item.path);
            Glide.with(thumbnail.getContext())
                    .load(pathBuilder.toString())
                    .into(thumbnail);


        } else {
            thumbnail.setImageDrawable(new ColorDrawable(Color.GRAY));

            thumbnailLoader.loadThumbnail(item.bucketId, item.id, 0, new ThumbnailLoader.ThumbnailListener() {
                @Override
                public void onThumbnailReady(int fileId, Bitmap bitmap) {
                    // The bitmap is applied only while the view still shows the item.
                    if (thumbnail.getTag(R.id.draft_thumbnail) == item)
                        thumbnail.setImageBitmap(bitmap);
                }
            });
        }
    }

        private boolean fileExists(String filename) {

            if (filename == null) {
                return false;
            }
            File file = new File(filename);
            return file.exists();
        }

}
