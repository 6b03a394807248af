/*
 * Clips the whole view, background included, to a rounded rectangle of radius cornerRadius. draw
 * paints the rounded rectangle into one offscreen layer, then draws the view into a second layer
 * whose paint uses SRC_IN. When that inner layer is restored, only pixels landing on the rounded
 * rectangle survive, and restoring the outer layer puts the result on screen.
 */
package com.lorvirex.android.niyoumo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.lorvirex.android.niyoumo.R;

/**
 * 自定义圆角图片
 */

public class RoundImageView extends AppCompatImageView {
    private final RectF bounds = new RectF();
    private final Paint imagePaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    private int cornerRadius = 5;

    public RoundImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        imagePaint.setAntiAlias(true);
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        backgroundPaint.setAntiAlias(true);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            // getDimension converts the attribute at index 0 to pixels and the cast truncates it;
            // without attributes, the radius stays 5 pixels, not scaled by density.
            this.cornerRadius = (int) a.getDimension(0, 5.0f);
            a.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();
        // The layers and the mask use view-local coordinates and are empty until the first layout.
        bounds.set(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);

        canvas.saveLayer(bounds, imagePaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        // Restores the outer mask layer as well.
        canvas.restore();
    }
}
