package com.lorvirex.android.niyoumo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 自定义imageview 实现圆形
 */

public class CircularImageView extends AppCompatImageView {

    /**
     * All images are drawn through this drawable; the setters below never hand anything to
     * ImageView itself. It has no initializer: ImageView's constructor may hand android:src to
     * setImageDrawable before this class's fields are set, and the setter creates it then.
     */
    private CircleImageDrawable circleDrawable;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (circleDrawable == null)
            circleDrawable = new CircleImageDrawable();
        // Together with verifyDrawable, this lets invalidateSelf on the drawable redraw this view.
        circleDrawable.setCallback(this);
    }

    /**
     * 让圆形 Drawable 能够通过 callback 刷新本控件
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == circleDrawable || super.verifyDrawable(who);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (circleDrawable == null)
            circleDrawable = new CircleImageDrawable();
        circleDrawable.setBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable == null) {
            setImageBitmap(null);
        } else {
            // Only a BitmapDrawable is accepted; any other Drawable type throws
            // ClassCastException.
            BitmapDrawable bd = (BitmapDrawable) drawable;
            setImageBitmap(bd.getBitmap());
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Goes through setImageDrawable, so the resource must decode to a bitmap.
        setImageDrawable(getResources().getDrawable(resId));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        circleDrawable.setBounds(left + getPaddingLeft(), top + getPaddingTop(), right
                - getPaddingRight(), bottom - getPaddingBottom());
    }

    /**
     * super.onDraw is not called, so only the circle drawable is drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        circleDrawable.draw(canvas);
        canvas.restore();
    }
}
