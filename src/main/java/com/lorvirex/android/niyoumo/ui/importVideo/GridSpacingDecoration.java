package com.lorvirex.android.niyoumo.ui.importVideo;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a 4-column grid, with 2 px below each row.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int sideSpacing = 2; // Right spacing of an item.
    private int bottomSpacing = 2; // Bottom spacing of an item.

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * The spacing to apply between items.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The column is taken as the layout position mod 4, which assumes 4 spans of width 1 each.
        int pos = parent.getChildLayoutPosition(view);

        outRect.bottom = bottomSpacing;

        // The spans are not even; do custom calculation.
        if (pos % 4 == 0) {
            // On the left.
            outRect.right = sideSpacing;

        } else if (pos % 4 == 1 || pos % 4 == 2) {
            // On the middle.
            outRect.left = sideSpacing / 2;
            // With 2 px spacing the column gaps come to 2+1, 1+1 and 1+2, so 3, 2 and 3 px.
            outRect.right = sideSpacing / 2;
        } else {
            // On the right.
            outRect.left = sideSpacing;
        }
    }
}
