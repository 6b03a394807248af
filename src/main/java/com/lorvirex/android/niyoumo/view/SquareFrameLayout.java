/*
 * Frame layout that measures itself square and forwards each size change to an optional listener.
 */
package com.lorvirex.android.niyoumo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout implements SizeChangeable {
	private OnSizeChangedListener sizeChangedListener;

	public SquareFrameLayout(Context context) {
		super(context);
	}

	public SquareFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// When both sizes are 0, as with unspecified specs, it measures normally and then shrinks
		// to the smaller measured side.
		if (width == 0 && height == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			int mininumSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
			setMeasuredDimension(mininumSize, mininumSize);
		} else {
			int size;
			// With both sizes known the smaller wins; with one of them 0 the other is used, e.g.
			// width 300 and height 0 give 300 by 300.
			if (width != 0 && height != 0) {
				size = Math.min(width, height);
			} else {
				size = Math.max(width, height);
			}
			int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(size,
					MeasureSpec.EXACTLY);
			// The same exact spec goes to width and height, which forces the square.
			super.onMeasure(newHeightMeasureSpec, newHeightMeasureSpec);
		}
	}

	@Override
	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		this.sizeChangedListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Without a listener, size changes go unreported.
		if (sizeChangedListener != null) {
			sizeChangedListener.onSizeChanged(this, w, h, oldw, oldh);
		}
	}
}
