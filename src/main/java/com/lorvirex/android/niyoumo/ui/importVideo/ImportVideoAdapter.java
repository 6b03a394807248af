/*
 * Feeds a grid of gallery video thumbnails and tracks one selected position. setItems swaps the
 * list, and binding marks a cell activated when its position equals selectedPosition. A click
 * finds the holder stored as the view's tag and asks the optional listener whether to accept it,
 * then moves the selection. selectItem and selectById move the selection by video id instead. Each
 * change of selection rebinds both the old cell and the new one.
 */
package com.lorvirex.android.niyoumo.ui.importVideo;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirex.android.niyoumo.R;

import java.util.List;

/**
 * A {@link RecyclerView.Adapter} that shows the thumbnails of the videos in
 * the gallery. Video selection interactions are also handled by this class.
 */
public class ImportVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {


    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * The same loader is handed to every holder this adapter creates.
     */
    private ThumbnailLoader thumbnailLoader;
    private List<VideoItem> items;
    private OnItemSelectListener listener;
    /**
     * This starts at 0, so the first cell shows as selected before any selection is made; -1
     * matches no cell.
     */
    private int selectedPosition = 0;

    public ImportVideoAdapter(ThumbnailLoader thumbnailLoader) {
        this.thumbnailLoader = thumbnailLoader;
    }

    /**
     * The list is stored by reference and must be set before layout, because getItemCount and
     * getItem read it directly.
     */
    public void setItems(List<VideoItem> items) {
        this.items = items;
        notifyDataSetChanged();

    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        VideoThumbViewHolder holder = new VideoThumbViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_item_import_gallery, parent, false), thumbnailLoader);
        // The adapter itself is the one click listener for all cells; onClick finds the position
        // through the holder tag set in VideoThumbViewHolder's constructor.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isSelected = selectedPosition == position;
        ((VideoThumbViewHolder) holder).bindSelected(getItem(position), isSelected);
    }

    public VideoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * A null item becomes id -1, which usually finds no position, so no cell ends up matching the
     * selection.
     */
    public int selectItem(VideoItem item) {
        int id = -1;
        if (item != null) {
            id = item.id;

        }
        return selectById(id);
    }

    public int selectById(int id) {
        int position = findPositionById(id);
        setSelectedPosition(position);
        return position;
    }

    /**
     * This is a linear scan that returns the first match: for ids 7, 3, 9, id 3 gives 1 and id 5
     * gives -1.
     */
    public int findPositionById(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Nothing happens when the position is unchanged. Otherwise the old and the new position are
     * rebound.
     */
    private void setSelectedPosition(int position) {
        // For example, moving the selection from 2 to 5 rebinds cell 2 as inactive and then cell 5
        // as active.
        if (selectedPosition != position) {
            notifyItemChanged(selectedPosition);
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition reflects changes to the list since binding; NO_POSITION means the
        // holder has no current place in the adapter.
        int position = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (listener != null) {
            Log.d("active", "onItemClick");
            // A false return vetoes the change of selection; with no listener set, every click
            // selects.
            if (!listener.onItemSelect(this, position)) {
                Log.d("active", "onItemClick1");
                return;
            }
        }
        setSelectedPosition(position);
    }

    public interface OnItemSelectListener {
        /**
         * @param position
         * @return <code>false</code> if you don't want the position to become selected
         */
        boolean onItemSelect(ImportVideoAdapter adapter, int position);
    }



}
