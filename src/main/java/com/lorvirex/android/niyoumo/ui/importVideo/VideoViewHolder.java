package com.lorvirex.android.niyoumo.ui.importVideo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirex.android.niyoumo.R;

/**
 * A row of the strip of chosen videos: its thumbnail, its length and a remove button.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {
    final ImageView thumbnail;
    final TextView durationText;
    final View removeButton;

    public VideoViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.draft_thumbnail);
        durationText = itemView.findViewById(R.id.draft_duration);
        removeButton = itemView.findViewById(R.id.ivRemove);
    }
}
