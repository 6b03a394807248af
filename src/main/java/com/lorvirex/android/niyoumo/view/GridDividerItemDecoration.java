/*
 * Gives each RecyclerView item a 1-pixel gap below it and, when its layout position is even, a
 * 1-pixel gap on its right, e.g. positions 0, 2 and 4 get both.
 */
package com.lorvirex.android.niyoumo.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);

		int itemPosition = parent.getChildLayoutPosition(view);

		int divider = 1;
		outRect.bottom = divider;
		if (itemPosition % 2 == 0)
			outRect.right = divider;
	}

}
