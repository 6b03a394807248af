/*
 * Draws a row of filled dots, one per count, painting the dot at the selected index in a second
 * colour and placing the row left, centred or right inside the padding. Nothing is drawn until
 * setColors or setColorsWithRadius has created both paints and set a positive radius.
 */
package com.calnenix.android.advertiseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

public class IndecatorView extends View {
	private final String tag = "IndecatorView";

	private int count;
	private int selectedIndex;
	private int dotRadius;
	private int gravity = Gravity.RIGHT;
	private Paint unselectedPaint;
	private Paint selectedPaint;
	private int dotSpacing = 10;

	public IndecatorView(Context context) {
		super(context);
	}

	public IndecatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public void setColors(int unSelectedColor, int selectedColor) {
		setColorsWithRadius(unSelectedColor, selectedColor, 2);
	}


	/**
	 * Paints are created on the first call and only recoloured on later ones; dotRadius is in dp,
	 * e.g. 2dp at density 3 gives 2 * 3 + 0.5 = 6.5, stored as 6px.
	 */
	public void setColorsWithRadius(int normalColor, int selectedColor, int dotRadius) {
		if (this.unselectedPaint == null) {
			this.unselectedPaint = new Paint();
			this.unselectedPaint.setAntiAlias(true);
		}
		if (this.selectedPaint == null) {
			this.selectedPaint = new Paint();
			this.selectedPaint.setAntiAlias(true);
		}
		this.dotRadius = dpToPx(dotRadius);
		this.unselectedPaint.setColor(normalColor);
		this.selectedPaint.setColor(selectedColor);
		invalidate();
	}


	/**
	 * Spacing is in pixels and, like setCount, only takes effect on the next redraw.
	 */
	public void setSpace(int dotSpace) {
		this.dotSpacing = dotSpace;
	}


	public int getCount() {
		return count;
	}


	public void setCount(int count) {
		this.count = count;
	}


	public void setSelected(int srcSelected) {
		this.selectedIndex = srcSelected;
		invalidate();
	}


	public void setGravity(int gravity) {
		this.gravity = gravity;
		invalidate();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		if (this.count < 1 || this.unselectedPaint == null || this.selectedPaint == null || this.dotRadius <= 0) {
			return;
		}
		// Row width: 3 dots of radius 6 with spacing 10 give 36 + 20 = 56px; with right gravity in
		// a 200px view without padding the row starts at x 144.
		int width = this.dotRadius * 2 * this.count + this.dotSpacing * (this.count - 1);
		int offsetX;
		if (this.gravity == Gravity.LEFT) {
			offsetX = 0;
		} else if (this.gravity == Gravity.CENTER) {
			offsetX = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
		} else {
			// 其余取值都按靠右处理
			offsetX = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - width;
		}
		// The offsets above are within the padding, so the row moves right by the left padding.
		offsetX += getPaddingLeft();
		for (int i = 0; i < this.count; i++) {
			float centerX = this.dotRadius + offsetX;
			// Integer division, so an odd height places the centre half a pixel high.
			float centerY = getMeasuredHeight() / 2;
			if (this.selectedIndex == i) {
				canvas.drawCircle(centerX, centerY, this.dotRadius, this.selectedPaint);
			} else {
				canvas.drawCircle(centerX, centerY, this.dotRadius, this.unselectedPaint);
			}
			offsetX += this.dotRadius * 2 + this.dotSpacing;
		}
	}

	private int dpToPx(float dp) {
		float d = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds positive values to the nearest pixel.
		return (int) (dp * d + 0.5f);
	}
}
