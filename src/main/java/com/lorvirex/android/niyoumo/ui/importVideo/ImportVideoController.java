/*
 * Connects the video grid to its model. The constructor sets up a four-column grid with spacing,
 * fills the adapter with all videos, and registers two callbacks. When the model loads a batch,
 * the batch is announced to the adapter as an insertion at the end. When the user taps a cell, the
 * adapter reports it and the video is passed to the model as selected. scrollToSelected and
 * onFilterChanged work the other way, pushing the model's selection or a folder's videos into the
 * adapter.
 */
package com.lorvirex.android.niyoumo.ui.importVideo;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class ImportVideoController {

    private RecyclerView recyclerView;

    private ImportVideoAdapter adapter;

    private ImportVideoModel model;

    public ImportVideoController(RecyclerView recyclerView,
                                 ImportVideoModel model,
                                 ThumbnailLoader thumbnailLoader) {
        this.recyclerView = recyclerView;
        this.recyclerView.addItemDecoration(new GridSpacingDecoration());
        this.model = model;

        adapter = new ImportVideoAdapter(thumbnailLoader);
        recyclerView.setLayoutManager(
                new WrapContentGridLayoutManager(recyclerView.getContext(), 4, GridLayoutManager.VERTICAL, false));

        recyclerView.setAdapter(adapter);
        adapter.setItems(model.getAllVideos());
        model.setListener(new ImportVideoModel.ImportVideoModelListener() {

            @Override
            public void onVideosLoaded(List<VideoItem> added) {
                // getItemCount already includes the new batch, so the batch fills the last
                // positions: with 12 items and 5 added, positions 7 to 11 are inserted.
                int index = adapter.getItemCount();
                int count = added.size();
                adapter.notifyItemRangeInserted(index - count, count); // notify observer (adapter)

                // Auto-select the first item when a full batch of 5 arrives
                // or when fewer than 5 videos exist in total.
                if (added.size() == 5
                        || ImportVideoController.this.model.getAllVideos().size() < 5) {
                    selectFirstItem(added);
                }

            }
        });
        adapter.setOnItemSelectListener(new ImportVideoAdapter.OnItemSelectListener() {
            @Override
            public boolean onItemSelect(ImportVideoAdapter sourceAdapter, int position) {
                VideoItem item = sourceAdapter.getItem(position);
                if (item != null) {
                    ImportVideoController.this.model.selectVideo(item);
                }

                // This always returns true, so every tap also moves the adapter's highlight.
                return true;
            }
        });

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerview, int dx, int dy) {
                int firstItemPos = ((GridLayoutManager) recyclerview.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            }
        });


        this.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                    return false;

            }
        });
    }

    public void scrollToSelected() {
        // A null selected video resolves to position -1, which has nowhere to scroll to.
        int position = adapter.selectItem(model.getSelectedVideo());
        if (position != -1)
            recyclerView.smoothScrollToPosition(position);

    }

    private void selectFirstItem(List<VideoItem> added) {
        // An empty batch or folder leaves the selection as it was.
        if (added.size() == 0) {
            return;
        }
        VideoItem first = added.get(0);

        adapter.selectItem(first);
    }

    public void onFilterChanged(VideoFolder f) {
        // A folder with id -1 shows every video instead of the videos of one folder.
        if (f.id == -1) {
            adapter.setItems(model.getAllVideos());
            selectFirstItem(model.getAllVideos());

        } else {
            // The folder's list is fetched twice, once for the adapter and once to pick its first
            // item.
            adapter.setItems(model.getVideosInFolder(f));
            selectFirstItem(model.getVideosInFolder(f));
        }


    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
