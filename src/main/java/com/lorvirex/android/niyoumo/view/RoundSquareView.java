/*
 * Shows an image as a square whose height equals its measured width, with each corner cut to an
 * elliptical arc. Each draw renders the normal ImageView output into a new offscreen bitmap,
 * erases the four corner regions from it with a DST_OUT paint, then copies the bitmap to the real
 * canvas and recycles it.
 */
package com.lorvirex.android.niyoumo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorvirex.android.niyoumo.R;

/**
 * des: 圆角矩形
 */

public class RoundSquareView extends ImageView {

    private int cornerWidth = 5;//x半径
    private int cornerHeight = 5;//y半径

    private Paint cutoutPaint;
    private Paint plainPaint;

    public RoundSquareView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundSquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both axes are measured with the width spec, and the result is then forced to width by
        // width, so any height given in the layout is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int w = getMeasuredWidth();
        setMeasuredDimension(w, w);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundSquareView);
            // Attribute indexes 0 and 1 give the x and y radii in pixels; a missing one falls back
            // to 5 pixels, not 5 dp.
            cornerWidth = array.getDimensionPixelSize(0, cornerWidth);
            cornerHeight = array.getDimensionPixelSize(1, cornerHeight);
            array.recycle();
        } else {
            // Without attributes, the 5 is treated as dp: at density 3.0 both radii become 15
            // pixels.
            float density = context.getResources().getDisplayMetrics().density;
            cornerWidth = (int) (cornerWidth * density);
            cornerHeight = (int) (cornerHeight * density);
        }
        cutoutPaint = new Paint();
        cutoutPaint.setColor(Color.WHITE);
        cutoutPaint.setAntiAlias(true);
        // DST_OUT removes destination pixels where the source is opaque; only the paint's alpha
        // counts, so white just means fully opaque.
        cutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        plainPaint = new Paint();
        plainPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // A full-size ARGB_8888 bitmap is allocated on every draw; the view needs non-zero width
        // and height, since createBitmap rejects zero.
        final Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas bitmapCanvas = new Canvas(bitmap);
        super.draw(bitmapCanvas);

        cutTopLeft(bitmapCanvas);
        cutTopRight(bitmapCanvas);
        cutBottomLeft(bitmapCanvas);
        cutBottomRight(bitmapCanvas);

        canvas.drawBitmap(bitmap, 0, 0, plainPaint);

        bitmap.recycle();
    }

    private void cutTopLeft(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, cornerHeight);
        path.lineTo(0, 0);
        path.lineTo(cornerWidth, 0);
        // The lines trace the corner (0, cornerHeight), (0, 0), (cornerWidth, 0). The arc over the
        // 2·cornerWidth by 2·cornerHeight box then runs from its top point at -90° back to its
        // left point, enclosing only the area outside the curve.
        path.arcTo(new RectF(0, 0, cornerWidth * 2, cornerHeight * 2), -90, -90);
        path.close();
        canvas.drawPath(path, cutoutPaint);
    }

    private void cutBottomLeft(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerHeight);
        path.lineTo(0, getHeight());
        path.lineTo(cornerWidth, getHeight());
        // Same shape at the bottom-left: the arc runs from its bottom point at 90° to its left
        // point at 180°.
        path.arcTo(new RectF(0, getHeight() - cornerHeight * 2, cornerWidth * 2 + 0, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, cutoutPaint);
    }

    private void cutBottomRight(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerHeight);
        // Here the arc runs from its right point at 0° to its bottom point at 90°.
        path.arcTo(new RectF(getWidth() - cornerWidth * 2, getHeight() - cornerHeight * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, cutoutPaint);
    }

    /**
     * 切除右上角
     */
    private void cutTopRight(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerWidth, 0);
        // Here the arc runs from its top point at -90° to its right point at 0°.
        path.arcTo(new RectF(getWidth() - cornerWidth * 2, 0, getWidth(), cornerHeight * 2 + 0), -90, 90);
        path.close();
        canvas.drawPath(path, cutoutPaint);
    }
}
